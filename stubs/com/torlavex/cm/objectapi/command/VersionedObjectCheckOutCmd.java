/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Checks out the next version of a file or directory of the stand-in Synergy
 * into a project.
 */
public abstract class VersionedObjectCheckOutCmd {

	protected Task task;

	public void setTask(Task task) {
		this.task = task;
	}

	public abstract VersionedObject execute() throws CcmException;
}
