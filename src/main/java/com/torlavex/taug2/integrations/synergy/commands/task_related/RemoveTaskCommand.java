/*
 * Deletes the task named by the ID argument, or the current task when no ID is given. If the task
 * being deleted is the current one, the current-task setting is cleared first.
 */
package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class RemoveTaskCommand extends TaskRelatedCommand {

	private RemoveTaskCommand(String args[]) {
		super(args);
	}

	public static final String NAME = "RMT";

	public static RemoveTaskCommand parse(String[] args) {
		return new RemoveTaskCommand(args);
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		try {
			Task task = getTaskById(access);
			Task currentTask = access.getController().getCurrentTask();
			if (task.equals(currentTask)) {
				// Clearing comes before deletion, so if delete then fails, the current task is
				// already unset.
				access.getController().setCurrentTask(null);
			}
			task.delete(access.getContext());
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
