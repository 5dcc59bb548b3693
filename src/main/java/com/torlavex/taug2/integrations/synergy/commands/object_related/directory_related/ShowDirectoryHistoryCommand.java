/*
 * Runs the inherited history command only after the target passes the directory check. That check
 * throws a GeneralException when the target is not a directory.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.ShowFileHistoryCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class ShowDirectoryHistoryCommand extends ShowFileHistoryCommand {

	/**
	 * As a static field, this NAME hides rather than overrides the NAME of the classes above, so
	 * each is read through its own class name.
	 */
	public static final String NAME = "HISTD";

	private ShowDirectoryHistoryCommand(String[] args) {
		super(args);
	}

	public static ShowFileHistoryCommand parse(String[] args) {
		return new ShowDirectoryHistoryCommand(args);
	}

	@Override
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}

}
