package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.Task;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.utils.GeneralNotifier;
import com.torlavex.taug2.integrations.synergy.exceptions.IncorrectCurrentTaskException;

import java.rmi.RemoteException;

/**
 * This class is used as the notification binder for the listener 
 * to be waiting for actions at Torlavex (R) Synergy UI.
 * A TaskCreaionNotifier instance after the process(Object) call 
 * sets the current task 
 * and reports reply including the task object properties and attribute values
 */
public class TaskCreationNotifier extends GeneralNotifier{


	public TaskCreationNotifier(SynergyAccess access) throws RemoteException {
		super(access);
	}
	@Override
	protected void process(Object result) {
		
		try {
									
			Task nTask = (Task) result;
			TaskRelatedCommand.tryToSetCurrentTask(access, nTask);
			
		}
		catch (IncorrectCurrentTaskException e) {
			e.handle(this.access.getMessgr());
		}
		catch (Exception e) {
			access.getMessgr().reportNotifierError();

		}
	}
}
