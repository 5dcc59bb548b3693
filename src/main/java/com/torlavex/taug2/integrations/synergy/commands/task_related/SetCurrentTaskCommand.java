/*
 * Makes the task named by the argument the current task and replies with its TASK_INFO values. The
 * constructor rejects a command without a task ID, so getTaskById looks the task up by that ID
 * rather than falling back to the current task.
 */
package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.IncorrectCurrentTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoSuchTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for setting a task as current task  
 * or to send an error in case when the taskID provided is invalid.
 */
public class SetCurrentTaskCommand extends TaskRelatedCommand {

	public static final String NAME = "ST";

	SetCurrentTaskCommand(final String[] args)
			throws BadCommandArgumentException {
		super(args);
		// The task ID is at index 1, so arrays of length 0 or 1 are rejected, reported with NAME.
		if (args.length <= 1)
			throw new BadCommandArgumentException(NAME);
	}

	public static SetCurrentTaskCommand parse(String[] args) throws BadCommandArgumentException {
		return new SetCurrentTaskCommand(args);
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		try {
			Task task = getTaskById(access);
			tryToSetCurrentTask(access, task);
		} catch (IncorrectCurrentTaskException e) {
			throw e;
		} catch (NoSuchTaskException e) {
			throw e;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
