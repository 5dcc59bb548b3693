/*
 * Reports EX_UNKNOWN_COMMAND, ignoring any stored cause; the bad-command and bad-encoding
 * subclasses override handle with their own codes.
 */
package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

public class UnknownCommandException extends GeneralException {

	public UnknownCommandException() {
	}

	public UnknownCommandException(final Exception ex) {
		super(ex);
	}

	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_UNKNOWN_COMMAND);
	}
}
