/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes a task of the stand-in Synergy with the attributes set on it.
 */
public abstract class TaskCreateCmd {

	protected final Map<String, String> attributes = new LinkedHashMap<String, String>();

	protected TaskCreateCmd(String synopsis) {
		attributes.put("task_synopsis", synopsis);
	}

	private TaskCreateCmd set(String name, String value) {
		attributes.put(name, value);
		return this;
	}

	public TaskCreateCmd setDescription(String description) {
		return set("task_description", description);
	}

	public TaskCreateCmd setRelease(String release) {
		return set("release", release);
	}

	public TaskCreateCmd setPriority(String priority) {
		return set("priority", priority);
	}

	public TaskCreateCmd setSubsystem(String subsystem) {
		return set("subsystem", subsystem);
	}

	public TaskCreateCmd setPlatform(String platform) {
		return set("platform", platform);
	}

	public TaskCreateCmd setResolver(String resolver) {
		return set("resolver", resolver);
	}

	public abstract Task execute() throws CcmException;
}
