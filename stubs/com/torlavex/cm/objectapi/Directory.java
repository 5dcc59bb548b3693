/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A version of a directory of the stand-in Synergy. Its entries are the
 * members under it in the project whose work area it was last found in.
 */
public class Directory extends VersionedObject {

	Project foundIn = null;

	Directory(VersionedObject predecessor) {
		super(predecessor);
	}

	public List<DirectoryEntry> getEntries(ClientSessionContext context) throws CcmException {
		String key = foundIn.keyOf(this);
		List<DirectoryEntry> entries = new ArrayList<DirectoryEntry>();
		for (Map.Entry<String, VersionedObject> member : foundIn.members.entrySet()) {
			String path = member.getKey();
			if (path.length() > 0 && key.equals(path.substring(0, Math.max(path.lastIndexOf(File.separator), 0)))) {
				entries.add(new DirectoryEntry(member.getValue()));
			}
		}
		return entries;
	}

	/** @return where the directory was found in the work area */
	public String getWorkAreaPath(ClientSessionContext context) throws CcmException {
		return getWorkAreaPath(context, foundIn);
	}
}
