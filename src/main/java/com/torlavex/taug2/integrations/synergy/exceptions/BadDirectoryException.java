/*
 * Reports a directory error with the cause's text; handle calls reason.toString(), so the reason
 * must not be null.
 */
package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

public class BadDirectoryException extends GeneralException {

	public BadDirectoryException(final Exception reason) {
		super(reason);
	}

	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_BAD_DIRECTORY, reason.toString());
	}
}
