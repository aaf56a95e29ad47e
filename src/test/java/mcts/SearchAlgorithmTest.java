/*
 * Both Monte Carlo tree search variants must complete the cross's top row from a board where that
 * single move wins.
 */
package mcts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import examples.TicTacToeState;

class SearchAlgorithmTest {

	@Test
	void eachSearchTakesTheWinningMove() {
		TicTacToeState board = TicTacToeState.parse("xx_oo____");
		for (SearchAlgorithm search : new SearchAlgorithm[] {new MonteCarloTreeSearch(), new MonteCarloTreeSearch2()}) {
			// Compares board states by equality; the class name labels a failure.
			assertEquals(TicTacToeState.parse("xxxoo____"), search.search(board), search.getClass().getSimpleName());
		}
	}

}
