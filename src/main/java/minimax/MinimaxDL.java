package minimax;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Ova klasa implementira algoritam MAX-MIN za jednostavne (konačne) igre
 * za dva igrača s nultom sumom. Za svaki se poziva potrebne metode koje modeliraju igru
 * i igraju primljenom sljedećom strategijom. Dodatna funkcionalnost
 * omogućuje ispis strukture stabla onako kako pozivi metoda napreduju kroz stablo.
 * 
 * Ova implementacija uključuje podskup progresivnog produbljivanja:
 *  - Evaluacija heuristike
 *  - Ograničavanje dubine rekurzivnog pretraživanja
 * 
 * @param <S> tip podatka stanja igre
 */
public class MinimaxDL<S> {

    /**
     * Razrješavanje prijelaznih stanja
     */
    private Function<S, Set<S>> succ;
    /**
     * Razrješavanje terminalnih stanja
     */
    private Predicate<S> terminal;
    /**
     * Razrješavanje isplatne funkcije
     */
    private ToDoubleFunction<S> utility;
    /**
     * Razrješavanje heuristike za maksimalizatora
     */
    private ToDoubleFunction<S> hMax;
    /**
     * Razrješavanje heuristike za minimizatora
     */
    private ToDoubleFunction<S> hMin;

    /**
     * Zastavica za uključivanje ispisa izvođenja
     */
    protected boolean debug;

    /**
     * Stvori novi objekt algoritma MAX-MIN
     * @param succ funkcija sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija isplate
     * @param hMax funkcija heuristike za maksimalizatora
     * @param hMin  funkcija heuristike za minimizatora
     */
    public MinimaxDL(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility, ToDoubleFunction<S> hMax, ToDoubleFunction<S> hMin) {
        // Both heuristics are required. Which one is used depends on the player to move at the
        // depth limit.
        this.succ = succ;
        this.terminal = terminal;
        this.utility = utility;
        this.hMax = hMax;
        this.hMin = hMin;
    }

