/*
 * A variant of the project listing that reports each file's status, release and version along with
 * its work-area path.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

public class ListProjectContentsWithStatusCommand extends ListProjectContentsCommand {

	public static final String NAME = "LCPS";

	protected ListProjectContentsWithStatusCommand(final String[] args) {
		super(args);
		// Setting the flag after the superclass constructor is enough, because the flag is read
		// only at execution.
		bGetStatus = true;
	}

	public static ListProjectContentsWithStatusCommand parse(final String[] args) {
		return new ListProjectContentsWithStatusCommand(args);
	}
}
