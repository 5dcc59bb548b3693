package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This command uses a given version of a "file", a VersionedObject.
 *
 */
public class UseFileVersionCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static final String NAME = "USEVF";

	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. the path of the file
	 * 2. client host (of the source command).
	 *
	 * @param args  the array of arguments.
	 */
	protected UseFileVersionCommand(String args[])
	{
		super(args);
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static UseFileVersionCommand parse(String args[])
	{
		return new UseFileVersionCommand(args);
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
		// The object is looked up with synchronization, outside the try, so a lookup failure
		// propagates as GeneralException unwrapped.
		VersionedObject object = getVersionedObject(access, true);
		try {
			// The version is applied to the current project, not to the project of the object's
			// location. Any controller exception is wrapped.
			access.getController().useVersion(access.getCurrentProject(), object);
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}

}
