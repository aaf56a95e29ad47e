/*
 * Runs each demo program's main on game1.txt, read from the working directory, and checks captured
 * standard output: the reported value for the searches, visited states and MAX's final score for
 * the play variants, and the argument errors of every program.
 */
package demos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.StdOut;

class DemosTest {

	private static final String GAME = "game1.txt";

	/**
	 * A substring match ignores the rest of the output; the whole output becomes the failure
	 * message.
	 */
	private static void assertPrints(String expected, String out) {
		assertTrue(out.contains(expected), out);
	}

	@Test
	void minimaxPrintsValue() throws Throwable {
		assertPrints("Minimax vrijednost je 3.0.", StdOut.capture(() -> Minimax.main(new String[] {GAME})));
	}

	@Test
	void minimaxABPrintsValueAndPrunes() throws Throwable {
		// Alpha-beta must report the same value as plain minimax and print its pruning notice at
		// least once.
		String out = StdOut.capture(() -> MinimaxAB.main(new String[] {GAME}));
		assertPrints("Minimax vrijednost je 3.0.", out);
		assertPrints("Podrezujem!", out);
	}

	@Test
	void minimaxDLFollowsHeuristic() throws Throwable {
		// At depth 1 the children of a are scored by "$": c has the highest value, 5.
		assertPrints("Minimax vrijednost je 5.0.", StdOut.capture(() -> MinimaxDL.main(new String[] {GAME, "1"})));
	}

	@Test
	void minimaxPlayPlaysWholeGame() throws Throwable {
		String out = StdOut.capture(() -> MinimaxPlay.main(new String[] {GAME}));
		assertPrints("prelazi u stanje b.", out);
		assertPrints("prelazi u stanje e.", out);
		// Full-depth play moves through b and e and ends with MAX scoring 3.0, the minimax value.
		assertTrue(out.trim().endsWith("Igrač MAX osvojio je bodova: 3.0"), out);
	}

	@Test
	void minimaxDLPlayFollowsHeuristic() throws Throwable {
		String out = StdOut.capture(() -> MinimaxDLPlay.main(new String[] {GAME, "1"}));
		assertPrints("prelazi u stanje c.", out);
		assertPrints("prelazi u stanje h.", out);
		// At depth 1 the heuristic sends MAX to c, and MAX ends with 2.0, below the 3.0 of full
		// search.
		assertTrue(out.trim().endsWith("Igrač MAX osvojio je bodova: 2.0"), out);
	}

	@Test
	void programsCheckTheirArguments(@TempDir Path dir) throws Throwable {
		// This game has no "$" heuristic lines, so it suits full search but not the depth-limited
		// programs.
		String noHeuristic = Files.writeString(dir.resolve("igra.txt"), "start = a\na -> b\nb: 1\n").toString();
		assertPrints("Očekivao sam jedan argument", StdOut.capture(() -> Minimax.main(new String[] {})));
		assertPrints("Očekivao sam jedan argument", StdOut.capture(() -> MinimaxAB.main(new String[] {GAME, "1"})));
		assertPrints("Očekivao sam jedan argument", StdOut.capture(() -> MinimaxPlay.main(new String[] {})));
		// The depth-limited programs take a file and a depth; each gets a missing depth, a
		// non-number, zero and a game without heuristic values.
		for (Consumer<String[]> program : List.<Consumer<String[]>>of(MinimaxDL::main, MinimaxDLPlay::main)) {
			assertPrints("Očekivao sam jedan argument", StdOut.capture(() -> program.accept(new String[] {GAME})));
			assertPrints("Predana dubina nije valjan broj.", StdOut.capture(() -> program.accept(new String[] {GAME, "x"})));
			assertPrints("Ograničenje na dubinu mora biti minimalno 1.", StdOut.capture(() -> program.accept(new String[] {GAME, "0"})));
			assertPrints("Morate zadati vrijednosti heurističke funkcije", StdOut.capture(() -> program.accept(new String[] {noHeuristic, "1"})));
		}
	}

}
