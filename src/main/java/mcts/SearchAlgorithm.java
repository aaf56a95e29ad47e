/*
 * Common contract for move choosers: take a position and return the chosen successor.
 */
package mcts;

import examples.TicTacToeState;

public interface SearchAlgorithm {

	public TicTacToeState search(TicTacToeState s0);
	
}
