/*
 * Replies with the value of the current project's tau_project attribute as a string, or with null
 * when the project has no such attribute.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class GetCurrentProjectTagCommand extends ProjectRelatedCommand {
	public static final String NAME = "GETTAG";

	public static GetCurrentProjectTagCommand parse(final String[] s) {
		return new GetCurrentProjectTagCommand();
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess) throws GeneralException {
		try {
			final Attribute tag =
				getCurrentProject(synergyAccess).getAttribute(synergyAccess.getContext(), "tau_project");
			// An absent attribute still produces a reply, carrying null. Only failures, such as
			// having no current project, end in ReasonedException.
			synergyAccess.getMessgr().postAttrReply(
				tag == null ? null : tag.getValue().toString());
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
