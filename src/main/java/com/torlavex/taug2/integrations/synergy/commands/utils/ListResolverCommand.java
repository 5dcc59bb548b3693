package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.List;

public class ListResolverCommand extends SynergyCommand {

	public static final String NAME = "LRESOLVER";

	private ListResolverCommand() {
	}

	/**
	 * Takes no arguments; any words after the command name are ignored.
	 */
	public static ListResolverCommand parse(final String[] words) {
		return new ListResolverCommand();
	}

	/**
	 * Get the list of valid resolver values for tasks from CCM; no parameters are needed.
	 * @return the exit status of this command */
	public int execute(final SynergyAccess access) throws GeneralException {
		// Every failure, including one from posting the reply, is wrapped. A GeneralException
		// cause is rethrown unchanged by the ReasonedException constructor.
		try {
			final List values = CmRootImpl.getInstance().databaseUtils().getValidResolversForTasks(access.getContext());
			access.getMessgr().postResolverListReply(values);
			return 0;
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
	}
}
