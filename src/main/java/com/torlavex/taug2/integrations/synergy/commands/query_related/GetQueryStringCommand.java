/*
 * Runs the GETQS command: it reads the query stored under the name given as the second argument,
 * with %user already replaced by getQueryByName, and posts it through the messenger as a query
 * reply.
 */
package com.torlavex.taug2.integrations.synergy.commands.query_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class GetQueryStringCommand extends QueryRelatedCommand {
	public final static String NAME = "GETQS";

	private GetQueryStringCommand(String[] args) throws BadCommandArgumentException {
		super(args);
	}

	static public GetQueryStringCommand parse(String[] args) throws BadCommandArgumentException {
		return new GetQueryStringCommand(args);
	}

	@Override
	public int execute(SynergyAccess access) throws GeneralException {

		try {
			// For an unknown name, getQueryByName returns null and that null is posted as the
			// reply.
			access.getMessgr().postQueryReply(getQueryByName(access, query_name));
			return 0;

		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
