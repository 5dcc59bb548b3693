/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * The Synergy client as the adapter drives it: the session, the current task,
 * and the client's windows and dialogs.
 */
public interface CcmClientController {

	ClientSessionContext getClientSessionContext();

	void prepareForExit();

	Task getCurrentTask();

	void setCurrentTask(Task task);

	void completeTask(Task task) throws CcmException;

	void createTask(String release, CompletionNotifier notifier);

	void selectTask(String query, CompletionNotifier notifier);

	void showProperties(ControlledObject object);

	void createProject(String release, String purpose, CompletionNotifier notifier);

	void copyProject(Project project, String release, String purpose, CompletionNotifier notifier);

	void selectProject(String query, CompletionNotifier notifier);

	void showHistory(ControlledObject object) throws CcmException;

	void undoCheckOut(String path, Task task) throws CcmException;

	void useVersion(Project project, VersionedObject object) throws CcmException;

	void sync(Project project) throws CcmException;
}