    /**
     * Odredi vrijednost isplatne funkcije u zadanom stanju za navedeno
     * polaženje. Metoda je implementirana rekurzivno primjenom algoritma
     * MAX-MIN.
     * 
     * Ova implementacija uključuje podskup progresivnog produbljivanja:
     *  - Evaluacija heuristike
     *  - Ograničavanje dubine rekurzivnog pretraživanja
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @param depth dubina do koje je potrebno pretraživati
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public double minimax(S s, MinimaxPlayer p, int depth) {
        // Terminal is tested before depth, so a terminal state at the limit still scores by
        // utility rather than by a heuristic.
        if (terminal.test(s)) {
            var v = utility.applyAsDouble(s);
            if (debug) {
                System.out.printf(
                        "%sOvo je terminalni čvor. Vraćam vrijednost isplatne funkcije %.1f.%n",
                        getIndent(),
                        v
                );
            }
            return v;
        }

        // Only exactly 0 stops the search. A negative starting depth never reaches 0, so the
        // search runs until terminal states. For example, with depth 2 at a MAX root, MIN children
        // search at 1, and grandchildren are scored by hMax at 0.
        if (depth == 0) {
            // The heuristic follows the player to move in s, not the player who moved into it.
            var v =
                    p == MinimaxPlayer.MAX ?
                            hMax.applyAsDouble(s) :
                            hMin.applyAsDouble(s);
            if (debug) {
                System.out.printf(
                        "%sPreostalo je 0 razina. Vraćam vrijednost heurističke funkcije %.1f.%n",
                        getIndent(),
                        v
                );
            }
            return v;
        }

        if (p == MinimaxPlayer.MAX) {
            // With no successors, the result is negative infinity for MAX and positive infinity
            // for MIN, as in the unlimited search.
            var n = Double.NEGATIVE_INFINITY;

            if (debug) System.out.printf(
                    "%sPočinjem s procjenom maksimuma: %.1f%n",
                    getIndent(), n
            );
            for (var c : succ.apply(s)) {
                // Each level spends one unit of depth, so the horizon is measured from the root
                // call.
                var nc = minimax(c, MinimaxPlayer.MIN, depth - 1);
                if (nc > n) {
                    n = nc;
                    if (debug) System.out.printf(
                            "%sAžuriram: imam novi maksimum: %.1f%n",
                            getIndent(), n);
                }
            }

            if (debug) {
                System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
            }
            return n;
        }

        var n = Double.POSITIVE_INFINITY;

        if (debug) System.out.printf(
                "%sPočinjem s procjenom minimuma: %.1f%n",
                getIndent(), n
        );
        for (var c : succ.apply(s)) {
            var nc = minimax(c, MinimaxPlayer.MAX, depth - 1);
            if (nc < n) {
                n = nc;
                if (debug) System.out.printf(
                        "%sAžuriram: imam novi minimum: %.1f%n",
                        getIndent(), n);
            }
        }

        if (debug) {
            System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
        }
        return n;
    }

    /**
     * Odredi vrijednost isplatne funkcije u zadanom stanju za navedeno
     * polaženje. Metoda je implementirana rekurzivno primjenom algoritma
     * MAX-MIN.
     * 
     * Ova implementacija uključuje podskup progresivnog produbljivanja:
     *  - Evaluacija heuristike
     *  - Ograničavanje dubine rekurzivnog pretraživanja
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @param depth dubina do koje je potrebno pretraživati
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public SV<S> minimaxPlay(S s, MinimaxPlayer p, int depth) {
        // A terminal input returns the state itself with gameOver true.
        if (terminal.test(s)) {
            var v = utility.applyAsDouble(s);
            if (debug) {
                System.out.printf(
                        "%sOvo je terminalni čvor. Vraćam vrijednost isplatne funkcije %.1f.%n",
                        getIndent(),
                        v
                );
            }
            return SV.of(s, v, true);
        }

        // At depth 0 the input state itself is returned, with its heuristic value and gameOver
        // false; no move is chosen.
        if (depth == 0) {
            var v =
                    p == MinimaxPlayer.MAX ?
                            hMax.applyAsDouble(s) :
                            hMin.applyAsDouble(s);
            if (debug) {
                System.out.printf(
                        "%sPreostalo je 0 razina. Vraćam vrijednost heurističke funkcije %.1f.%n",
                        getIndent(),
                        v
                );
            }
            return SV.of(s, v, false);
        }

        if (p == MinimaxPlayer.MAX) {
            // The decision stays null if there are no successors, or if no child beats the
            // starting infinity.
            S decision = null;
            var n = Double.NEGATIVE_INFINITY;

            if (debug) System.out.printf(
                    "%sPočinjem s procjenom maksimuma: %.1f%n",
                    getIndent(), n
            );
            for (var c : succ.apply(s)) {
                // Children are scored with minimax at depth - 1, so the root and its subtrees
                // share one depth budget.
                var nc = minimax(c, MinimaxPlayer.MIN, depth - 1);
                if (nc > n) {
                    n = nc;
                    decision = c;
                    if (debug) System.out.printf(
                            "%sAžuriram: imam novi maksimum: %.1f%n",
                            getIndent(), n);
                }
            }

            if (debug) {
                System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
            }
            // The result holds the best successor. Ties keep the first one in the set's iteration
            // order.
            return SV.of(decision, n, false);
        }

        S decision = null;
        var n = Double.POSITIVE_INFINITY;

        if (debug) System.out.printf(
                "%sPočinjem s procjenom minimuma: %.1f%n",
                getIndent(), n
        );
        for (var c : succ.apply(s)) {
            var nc = minimax(c, MinimaxPlayer.MAX, depth - 1);
            if (nc < n) {
                n = nc;
                decision = c;
                if (debug) System.out.printf(
                        "%sAžuriram: imam novi minimum: %.1f%n",
                        getIndent(), n);
            }
        }

        if (debug) {
            System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
        }
        return SV.of(decision, n, false);
    }

    /**
     * Posredni rezultat u rješavanju problema
     * 
     * @param <S> tip podatka stanja igre
     */
    public static class SV<S> {

        /**
         * Stanje igre koje odgovara najboljem mogućem potezu u igri
         */
        private S s;
        /**
         * Vrijednost isplatne funkcije najboljeg mogućeg poteza
         */
        private double v;
        /**
         * Zastavica igre koja označava je li upravo provedenim potezom igra to doveršila
         */
        private boolean gameOver;

        /**
         * Privatni konstruktor koji spašava inicijalne vrijednosti
         * @param s stanje igre
         * @param v vrijednost isplatne funkcije
         * @param gameOver zastavica je li igra dovršena
         */
        private SV(S s, double v, boolean gameOver) {
            // The fields are only written here, so a result is fixed after creation.
            this.s = s; this.v = v; this.gameOver = gameOver;
        }

        /**
         * Dohvati stanje igre u trenutnoj iteraciji
         * @return stanje igre
         */
        public S getS() {
            return s;
        }

        /**
         * Dohvati vrijednost isplatne funkcije
         * @return vrijednost isplatne funkcije
         */
        public double getV() {
            return v;
        }

        /**
         * Provjerava je li zadano stanje igre dovršetak ovog problema
         * @return zastavica je li ovo dovršetak igre
         */
        public boolean isGameOver() {
            return gameOver;
        }

        /**
         * 
         * Stvara novi primjerak rezultata
         * @param <S> tip podatka stanja igre
         * @param s stanje igre
         * @param v vrijednost isplatne funkcije
         * @param gameOver zastavica igre
         * @return referenca na stvoreni objekt
         */
        public static <S> SV<S> of(S s, double v, boolean gameOver) {
            return new SV<>(s, v, gameOver);
        }
    }

    /**
     * Dohvati početnu praznu vrijednost za ispis debugiranja
     * @return početni znak za crtanje
     */
    protected String getIndent() {
        // The base version does not indent. Debug subclasses indent by depth.
        return "";
    }

}
