/*
 * Runs the command loop: reads lines from standard input as UTF-8, turns each into a command
 * through CommandParser and executes it against this object. Commands reach shared session state
 * through it: the CcmClientController set at login, the current Project, the web-mode and dialog
 * flags, and the map of default query strings. They send replies through the one Messenger held
 * here. Before each read an OK line closes the previous reply unless a dialog is open, and the
 * loop stops after reporting end of input.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import com.torlavex.cm.ccm_client.remote.CcmClientController;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.commands.CommandParser;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListProjectsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListTaggedProjectsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ShowSetProjectDialogCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.ListTasksCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCCMHomePropertyException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCurrentProjectException;
import com.torlavex.taug2.integrations.synergy.exceptions.NotLoggedInException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SynergyAccess {

	private InputStream inStream = System.in;

	private Messenger messgr = new Messenger();

	/**
	 * Null means not logged in; isLoggedIn, checkLogIn, getContext, getController and
	 * prepareForExit all test this field.
	 */
	private CcmClientController controller = null;
	private Project currentProject = null;
	
	
	private boolean isWebModeUsed = false;
	/**
	 * Command names mapped to their default query strings, filled by the constructor. getQueries
	 * returns this map itself, so changes made through it persist for the session.
	 */
	private final Map<String, String> queries = new HashMap<String, String>(); 

	/**
	 * While true, run does not write the OK terminator before the next read; commands toggle it
	 * through setDialogOpen and setDialogClosed.
	 */
	private boolean dialogOpen = false;

	/*
	 * для поиска директории установки Synergy Data Manager
	 */
	public static final String productHomeEnvVar = "CCM_HOME";

	/*
	 * задаем в режиме отладки для того, чтобы при ошибках выводить стек
	 */
	public static final boolean DEBUG_MODE = System.getProperty("Debug") != null;

	/**
	 * получает значение системного свойства CCM_HOME
	 */
	public static String getProductHome() throws NoCCMHomePropertyException {
		// Read as a Java system property, not from the process environment, so it has to be passed
		// as -DCCM_HOME.
		String res = System.getProperty(productHomeEnvVar);
		if (res == null)
			throw new NoCCMHomePropertyException();

		return res;
	}

	public boolean isLoggedIn() {
		return (controller != null);
	}

	public boolean isWebMode() {
		return isWebModeUsed;
	}
	
	public void SetWebMode(boolean mode) {
		isWebModeUsed = mode;
	}
	
	public void checkLogIn() throws NotLoggedInException {
		if (!isLoggedIn())
			throw new NotLoggedInException();
	}

	private void initQueries() {
		queries.put("LT", ListTasksCommand.DEFAULT_QUERY_STRING);
		// STD starts with an empty query string.
		queries.put("STD", "");
		queries.put("LP", ListProjectsCommand.DEFAULT_QUERY_STRING);
		queries.put("LTP", ListTaggedProjectsCommand.DEFAULT_QUERY_STRING);
		queries.put("SPD", ShowSetProjectDialogCommand.DEFAULT_QUERY_STRING);
	}
	
	public SynergyAccess() {
		initQueries();
	}

	private BufferedReader getBufferedReader() {

		try {
			return new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
		} catch (Exception e) {
			messgr.reportError(Messenger.EX_UNSUPPORTED_ENCODING);
			System.exit(Messenger.EX_UNSUPPORTED_ENCODING);
		}

		// Reached only if System.exit returns; the compiler needs a return here.
		return null;

	}

	/**
	 * Each pass writes OK unless a dialog is open, reads a line and executes the parsed command; a
	 * null command from the parser is ignored. A GeneralException is rendered by its own handle
	 * method and an IOException as code 101, and the loop goes on in both cases. Any other
	 * exception leaves run and reaches main.
	 */
	public void run() {

		String cmdString = null;

		BufferedReader in = getBufferedReader();

		for (;;) {

			if (!dialogOpen) {
				messgr.endOfMessage();
			}
			
			try {
				cmdString = in.readLine();
				if (cmdString != null) {
					SynergyCommand command = CommandParser.parseCommand(cmdString);
					if (command != null) {
						command.execute(this);
					}
				} else {
					// readLine gives null at end of input, so code 100 is reported and the loop
					// ends.
					messgr.reportError(Messenger.END_OF_FILE);
					break;
				}
			} catch (GeneralException e) {
				e.handle(messgr);
			} catch (IOException e) {
				messgr.reportError(Messenger.IO_EXCEPTION);
			}
		}

	}

	public static void main(String[] args) {
		try {
			SynergyAccess program = new SynergyAccess();
			program.run();
			
		} catch (Throwable e) {
			// Catches anything that escapes run and writes it straight to System.out, not through
			// the Messenger's UTF-8 stream.
			System.out.println("E0000 Internal error. Fatal." + e.toString());
			if (DEBUG_MODE)
				e.printStackTrace();
		}

	}

	public ClientSessionContext getContext() throws GeneralException {
		if (controller == null)
			throw new NotLoggedInException();
		
		try {
			return controller.getClientSessionContext();
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		
	}

	public CcmClientController getController() throws NotLoggedInException {
		if (controller == null)
			throw new NotLoggedInException();

		return controller;
	}

	public void setController(CcmClientController controller) {
		this.controller = controller;
	}

	public Messenger getMessgr() {
		return messgr;
	}

	public boolean hasCurrentProject() {
		return (currentProject != null);
	}
	
	public Project getCurrentProject() throws NoCurrentProjectException {
		if (currentProject == null) {
			throw new NoCurrentProjectException();
		}
		return currentProject;
	}

	public void setCurrentProject(Project prj) {
		currentProject = prj;
	}


	public void prepareForExit() {
		if (controller != null) {
			controller.prepareForExit();
		}
		
	}

	public void setDialogClosed() {
		dialogOpen = false;
	}
	
	public void setDialogOpen() {
		dialogOpen = true;
	}

	public Map<String, String> getQueries() {
		return queries;
	}
	

	public static boolean isOSWondows() {
		return System.getProperty("os.name").indexOf("Windows") != -1;
	}

	/**
	 * Joins the wa_path attribute, the OS delimiter and the project name. For example, wa_path
	 * /ws/db and name proj give /ws/db/proj. Any exception raised along the way is rethrown
	 * wrapped in ReasonedException.
	 */
	public String getCurrentProjectPath() throws GeneralException {
		try {
			Project prj = getCurrentProject();
			Attribute waPath = prj.getAttribute(getContext(), "wa_path");
			return  waPath.toString() +
				getPathDelimiter() + 
				prj.getName(getContext());
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
	
	private static boolean isAbsoluteUnixPath(final String path) {
		return (path != null) && (path.length() > 0) && path.charAt(0) == '/';
	}

	private static boolean isAbsoluteWindowsPath(final String path) {
		// Only the drive-letter form such as C:\dir counts, so a path that starts with a backslash
		// is treated as relative.
		return (path != null) && (path.length() > 1) && path.charAt(1) == ':';
	}

	private static boolean isAbsolutePath(final String path) {
		return isOSWondows()?isAbsoluteWindowsPath(path):isAbsoluteUnixPath(path);
	}

	/**
	 * @return путь-разделитель для текущей ОС
	 */
	public static String getPathDelimiter() {
		return isOSWondows() ? "\\" : "/";
	}

	/**
	 * An absolute path comes back unchanged without touching the current project, so it works
	 * without a login or a current project. A relative path, e.g. src/a on a Unix host, becomes
	 * the current project path plus /src/a.
	 */
	public String makePathAbsolute(final String pathString) throws GeneralException {
		try {
			return isAbsolutePath(pathString) ? pathString :
				getCurrentProjectPath() + getPathDelimiter() + pathString;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
