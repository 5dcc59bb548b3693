/*
 * Answers the purpose-list command after a login check: execute fetches the valid purposes from
 * the CM purpose utilities and posts only their names, in fetch order, through the messenger.
 */
package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListPurposeCommand extends SynergyCommand {

	public static final String NAME = "LPURPOSE";

	public static ListPurposeCommand parse(final String[] words) {
		return new ListPurposeCommand();
	}

	public int execute(final SynergyAccess access) throws GeneralException {
		// Runs outside the try, so a login failure propagates as its own exception rather than
		// being wrapped.
		access.checkLogIn();
		try {
			final List values = CmRootImpl.getInstance().purposeUtils().getValidPurposes(access.getContext(), null);
			final ArrayList valueList = new ArrayList();
			final Iterator itr = values.iterator();
			while (itr.hasNext()) {
				// A non-Purpose element fails this cast and is wrapped below; an empty result
				// posts an empty list.
				final Purpose purpose = (Purpose) itr.next();
				valueList.add(purpose.getName());
			}
			access.getMessgr().postPurposeListReply(valueList);
			return 0;
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
	}
}
