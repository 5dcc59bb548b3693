/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;

/**
 * Copies a project of the stand-in Synergy; a release or purpose left null
 * is the original's.
 */
public abstract class ProjectSingleCopyCmd {

	protected String release;
	protected String purpose;

	public void setRelease(String release) {
		this.release = release;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public abstract Project execute() throws CcmException;
}
