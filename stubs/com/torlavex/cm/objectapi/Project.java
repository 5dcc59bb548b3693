/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.update.Purpose;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A project of the stand-in Synergy: a name and a version, and one version of
 * each member, by its path under the project's root directory (the root
 * directory itself under the empty path). Its work area root is the folder
 * wa_path/name on disk.
 */
public class Project extends VersionedObject {

	final Map<String, VersionedObject> members = new LinkedHashMap<String, VersionedObject>();

	/**
	 * Makes a project with its root directory, or, from an original, a copy
	 * with the original's members under the next free version; and makes its
	 * work area root folder.
	 */
	Project(ClientSessionContext context, String name, String release, String purpose, Task task, Project original)
			throws CcmException {
		super(null);
		if (!context.list("purpose." + purpose).contains(release)) {
			throw new CcmException("The database lists no release " + release + " for the purpose " + purpose);
		}
		int version = 1;
		for (Project other : context.projects) {
			if (name.equals(other.get("name")) && original == null && "1".equals(other.get("version"))) {
				throw new CcmException("The project " + other.get("displayname") + " exists already");
			}
			if (name.equals(other.get("name")) && original != null) {
				version = Math.max(version, Integer.parseInt(other.get("version")) + 1);
			}
		}
		set("name", name);
		set("version", String.valueOf(version));
		set("displayname", name + context.setting("version.delimiter") + version);
		set("release", release);
		set("purpose", purpose);
		set("status", Query.WORKING);
		set("owner", context.getUsername());
		set("cvtype", "project");
		set("wa_path", context.setting("workarea.template") + File.separator + get("displayname"));
		set("task", task == null ? null : task.get("displayname"));
		if (original == null) {
			members.put("", create(context, name, "dir", release, task));
		} else {
			members.putAll(original.members);
		}
		new File(pathOf("")).mkdirs();
		context.projects.add(this);
	}

	/** @return the path under the root directory where the project holds the object */
	String keyOf(VersionedObject object) throws CcmException {
		for (Map.Entry<String, VersionedObject> member : members.entrySet()) {
			if (member.getValue() == object) {
				return member.getKey();
			}
		}
		throw new CcmException(object.get("name") + " is not a member of the project " + get("displayname"));
	}

	/** @return the absolute work area path of a path under the root directory */
	String pathOf(String key) {
		return get("wa_path") + File.separator + get("name") + (key.length() == 0 ? "" : File.separator + key);
	}

	public String getName(ClientSessionContext context) {
		return get("name");
	}

	public String getDisplayName(ClientSessionContext context) {
		return get("displayname");
	}

	public boolean hasAttribute(ClientSessionContext context, String name) {
		return get(name) != null;
	}

	public void deleteAttribute(ClientSessionContext context, String name) {
		set(name, null);
	}

	public Purpose getPurpose(ClientSessionContext context) {
		return new Purpose(get("purpose"));
	}

	public ProjectSingleCopyCmd getProjectCopyCmd(final ClientSessionContext context) {
		return new ProjectSingleCopyCmd() {
			public Project execute() throws CcmException {
				return new Project(context, get("name"), release == null ? get("release") : release,
						purpose == null ? get("purpose") : purpose, null, Project.this);
			}
		};
	}

	/** Makes a file or directory under the parent, in this project and its work area */
	public VersionedObjectCreateCmd getVersionedObjectCreateCmd(final ClientSessionContext context, final Directory parent) {
		return new VersionedObjectCreateCmd() {
			public VersionedObject execute() throws CcmException {
				String parentKey = keyOf(parent);
				String key = parentKey.length() == 0 ? name : parentKey + File.separator + name;
				if (members.containsKey(key)) {
					throw new CcmException(key + " is a member of the project " + get("displayname") + " already");
				}
				VersionedObject object = create(context, name, type, get("release"), task);
				members.put(key, object);
				object.makeInWorkArea(pathOf(key), false);
				return object;
			}
		};
	}

	/** @return every member, with the attributes asked for cached */
	public List<VersionedObject> getAllMembers(ClientSessionContext context, Collection<String> attributes) {
		List<VersionedObject> all = new ArrayList<VersionedObject>();
		for (VersionedObject member : members.values()) {
			member.getAttributes(context, attributes);
			all.add(member);
		}
		return all;
	}

	public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(ClientSessionContext context) {
		return new ProjectUpdateMembersCmd() {
			public void execute() throws CcmException {
				for (Map.Entry<String, VersionedObject> member : members.entrySet()) {
					VersionedObject newest = member.getValue().newestCheckedIn();
					if (member.getValue().isStaticStatus() && newest != null && newest != member.getValue()) {
						member.setValue(newest);
						newest.makeInWorkArea(pathOf(member.getKey()), true);
					}
				}
			}
		};
	}

	/** Copies the members' folders and files from the work area into path */
	public void createWorkAreaSnapshot(ClientSessionContext context, String path, boolean overwrite) throws CcmException {
		for (Map.Entry<String, VersionedObject> member : members.entrySet()) {
			File from = new File(pathOf(member.getKey()));
			File to = new File(path, member.getKey());
			try {
				if (member.getValue() instanceof Directory) {
					to.mkdirs();
				} else if (from.exists() && (overwrite || !to.exists())) {
					to.getParentFile().mkdirs();
					Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} catch (IOException e) {
				throw new CcmException("Cannot copy " + from + " to " + to + ": " + e.getMessage());
			}
		}
	}

	/** @return the newest checked-in version of the object, with the attributes asked for */
	public VersionedObject recommend(ClientSessionContext context, VersionedObject object, Collection<String> attributes)
			throws CcmException {
		VersionedObject newest = object.newestCheckedIn();
		if (newest == null) {
			throw new CcmException(object.get("name") + " has no checked-in version");
		}
		newest.getAttributes(context, attributes);
		return newest;
	}

	/** Puts that version of the object in the project, where the object stands, with its content */
	public void useVersion(ClientSessionContext context, VersionedObject object, String version) throws CcmException {
		String key = keyOf(object);
		for (VersionedObject other : object.versions) {
			if (other.get("version").equals(version)) {
				members.put(key, other);
				other.makeInWorkArea(pathOf(key), true);
				return;
			}
		}
		throw new CcmException(object.get("name") + " has no version " + version);
	}

	/** @return every version of the project's name */
	public List<Project> getHistory(ClientSessionContext context) {
		return CmRootImpl.getInstance().getMatchingProjects(context, get("name"), null);
	}

	/** Removes the project from the database; its files stay */
	public void delete(ClientSessionContext context) {
		context.projects.remove(this);
	}
}
