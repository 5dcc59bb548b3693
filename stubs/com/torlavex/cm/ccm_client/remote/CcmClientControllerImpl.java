/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Synergy client. Its windows write to standard error
 * (standard output is the adapter's protocol); its dialogs answer on a thread
 * of their own after a short pause, as the real client calls back later.
 */
public class CcmClientControllerImpl implements CcmClientController {

	private static final long DIALOG_PAUSE = 500;

	private final CmRootImpl root = CmRootImpl.getInstance();
	private ClientSessionContext context;
	private Task currentTask = null;

	private CcmClientControllerImpl(ClientSessionContext context) {
		this.context = context;
	}

	/** Starts a client session on the database that the strategy names */
	public static CcmClientController newInstance(CcmClientStartupStrategy strategy, boolean wait) throws CcmException {
		return new CcmClientControllerImpl(new ClientSessionContext(strategy.user, strategy.dbPath, strategy.engineHost));
	}

	public ClientSessionContext getClientSessionContext() {
		return context;
	}

	/** Ends the client session */
	public void prepareForExit() {
		context = null;
		currentTask = null;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	/** Clears the current task with null; otherwise takes only an assigned task */
	public void setCurrentTask(Task task) {
		if (task == null || "task_assigned".equals(String.valueOf(task.getAttribute(context, "status")))) {
			currentTask = task;
		}
	}

	/** Checks in the versions still working under the task, and completes it */
	public void completeTask(Task task) throws CcmException {
		String number = task.getAttribute(context, "displayname").toString();
		for (Project project : root.queryObjects(context, "", null)) {
			for (VersionedObject member : project.getAllMembers(context, null)) {
				if (!member.isStatic(context) && number.equals(member.getAttributeAsString(context, "task"))) {
					member.checkIn(context, "Completed with task " + number, task);
				}
			}
		}
		task.setAttribute(context, Attribute.buildAttribute("status", "string", "completed"));
	}

	/** The creation dialog: makes a task for the user in the release */
	public void createTask(final String release, CompletionNotifier notifier) {
		answer(notifier, () -> root.getTaskCreateCmd(context, "New task" + (release == null ? "" : " for release " + release))
				.setRelease(release).setResolver(context.getUsername()).execute());
	}

	/** The selection dialog: the first task, by number, that the query finds */
	public void selectTask(final String query, CompletionNotifier notifier) {
		answer(notifier, () -> first(root.queryTasks(context, query, null)));
	}

	/** The properties window */
	public void showProperties(ControlledObject object) {
		System.err.print(object);
	}

	/** The creation dialog: makes a project, named here, for the release and purpose */
	public void createProject(final String release, final String purpose, CompletionNotifier notifier) {
		answer(notifier, () -> {
			int number = 1;
			while (!root.getMatchingProjects(context, "project" + number, null).isEmpty()) {
				number++;
			}
			return root.getProjectCreateCmd(context).setName("project" + number).setRelease(release)
					.setPurpose(purpose).setTask(currentTask).execute();
		});
	}

	/** The copy dialog: copies the project */
	public void copyProject(final Project project, final String release, final String purpose, CompletionNotifier notifier) {
		answer(notifier, () -> {
			ProjectSingleCopyCmd copy = project.getProjectCopyCmd(context);
			copy.setRelease(release);
			copy.setPurpose(purpose);
			return copy.execute();
		});
	}

	/** The selection dialog: the first project, in the order made, that the query finds */
	public void selectProject(final String query, CompletionNotifier notifier) {
		answer(notifier, () -> first(root.queryObjects(context, query, null)));
	}

	/** The history window: every version, a line each */
	public void showHistory(ControlledObject object) throws CcmException {
		List<String> names = object instanceof Project ? Arrays.asList("displayname", "status", "owner")
				: Arrays.asList("version", "status", "task", "comment");
		for (VersionedObject version : ((VersionedObject) object).getHistory(context)) {
			StringBuilder line = new StringBuilder();
			for (String name : names) {
				String value = version.getAttributeAsString(context, name);
				if (value != null) {
					line.append(name).append(": ").append(value).append(' ');
				}
			}
			System.err.println(line.toString().trim());
		}
	}

	/** Drops the working version at the path and puts the one it came from back */
	public void undoCheckOut(String path, Task task) throws CcmException {
		ObjectWithContext<VersionedObject> found = root.versionedFileUtils().getObjectsFromWorkAreaPathNoSync(context, path, null);
		VersionedObject object = found.getControlledObject();
		if (object.isStatic(context)) {
			throw new CcmException(path + " is not checked out");
		}
		useVersion(found.getProject(), object);
		object.delete(context);
	}

	/** The version dialog: puts the object's previous version in the project */
	public void useVersion(Project project, VersionedObject object) throws CcmException {
		project.useVersion(context, object, String.valueOf(Integer.parseInt(object.getAttributeAsString(context, "version")) - 1));
	}

	/** Makes in the work area each member's folder or file that is missing, a file with its version's content */
	public void sync(Project project) throws CcmException {
		for (VersionedObject member : project.getAllMembers(context, null)) {
			root.versionedFileUtils().getObjectsFromWorkAreaPath(context, member.getWorkAreaPath(context, project), null);
		}
	}

	private static Object first(List<?> found) {
		return found.isEmpty() ? null : found.get(0);
	}

	/** Calls the notifier back with the dialog's answer, on a thread of its own after a pause */
	private void answer(final CompletionNotifier notifier, final Callable<Object> dialog) {
		new Thread(() -> {
			Object result = null;
			try {
				Thread.sleep(DIALOG_PAUSE);
				result = dialog.call();
			} catch (Exception e) {
				System.err.println(e.getMessage());
			}
			try {
				notifier.completed(result);
			} catch (Exception e) {
				System.err.println(e.getMessage());
			}
		}).start();
	}
}
