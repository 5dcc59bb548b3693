/*
 * Runs the task commands after a login and reads the answers by index, where each error is
 * followed by its OK. MKT_A makes task 1 for alice, the logged-in user, and MKT_B makes task 2 for
 * bob, with no platform.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The task commands, through the stand-in's in-memory database.
 */
public class TaskTest {

	private static final String MKT_A = "MKT a first alice 1.0 high core linux";
	private static final String MKT_B = "MKT b second bob 1.0 low gui";

	@Test
	public void makeTaskAnswersItsNumberAndNeedsAResolver() {
		// MKT with only two words answers E1010.
		List<String> answers = Script.afterLogin(MKT_A, "MKT c nothing");
		assertEquals(Arrays.asList("RCTASK 1 a ", "OK"), answers.subList(0, 2));
		assertTrue(answers.get(2).startsWith("E1010 "));
	}

	@Test
	public void makeTaskDialogMakesTheCurrentTask() {
		// The dialog makes task 1, New task, and makes it current.
		assertEquals(Arrays.asList("RCTASK 1 New\\ task ", "OK", "RCTASK 1 New\\ task ", "OK"),
				Script.afterLogin("MKT", "GT"));
	}

	@Test
	public void listTasksByDefaultAndByQuery() {
		// The default LT lists only task 1, since task 2 belongs to bob. The query set for LT then
		// lists task 2.
		assertEquals(Arrays.asList("RCTASK 1 a ", "OK", "RCTASK 2 b ", "OK", "RTASK 1 a ", "OK", "OK",
				"RTASK 2 b ", "OK"),
				Script.afterLogin(MKT_A, MKT_B, "LT", "SETQS LT q resolver='bob'", "LT"));
	}

	@Test
	public void queriesJoinComparisonsWithAndOrAndParentheses() {
		// Task 1 passes on its high priority and task 3 passes on resolver carol, and both have a
		// platform. Task 2 fails on both sides. A query with no value after = is refused as Bad
		// query by LT at index 11, not by SETQS.
		List<String> answers = Script.afterLogin(MKT_A, MKT_B, "MKT c third carol 1.0 low core linux",
				"SETQS LT q (priority!='low'\\ or\\ resolver='carol')\\ and\\ has_attr('platform')", "LT",
				"SETQS LT q priority=", "LT");
		assertEquals(Arrays.asList("RTASK 1 a ", "RTASK 3 c ", "OK"), answers.subList(7, 10));
		assertTrue(answers.get(11).startsWith("E1013 ") && answers.get(11).contains("Bad\\ query"));
	}

	@Test
	public void setAndGetTheCurrentTask() {
		// Answers E1008 with no current task, E1012 for an unknown number, and E1010 for ST with
		// no number.
		List<String> answers = Script.afterLogin("GT", MKT_A, "ST 1", "GT", "ST 9", "ST");
		assertTrue(answers.get(0).startsWith("E1008 "));
		assertEquals(Arrays.asList("RCTASK 1 a ", "OK", "RCTASK 1 a ", "OK"), answers.subList(4, 8));
		assertTrue(answers.get(8).startsWith("E1012 "));
		assertTrue(answers.get(10).startsWith("E1010 "));
	}

	@Test
	public void completedTaskIsNoLongerCurrentNorListedNorSettable() {
		// After COT no task is current (E1008), LT lists nothing, and ST 1 answers E1018.
		List<String> answers = Script.afterLogin(MKT_A, "ST 1", "COT", "GT", "LT", "ST 1");
		assertEquals("OK", answers.get(4));
		assertTrue(answers.get(5).startsWith("E1008 "));
		assertEquals("OK", answers.get(7));
		assertTrue(answers.get(8).startsWith("E1018 "));
	}

	@Test
	public void taskPropertiesGoToStandardError() {
		Script.afterLogin(MKT_A, "TP 1");
		assertTrue(Script.errors.contains("task_synopsis: a\n"));
	}

	@Test
	public void selectionDialogSetsTheTaskThatItsQueryFinds() {
		// STD sets task 2, the task its query finds, and a query that finds nothing answers E1007.
		List<String> answers = Script.afterLogin(MKT_A, MKT_B, "SETQS STD q task_synopsis='b'", "STD", "GT",
				"SETQS STD q task_synopsis='none'", "STD");
		assertEquals(Arrays.asList("RCTASK 2 b ", "OK", "RCTASK 2 b ", "OK"), answers.subList(5, 9));
		assertTrue(answers.get(10).startsWith("E1007 "));
	}

	@Test
	public void removeTaskWithOrWithoutACurrentTask() {
		// Removing the current task 1 leaves no task current (E1008), and removing it again
		// answers E1012.
		List<String> answers = Script.afterLogin(MKT_A, MKT_B, "RMT 2", "ST 1", "RMT 1", "GT", "RMT 1");
		assertEquals(Arrays.asList("OK", "RCTASK 1 a ", "OK", "OK"), answers.subList(4, 8));
		assertTrue(answers.get(8).startsWith("E1008 "));
		assertTrue(answers.get(10).startsWith("E1012 "));
	}
}
