/*
 * Runs the inherited check-out command behind a directory test. parse returns the instance typed
 * as the file command, and the override below still runs through dynamic dispatch.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.CheckOutFileCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class CheckOutDirectoryCommand extends CheckOutFileCommand {

	public static final String NAME = "COD";

	private CheckOutDirectoryCommand (String [] args) {
		super(args);
	}
	
	public static CheckOutFileCommand parse(String[] args) {
		return new CheckOutDirectoryCommand(args);
	}
	
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// The lookup behind this check synchronizes the work area before the cast to Directory is
		// tried.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}

}
