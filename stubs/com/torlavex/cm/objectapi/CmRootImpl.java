/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The root of the stand-in Synergy API. It serves as its own DCM, database,
 * purpose, task and project helpers; each call works on the database of the
 * session handed in.
 */
public class CmRootImpl {

	private static final CmRootImpl INSTANCE = new CmRootImpl();

	public static CmRootImpl getInstance() {
		return INSTANCE;
	}

	public CmRootImpl dcmUtils() {
		return this;
	}

	public CmRootImpl databaseUtils() {
		return this;
	}

	public CmRootImpl purposeUtils() {
		return this;
	}

	public CmRootImpl taskUtils() {
		return this;
	}

	public CmRootImpl projectUtils() {
		return this;
	}

	/** DCM is configured when the settings give its delimiter */
	public boolean isDcmConfigured(ClientSessionContext context) {
		return getDelimiter(context) != null;
	}

	public String getDelimiter(ClientSessionContext context) {
		return context.setting("dcm.delimiter");
	}

	public String getVersionDelimiter(ClientSessionContext context) {
		return context.setting("version.delimiter");
	}

	public List<String> getAllReleases(ClientSessionContext context) {
		return context.list("releases");
	}

	public List<String> getReleasesForPurpose(ClientSessionContext context, String purpose) {
		return context.list("purpose." + purpose);
	}

	public List<String> getValidPlatformsForTasks(ClientSessionContext context) {
		return context.list("task.platforms");
	}

	public List<String> getValidPrioritiesForTasks(ClientSessionContext context) {
		return context.list("task.priorities");
	}

	public List<String> getValidSubsystemsForTasks(ClientSessionContext context) {
		return context.list("task.subsystems");
	}

	public List<String> getValidResolversForTasks(ClientSessionContext context) {
		return context.list("task.resolvers");
	}

	public String getWorkAreaPathTemplate(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return context.setting("workarea.template");
	}

	public List<Purpose> getValidPurposes(ClientSessionContext context, String release) {
		List<Purpose> purposes = new ArrayList<Purpose>();
		for (String name : context.list("purposes")) {
			purposes.add(new Purpose(name));
		}
		return purposes;
	}

	public TaskCreateCmd getTaskCreateCmd(final ClientSessionContext context, String synopsis) {
		return new TaskCreateCmd(synopsis) {
			public Task execute() {
				return new Task(context, attributes);
			}
		};
	}

	/** @return the tasks that the query finds, by number, with the attributes asked for cached */
	public List<Task> queryTasks(ClientSessionContext context, String query, List<String> attributes) throws CcmException {
		return Query.select(context, query, context.tasks, attributes);
	}

	/** @return the task of that number, or null */
	public Task getTask(ClientSessionContext context, String number, String dcm, List<String> attributes) {
		for (Task task : context.tasks) {
			if (task.get("displayname").equals(number)) {
				return task;
			}
		}
		return null;
	}

	public ProjectCreateCmd getProjectCreateCmd(final ClientSessionContext context) {
		return new ProjectCreateCmd() {
			public Project execute() throws CcmException {
				return new Project(context, name, release, purpose, task, null);
			}
		};
	}

	/** @return the projects that the query finds, in the order made, with the attributes asked for cached */
	public List<Project> queryObjects(ClientSessionContext context, String query, Collection<String> attributes)
			throws CcmException {
		return Query.select(context, query, context.projects, attributes);
	}

	/** @return every version of the projects of that name */
	public List<Project> getMatchingProjects(ClientSessionContext context, String name, Collection<String> attributes) {
		List<Project> found = new ArrayList<Project>();
		for (Project project : context.projects) {
			if (project.get("name").equals(name)) {
				project.getAttributes(context, attributes);
				found.add(project);
			}
		}
		return found;
	}

	public VersionedFileUtils versionedFileUtils() {
		return new VersionedFileUtils() {
			public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(
					ClientSessionContext context, String path, Collection<String> attributes) throws CcmException {
				ObjectWithContext<VersionedObject> found = getObjectsFromWorkAreaPathNoSync(context, path, attributes);
				found.getControlledObject().makeInWorkArea(found.getControlledObject().getWorkAreaPath(context, found.getProject()), false);
				return found;
			}

			public ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(
					ClientSessionContext context, String path, Collection<String> attributes) throws CcmException {
				String wanted = Paths.get(path).normalize().toString();
				for (Project project : context.projects) {
					for (Map.Entry<String, VersionedObject> member : project.members.entrySet()) {
						if (project.pathOf(member.getKey()).equals(wanted)) {
							VersionedObject object = member.getValue();
							if (object instanceof Directory) {
								((Directory) object).foundIn = project;
							}
							object.getAttributes(context, attributes);
							return new ObjectWithContext<VersionedObject>(object, project);
						}
					}
				}
				throw new CcmException("No project holds " + path);
			}
		};
	}
}
