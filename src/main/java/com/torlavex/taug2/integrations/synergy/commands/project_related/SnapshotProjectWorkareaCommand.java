/*
 * Runs the SNAPSHOT command: it takes a target path from the third argument, finds the project by
 * name and creates a work-area snapshot of that project at that path, using the context from
 * SynergyAccess.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

public class SnapshotProjectWorkareaCommand extends ProjectRelatedCommand {
	public final static String NAME = "SNAPSHOT";
	public final String path;

	static public SnapshotProjectWorkareaCommand parse(String[] args) throws BadCommandArgumentException {
		return new SnapshotProjectWorkareaCommand(args);
	}

	/**
	 * With fewer than three arguments path stays null and construction fails, so every instance
	 * that is built has a non-null path.
	 */
	private SnapshotProjectWorkareaCommand(String[] args) throws BadCommandArgumentException {
		super(args);
		path = args.length > 2 ? args[2] : null;

		if (path == null) {
			throw new BadCommandArgumentException("");
		}
	}

	@Override
	public int executeProjectRelated(SynergyAccess ccm_access) throws GeneralException {
		try {
			// The lookup sits inside the try, so its failures are also wrapped in
			// ReasonedException.
			Project project = getProjectByName(ccm_access);

			project.createWorkAreaSnapshot(ccm_access.getContext(), path, true);

			return 0;

		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
