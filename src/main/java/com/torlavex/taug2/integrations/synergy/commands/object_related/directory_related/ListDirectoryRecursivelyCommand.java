package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class ListDirectoryRecursivelyCommand extends ListDirectoryCommand {

	/** The command's name */
	public static final String NAME = "LCDR";

	public static ListDirectoryCommand parse(String[] args) {
		return new ListDirectoryRecursivelyCommand(args);
	}

	/**
	 * Creates the object and calls the super to initialize protected fields.
	 * 
	 * @param args
	 *            The argument array. The second element has the directory name.
	 */
	private ListDirectoryRecursivelyCommand(String[] args) {
		super(args);
	}

	/**
	 * The array follows the {name, target} layout that the constructor reads. Each level re-runs
	 * execute, and so the login check, once per subdirectory.
	 */
	protected void processDirectory(SynergyAccess dad, String fileName)
			throws GeneralException {
		// lists the subdirectory with a new command of the same kind
		String[] subArgs = { NAME, fileName };
		(new ListDirectoryRecursivelyCommand(subArgs)).execute(dad);
	}

}
