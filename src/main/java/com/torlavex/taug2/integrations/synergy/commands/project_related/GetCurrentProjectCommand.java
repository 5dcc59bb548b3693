/*
 * Posts the session's current project as a reply and ignores all arguments.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class GetCurrentProjectCommand extends ProjectRelatedCommand {
	
	public static final String NAME = "GP";
	
	private GetCurrentProjectCommand() {
		super();
	}

	public static GetCurrentProjectCommand parse(final String[] s) {
		return new GetCurrentProjectCommand();
	}
	
	public int executeProjectRelated(final SynergyAccess synergyAccess) throws GeneralException {
		// With no current project, the NoCurrentProjectException from getCurrentProject propagates
		// unwrapped and nothing is posted.
		postProjectReply(getCurrentProject(synergyAccess), synergyAccess);
		return 0;
	}
}
