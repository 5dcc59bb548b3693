/*
 * Runs the SETQS command: it stores the fourth argument as the query text under the name from the
 * second argument, in the map that GetQueryStringCommand and getQueryByName read.
 */
package com.torlavex.taug2.integrations.synergy.commands.query_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;

public class SetQueryStringCommand extends QueryRelatedCommand {
	public final static String NAME = "SETQS";
	private final String query_type;
	private final String query_string;

	private SetQueryStringCommand(String[] args) throws BadCommandArgumentException {
		super(args);

		query_type = args.length > 2 ? args[2] : null;
		// With fewer than four arguments query_string is null, and execute stores that null.
		query_string = args.length > 3 ? args[3] : null;
	}

	static public SetQueryStringCommand parse(String[] args) throws BadCommandArgumentException {
		return new SetQueryStringCommand(args);
	}

	@Override
	public int execute(SynergyAccess access) {
		// This replaces any entry already stored under the name, and the text is kept raw, so
		// %user is only substituted later, when getQueryByName reads it.
		access.getQueries().put(query_name, query_string);
		return 0;
	}

}
