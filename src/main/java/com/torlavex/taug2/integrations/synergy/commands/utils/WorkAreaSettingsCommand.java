/*
 * Answers the work-area path template request: execute reads the template string from the CM
 * database utilities for the session context and posts it through the messenger as a single reply.
 */
package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class WorkAreaSettingsCommand extends SynergyCommand {

	public static final String NAME = "WAPT";

	private WorkAreaSettingsCommand() {
	}

	public static WorkAreaSettingsCommand parse(final String[] words) {
		return new WorkAreaSettingsCommand();
	}

	public int execute(final SynergyAccess access) throws GeneralException {
		String response;
		// Only the two checked CM exceptions are wrapped here; unchecked ones pass through
		// untouched.
		try {
			response = CmRootImpl.getInstance().databaseUtils().getWorkAreaPathTemplate(access.getContext());
		} catch (ServerCommunicationException e) {
			throw new ReasonedException(e);
		} catch (BusinessLogicException e) {
			throw new ReasonedException(e);
		}
		// Posted outside the try, so a messenger failure is not turned into a ReasonedException.
		access.getMessgr().postWorkAreaTemplateReply(response);
		return 0;
	}
}
