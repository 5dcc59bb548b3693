/*
 * Runs the inherited add-file command on a directory, changing only getType so that it reports
 * "dir" whatever name is passed; parse is the only way to build one, as the constructor is
 * private.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.AddFileCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class AddDirCommand extends AddFileCommand {
	
	public static final String NAME ="ADDD";
	
	private AddDirCommand (String [] args) {
		super(args);
	}

	public static AddFileCommand parse(String[] args) {
		return new AddDirCommand(args);
	}
	
	@Override
	protected String getType(String filename) {
		return "dir";
	}
	
	/**
	 * Unlike the sibling directory commands, no checkDirectory call runs before delegating here.
	 */
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		return super.executeObjectRelated(dad);
	}
	
}
