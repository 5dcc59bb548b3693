package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCurrentTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for retrieving the current task if any set  
 * and either send the retrieved task to client or to report an error 
 * if there is no current task set.
 */
public class GetCurrentTaskCommand extends TaskRelatedCommand {

	public static final String NAME = "GT";

	public static GetCurrentTaskCommand parse(String[] args) {
		return new GetCurrentTaskCommand();
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		Task task;
		try {
			task = access.getController().getCurrentTask();
			if (task == null) {
				throw new NoCurrentTaskException();
			}
			postTaskReply(task, access);
		} catch (NoCurrentTaskException e) {
			throw e;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
