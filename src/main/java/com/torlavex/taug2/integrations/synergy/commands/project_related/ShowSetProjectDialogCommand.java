/*
 * Opens a project-selection dialog for the SPD command. It flags the dialog as open on
 * SynergyAccess, reads the query stored under this command's NAME, and hands that query and a
 * ProjectCreationNotifier to the controller's selectProject.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class ShowSetProjectDialogCommand extends ProjectRelatedCommand {
	public final static String NAME = "SPD";
	private final static String SUBQ_OWNED_BY_USER = makeEquality("owner", QueryRelatedCommand.USER_VAR);
	private final static String SUBQ_IS_STATIC = "has_priv('static')";
	public final static String SUBQ_HAS_TAU_ATTR = "has_attr('tau_project')";
	/**
	 * Builds a query that requires the tau_project attribute and, in addition, either the owner
	 * equality on %user or static privilege.
	 */
	public final static String DEFAULT_QUERY_STRING = SUBQ_HAS_TAU_ATTR + " and (" + SUBQ_OWNED_BY_USER + " or "
			+ SUBQ_IS_STATIC + ")";

	static public ShowSetProjectDialogCommand parse(String[] args) {
		// The arguments are ignored, since this command needs no project name.
		return new ShowSetProjectDialogCommand();
	}

	@Override
	public int executeProjectRelated(SynergyAccess access) throws GeneralException {
		try {
			// The flag is set before selectProject so that it is already in place while the dialog
			// runs.
			access.setDialogOpen();
			// If no query is stored under "SPD", getQueryByName returns null and that null is
			// passed as is.
			access.getController().selectProject(QueryRelatedCommand.getQueryByName(access, NAME),
					new ProjectCreationNotifier(access));
			return 0;

		} catch (Exception e) {
			// The open flag is reset here so that a failed launch does not leave it set.
			access.setDialogClosed();
			throw new ReasonedException(e);
		}
	}
}
