package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This command checks in a "file", a VersionedObject.
 *
 */
public class CheckInFileCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static String NAME = "CIF";

	private final String comment; // null if not present
	private final String state;   // null if not present

	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. the path of the file
	 * 2. client host (of the source command).
	 * 3. (optional) - comment text for the check in.
	 * 4. (optional) - state.
	 *
	 */
	protected CheckInFileCommand(final String[] args)
	{
		super(args);
		// Arguments 3 and 4 are optional. With only two arguments, both fields stay null instead
		// of indexing past the array.
		comment = (args.length > 2) ? args[2] : null;
		state   = (args.length > 3) ? args[3] : null;
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static CheckInFileCommand parse(final String[] args)
	{
		return new CheckInFileCommand(args);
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
		// from the lookup propagates unwrapped.
		VersionedObject object = getVersionedObject(access, true);
		try {
			// The comment is passed as is and may be null when no third argument was given.
			object.checkIn(access.getContext(), comment,
					TaskRelatedCommand.getCurrentTask(access));
		} catch (Exception e) {
			// Any exception from the check-in, including runtime ones, becomes a
			// ReasonedException.
			throw new ReasonedException(e);
		}


		return 0;
	}
}
