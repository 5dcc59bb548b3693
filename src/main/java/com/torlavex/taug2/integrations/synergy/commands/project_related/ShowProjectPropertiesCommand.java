/*
 * Runs the PP command: it finds a project through the inherited getProjectByName lookup and asks
 * the controller on SynergyAccess to show that project's properties, returning 0 on success.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class ShowProjectPropertiesCommand extends ProjectRelatedCommand {
	public final static String NAME = "PP";

	private ShowProjectPropertiesCommand(String[] args) {
		super(args);
	}

	/**
	 * Static factory that stands in for the private constructor, passing the raw arguments to
	 * ProjectRelatedCommand.
	 */
	static public ShowProjectPropertiesCommand parse(String[] args) {
		return new ShowProjectPropertiesCommand(args);
	}

	@Override
	public int executeProjectRelated(SynergyAccess access) throws GeneralException {
		// The lookup is outside the try, so its GeneralException propagates unwrapped.
		Project project = getProjectByName(access);
		try {
			access.getController().showProperties(project);
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
