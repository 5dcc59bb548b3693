/*
 * Runs the inherited check-in command on a directory, but only once the target resolves to a
 * directory. The target is the second argument, or the current project path when that argument is
 * absent.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.CheckInFileCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class CheckInDirectoryCommand extends CheckInFileCommand {

	public static final String NAME = "CID";
	
	private CheckInDirectoryCommand (String [] args) {
		super(args);
	}
	
	public static CheckInFileCommand parse(String[] args) {
		return new CheckInDirectoryCommand(args);
	}

	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// Throws before any check-in starts if the lookup fails or the object found is not a
		// Directory.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}

}
