/*
 * Receives the value handed back from a controller copy or create dialog, makes it the session's
 * current project and posts it as a reply.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.utils.GeneralNotifier;

import java.rmi.RemoteException;

public class ProjectCreationNotifier extends GeneralNotifier {

	public ProjectCreationNotifier(SynergyAccess synergyAccess)
			throws RemoteException {
		super(synergyAccess);
	}

	@Override
	protected void process(final Object retVal) {
		// A result that is not a Project, or any failure while setting or posting it, is reported
		// through reportNotifierError instead of being thrown.
		try {
			final Project project = (Project) retVal;
			access.setCurrentProject(project);
			ProjectRelatedCommand.postProjectReply(project, access);
		} catch (Exception e) {
			access.getMessgr().reportNotifierError();
		}
	}
}
