package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This checks out a "file", an VersionedObject.
 *
 */
public class CheckOutFileCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static final String NAME = "COF";

	/**
	 * Constructor.
	 *
	 * The arguments are as follows;
	 *
	 * 1. path of the file to be checked out
	 * 2. client host (of the source command).
	 *
	 * @param args  the array of arguments.
	 */
	protected CheckOutFileCommand(String args[])
	{
		super(args);
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static CheckOutFileCommand parse(String args[])
	{
		return new CheckOutFileCommand(args);
	}

	/**
	 * Execute the command for the object.
	 *
	 * @param access encapsulated references to API objects.
	 *
	 * @return 0 on success, otherwise error code.
	 */
	@Override
	public int executeObjectRelated(SynergyAccess access) throws GeneralException
	{
		// The object is looked up with synchronization, outside the try, so a GeneralException
		// from this lookup propagates unwrapped.
		VersionedObject object = getVersionedObject(access, true);
		try {
			// The checkout targets the project that holds the object's location, not the current
			// project. That location lookup sits inside the try, so its failure is wrapped too.
			VersionedObjectCheckOutCmd checkout =
					object.getVersionedObjectCheckOutCmd(access.getContext(),
							getVersionedObjectLocation(access, true).getProject());
			// The checkout is recorded against the current task.
			checkout.setTask(TaskRelatedCommand.getCurrentTask(access));
			checkout.execute();
		} catch (Exception e) {
			// Any exception from the location lookup or the checkout becomes a ReasonedException.
			throw new ReasonedException(e);
		}

		return 0;
	}
}
