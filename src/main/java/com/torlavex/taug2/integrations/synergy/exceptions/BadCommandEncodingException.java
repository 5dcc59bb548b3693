package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

/**
 * Raise this exception when a command cannot be correctly decoded.
 */
public class BadCommandEncodingException extends UnknownCommandException {

	/**
	 * Extends UnknownCommandException, so handlers of that type also catch encoding failures.
	 * handle still reports its own code.
	 */
	public BadCommandEncodingException(final Exception ex) {
		super(ex);
	}

	public BadCommandEncodingException() {
		super();
	}

	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_BAD_COMMAND_ENCODING);
	}
}
