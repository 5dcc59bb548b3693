/*
 * Runs the file, directory and project-content commands through Script.inProject, so each script
 * starts with task 1 current and demo~1 made, and reads the answers by index; every command's
 * answer, errors included, ends in its own OK line. Each script gets a fresh database, but the
 * files stay on disk in WORK_AREA from one test to the next.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The file, directory and project-content commands, through the stand-in's
 * in-memory database and its work areas on disk.
 */
public class FileTest {

	private static final String WORK_AREA = "/tmp/ccm_wa/demo~1/demo";

	@Test
	public void addFileAndDirectoryUnderADirectoryOfTheProject() {
		// Adding by an absolute work-area path works, but adding under the file main.c (index 2)
		// or under a missing directory (index 4) answers E1016.
		List<String> answers = Script.inProject("ADDD src", "ADDF " + WORK_AREA + "/src/main.c", "ADDF src/main.c/x",
				"ADDF nowhere/x.c", "LCDR");
		assertEquals(Arrays.asList("OK", "OK"), answers.subList(0, 2));
		assertTrue(answers.get(2).startsWith("E1016 "));
		assertTrue(answers.get(4).startsWith("E1016 "));
		assertEquals(Arrays.asList("RDIR src ", "RFILE main.c ", "OK"), answers.subList(6, 9));
		assertTrue(new File(WORK_AREA + "/src/main.c").isFile());
	}

	@Test
	public void checkOutCheckInAndUndoAFile() throws IOException {
		// A new file is working (MAO) at version 1. CIF makes it MAN, COF makes version 2, and
		// UNCOF goes back to MAN version 1. A path outside any work area is UNK.
		assertEquals(Arrays.asList("RSTATF MAO demo~1 1.0 1 ", "OK", "OK", "RSTATF MAN demo~1 1.0 1 ", "OK", "OK",
				"RSTATF MAO demo~1 1.0 2 ", "OK", "OK", "RSTATF MAN demo~1 1.0 1 ", "OK", "RSTATF UNK ", "OK"),
				Script.inProject("ADDF a.c", "STATF a.c", Script.write(WORK_AREA + "/a.c", "one"), "CIF a.c one",
						"STATF a.c", "COF a.c", Script.write(WORK_AREA + "/a.c", "two"), "STATF a.c", "UNCOF a.c",
						"STATF a.c", "STATF /nowhere/a.c").subList(1, 14));
		// UNCOF also put version 1's content back in the work area.
		assertEquals("one", Files.readString(Path.of(WORK_AREA, "a.c")));
		// CIF and UNCOF on a.c, which is already checked in, both answer E1013, and COT checks in
		// b.c, which was still working.
		List<String> answers = Script.inProject("ADDF a.c", "CIF a.c one", "CIF a.c again", "UNCOF a.c",
				"ADDF b.c", "COT", "STATF b.c");
		assertTrue(answers.get(2).startsWith("E1013 ") && answers.get(2).contains("not\\ checked\\ out"));
		assertTrue(answers.get(4).startsWith("E1013 "));
		assertEquals("RSTATF MAN demo~1 1.0 1 ", answers.get(8));
	}

	@Test
	public void checkOutCheckInAndUndoADirectory() {
		List<String> answers = Script.inProject("ADDD src", "ADDF src/a.c", "CID src", "COD src", "STATD src",
				"UNCOD src", "STATD src", "COD src/a.c");
		assertEquals(Arrays.asList("OK", "RSTATD MAO demo~1 1.0 2 ", "OK", "OK", "RSTATD MAN demo~1 1.0 1 ", "OK"),
				answers.subList(3, 9));
		// COD on a file rather than a directory answers E1016.
		assertTrue(answers.get(9).startsWith("E1016 "));
	}

	@Test
	public void historyAndPropertiesGoToStandardError() {
		Script.inProject("ADDD src", "CID src one", "COD src", "CID src two", "HISTD src", "ADDF a.c", "PROPF a.c");
		assertTrue(Script.errors.startsWith("version: 1 status: integrate task: 1 comment: one\n"
				+ "version: 2 status: integrate task: 1 comment: two\nname: a.c\ncvtype: ascii\n"));
	}

