package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

/**
 * Raise this exception when the command does not correspond to any known command.
 */
public class BadCommandException extends UnknownCommandException {
	
	/**
	 * Reports EX_BAD_COMMAND instead of the parent's EX_UNKNOWN_COMMAND; no cause is ever set.
	 */
	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_BAD_COMMAND);
	}
}
