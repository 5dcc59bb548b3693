/*
 * Reuses the recommended-version file command behind a directory check. parse builds the instance
 * through the private constructor and returns it typed as the file command.
 */
package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UseRecommendedFileVersionCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class UseRecommendedDirVersionCommand extends
		UseRecommendedFileVersionCommand {

	public static final String NAME = "USERD";

	private UseRecommendedDirVersionCommand(String[] args) {
		super(args);
	}

	public static UseRecommendedFileVersionCommand parse(String[] args) {
		return new UseRecommendedDirVersionCommand(args);
	}

	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// Any lookup failure surfaces as a BadDirectoryException, so the inherited step is skipped
		// for targets that are not directories.
		checkDirectory(dad);
		return super.executeObjectRelated(dad);
	}

}
