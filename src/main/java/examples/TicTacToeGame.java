/*
 * Exposes tic-tac-toe successor generation and terminal testing as function objects that delegate
 * to TicTacToeState.
 */
package examples;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class TicTacToeGame {

	public static final Function<TicTacToeState, Set<TicTacToeState>> succ = s -> s.possibleMoves();
	public static final Predicate<TicTacToeState> terminal = s -> s.isTerminal();
	
}
