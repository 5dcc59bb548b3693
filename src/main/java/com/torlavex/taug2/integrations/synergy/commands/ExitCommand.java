package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

/**
 * Exit command
 */
public class ExitCommand extends SynergyCommand {
	/**
	 * Exit code to be used. Currently 0.
	 */
	private int exitCode = 0;
    
    public static String NAME = "EXIT";    

	/**
	 * Exit the adapter
	 */
	@Override
	public int execute(SynergyAccess synAccess) throws GeneralException {
		// Cleanup and the end-of-message marker must come before System.exit, because nothing
		// after that call runs. exitCode never changes here, so the exit status is 0.
		synAccess.prepareForExit();
		synAccess.getMessgr().endOfMessage();
		System.exit(exitCode);
		return exitCode; // dead code, here just in case execution continues
	}

	public static ExitCommand parse(String[] tokenizedCommand) {
		return new ExitCommand();
	}
}
