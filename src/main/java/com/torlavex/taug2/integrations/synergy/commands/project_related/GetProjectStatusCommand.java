/*
 * Replies with a status code for the named or current project. It sends MAN when the project is
 * static, MAO when it is not, and UNK when the lookup or the check fails.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCurrentProjectException;

public class GetProjectStatusCommand extends ProjectRelatedCommand {

	public static final String NAME = "STATP";

	private GetProjectStatusCommand(final String[] args) {
		super(args);
	}

	public static GetProjectStatusCommand parse(final String[] args) {
		return new GetProjectStatusCommand(args);
	}

	/**
	 *
	 * executes the command
	 *
	 * @param synergyAccess
	 *
	 * @return value that the command returns to executable
	 * @throws GeneralException
	 *
	 *
	 */
	public int executeProjectRelated(
		final SynergyAccess synergyAccess) throws GeneralException {
		try {
			// With no name and no current project, getProjectByName throws
			// NoCurrentProjectException, which is swallowed, so no reply at all is posted. An
			// unknown name instead reaches the generic catch and posts UNK.
			final Project project = getProjectByName(synergyAccess);
			synergyAccess.getMessgr().postProjectStatusReply(
							project.isStatic(synergyAccess.getContext()) ?
								"MAN" :
								"MAO");
		} catch (final NoCurrentProjectException e) {
			// intentionally swallow this one
		} catch (final Exception e) {
			synergyAccess.getMessgr().postProjectStatusReply("UNK");
		}

		// Returns 0 in every case, because every Exception is caught above.
		return 0;
	}

}
