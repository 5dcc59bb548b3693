/*
 * Copies a project in a logged-in session and makes the copy current. With no project name it
 * copies the current project through the controller's dialog; with a name it copies the named
 * project directly and posts the copy through the messenger.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class CopyProjectCommand extends ProjectRelatedCommand {
	
	public static final String NAME = "CPP";
	
	private CopyProjectCommand(final String[] args) {
		super(args);
	}
	
	public static CopyProjectCommand parse(final String[] args) {
		return new CopyProjectCommand(args);
	}

	/**
	 * Without a name, the dialog flag is set before the controller call so that the catch can
	 * reset it, and the copy's result goes to a ProjectCreationNotifier. With a name, release and
	 * purpose come from args and are null when too few args were given.
	 */
	public int executeProjectRelated(final SynergyAccess synergyAccess)

	throws GeneralException {
		try {
			if (null == projectName) {
				synergyAccess.setDialogOpen();
				synergyAccess.getController().copyProject (
						getProjectByName(synergyAccess), null, null,
						new ProjectCreationNotifier(synergyAccess));
			} else {
				ProjectSingleCopyCmd copyCmd =
					getProjectByName(synergyAccess).getProjectCopyCmd(synergyAccess.getContext());
				copyCmd.setRelease(release);
				copyCmd.setPurpose(purpose);
				Project project = copyCmd.execute();
				synergyAccess.setCurrentProject(project);
				postProjectReply(project, synergyAccess);
			}

		} catch (final Exception e) {
			// Any failure in either branch resets the dialog flag and is wrapped in
			// ReasonedException.
			synergyAccess.setDialogClosed();
			throw new ReasonedException(e);
		}
		return 0;
	}

}
