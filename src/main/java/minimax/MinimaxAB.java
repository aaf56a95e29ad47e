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
 * Ova implementacija uključuje podrezivanje alfa i beta.
 * 
 * @param <S> tip podatka stanja igre
 */
public class MinimaxAB<S> {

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
     * Stvara novi objekt algoritma MAX-MIN
     * @param succ funkcija sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija isplate
     */
    public MinimaxAB(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility) {
        // The three functions are stored as given; both search methods depend on all of them.
        this.succ = succ;
        this.terminal = terminal;
        this.utility = utility;
    }

    /**
     * Odredi vrijednost isplatne funkcije u zadanom stanju za navedeno
     * polaženje. Metoda je implementirana rekurzivno primjenom algoritma
     * MAX-MIN.
     * 
     * Ova implementacija uključuje podrezivanje alfa i beta.
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public double minimaxAB(S s, MinimaxPlayer p, double alfa, double beta) {
        // A terminal state returns its utility whatever the window is.
        if (terminal.test(s)) {
            return utility.applyAsDouble(s);
        }

        if (p == MinimaxPlayer.MAX) {
            var n = Double.NEGATIVE_INFINITY;

            // With no successors, MAX returns negative infinity whatever alfa and beta are.
            for (var c : succ.apply(s)) {
                var nc = minimaxAB(c, MinimaxPlayer.MIN, alfa, beta);
                n = Math.max(n, nc);

                // The cutoff is checked before alfa is raised. Once n reaches beta, MIN above
                // already has a choice worth at most beta, so the remaining siblings cannot change
                // the result. For example, with beta = 3, a first child worth 5 returns 5 at once.
                if (n >= beta) {
                    return n;
                }

                // Raising alfa narrows the window passed to the next sibling, which enables
                // cutoffs deeper in the tree.
                alfa = Math.max(alfa, n);
            }

            return n;
        }

        var n = Double.POSITIVE_INFINITY;

        // The current alfa and beta are passed down by value, so the narrowing stays local to this
        // call and its descendants.
        for (var c : succ.apply(s)) {
            var nc = minimaxAB(c, MinimaxPlayer.MAX, alfa, beta);
            n = Math.min(n, nc);

            // This mirrors the MAX branch: if n is at or below alfa, MAX above will not pick this
            // node. For example, with alfa = 4, a child worth 2 returns 2.
            if (n <= alfa) {
                return n;
            }

            beta = Math.min(beta, n);
        }

        return n;
    }

    /**
     * Odredi vrijednost isplatne funkcije u zadanom stanju za navedeno
     * polaženje. Metoda je implementirana rekurzivno primjenom algoritma
     * MAX-MIN.
     * 
     * Ova implementacija uključuje podrezivanje alfa i beta.
     * 
     * @param s stanje za koje je potrebno provesti evaluaciju
     * @param p zastava koja označava igrača na potezu
     * @return vrijednost isplatne funkcije u trenutnom stanju
     */
    public double minimaxABd(S s, MinimaxPlayer p, double alfa, double beta) {
        // This variant has the same logic as minimaxAB but adds trace output at each step.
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

        if (p == MinimaxPlayer.MAX) {
            var n = Double.NEGATIVE_INFINITY;

            if (debug) System.out.printf(
                "%sPočinjem s procjenom maksimuma: %.1f%n",
                getIndent(), n
            );
            for (var c : succ.apply(s)) {
                var nc = minimaxABd(c, MinimaxPlayer.MIN, alfa, beta);
                if (n < nc) {
                    n = Math.max(n, nc);
                    if (debug) System.out.printf(
                        "%sAžuriram: imam novi maksimum: %.1f%n",
                        getIndent(), n);
                }
                // The pruning and window-update messages below are printed whether or not debug is
                // set.
                if (n >= beta) {
                    System.out.printf("%sPodrezujem!%n", getIndent());
                    if (debug) {
                        System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
                    }
                    return n;
                } else if (alfa < n) {
                    alfa = Math.max(alfa, n);
                    System.out.printf("%sAžuriram: nova alfa je %.1f%n", getIndent(), alfa);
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
        // A root call normally starts with alfa = negative infinity and beta = positive infinity,
        // so the first child is never pruned.
        for (var c : succ.apply(s)) {
            var nc = minimaxABd(c, MinimaxPlayer.MAX, alfa, beta);
            if (n > nc) {
                n = Math.min(n, nc);
                if (debug) System.out.printf(
                        "%sAžuriram: imam novi minimum: %.1f%n",
                        getIndent(), n);
            }
            if (n <= alfa) {
                System.out.printf("%sPodrezujem!%n", getIndent());
                if (debug) {
                    System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
                }
                return n;
            } else if (beta > n) {
                beta = Math.min(beta, n);
                System.out.printf("%sAžuriram: novi beta je %.1f%n", getIndent(), beta);
            }
        }

        if (debug) {
            System.out.printf("%sVraćam: %.1f%n", getIndent(), n);
        }
        return n;
    }

    /**
     * Dohvati početnu praznu vrijednost za ispis debugiranja
     * @return početni znak za crtanje
     */
    protected String getIndent() {
        return "";
    }

}
