package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.List;

public class ListReleaseCommand extends SynergyCommand {

	public static final String NAME = "LRELEASE";

	private final String purpose;

	private ListReleaseCommand(final String[] words) {
		// words[0] is the command name and words[1], if present, is the purpose filter; further
		// words are ignored. For example, {"LRELEASE", "dev"} gives purpose "dev", while
		// {"LRELEASE"} leaves it null.
		purpose = (words.length > 1 ? words[1] : null);
	}

	public static ListReleaseCommand parse(final String[] words) {
		return new ListReleaseCommand(words);
	}

	/** Get the list of releases from CCM, optionally restricted to a purpose.
	 * @return the exit status of this command */
	public int execute(final SynergyAccess access) throws GeneralException {
		// Called outside the try, so a login failure reaches the caller as its own
		// GeneralException.
		access.checkLogIn();
		try {
			List values;
			if (purpose == null) {
				// all releases when no input purpose supplied
				values = CmRootImpl.getInstance().databaseUtils().getAllReleases(access.getContext());
			} else {
				// specific purpose supplied, get releases for that purpose
				values = CmRootImpl.getInstance().databaseUtils().getReleasesForPurpose(access.getContext(), purpose);
			}
			access.getMessgr().postReleaseListReply(values);
			return 0;
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
	}
}
