package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for completing the current task.
 * If there is no current task the command is aborted. 
 */
public class CompleteCurrentTaskCommand extends TaskRelatedCommand {
	public static final String NAME = "COT";

	public static CompleteCurrentTaskCommand parse(String[] args) {
		return new CompleteCurrentTaskCommand();
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		// Runs outside the try so that NoCurrentTaskException reaches the caller as it is rather
		// than wrapped in ReasonedException.
		Task task = getCurrentTask(access);
		try {
			access.getController().completeTask(task);
			// The current task is cleared only after completeTask succeeds; if completion fails it
			// stays set.
			access.getController().setCurrentTask(null);
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
