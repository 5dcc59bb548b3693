/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.errorapi;

/**
 * One error reported by the stand-in Synergy; its text is the message.
 */
public class CcmError {

	private final String message;

	public CcmError(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}
}
