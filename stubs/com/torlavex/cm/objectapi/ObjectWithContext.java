/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

/**
 * An object of the stand-in Synergy with the project it was found in.
 */
public class ObjectWithContext<T> {

	private final T object;
	private final Project project;

	ObjectWithContext(T object, Project project) {
		this.object = object;
		this.project = project;
	}

	public T getControlledObject() {
		return object;
	}

	public Project getProject() {
		return project;
	}
}
