/*
 * Lists the projects that match a given name, querying the shared project fields plus the
 * tau_project tag. It posts one reply per match whose last cached value is non-null. The name
 * comes from the second argument and is required.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ListProjectVersionsCommand extends ListProjectsCommand {
	
	public static final String NAME = "LPVER";
	
	private final String name;

	/**
	 * Relies on ListProjectsCommand's no-argument constructor, so the inherited project name,
	 * release and purpose are all null. Fewer than two args raise BadCommandArgumentException.
	 */
	ListProjectVersionsCommand(final String[] args)

	throws BadCommandArgumentException {
		if (2 > args.length) {
			throw new BadCommandArgumentException(ListProjectVersionsCommand.NAME);
		} else {
			name = args[1];
		}
	}

	public static ListProjectsCommand parse(final String[] args)
	
	throws BadCommandArgumentException {
		
		return new ListProjectVersionsCommand(args);
	}

	/**
	 * Produces displayname, wa_path, tau_project. The tag is appended after PROJECT_INFO so that
	 * it is the last attribute requested.
	 */
	private List<String> getAttributesToQuery() {
		final List<String> retValue = new ArrayList<String>();
		retValue.addAll(PROJECT_INFO);
		retValue.add("tau_project");
		return retValue;
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	throws GeneralException {
		try {
			final List<Project> vResults =
				CmRootImpl.getInstance().projectUtils().getMatchingProjects(
									synergyAccess.getContext(),
									name, getAttributesToQuery());
			for (final Project result : vResults) {
				final Map<String, Attribute> cachedAttrs =
					result.getCachedAttributes();
				// Takes the last cached value as the tag and skips matches where that value is
				// null. The remaining matches post every cached value, tag included, not just the
				// PROJECT_INFO fields.
				final Collection<Attribute> values = cachedAttrs.values();
				// the last queried attribute is the project tag
				final Object tag = values.toArray()[values.size() - 1];
				if (null != tag) {
					synergyAccess.getMessgr().postProjectListReply(values);
				}
			}
			// When nothing matches, no replies are posted and 0 is still returned.
			return 0;
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
	}

}
