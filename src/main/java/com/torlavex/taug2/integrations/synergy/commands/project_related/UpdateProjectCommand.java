/*
 * Runs the UPP command: it finds a project by name, asks that project for its update-members
 * command using the SynergyAccess context, and executes it, returning 0 on success.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class UpdateProjectCommand extends ProjectRelatedCommand {
	public final static String NAME = "UPP";

	private UpdateProjectCommand(String[] args) {
		super(args);
	}

	static public UpdateProjectCommand parse(String[] args) {
		return new UpdateProjectCommand(args);
	}

	@Override
	public int executeProjectRelated(SynergyAccess access) throws GeneralException {
		// The lookup is outside the try, so its GeneralException propagates unwrapped, and only
		// failures from building or running the update are wrapped.
		Project project = getProjectByName(access);
		try {
			project.getProjectUpdateMembersCmd(access.getContext()).execute();
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
