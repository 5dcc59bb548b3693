/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.errorapi.CcmException;

/**
 * Moves the members of a project of the stand-in Synergy that are not
 * working to the newest checked-in version of their object, with its
 * content in the work area.
 */
public abstract class ProjectUpdateMembersCmd {

	public abstract void execute() throws CcmException;
}
