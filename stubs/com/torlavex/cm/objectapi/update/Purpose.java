/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.update;

/**
 * A project purpose of the stand-in Synergy, as its database settings list it.
 */
public class Purpose {

	private final String name;

	public Purpose(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
