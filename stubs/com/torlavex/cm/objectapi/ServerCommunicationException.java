/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;

/**
 * A kind of {@link CcmException} of the stand-in Synergy.
 */
public class ServerCommunicationException extends CcmException {

	private static final long serialVersionUID = 1L;

	public ServerCommunicationException(String message) {
		super(message);
	}
}
