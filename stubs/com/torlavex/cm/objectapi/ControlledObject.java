/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the objects of the stand-in Synergy share: attributes kept as text,
 * and the attributes last asked for, kept in the order asked.
 */
public abstract class ControlledObject {

	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private Map<String, Attribute> cached = new LinkedHashMap<String, Attribute>();

	String get(String name) {
		return attributes.get(name);
	}

	/** Sets an attribute, or removes it for a null value */
	void set(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	/** @return whether the object is static, i.e. not working */
	boolean isStaticStatus() {
		return !Query.WORKING.equals(get("status"));
	}

	/**
	 * Reads the attributes named, in their order, an unset one as null, and
	 * keeps them as the cached attributes.
	 */
	public Map<String, Attribute> getAttributes(ClientSessionContext context, Collection<String> names) {
		cached = new LinkedHashMap<String, Attribute>();
		if (names != null) {
			for (String name : names) {
				cached.put(name, getAttribute(context, name));
			}
		}
		return cached;
	}

	public Map<String, Attribute> getCachedAttributes() {
		return cached;
	}

	/** @return the attribute, or null when it is not set */
	public Attribute getAttribute(ClientSessionContext context, String name) {
		String value = get(name);
		return value == null ? null : Attribute.buildAttribute(name, "string", value);
	}

	public void setAttribute(ClientSessionContext context, Attribute attribute) {
		set(attribute.getName(), attribute.toString());
	}

	/** Removes the object from the database */
	public abstract void delete(ClientSessionContext context) throws CcmException;

	/** @return the attributes, one "name: value" a line */
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			text.append(attribute.getKey()).append(": ").append(attribute.getValue()).append('\n');
		}
		return text.toString();
	}
}
