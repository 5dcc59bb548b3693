/*
 * Runs the TAGP command: it sets a string attribute named tau_project on the current project, with
 * the second argument as its value. UntagCurrentProjectCommand removes the same attribute, and
 * ShowSetProjectDialogCommand filters on it in its default query.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class TagCurrentProjectCommand extends ProjectRelatedCommand {
	public final static String NAME = "TAGP";
	/**
	 * ShowSetProjectDialogCommand writes this name as a literal in SUBQ_HAS_TAU_ATTR, so a rename
	 * must change both.
	 */
	public final static String ATTRIBUTE_NAME = "tau_project";
	private final String value;

	/**
	 * There is no super(args) call, so the no-argument ProjectRelatedCommand constructor runs and
	 * no project name is taken.
	 */
	private TagCurrentProjectCommand(String[] args) {
		// With one argument or none, the value is the empty string.
		value = args.length > 1 ? args[1] : "";
	}

	public static TagCurrentProjectCommand parse(String[] args) {
		return new TagCurrentProjectCommand(args);
	}

	@Override
	public int executeProjectRelated(SynergyAccess ccm_access) throws GeneralException {
		try {
			getCurrentProject(ccm_access).setAttribute(ccm_access.getContext(),
					Attribute.buildAttribute(ATTRIBUTE_NAME, "string", value));
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
