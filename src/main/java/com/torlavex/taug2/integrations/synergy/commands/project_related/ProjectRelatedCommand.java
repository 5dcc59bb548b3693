/*
 * Serves as the base for commands that act on a project. It reads an optional project name,
 * release and purpose from fixed argument positions and checks the login before running a
 * subclass's executeProjectRelated. It also resolves the project to act on: the session's current
 * project when no name is given, otherwise a repository query by name and version.
 * postProjectReply is the shared way a project reaches the messenger, and ProjectCreationNotifier
 * uses it too.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCurrentProjectException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoSuchProjectException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.Arrays;
import java.util.List;

public abstract class ProjectRelatedCommand extends SynergyCommand {
	
	/**
	 * Args positions 1, 2 and 3 hold the project name, release and purpose. Position 0 is not read
	 * here, and any missing position leaves its field null.
	 */
	protected final String projectName;
	protected final String release;
	protected final String purpose;
	
	/**
	 * The attributes fetched with every project query, as a fixed-size list shared by all
	 * commands.
	 */
	public final static List<String> PROJECT_INFO =
		Arrays.asList("displayname", "wa_path");

	protected ProjectRelatedCommand(final String[] args) {
		projectName = args.length > 1 ? args[1] : null;
		release = args.length > 2 ? args[2] : null;
		purpose = args.length > 3 ? args[3] : null;
	}
	
	/**
	 * For commands that take no project arguments; all three fields stay null.
	 */
	protected ProjectRelatedCommand() {
		projectName = null;
		purpose = null;
		release = null;
	}

	public abstract int executeProjectRelated(SynergyAccess synergyAccess)

	throws GeneralException;

	
	/**
	 * The login is checked before any subclass logic runs.
	 */
	public int execute(final SynergyAccess synergyAccess)

	throws GeneralException {
		synergyAccess.checkLogIn();
		return executeProjectRelated(synergyAccess);
	}

	
	protected Project getCurrentProject(final SynergyAccess synergyAccess)
	
	throws NoCurrentProjectException {
		final Project project = synergyAccess.getCurrentProject();
		if (null == project) {
			throw new NoCurrentProjectException();
		} else {
			return project;
		}
	}

	
	/**
	 * A null name selects the current project and may throw NoCurrentProjectException. With a
	 * name, every lookup failure, including a ReasonedException from the query, is turned into
	 * NoSuchProjectException.
	 */
	protected Project getProjectByName(final SynergyAccess synergyAccess) throws GeneralException {
		Project project = null;
		if (null == projectName) {
			project = getCurrentProject(synergyAccess);
		} else {
			try {
				project = getProjectByNameWithAttrs(synergyAccess, projectName);
			} catch (final Exception e) {
				throw new NoSuchProjectException();
			}
		}
		return project;
	}
	
	/**
	 * Splits the full name with getDcmAndId, splits its second part into name and version, and
	 * queries for projects matching both. Failures while splitting or querying are wrapped in
	 * ReasonedException. No match gives NoSuchProjectException, and when several projects match
	 * the first is returned.
	 */
	protected Project getProjectByNameWithAttrs(final SynergyAccess synergyAccess, final String fullProjectName)
	throws GeneralException, NoSuchProjectException {
		final List<Project> projects;
		try {
			final String dcmAndId[] =
				getDcmAndId(fullProjectName, synergyAccess.getContext());
			final String[] nameAndVersion =
				getNameAndVersion(dcmAndId[1], synergyAccess.getContext());
			final String query =
				addEquality(
					addEquality(	null, "name",
									nameAndVersion[0]), "version",
									nameAndVersion[1]);
			projects = CmRootImpl.getInstance().projectUtils().queryObjects(
							synergyAccess.getContext(), query, PROJECT_INFO);
		} catch (final Exception e) {
			throw new ReasonedException(e);
		}
		if (null == projects || projects.size() < 1) {
			throw new NoSuchProjectException();
		} else {
			return projects.get(0);
		}
	}
	
	/**
	 * It is static so that the notifier, which has no command instance, can post the same reply.
	 */
	public static void postProjectReply(Project project, SynergyAccess synergyAccess)
	throws GeneralException {
		synergyAccess.getMessgr().postProjectReply(project, synergyAccess.getContext());
	}
}
