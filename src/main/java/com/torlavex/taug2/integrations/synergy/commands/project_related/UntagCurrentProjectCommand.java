/*
 * Runs the UNTAGP command: it removes the tau_project attribute from the current project if it is
 * present, and returns 0 whether or not it was there.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class UntagCurrentProjectCommand extends ProjectRelatedCommand {
	public final static String NAME = "UNTAGP";

	/**
	 * The arguments are ignored, because the command always acts on the current project.
	 */
	public static UntagCurrentProjectCommand parse(String[] args) {
		return new UntagCurrentProjectCommand();
	}

	@Override
	public int executeProjectRelated(SynergyAccess ccm_access) throws GeneralException {
		try {
			Project project = ccm_access.getCurrentProject();
			// The hasAttribute check makes a repeated untag harmless. If getCurrentProject returns
			// null, the NullPointerException raised here is caught and wrapped below.
			if (project.hasAttribute(ccm_access.getContext(), TagCurrentProjectCommand.ATTRIBUTE_NAME))
				project.deleteAttribute(ccm_access.getContext(), TagCurrentProjectCommand.ATTRIBUTE_NAME);
			return 0;

		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
