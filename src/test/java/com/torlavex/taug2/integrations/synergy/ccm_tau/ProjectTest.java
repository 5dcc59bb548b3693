/*
 * Runs the project commands through Script.afterLogin or Script.inProject and reads the answers by
 * index, where each error is followed by its OK. Making, copying or setting a project makes it
 * current for the commands that follow.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The project commands, through the stand-in's in-memory database.
 */
public class ProjectTest {

	private static final String DEMO1 = "RCPROJ demo~1 /tmp/ccm_wa/demo~1 ";

	@Test
	public void makeProjectNeedsACurrentTaskAndAListedPurpose() {
		// MKP without a current task answers E1008. A second MKP demo is refused as existing
		// already, and a purpose with no release 1.0 is refused at index 12.
		List<String> answers = Script.afterLogin("MKP demo", "MKT a first alice", "ST 1", "MKP demo", "GP",
				"MKP demo", "MKP other 1.0 Nothing");
		assertTrue(answers.get(0).startsWith("E1008 "));
		assertEquals(Arrays.asList(DEMO1, "OK", DEMO1, "OK"), answers.subList(6, 10));
		assertTrue(answers.get(10).contains("exists\\ already"));
		assertTrue(answers.get(12).contains("no\\ release\\ 1.0\\ for\\ the\\ purpose\\ Nothing"));
	}

	@Test
	public void makeProjectDialogMakesTheCurrentProject() {
		// The dialog names the project project1, with release 1.0 and purpose Insulated
		// Development.
		assertEquals(Arrays.asList("RCPROJ project1~1 /tmp/ccm_wa/project1~1 ", "OK",
				"RPROJDATA project1 1.0 Insulated\\ Development ", "OK"), Script.afterLogin("MKP", "GPD"));
	}

	@Test
	public void listWorkingTaggedAndVersionsOfProjects() {
		// TAGP tags other~1, the current project, so LTP lists it alone. LPVER demo answers only
		// OK, and the query narrows LP to demo.
		assertEquals(Arrays.asList("RCPROJ other~1 /tmp/ccm_wa/other~1 ", "OK", "OK",
				"RPROJ demo~1 /tmp/ccm_wa/demo~1 ", "RPROJ other~1 /tmp/ccm_wa/other~1 ", "OK",
				"RPROJ other~1 /tmp/ccm_wa/other~1 ", "OK", "RPROJ other~1 /tmp/ccm_wa/other~1 tau ", "OK", "OK",
				"OK", "RPROJ demo~1 /tmp/ccm_wa/demo~1 ", "OK"),
				Script.inProject("MKP other", "TAGP tau", "LP", "LTP", "LPVER other", "LPVER demo",
						"SETQS LP q name='demo'", "LP"));
		assertTrue(Script.inProject("LPVER").get(0).startsWith("E1010 "));
	}

	@Test
	public void setAndGetTheCurrentProject() {
		// Answers E1015 when no project is current, E1014 for an unknown project, and E1010 for SP
		// with no name.
		List<String> answers = Script.afterLogin("GP", "MKT a first alice", "ST 1", "MKP demo", "MKP other",
				"SP demo~1", "GPD", "SP nothing", "SP");
		assertTrue(answers.get(0).startsWith("E1015 "));
		assertEquals(Arrays.asList(DEMO1, "OK", "RPROJDATA demo 1.0 Insulated\\ Development ", "OK"),
				answers.subList(10, 14));
		assertTrue(answers.get(14).startsWith("E1014 "));
		assertTrue(answers.get(16).startsWith("E1010 "));
	}

	@Test
	public void selectionDialogTakesATaggedProject() {
		// SPD finds no tagged project at index 2 (E1007). Once demo~1 is tagged, SPD picks it even
		// though other~1 is current.
		List<String> answers = Script.inProject("MKP other", "SPD", "SP demo", "TAGP tau", "SP other", "SPD");
		assertTrue(answers.get(2).startsWith("E1007 "));
		assertEquals(Arrays.asList(DEMO1, "OK"), answers.subList(9, 11));
	}

	@Test
	public void copyProjectWithGivenReleaseOrByDialog() {
		// CPP with a release makes demo~2 current. The dialog then makes demo~3 with the same
		// release 1.1 and purpose Integration Testing.
		assertEquals(Arrays.asList("RCPROJ demo~2 /tmp/ccm_wa/demo~2 ", "OK",
				"RPROJDATA demo 1.1 Integration\\ Testing ", "OK", "RCPROJ demo~3 /tmp/ccm_wa/demo~3 ", "OK",
				"RPROJDATA demo 1.1 Integration\\ Testing ", "OK"),
				Script.inProject("CPP demo~1 1.1 Integration\\ Testing", "GPD", "CPP", "GPD"));
	}

	@Test
	public void removeProjectClearsTheCurrentOneOnly() {
		// Removing demo leaves other~1 current. RMP with no name removes other~1, so GP answers
		// E1015 and LP lists nothing.
		List<String> answers = Script.inProject("MKP other", "RMP demo", "GP", "RMP", "GP", "LP", "RMP nothing");
		assertEquals(Arrays.asList("OK", "RCPROJ other~1 /tmp/ccm_wa/other~1 ", "OK", "OK"), answers.subList(2, 6));
		assertTrue(answers.get(6).startsWith("E1015 "));
		assertEquals("OK", answers.get(8));
		assertTrue(answers.get(9).startsWith("E1014 "));
	}

	@Test
	public void projectStatus() {
		assertEquals(Arrays.asList("RSTATP MAO ", "OK", "RSTATP UNK ", "OK"), Script.inProject("STATP", "STATP nothing"));
	}

	@Test
	public void tagReadAndUntagTheCurrentProject() {
		assertEquals(Arrays.asList("OK", "RATTRIBUTE v1 ", "OK", "OK", "RATTRIBUTE (not\\ set) ", "OK"),
				Script.inProject("TAGP v1", "GETTAG", "UNTAGP", "GETTAG"));
	}

	@Test
	public void historyAndPropertiesGoToStandardError() {
		// HISTP prints each version of demo with its status and owner, and PP then prints demo~1's
		// name and version.
		Script.inProject("CPP demo~1 1.1 Integration\\ Testing", "HISTP demo", "PP demo~1");
		assertTrue(Script.errors.startsWith("displayname: demo~1 status: working owner: alice\n"
				+ "displayname: demo~2 status: working owner: alice\nname: demo\nversion: 1\n"));
	}
}
