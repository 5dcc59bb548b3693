/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.Collection;

/**
 * Finds the project member that stands at a path of a work area of the
 * stand-in Synergy; with sync, it also makes the member's folder or file
 * there when it is missing.
 */
public abstract class VersionedFileUtils {

	public abstract ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPath(
			ClientSessionContext context, String path, Collection<String> attributes) throws CcmException;

	public abstract ObjectWithContext<VersionedObject> getObjectsFromWorkAreaPathNoSync(
			ClientSessionContext context, String path, Collection<String> attributes) throws CcmException;
}
