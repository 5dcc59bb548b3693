/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A client session of the stand-in Synergy. It holds the database that the
 * session opened: the settings read from the database folder, and the tasks
 * and projects, which live in memory for as long as the session.
 */
public class ClientSessionContext {

	/** The settings file that makes a folder a database */
	private static final String SETTINGS = "db.properties";

	private final String username;
	private final boolean web;
	private final Properties settings = new Properties();
	private boolean localDatabase = true;

	final List<Task> tasks = new ArrayList<Task>();
	final List<Project> projects = new ArrayList<Project>();
	int lastTaskNumber = 0;

	/**
	 * Opens the database in the folder dbPath; sign-in is a stand-in, the user
	 * name is taken as given. An http or https engine host makes a web session.
	 */
	public ClientSessionContext(String username, String dbPath, String engineHost) throws CcmException {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(String.valueOf(dbPath), SETTINGS)), "UTF-8")) {
			settings.load(in);
		} catch (IOException e) {
			throw new CcmException("There is no Synergy database at " + dbPath);
		}
		this.username = username;
		web = engineHost != null && engineHost.matches("(?i)https?://.*");
	}

	public boolean is70Context() {
		return web;
	}

	public void setLocalDatabase(boolean local) {
		localDatabase = local;
	}

	public String getUsername() {
		return username;
	}

	String setting(String key) {
		return settings.getProperty(key);
	}

	/** @return the comma-separated values of a setting, in their order */
	List<String> list(String key) {
		List<String> values = new ArrayList<String>();
		for (String value : settings.getProperty(key, "").split(",")) {
			if (value.trim().length() > 0) {
				values.add(value.trim());
			}
		}
		return values;
	}
}