	@Test
	public void usePreviousAndRecommendedVersions() throws IOException {
		Path snapshot = Files.createTempDirectory("snapshot");
		// From index 9, USEVF and USEVD put version 1 back and USERF and USERD return to version
		// 2. The snapshot is taken while version 1 is in use.
		assertEquals(Arrays.asList("RSTATF MAN demo~1 1.0 1 ", "OK", "OK", "OK", "RSTATF MAN demo~1 1.0 2 ", "OK",
				"OK", "RSTATD MAN demo~1 1.0 1 ", "OK", "OK", "RSTATD MAN demo~1 1.0 2 ", "OK"),
				Script.inProject("ADDD src", "ADDF src/a.c", Script.write(WORK_AREA + "/src/a.c", "one"),
						"CIF src/a.c", "COF src/a.c", Script.write(WORK_AREA + "/src/a.c", "two"), "CIF src/a.c",
						"CID src", "COD src", "CID src", "USEVF src/a.c", "STATF src/a.c", "SNAPSHOT demo~1 " + snapshot,
						"USERF src/a.c", "STATF src/a.c", "USEVD src", "STATD src", "USERD src", "STATD src")
						.subList(9, 21));
		assertEquals("one", Files.readString(snapshot.resolve("src/a.c")));
		assertEquals("two", Files.readString(Path.of(WORK_AREA, "src/a.c")));
		removeTree(snapshot);
	}

	@Test
	public void listDirectoryAndProjectContents() {
		// LCD lists the top level, LCD src lists one folder, LCP lists the whole tree, and LCPS
		// lists each entry by work-area path with its status.
		assertEquals(Arrays.asList("RDIR src ", "RFILE b.c ", "OK", "RFILE a.c ", "OK",
				"RDIR demo ", "RDIR src ", "RFILE a.c ", "RFILE b.c ", "OK",
				"RDIR " + WORK_AREA + " ", "RDIR " + WORK_AREA + "/src ",
				"RFILES " + WORK_AREA + "/src/a.c MAN 1.0 1 ", "RFILES " + WORK_AREA + "/b.c MAO 1.0 1 ", "OK"),
				Script.inProject("ADDD src", "ADDF src/a.c", "ADDF b.c", "CIF src/a.c", "LCD", "LCD src", "LCP demo",
						"LCPS").subList(4, 19));
	}

	@Test
	public void updateSyncAndSnapshotAProject() throws IOException {
		// Empties the work area of demo~2 left by earlier runs, so this script makes its files
		// anew.
		removeTree(Path.of("/tmp/ccm_wa/demo~2"));
		Path snapshot = Files.createTempDirectory("snapshot");
		// CPP makes demo~2 current, so version 2 of a.c is made there. After SP demo~1, UPP brings
		// that version into demo~1 and its work area, and SNAPSHOT without a folder answers E1010
		// at index 13.
		List<String> answers = Script.inProject("ADDF a.c", Script.write(WORK_AREA + "/a.c", "one"), "CIF a.c",
				"CPP demo~1 1.0 Insulated\\ Development", "SYNCP demo~2", "SNAPSHOT demo~2 " + snapshot, "COF a.c",
				Script.write("/tmp/ccm_wa/demo~2/demo/a.c", "two"), "CIF a.c", "SP demo~1", "UPP", "STATF a.c",
				"SNAPSHOT demo~1");
		assertEquals(Arrays.asList("OK", "RSTATF MAN demo~1 1.0 2 ", "OK"), answers.subList(10, 13));
		assertEquals("one", Files.readString(snapshot.resolve("a.c")));
		assertEquals("two", Files.readString(Path.of(WORK_AREA, "a.c")));
		assertTrue(answers.get(13).startsWith("E1010 "));
		removeTree(snapshot);
	}

	/**
	 * Reverse path order puts each folder's contents before the folder, so the folder is empty
	 * when it is deleted.
	 */
	private static void removeTree(Path root) throws IOException {
		if (Files.exists(root)) {
			try (Stream<Path> paths = Files.walk(root)) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}
}
