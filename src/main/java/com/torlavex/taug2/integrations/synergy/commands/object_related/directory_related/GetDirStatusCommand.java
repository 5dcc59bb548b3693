/*
 * Reuses the file-status command for a directory target, always passing true as the third
 * constructor argument. Unlike the other directory commands, no checkDirectory call guards it.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.GetFileStatusCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class GetDirStatusCommand extends GetFileStatusCommand {

	public static final String NAME ="STATD";

	private GetDirStatusCommand (String [] args, boolean toplevel) {
		super(args, toplevel, true);
	}

	public static GetFileStatusCommand parse (String [] args){
		// The constructor is private and parse is its only caller, so toplevel is always false
		// here.
		return new GetDirStatusCommand(args, false);
	}

	public int executeObjectRelated(SynergyAccess dad) throws GeneralException{
		return super.executeObjectRelated(dad);
	}

}
