/*
 * Makes a named project the session's current project and posts it as a reply.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class SetCurrentProjectCommand extends ProjectRelatedCommand {
	
	public static final String NAME = "SP";
	
	private SetCurrentProjectCommand(final String[] args)
	
	throws BadCommandArgumentException {
		super(args);
		// The check comes after super(args) because Java requires the superclass call first. With
		// at least two args the project name is args[1], so the project is resolved by the name
		// lookup unless args[1] itself is null.
		if (2 > args.length) {
			throw new BadCommandArgumentException(SetCurrentProjectCommand.NAME);
		}
	}

	public static SetCurrentProjectCommand parse(final String[] args)
	
	throws BadCommandArgumentException {
		return new SetCurrentProjectCommand(args);
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	
	throws GeneralException {
		try {
			final Project project = getProjectByName(synergyAccess);
			synergyAccess.setCurrentProject(project);
			synergyAccess.getMessgr().postProjectReply(project, synergyAccess.getContext());
		} catch (final Exception e) {
			// Closes the dialog on any failure, including an unknown name, and wraps the failure
			// in ReasonedException.
			synergyAccess.setDialogClosed();
			throw new ReasonedException(e);
		}
		return 0;
	}

}
