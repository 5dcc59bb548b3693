package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This command undoes the check out of a "file" through the controller.
 *
 */
public class UndoCheckoutCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static final String NAME = "UNCOF";

	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. the path of the file
	 * 2. client host (of the source command).
	 *
	 * @param args  the array of arguments.
	 */
	protected UndoCheckoutCommand(String args[])
	{
		super(args);
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static UndoCheckoutCommand parse(String args[])
	{
		return new UndoCheckoutCommand(args);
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
		// No VersionedObject is looked up here. The controller gets the absolute path and the
		// current task directly.
		try {
			// Path resolution and task lookup sit inside the try, so their failures are also
			// wrapped as ReasonedException.
			access.getController().undoCheckOut(
					access.makePathAbsolute(filename),
					TaskRelatedCommand.getCurrentTask(access)
					);
		} catch (Exception e) {
			throw new ReasonedException(e);
		}

		// Returns 0 once the controller call returns; every failure throws instead.
		return 0;
	}
}
