package com.torlavex.taug2.integrations.synergy.exceptions;

import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;

/**
 * Base class for all (expected) error situations.
 */
public abstract class GeneralException extends Exception {

	/**
	 * Stays null after the no-argument constructor. It is not passed to Exception as the cause, so
	 * getCause() and stack traces never show it.
	 */
	protected Exception reason = null;

	/**
	 * Constructor for generated exceptions originating from Java exceptions.
	 */
	public GeneralException(final Exception reason) {
		this.reason = reason;
	}

	/**
	 * Constructor for generated exceptions.
	 */
	public GeneralException() {
	}

	/**
	 * Report this error through the given messenger.
	 */
	public abstract void handle(Messenger messenger);
}
