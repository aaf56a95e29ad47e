/*
 * Writes small game files into a JUnit temporary directory and checks that Loader rejects
 * malformed ones, printing a specific message, and splits a two-value heuristic line into separate
 * MAX and MIN values.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoaderTest {

	@TempDir
	Path dir;

	private String file(String content) throws Exception {
		// Each call makes a new uniquely named file, so one test can write several games.
		return Files.writeString(Files.createTempFile(dir, "igra", ".txt"), content).toString();
	}

	private void assertRejected(String name, String message) throws Throwable {
		// The error message is printed to standard output, so it is captured while the constructor
		// is expected to throw.
		String out = StdOut.capture(() -> assertThrows(RuntimeException.class, () -> new Loader(name)));
		assertTrue(out.contains(message), out);
	}

	@Test
	void rejectsBrokenGameFiles() throws Throwable {
		assertRejected(dir.resolve("nema.txt").toString(), "Datoteka ne postoji.");
		assertRejected(file("a -> b\nb: 1\n"), "Niste definirali početno stanje!");
		// Leaf c is reachable from a but has no utility value.
		assertRejected(file("start = a\na -> b, c\nb: 1\n"), "niste naveli vrijednost isplatne funkcije: [c]");
		// a has both successors and a utility value.
		assertRejected(file("start = a\na -> b\nb: 1\na: 2\n"), "imaju sljedbenike i definiranu vrijednost isplatne funkcije: [a]");
		// Mixing a one-value line with a two-value line is rejected.
		assertRejected(file("start = a\na -> b\nb -> c\nc: 1\na $ 1\nb $ 1, 2\n"), "Ali ne možete malo jedno malo drugo.");
		// Once any heuristic value is given, every non-terminal state needs one, here b.
		assertRejected(file("start = a\na -> b\nb -> c\nc: 1\na $ 1\n"), "nemaju definiranu vrijednost heurističke funkcije: [b]");
	}

	@Test
	void twoValueHeuristicGivesHMaxAndHMinApart() throws Exception {
		Loader loader = new Loader(file("start = a\na -> b\nb: 1\na $ 4, 2\n"));
		// The first value of "4, 2" goes to hMax, the second to hMin.
		assertEquals(4.0, loader.gethMax().applyAsDouble("a"));
		assertEquals(2.0, loader.gethMin().applyAsDouble("a"));
	}

}
