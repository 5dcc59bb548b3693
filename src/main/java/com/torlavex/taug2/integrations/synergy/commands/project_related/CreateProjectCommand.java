/*
 * Creates a project either through the controller's dialog, when no name is given, or through a
 * direct create command. Parsing fills in a default release and purpose when the caller leaves
 * them out. The named path makes the new project current and posts it itself; the dialog path
 * leaves that to ProjectCreationNotifier.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class CreateProjectCommand extends ProjectRelatedCommand {

	public static String NAME = "MKP";
	private static final String DEF_RELEASE = "1.0";
	private static final String DEF_PURPOSE = "Insulated Development";

	private CreateProjectCommand(final String[] args)
	throws BadCommandArgumentException {
		super(args);
	}

	public static CreateProjectCommand parse(final String[] args)
	throws BadCommandArgumentException {
		// Pads args to four entries so the superclass always sees a release and a purpose. For
		// example, {c, "p"} becomes {c, "p", "1.0", "Insulated Development"}. A one-entry array
		// leaves the project name null, which selects the dialog path.
		final String[] param = new String[] {
						args[0], args.length < 2 ? null : args[1],
						args.length < 3 ? DEF_RELEASE : args[2],
						args.length < 4 ? DEF_PURPOSE : args[3] };
		return new CreateProjectCommand(param);
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	throws GeneralException {
		try {
			if (null == projectName) {
				synergyAccess.setDialogOpen();
				synergyAccess.getController().createProject (release, purpose,
								new ProjectCreationNotifier(synergyAccess));
			} else {
				final ProjectCreateCmd pcmd =
					CmRootImpl.getInstance().projectUtils().
						getProjectCreateCmd(synergyAccess.getContext());
				// The new project is tied to the session's current task, as TaskRelatedCommand
				// reports it.
				pcmd.setName(projectName).setRelease(release).
					setPurpose(purpose).setTask(TaskRelatedCommand.getCurrentTask(synergyAccess));
				// In web mode the project is created without links.
				if (synergyAccess.isWebMode()) {
					pcmd.setUseLinks(false);
				}
				Project project = pcmd.execute();
				synergyAccess.setCurrentProject(project);
				postProjectReply(project, synergyAccess);
				
			}
		} catch (final Exception e) {
			// Resets the dialog flag set on the dialog path and wraps any failure in
			// ReasonedException.
			synergyAccess.setDialogClosed();
			throw new ReasonedException(e);
		}
		return 0;
	}

}
