/*
 * Runs the inherited undo-checkout command only once the target resolves to a directory. When this
 * is reached through ObjectRelatedCommand.execute, login has already been checked.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UndoCheckoutCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class UndoCheckoutDirCommand extends UndoCheckoutCommand {

	public static final String NAME = "UNCOD";

	public static UndoCheckoutCommand parse(String[] args) {
		return new UndoCheckoutDirCommand(args);
	}

	private UndoCheckoutDirCommand(String[] args) {
		super(args);
	}

	@Override
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// If the target is not a directory, the exception propagates and the inherited undo is
		// never attempted.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}

}
