/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;

/**
 * Makes a project of the stand-in Synergy.
 */
public abstract class ProjectCreateCmd {

	protected String name;
	protected String release;
	protected String purpose;
	protected Task task;
	protected boolean useLinks = true;

	public ProjectCreateCmd setName(String name) {
		this.name = name;
		return this;
	}

	public ProjectCreateCmd setRelease(String release) {
		this.release = release;
		return this;
	}

	public ProjectCreateCmd setPurpose(String purpose) {
		this.purpose = purpose;
		return this;
	}

	public ProjectCreateCmd setTask(Task task) {
		this.task = task;
		return this;
	}

	public void setUseLinks(boolean useLinks) {
		this.useLinks = useLinks;
	}

	public abstract Project execute() throws CcmException;
}
