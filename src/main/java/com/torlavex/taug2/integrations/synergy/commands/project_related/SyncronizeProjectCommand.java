package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class SyncronizeProjectCommand extends ProjectRelatedCommand {
	public final static String NAME = "SYNCP";

	private SyncronizeProjectCommand(String[] args) {
		super(args);
	}

	static public SyncronizeProjectCommand parse(String[] args) {
		return new SyncronizeProjectCommand(args);
	}

	@Override
	public int executeProjectRelated(SynergyAccess access) throws GeneralException {
		// The lookup is outside the try, so its GeneralException is not wrapped. Only sync
		// failures are rewrapped.
		Project project = getProjectByName(access);
		try {
			access.getController().sync(project);
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
