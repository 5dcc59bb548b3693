/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

/**
 * An entry of a directory of the stand-in Synergy: the member under it.
 */
public class DirectoryEntry {

	private final VersionedObject member;

	DirectoryEntry(VersionedObject member) {
		this.member = member;
	}

	public String getName(ClientSessionContext context) {
		return member.get("name");
	}

	/** @return the member's name/type/instance */
	public String getDescriptor(ClientSessionContext context) {
		return member.get("name") + "/" + member.get("cvtype") + "/" + member.get("instance");
	}
}
