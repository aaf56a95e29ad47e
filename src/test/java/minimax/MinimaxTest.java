/*
 * Checks the Game1 tree with the three minimax classes, counting utility calls to show alpha-beta
 * pruning and checking depth-limited scoring against hand-made heuristic maps.
 */
package minimax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import examples.Game1;

class MinimaxTest {

    @Test
    void alphaBetaAgreesWithMinimaxAndPrunes() {
        AtomicInteger plain = new AtomicInteger();
        AtomicInteger pruned = new AtomicInteger();
        // Each counting wrapper increments its own counter before delegating to Game1.utility, so
        // a counter equals the number of leaves evaluated.
        double v = new Minimax<>(Game1.succ, Game1.terminal, counting(plain)).minimax("a", MinimaxPlayer.MAX);
        double vAB = new MinimaxAB<>(Game1.succ, Game1.terminal, counting(pruned))
                .minimaxAB("a", MinimaxPlayer.MAX, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        assertEquals(3.0, v);
        assertEquals(v, vAB);
        // Plain minimax evaluates all 9 leaves; alpha-beta must reach the same value, 3.0, with
        // fewer.
        assertEquals(9, plain.get());
        assertTrue(pruned.get() < plain.get(), "leaves evaluated: " + pruned.get());
    }

    @Test
    void depthLimitScoresByHeuristicOfPlayerToMove() {
        Map<String, Double> hMax = Map.of("a", 10.0, "b", 7.0, "c", 8.0, "d", 9.0);
        Map<String, Double> hMin = Map.of("a", -10.0, "b", 1.0, "c", 5.0, "d", 2.0);
        MinimaxDL<String> mm = new MinimaxDL<>(Game1.succ, Game1.terminal, Game1.utility, hMax::get, hMin::get);
        // At depth 0 the root itself is scored by the heuristic of the side to move: 10.0 for MAX,
        // -10.0 for MIN.
        assertEquals(10.0, mm.minimax("a", MinimaxPlayer.MAX, 0));
        assertEquals(-10.0, mm.minimax("a", MinimaxPlayer.MIN, 0));
        // b, c and d have MIN to move, so hMin scores them.
        MinimaxDL.SV<String> move = mm.minimaxPlay("a", MinimaxPlayer.MAX, 1);
        assertEquals("c", move.getS());
        // The hMin scores of b, c and d are 1, 5 and 2; MAX takes the largest, c with 5.0.
        assertEquals(5.0, move.getV());
        // At depth 2 the search already reaches the exact value 3.0.
        assertEquals(3.0, mm.minimax("a", MinimaxPlayer.MAX, 2));
    }

    private static ToDoubleFunction<String> counting(AtomicInteger calls) {
        return s -> {
            calls.incrementAndGet();
            return Game1.utility.applyAsDouble(s);
        };
    }

}
