package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for sending request at displaying 
 * the dialog window with active tasks to a client.
 * As a result execution of this command the dialog termination is necessary   
 * to unblock the commands processing. (See details in TaskCreationNotifier)
 */
public class ShowSetTaskDialogCommand extends TaskRelatedCommand {

	public static final String NAME = "STD";
	public static final String DEFAULT_QUERY_STRING = "";

	public static ShowSetTaskDialogCommand parse(String[] args) {
		return new ShowSetTaskDialogCommand();
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		try {
			// The dialog is opened before selectTask and closed again on any failure, because
			// command processing stays blocked until the dialog ends.
			access.setDialogOpen();
			String squery = QueryRelatedCommand.getQueryByName(access, NAME);
			access.getController().selectTask(squery,
					new TaskCreationNotifier(access));
		} catch (Exception e) {
			access.setDialogClosed();
			throw new ReasonedException(e);
		}
		return 0;
	}
}
