/*
 * Replies with one list holding the current project's name, the value of its release attribute and
 * its purpose name, in that order.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;

public class GetCurrentProjectDataCommand extends ProjectRelatedCommand {

	public static final String NAME = "GPD";
	
	public static GetCurrentProjectDataCommand parse(final String[] args) {
		return new GetCurrentProjectDataCommand();
	}

	
	/**
	 * The reply is posted last, so any failure posts no data. Such failures include having no
	 * current project or a missing release attribute, and they are wrapped in ReasonedException.
	 */
	public int executeProjectRelated(final SynergyAccess synergyAccess) throws GeneralException {
		try {
			final Project project = getCurrentProject(synergyAccess);
			final ArrayList<String> data = new ArrayList<String>();
			data.add(project.getName(synergyAccess.getContext()));
			data.add(project.getAttribute(synergyAccess.getContext(), "release").getValue().toString());
			data.add(project.getPurpose(synergyAccess.getContext()).getName());
			synergyAccess.getMessgr().postProjectDataReply(data);
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}

}
