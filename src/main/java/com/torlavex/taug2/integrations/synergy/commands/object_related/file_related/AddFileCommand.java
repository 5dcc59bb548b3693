package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This command adds a "file", a VersionedObject, to the current project.
 *
 */
public class AddFileCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds
	 */
	public static final String NAME = "ADDF";

	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. filename (full path name or just file name)
	 *
	 * @param args  the array of arguments.
	 */
	protected AddFileCommand(String args[])
	{
		// Argument 1 is the file name, either a full path or a bare name; it is made absolute in
		// executeObjectRelated.
		super(args);
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static AddFileCommand parse(String args[])
	{
		return new AddFileCommand(args);
	}

	/**
	 * Derive the file type from the filename.
	 *
	 * @param fileName the full filename.
	 * @return the file type, currently always null.
	 */
	protected String getType(String fileName)
	{
		// TODO Get the file type from the filename.
		return null;
	}

	/**
	 * Execute the command.
	 *
	 * @param access encapsulated references to API objects.
	 *
	 * @return 0 on success, otherwise error code.
	 */
	@Override
	public int executeObjectRelated(SynergyAccess access) throws GeneralException
	{
		// Get the project.
		Project project = access.getCurrentProject();
		// Make sure the file is identified with an absolute path.
		String fileName = access.makePathAbsolute(filename);
		// Get the local object representing the directory.
		Directory parent = getDirectory(access, getDir(fileName));

		// The project, path and parent-directory lookups run outside this try, so a
		// GeneralException from them propagates as is. Only the create command's CcmException is
		// wrapped.
		try {
			// The creation of a VersionedObject using a Project adds it
			// to that project. The name and type are set explicitly.
			VersionedObjectCreateCmd cmd =
					project.getVersionedObjectCreateCmd(access.getContext(), parent);
			// Use the name (without the path).
			cmd.setName(getName(fileName));
			cmd.setType(getType(fileName));
			// The new object is created under the current task.
			cmd.setTask(TaskRelatedCommand.getCurrentTask(access));
			// Nothing is created until execute runs; the setters above only configure the command.
			cmd.execute();
		} catch (CcmException e) {
			throw new ReasonedException(e);
		}

		// Success always returns 0; every failure throws instead of returning an error code.
		return 0;
	}
}
