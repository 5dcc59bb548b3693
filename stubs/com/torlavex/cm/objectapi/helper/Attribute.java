/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.helper;

/**
 * A named attribute value of an object of the stand-in Synergy.
 */
public class Attribute {

	private final String name;
	private final Object value;

	private Attribute(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public static Attribute buildAttribute(String name, String type, Object value) {
		return new Attribute(name, value);
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/** @return the value as text */
	public String toString() {
		return String.valueOf(value);
	}
}
