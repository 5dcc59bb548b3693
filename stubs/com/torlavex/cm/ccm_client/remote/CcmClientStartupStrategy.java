/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.ccm_client.remote;

/**
 * How the stand-in client starts its session: who, and which database.
 */
public class CcmClientStartupStrategy {

	final String user;
	final String password;
	final String dbPath;
	final String engineHost;

	public CcmClientStartupStrategy(String user, String password, String dbPath, String engineHost) {
		this.user = user;
		this.password = password;
		this.dbPath = dbPath;
		this.engineHost = engineHost;
	}
}
