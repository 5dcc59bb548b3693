/*
 * Runs a task query and sends each matching task to the client as a list reply. executeTaskRelated
 * looks up the query string registered under NAME through QueryRelatedCommand and hands it to
 * executeQuery. executeQuery fetches the tasks with the TASK_INFO attributes cached, then posts
 * one reply per task holding those values in TASK_INFO order.
 */
package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for performing query for the list of all 
 * the not completed tasks owned by the current user
 * and to send the result of this query to client. 
 */
public class ListTasksCommand extends TaskRelatedCommand {

	public static final String NAME = "LT";
	
	private static final String SUBQ_OWNED_BY_USER = makeEquality("resolver", "%user");
	
	/**
	 * Joins the resolver condition and a status of task_assigned, each in parentheses, with and.
	 */
	public static final String DEFAULT_QUERY_STRING = //
		"(" + SUBQ_OWNED_BY_USER + ")" + " and " + "(" + //
				"status" + "='task_assigned')";

	private ListTasksCommand(String[] args) {
	}

	public static ListTasksCommand parse(String[] args) {
		return new ListTasksCommand(args);
	}

	public void executeQuery(SynergyAccess access, String queryString) throws GeneralException {
		List<Task> tasks = null;
		try {
			tasks = CmRootImpl.getInstance().taskUtils()
					.queryTasks(access.getContext(), queryString,TASK_INFO);
			for (Task task : tasks) {
				Map<String, Attribute> attrs = task.getCachedAttributes();
				List<String> s_attrs = new ArrayList<String>();
				for (String nextAttribute : TASK_INFO) {
					// A missing attribute or a null value throws NullPointerException, which the
					// catch below wraps in ReasonedException.
					s_attrs.add(attrs.get(nextAttribute).getValue().toString());
				}
				// Replies go out one task at a time, so when a later task fails, replies for
				// earlier tasks have already been sent.
				access.getMessgr().postTaskListReply(s_attrs);
			}
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}

	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		executeQuery(access, QueryRelatedCommand.getQueryByName(access, NAME));
		return 0;
	}
}
