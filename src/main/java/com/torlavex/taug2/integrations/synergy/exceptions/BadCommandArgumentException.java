package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

/**
 * Raise this exception when a recognized command name did not get correct arguments, that is, an incorrect number or wrong type of arguments.
 */
public class BadCommandArgumentException extends GeneralException {

	private final String commandName;

	public BadCommandArgumentException(final String commandName) {
		this.commandName = commandName;
	}

	public void handle(final Messenger messenger) {
		// commandName is appended as given; a null name reports "for command null".
		messenger.reportError(Messenger.EX_BAD_COMMAND_ARGUMENT, "for command " + commandName);
	}
}
