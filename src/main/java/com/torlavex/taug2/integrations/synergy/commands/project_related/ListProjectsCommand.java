/*
 * Lists the projects found by a query, posting one reply per project with its displayname and
 * wa_path attributes. The query text is looked up by command name through QueryRelatedCommand. The
 * static executeQuery is shared with subclasses that supply other queries.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListProjectsCommand extends ProjectRelatedCommand {
	
	public static final String NAME = "LP";
	
	/**
	 * A default query selecting projects whose status is working, built with makeEquality from the
	 * superclass.
	 */
	public static final String DEFAULT_QUERY_STRING =
								makeEquality("status", "working");

	protected ListProjectsCommand() {
		super();
	}

	public static ListProjectsCommand parse(final String[] args)
	throws BadCommandArgumentException {
		return new ListProjectsCommand();
	}

	/**
	 * Each reply holds only the PROJECT_INFO attributes present in the cache, in PROJECT_INFO
	 * order. A project without a cached wa_path therefore posts a one-entry list, and an empty
	 * result posts nothing.
	 */
	public static void executeQuery(final SynergyAccess synergyAccess, final String query) 
	throws GeneralException {
		final List<Project> vResults;
		try {
			vResults = CmRootImpl.getInstance().projectUtils().queryObjects(
							synergyAccess.getContext(), query, PROJECT_INFO);
			for (final Project result : vResults) {
				final Map<String, Attribute> cachedAttrs =
						result.getCachedAttributes();
				final List<Attribute> data = new ArrayList<Attribute>();
				for (final String field : PROJECT_INFO) {
					if (cachedAttrs.containsKey(field)) {
						data.add(cachedAttrs.get(field));
					}
				}
				synergyAccess.getMessgr().postProjectListReply(data);
			}
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
	}

	/**
	 * An overridable hook for the query text; here the query is looked up under LP.
	 */
	protected String getQuery(final SynergyAccess synergyAccess)
	throws GeneralException {
		return QueryRelatedCommand.getQueryByName(synergyAccess, NAME);
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	throws GeneralException {
		executeQuery(synergyAccess, getQuery(synergyAccess));
		return 0;
	}

}
