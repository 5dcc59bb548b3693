/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Makes a file or directory of the stand-in Synergy in a project.
 */
public abstract class VersionedObjectCreateCmd {

	protected String name;
	protected String type;
	protected Task task;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public abstract VersionedObject execute() throws CcmException;
}
