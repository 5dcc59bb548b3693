/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.httpsocket;

/**
 * Stand-in for the web client's connection: it keeps the address and contacts nothing.
 */
public class HttpRemote {

	private static String address = null;

	public static void connect(String engineAddress) {
		address = engineAddress;
	}
}
