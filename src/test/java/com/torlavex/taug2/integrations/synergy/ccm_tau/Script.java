package com.torlavex.taug2.integrations.synergy.ccm_tau;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs a script of command lines against a fresh SynergyAccess, as the
 * program does, and gives back the answer lines. Like the client, it types
 * a line only once the answer to the one before has ended with OK. A line
 * made by {@link #write} is not typed: it writes a file, as a user would.
 */
public final class Script {

	/**
	 * Logs in as alice to the database folder stubs/ccmdb, with stubs/ccm_home as product home.
	 */
	public static final String LOGIN = "LGIN alice secret stubs/ccmdb localhost stubs/ccm_home";

	/**
	 * The leading NUL marks a file write rather than a command. Path and text are split at the
	 * next NUL.
	 */
	private static final String WRITE = "\0write ";

	/** What the last script wrote to standard error */
	public static String errors = "";

	private Script() {
	}

	/** @return the answer lines, without the OK at start and the end-of-input error */
	public static synchronized List<String> run(final String... lines) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		InputStream in = new InputStream() {
			private int next = 0;
			private int typed = 0;
			private byte[] line = new byte[0];
			private int at = 0;

			public int read() {
				byte[] one = new byte[1];
				return read(one, 0, 1) < 0 ? -1 : one[0];
			}

			public int read(byte[] buffer, int offset, int length) {
				// The line before is used up, as is the empty one at the start. Before typing
				// more, it waits for one OK per typed line plus the OK printed at start: before
				// the third command, three OKs.
				if (at == line.length) {
					awaitAnswers(out, typed + 1);
					// Writes run only after the answers to the line before, so a file changes once
					// that command is done. Writes are not counted in typed.
					for (; next < lines.length && lines[next].startsWith(WRITE); next++) {
						String[] file = lines[next].substring(WRITE.length()).split("\0", 2);
						try {
							Files.writeString(Path.of(file[0]), file[1]);
						} catch (IOException e) {
							throw new UncheckedIOException(e);
						}
					}
					if (next == lines.length) {
						return -1;
					}
					line = (lines[next++] + "\n").getBytes(StandardCharsets.UTF_8);
					typed++;
					at = 0;
				}
				// A caller may ask for fewer bytes than the line holds; the rest goes out on the
				// next reads.
				int count = Math.min(length, line.length - at);
				System.arraycopy(line, at, buffer, offset, count);
				at += count;
				return count;
			}
		};
		InputStream savedIn = System.in;
		PrintStream savedOut = System.out;
		PrintStream savedErr = System.err;
		System.setIn(in);
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			new SynergyAccess().run();
		} finally {
			System.setIn(savedIn);
			System.setOut(savedOut);
			System.setErr(savedErr);
		}
		// Kept for the tests that check the windows, which print to standard error.
		errors = err.toString();
		List<String> answers = Arrays.asList(out.toString().split("\n"));
		// Drops the first line (the OK at start) and the last (the answer to end of input).
		return answers.subList(1, answers.size() - 1);
	}

	/** @return a script line that writes the text into the file */
	public static String write(String path, String text) {
		// The path must not hold a NUL; the text may, since the split stops at the first one.
		return WRITE + path + "\0" + text;
	}

	/** @return the answer lines to the script, typed after a login */
	public static List<String> afterLogin(String... lines) {
		String[] script = new String[lines.length + 1];
		script[0] = LOGIN;
		System.arraycopy(lines, 0, script, 1, lines.length);
		List<String> answers = run(script);
		// Drops the login's two lines, RSEP and OK.
		return answers.subList(2, answers.size());
	}

	/** @return the answer lines to the script, typed after a login, task 1 made current and project demo made */
	public static List<String> inProject(String... lines) {
		String[] script = new String[lines.length + 3];
		script[0] = "MKT a first alice 1.0 high core linux";
		script[1] = "ST 1";
		script[2] = "MKP demo";
		System.arraycopy(lines, 0, script, 3, lines.length);
		List<String> answers = afterLogin(script);
		// Drops six lines: RCTASK and OK for MKT, RCTASK and OK for ST, and RCPROJ and OK for MKP.
		return answers.subList(6, answers.size());
	}

	private static void awaitAnswers(ByteArrayOutputStream out, int count) {
		// Waits at most 10 seconds. After that, or on interrupt, the next line is typed anyway.
		long deadline = System.currentTimeMillis() + 10000;
		while (Collections.frequency(Arrays.asList(out.toString().split("\n")), "OK") < count
				&& System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
