package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;

import java.util.Stack;

public class ReasonedException extends GeneralException {

	/**
	 * Build a ReasonedException from a Java Exception, which might already be a GeneralException.
	 * @throws GeneralException if the input exception is itself a GeneralException subclass
	 */
	public ReasonedException(final Exception reason) throws GeneralException {
		super(reason);
		GeneralException gex = null;
		try {
			// The cast throws ClassCastException for other types, which the catch swallows,
			// leaving gex null. A null reason casts successfully and also leaves gex null.
			gex = (GeneralException) reason;
		} catch (final Exception e) {
			; // it was not a GeneralException, so we simply do nothing now
		}
		// A GeneralException escapes the constructor, so "throw new ReasonedException(e)" rethrows
		// the original and its own handle() is used.
		if (gex != null) {
			// already a GeneralException: rethrow it unchanged
			throw gex;
		}
	}

	public void handle(final Messenger messenger) {
		String errorString = "";
		if (SynergyAccess.DEBUG_MODE) {
			reason.printStackTrace();
		}
		try {
			// if it is a CcmException then the stack contains one or more CcmErrors to be printed
			final CcmException cex = (CcmException) reason;
			final Stack<CcmError> errStack = cex.getErrorStack();

			while (!errStack.empty()) {
				// Errors are joined with no separator, in pop order.
				errorString += errStack.pop().toString();
			}
		} catch (final Exception ex) {
			// if it is a standard exception, print its string representation
			errorString += reason.toString();
			// Throwable.toString already includes the message, so it appears twice. For example,
			// an IOException with message "x" yields "java.io.IOException: xx".
			if (reason.getMessage() != null) {
				errorString += reason.getMessage();
			}
		}

		messenger.reportError(Messenger.EX_OTHER_EXCEPTION, filterMessage(errorString));
	}

	private static String filterMessage(final String text) {
		// Keeps the report on one line; for example, "a\r\nb" becomes "a  b".
		return text.replace('\n', ' ').replace('\r', ' ');
	}
}
