/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One version of a file or directory of the stand-in Synergy. The versions
 * of one object share the list of them all.
 */
public class VersionedObject extends ControlledObject {

	final List<VersionedObject> versions;

	/** What the file held when this version was checked in; null when it holds nothing */
	private byte[] content = null;

	VersionedObject(VersionedObject predecessor) {
		versions = predecessor == null ? new ArrayList<VersionedObject>() : predecessor.versions;
		versions.add(this);
	}

	/** Makes the first version of an object, working under the task */
	static VersionedObject create(ClientSessionContext context, String name, String type, String release, Task task) {
		VersionedObject object = "dir".equals(type) ? new Directory(null) : new VersionedObject(null);
		object.set("name", name);
		object.set("cvtype", type == null ? "ascii" : type);
		object.set("instance", "1");
		object.set("version", "1");
		object.set("status", Query.WORKING);
		object.set("owner", context.getUsername());
		object.set("release", release);
		object.set("task", task == null ? null : task.get("displayname"));
		return object;
	}

	/**
	 * Makes the folder at path, or the file with this version's content (empty
	 * when it has none) when it is not there; to replace, writes the content
	 * over the file when this version has content.
	 */
	void makeInWorkArea(String path, boolean replace) throws CcmException {
		File file = new File(path);
		try {
			if (this instanceof Directory) {
				file.mkdirs();
			} else if (!file.exists() || replace && content != null) {
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), content == null ? new byte[0] : content);
			}
		} catch (IOException e) {
			throw new CcmException("Cannot make " + path + ": " + e.getMessage());
		}
	}

	/** @return the newest checked-in version of the object, or null */
	VersionedObject newestCheckedIn() {
		VersionedObject newest = null;
		for (VersionedObject version : versions) {
			if ("integrate".equals(version.get("status")) && (newest == null
					|| Integer.parseInt(version.get("version")) > Integer.parseInt(newest.get("version")))) {
				newest = version;
			}
		}
		return newest;
	}

	public void checkIn(ClientSessionContext context, String comment, Task task) throws CcmException {
		if (isStaticStatus()) {
			throw new CcmException(get("name") + " version " + get("version") + " is not checked out");
		}
		for (Project project : context.projects) {
			if (project.members.containsValue(this)) {
				File file = new File(project.pathOf(project.keyOf(this)));
				try {
					content = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
				} catch (IOException e) {
					throw new CcmException("Cannot read " + file + ": " + e.getMessage());
				}
				break;
			}
		}
		set("status", "integrate");
		set("comment", comment);
	}

	public VersionedObjectCheckOutCmd getVersionedObjectCheckOutCmd(final ClientSessionContext context, final Project project) {
		return new VersionedObjectCheckOutCmd() {
			public VersionedObject execute() throws CcmException {
				String key = project.keyOf(VersionedObject.this);
				if (!isStaticStatus()) {
					throw new CcmException(get("name") + " is checked out already");
				}
				VersionedObject next = VersionedObject.this instanceof Directory
						? new Directory(VersionedObject.this) : new VersionedObject(VersionedObject.this);
				next.attributes.putAll(attributes);
				next.set("version", String.valueOf(Integer.parseInt(get("version")) + 1));
				next.set("status", Query.WORKING);
				next.set("owner", context.getUsername());
				next.set("task", task == null ? null : task.get("displayname"));
				next.set("comment", null);
				project.members.put(key, next);
				return next;
			}
		};
	}

	public String getAttributeAsString(ClientSessionContext context, String name) {
		return get(name);
	}

	public boolean isStatic(ClientSessionContext context) {
		return isStaticStatus();
	}

	/** @return whether the status among the attributes handed in is not working */
	public boolean isStatic(ClientSessionContext context, Map<String, Attribute> attributes) {
		return !Query.WORKING.equals(String.valueOf(attributes.get("status")));
	}

	/** @return the absolute path of this member in the project's work area */
	public String getWorkAreaPath(ClientSessionContext context, Project project) throws CcmException {
		return project.pathOf(project.keyOf(this));
	}

	/** @return every version of the object, for the history window's stand-in */
	public List<? extends VersionedObject> getHistory(ClientSessionContext context) {
		return versions;
	}

	/** Drops this version from the projects that hold it and from the object's versions */
	public void delete(ClientSessionContext context) {
		for (Project project : context.projects) {
			project.members.values().remove(this);
		}
		versions.remove(this);
	}
}
