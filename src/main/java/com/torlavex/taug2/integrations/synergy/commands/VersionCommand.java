package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;

/**
 * This commands gives the version of TAUG2.
 * 
 * 
 */
public class VersionCommand extends SynergyCommand {

	/** The command name */
	public static final String NAME = "VERSION";

	/** The version of the command */
	public static final String version = "0.0.1";

	/**
	 * The argument array is not used; no command argument exists for this to
	 * be parsed.
	 * 
	 * @param oops
	 *            This value is never used.
	 * @return A new VersionCommand.
	 */
	public static VersionCommand parse(String[] oops) {
		// Each parse yields a fresh command. The argument array is ignored, even when it is null.
		return new VersionCommand();
	}

	/**
	 * This method give the version of TAUG2 as a result of the command.
	 * 
	 * @param dad
	 *            Used to post the reply.
	 * @return This always return 0.
	 */

	public int execute(SynergyAccess dad) {
		// The reply is the constant version string, not anything read from the database.
		dad.getMessgr().postReply(version);
		return 0;
	}

}
