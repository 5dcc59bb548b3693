/*
 * Base class for commands that address a named entry in the query map held by SynergyAccess. The
 * constructor takes the name from the second argument. getQueryByName serves this class's
 * subclasses and ShowSetProjectDialogCommand, resolving a stored query and inserting the current
 * username.
 */
package com.torlavex.taug2.integrations.synergy.commands.query_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public abstract class QueryRelatedCommand extends SynergyCommand {
	protected final String query_name;
	public final static String USER_VAR = "%user";
	public final static String STATUS_WORKING = "working";

	/**
	 * An array with fewer than two elements throws, so every constructed instance has taken
	 * query_name from args[1].
	 */
	protected QueryRelatedCommand(String[] args) throws BadCommandArgumentException {
		query_name = args.length > 1 ? args[1] : null;

		if (args.length < 2) {
			throw new BadCommandArgumentException("");
		}
	}

	/**
	 * Returns null when nothing is stored under name. Otherwise every %user is replaced, so
	 * "owner='%user'" with username "u1" becomes "owner='u1'".
	 */
	public static String getQueryByName(SynergyAccess access, String name) throws GeneralException {
		String query = access.getQueries().get(name);

		if (query != null) {
			query = query.replace(USER_VAR, access.getContext().getUsername());
		}

		return query;
	}
}
