/*
 * Lists projects through ListProjectsCommand.executeQuery, using the query found under LTP.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;

public class ListTaggedProjectsCommand extends ListProjectsCommand {
	
	public static final String NAME = "LTP";
	
	/**
	 * Narrows the working-project default to projects that have a tau_project attribute. The
	 * parentheses keep the inherited condition grouped before the added "and".
	 */
	public static final String DEFAULT_QUERY_STRING =
										"(" + ListProjectsCommand.DEFAULT_QUERY_STRING +
										") and " +
										"has_attr('tau_project')";
	
	public static final ListProjectsCommand parse(final String[] args) {
		return new ListTaggedProjectsCommand();
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess)
	throws GeneralException {
		// Overrides execution instead of getQuery, so the query is looked up under this class's
		// NAME rather than LP.
		executeQuery(synergyAccess, QueryRelatedCommand.getQueryByName(synergyAccess, NAME));
		return 0;
	}

}
