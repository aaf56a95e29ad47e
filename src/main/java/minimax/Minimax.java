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
 * @param <S> tip podatka stanja igre
 */
public class Minimax<S> {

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
     * Zastavica za uključivanje ispisa izvođenja
     */
    protected boolean debug;

    /**
     * Stvori novi objekt algoritma MAX-MIN
     * @param succ funkcija sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija isplate
     */
    public Minimax(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility) {
        // The three functions are stored as given; every search method calls them, so all three
        // must be set before searching.
        this.succ = succ;
        this.terminal = terminal;
        this.utility = utility;
    }

    /**
     * Odredi vrijednost isplatne funkcije u zadanom stanju za navedeno
     * polaženje. Metoda je implementirana rekurzivno primjenom algoritma
     * MAX-MIN
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public double minimax(S s, MinimaxPlayer p) {
        // The terminal check comes first, so a terminal state always scores by utility, even when
        // it has successors.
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

        // Players alternate: each MAX level recurses with MIN and each MIN level with MAX. Any
        // value other than MAX is handled as MIN.
        if (p == MinimaxPlayer.MAX) {
            // If a non-terminal state has no successors, no child replaces this start value, so
            // the method returns negative infinity.
            var n = Double.NEGATIVE_INFINITY;

            if (debug) System.out.printf(
                    "%sPočinjem s procjenom maksimuma: %.1f%n",
                    getIndent(), n
            );
            for (var c : succ.apply(s)) {
                var nc = minimax(c, MinimaxPlayer.MIN);
                // Strict comparison keeps the first child reaching the best value, in the set's
                // iteration order.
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

        // If a non-terminal state has no successors, MIN returns positive infinity.
        var n = Double.POSITIVE_INFINITY;

        if (debug) System.out.printf(
                "%sPočinjem s procjenom minimuma: %.1f%n",
                getIndent(), n
        );
        for (var c : succ.apply(s)) {
            var nc = minimax(c, MinimaxPlayer.MAX);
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
     * Ova metoda u rezultatu vraća pronađenu vrijednost, ali i stanje koje
     * zadovoljava minimax odluku. Ukoliko igra u trenutnom stanju nije doveršena,
     * ova metoda vraća stanje koje igraču na potezu osigurava najbolji
     * mogući rezultat.
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public SV<S> minimaxPlay(S s, MinimaxPlayer p) {
        // A terminal input returns the state itself with gameOver true. This is the only path that
        // sets the flag.
        if (terminal.test(s)) {
            return SV.of(s, utility.applyAsDouble(s), true);
        }

        if (p == MinimaxPlayer.MAX) {
            // The decision stays null when there are no successors, or when every child scores
            // negative infinity, because the strict test never passes.
            S decision = null;
            var n = Double.NEGATIVE_INFINITY;

            for (var c : succ.apply(s)) {
                // Children are scored with minimax, so a debug subclass traces the subtrees, while
                // the decision at this root is not printed.
                var nc = minimax(c, MinimaxPlayer.MIN);
                if (nc > n) {
                    n = nc;
                    decision = c;
                }
            }

            // The result holds the chosen successor, not s. For example, children scoring 3 and 7
            // give the successor worth 7, with v = 7.
            return SV.of(decision, n, false);
        }

        S decision = null;
        var n = Double.POSITIVE_INFINITY;

        // This mirrors the MAX branch: the child with the lowest value wins, and ties keep the
        // earlier one.
        for (var c : succ.apply(s)) {
            var nc = minimax(c, MinimaxPlayer.MAX);
            if (nc < n) {
                n = nc;
                decision = c;
            }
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
            // The fields are set only here and have no setters, so a result never changes after
            // creation.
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
        // The base version prints without indentation. Debug subclasses override this to indent by
        // depth.
        return "";
    }

}
