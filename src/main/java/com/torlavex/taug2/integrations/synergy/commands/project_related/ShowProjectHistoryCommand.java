/*
 * Runs the HISTP command: it finds a project through the inherited getProjectByName lookup and
 * asks the controller on SynergyAccess to show that project's history, returning 0 on success.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class ShowProjectHistoryCommand extends ProjectRelatedCommand {
	public final static String NAME = "HISTP";

	private ShowProjectHistoryCommand(String[] args) {
		super(args);
	}

	/**
	 * Static factory that stands in for the private constructor, passing the raw arguments to
	 * ProjectRelatedCommand.
	 */
	static public ShowProjectHistoryCommand parse(String[] args) {
		return new ShowProjectHistoryCommand(args);
	}

	@Override
	public int executeProjectRelated(SynergyAccess access) throws GeneralException {
		// The lookup is outside the try, so its GeneralException reaches the caller unwrapped.
		Project project = getProjectByName(access);
		try {
			access.getController().showHistory(project);
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
