/*
 * Answers the platform-list command: the static parse ignores its words and builds a fresh
 * command, and execute asks the CM database utilities for the task platforms valid in the session
 * context and posts that list back through the messenger.
 */
package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.List;

public class ListPlatformCommand extends SynergyCommand {

	public static final String NAME = "LPLATFORM";

	private ListPlatformCommand() {
	}

	public static ListPlatformCommand parse(final String[] words) {
		return new ListPlatformCommand();
	}

	/**
	 * Get the list of valid platform values for tasks from CCM.
	 */
	public int execute(final SynergyAccess access) throws GeneralException {
		try {
			final List values = CmRootImpl.getInstance().databaseUtils().getValidPlatformsForTasks(access.getContext());
			access.getMessgr().postPlatformListReply(values);
			return 0;
		} catch (final Exception e) {
			// The ReasonedException constructor rethrows e itself when e is already a
			// GeneralException, so those keep their own handling.
			throw new ReasonedException(e);
		}
	}
}
