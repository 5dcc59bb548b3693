/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import java.util.Map;

/**
 * A task of the stand-in Synergy, numbered from 1 in the order made; the
 * number is its displayname.
 */
public class Task extends ControlledObject {

	static final String ASSIGNED = "task_assigned";

	Task(ClientSessionContext context, Map<String, String> values) {
		set("displayname", String.valueOf(++context.lastTaskNumber));
		for (Map.Entry<String, String> value : values.entrySet()) {
			set(value.getKey(), value.getValue());
		}
		set("owner", context.getUsername());
		set("status", ASSIGNED);
		context.tasks.add(this);
	}

	public void delete(ClientSessionContext context) {
		context.tasks.remove(this);
	}
}
