/*
 * Reuses the file-properties command behind a directory check. The check applies to the second
 * argument, or to the current project path when that argument is missing.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.ShowFilePropertiesCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class ShowDirectoryPropertiesCommand extends ShowFilePropertiesCommand {

	public static final String NAME = "PROPD";
	
	private ShowDirectoryPropertiesCommand(String[] args) {
		super(args);
	}

	public static ShowFilePropertiesCommand parse(String[] args) {
		return new ShowDirectoryPropertiesCommand(args);
	}

	@Override
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// checkDirectory always returns true, so only its exception matters here.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}
}
