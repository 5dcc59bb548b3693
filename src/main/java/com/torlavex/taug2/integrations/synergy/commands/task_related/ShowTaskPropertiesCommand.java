package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for sending request to show the properties dialog.
 * If there are problems during the show properties dialog show then an error
 * is to be sent to client.
 */
public class ShowTaskPropertiesCommand extends TaskRelatedCommand {

	public static final String NAME = "TP";

	private ShowTaskPropertiesCommand(String args[]) {
		super(args);
	}

	public static ShowTaskPropertiesCommand parse(String[] args) {
		return new ShowTaskPropertiesCommand(args);
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {

		// Outside the try, so GeneralException from getTaskById reaches the caller unwrapped. With
		// no id argument, the current task is used.
		Task task = getTaskById(access);

		try {
			access.getController().showProperties(task);
		} catch (Exception e) {
			throw new ReasonedException(e);
		}

		return 0;
	}

}
