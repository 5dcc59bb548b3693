/*
 * Error with no cause or detail; handle reports just EX_NOT_LOGGED_IN.
 */
package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

public class NotLoggedInException extends GeneralException {

	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_NOT_LOGGED_IN);
	}
}
