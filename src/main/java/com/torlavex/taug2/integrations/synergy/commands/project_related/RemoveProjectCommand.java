/*
 * Deletes the named or current project, and clears the session's current project when that was the
 * project deleted.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class RemoveProjectCommand extends ProjectRelatedCommand {
	
	public static final String NAME = "RMP";
	
	private RemoveProjectCommand(final String[] args)
	
	throws BadCommandArgumentException {
		super(args);
	}

	public static RemoveProjectCommand parse(final String[] args)
	
	throws BadCommandArgumentException {
		
		return new RemoveProjectCommand(args);
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	
	throws GeneralException {
		// The project is resolved outside the try, so errors from resolving it propagate as thrown
		// rather than wrapped in ReasonedException.
		final Project project = 
			getProjectByName(synergyAccess);
		try {
			project.delete(synergyAccess.getContext());
			// This runs after the delete, so a failed delete keeps the current project.
			// hasCurrentProject guards the comparison when no project is current.
			if (synergyAccess.hasCurrentProject()					
				&& project.equals(synergyAccess.getCurrentProject()))
			{
				synergyAccess.setCurrentProject(null);
			}
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}

}
