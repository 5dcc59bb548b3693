/*
 * Checks the commands that need no session, LGIN and its errors, and the lookups that need only a
 * login, through Script.run and Script.afterLogin. EXIT is run in a separate JVM.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Start, exit, login and the commands that need only a session.
 */
public class SessionTest {

	@Test
	public void pingAnswersPong() {
		assertEquals(Arrays.asList("RE PONG ", "OK"), Script.run("PING"));
	}

	@Test
	public void versionAndHelp() {
		// HELP's list starts with PING and ends with TP.
		List<String> answers = Script.run("VERSION", "HELP");
		assertEquals(Arrays.asList("RE 0.0.1 ", "OK", "RE PING "), answers.subList(0, 3));
		assertEquals(Arrays.asList("RE TP ", "OK"), answers.subList(answers.size() - 2, answers.size()));
	}

	@Test
	public void commentIsSkippedAndUnknownCommandRefused() {
		// A comment line answers only OK, and an unknown command answers E1002.
		List<String> answers = Script.run("# a comment", "FOO");
		assertEquals("OK", answers.get(0));
		assertTrue(answers.get(1).startsWith("E1002 "));
	}

	@Test
	public void exitEndsTheProcessWithCodeZero() throws Exception {
		// Runs the compiled classes in target/classes, so these must be built first. Standard
		// error is merged into the output that is checked below.
		Process process = new ProcessBuilder("java", "-cp", "target/classes", SynergyAccess.class.getName())
				.redirectErrorStream(true).start();
		process.getOutputStream().write("EXIT\n".getBytes());
		process.getOutputStream().flush();
		assertEquals(0, process.waitFor());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		process.getInputStream().transferTo(out);
		// Only the OK at start and EXIT's OK appear, with nothing on standard error either.
		assertEquals("OK\nOK\n", out.toString());
	}

	@Test
	public void loginAnswersTheDelimiters() {
		// LGIN answers the separator between a project's name and its version, as in demo~1.
		assertEquals(Arrays.asList("RSEP ~ ", "OK"), Script.run(Script.LOGIN));
	}

	@Test
	public void loginErrors() {
		// With the product home set as a system property, LGIN without arguments answers E1010.
		System.setProperty(SynergyAccess.productHomeEnvVar, "stubs/ccm_home");
		assertTrue(Script.run("LGIN").get(0).startsWith("E1010 "));
		System.clearProperty(SynergyAccess.productHomeEnvVar);
		// Without the product home, LGIN answers E1011. A folder with no db.properties answers
		// E1013 naming that folder, and LT before a login answers E1004.
		List<String> answers = Script.run("LGIN alice secret stubs/ccmdb localhost",
				"LGIN alice secret stubs localhost stubs/ccm_home", "LT");
		assertTrue(answers.get(0).startsWith("E1011 "));
		assertTrue(answers.get(2).startsWith("E1013 ") && answers.get(2).endsWith("at\\ stubs "));
		assertTrue(answers.get(4).startsWith("E1004 "));
	}

	@Test
	public void lookupsAnswerFromTheDatabaseSettings() {
		// The values come from the settings of stubs/ccmdb. LRELEASE for Shared Development
		// answers only 2.0.
		assertEquals(Arrays.asList("RRELEASE 1.0 ", "RRELEASE 1.1 ", "RRELEASE 2.0 ", "OK",
				"RRELEASE 2.0 ", "OK",
				"RPURPOSE Insulated\\ Development ", "RPURPOSE Integration\\ Testing ", "RPURPOSE Shared\\ Development ", "OK",
				"RPLATFORM linux ", "RPLATFORM windows ", "RPLATFORM solaris ", "OK",
				"RPRIORITY low ", "RPRIORITY medium ", "RPRIORITY high ", "OK",
				"RSUBSYSTEM core ", "RSUBSYSTEM gui ", "RSUBSYSTEM docs ", "OK",
				"RRESOLVER alice ", "RRESOLVER bob ", "OK",
				"RWAPT /tmp/ccm_wa ", "OK"),
				Script.afterLogin("LRELEASE", "LRELEASE Shared\\ Development", "LPURPOSE", "LPLATFORM", "LPRIORITY",
						"LSUBSYSTEM", "LRESOLVER", "WAPT"));
	}

	@Test
	public void queriesAreReadWithTheUserAndSet() {
		// The default LT query is built from the logged-in user, and SETQS replaces it.
		assertEquals(Arrays.asList("RQUERY (resolver='alice')\\ and\\ (status='task_assigned') ", "OK",
				"OK", "RQUERY status='completed' ", "OK"),
				Script.afterLogin("GETQS LT", "SETQS LT q status='completed'", "GETQS LT"));
	}
}
