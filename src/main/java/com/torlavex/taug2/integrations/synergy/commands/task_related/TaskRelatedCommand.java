/*
 * Shared base for commands that act on tasks. execute first requires a login through checkLogIn,
 * then delegates to the subclass's executeTaskRelated. The static helpers resolve the current
 * task, set it and check that the setting took effect, and send a task to the client as its
 * TASK_INFO attribute values. Controller and object-API failures are wrapped in ReasonedException,
 * while the task-specific exceptions signal an absent or mismatched task.
 */
package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.IncorrectCurrentTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCurrentTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoSuchTaskException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class TaskRelatedCommand extends SynergyCommand {

	/**
	 * Holds the second command argument. It is null when the array has at most one element or the
	 * no-argument constructor was used, and null makes getTaskById fall back to the current task.
	 */
	protected final String taskID;
	/**
	 * Names of the attributes fetched for a task; their order fixes the order of values in every
	 * task reply.
	 */
	protected static final List<String> TASK_INFO = Arrays
			.asList(new String[] { "displayname", "task_synopsis" });

	protected TaskRelatedCommand(String[] args) {
		taskID = args.length > 1 ? args[1] : null;
	}

	protected TaskRelatedCommand() {
		taskID = null;
	}

	public abstract int executeTaskRelated(SynergyAccess access) throws GeneralException;

	public static Task getCurrentTask(SynergyAccess access)
			throws GeneralException {
		Task task = null;
		try {
			task = access.getController().getCurrentTask();
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		// The null check sits outside the try so that NoCurrentTaskException is thrown as itself
		// rather than wrapped.
		if (task == null) {
			throw new NoCurrentTaskException();
		}
		return task;
	}

	public static void postTaskReply(Task task, SynergyAccess access)
			throws CcmException, GeneralException {
		Map<String, Attribute> attributes = task.getAttributes(
				access.getContext(), TASK_INFO);
		List<String> res = new ArrayList<String>();
		for (String nextAttribute : TASK_INFO) {
			res.add(attributes.get(nextAttribute).getValue().toString());
		}
		access.getMessgr().postTaskReply(res);
	}

	@Override
	public int execute(SynergyAccess access) throws GeneralException {
		access.checkLogIn();
		return executeTaskRelated(access);
	}
	
	public static void tryToSetCurrentTask(SynergyAccess access, Task task) throws GeneralException{
		try {
			
			access.getController().setCurrentTask(task);			
			// Reads the current task back after setting it, so a null task or a setting the
			// controller did not keep becomes IncorrectCurrentTaskException instead of passing
			// silently.
			Task currTask = access.getController().getCurrentTask();
			if (task == null || !task.equals(currTask)) {
				throw new IncorrectCurrentTaskException();
			}
			// The reply is only sent once the current task is confirmed to match.
			postTaskReply(task, access);
		
		}catch(IncorrectCurrentTaskException e){
			throw e;
		}
		catch (Exception e) { 
			throw new ReasonedException(e);
		}
	}

	protected Task getTaskById(SynergyAccess access) throws GeneralException {

		if (taskID == null) {
			return getCurrentTask(access);
		} else {
			String[] nameinstance = getDcmAndId(taskID, access.getContext());
			try {

				Task task = CmRootImpl.getInstance().taskUtils()
						.getTask(access.getContext(), nameinstance[1],
								nameinstance[0], null);
				if (task == null)
					throw new NoSuchTaskException();
				return task;

			} catch (Exception e) {
				throw new ReasonedException(e);
			}
		}

	}


}
