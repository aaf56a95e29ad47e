/*
 * Checks winner detection, draw handling and board parsing on nine-character strings read row by
 * row, with x, o and _ for an empty cell.
 */
package examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import examples.TicTacToeState.Player;

class TicTacToeStateTest {

	@Test
	void findsWinnerOnRowColumnAndDiagonal() {
		assertEquals(Player.CROSS, TicTacToeState.parse("xxxoo____").getWinner());
		// The circle wins down the first column (cells 0, 3, 6) and the cross on the main diagonal
		// (cells 0, 4, 8).
		assertEquals(Player.CIRCLE, TicTacToeState.parse("oxxo_xo__").getWinner());
		TicTacToeState diagonal = TicTacToeState.parse("xo_ox___x");
		assertEquals(Player.CROSS, diagonal.getWinner());
		assertTrue(diagonal.isTerminal());
		// The losing side gets -1.0.
		assertEquals(-1.0, diagonal.getRewardForPlayer(Player.CIRCLE));
	}

	@Test
	void fullBoardWithoutLineIsDraw() {
		TicTacToeState s = TicTacToeState.parse("xoxxoxoxo");
		assertTrue(s.isTerminal());
		assertNull(s.getWinner());
		// A draw gives 0.0 and leaves no moves.
		assertEquals(0.0, s.getRewardForPlayer(Player.CROSS));
		assertTrue(s.possibleMoves().isEmpty());
	}

	@Test
	void parseRejectsBadBoards() {
		// Rejected in turn: a too-short string, an unknown letter, and three crosses against one
		// circle.
		assertThrows(RuntimeException.class, () -> TicTacToeState.parse("xxo"));
		assertThrows(RuntimeException.class, () -> TicTacToeState.parse("xxa_o____"));
		assertThrows(RuntimeException.class, () -> TicTacToeState.parse("xxxo_____"));
	}

}
