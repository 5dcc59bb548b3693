/*
 * Runs the inherited use-version command on a directory, guarded by the directory check. Its
 * constructor is public, so it can also be built without parse.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UseFileVersionCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class UseDirVersionCommand extends UseFileVersionCommand {

	public static final String NAME = "USEVD";

	public UseDirVersionCommand(String[] args) {
		super(args);
	}

	public static UseFileVersionCommand parse(String[] args) {
		return new UseDirVersionCommand(args);
	}

	@Override
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// The check looks the target up with synchro true, so the work area is synchronized before
		// the inherited command runs.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}
}
