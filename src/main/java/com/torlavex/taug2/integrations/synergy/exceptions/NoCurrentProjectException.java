/*
 * Error with no cause or detail; handle sends only EX_NO_CURRENT_PROJECT to the messenger.
 */
package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

public class NoCurrentProjectException extends GeneralException {

	public void handle(final Messenger messenger) {
		messenger.reportError(Messenger.EX_NO_CURRENT_PROJECT);
	}
}
