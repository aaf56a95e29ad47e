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
public class MinimaxDebug<S> extends Minimax<S> {

    /**
     * Dubina u stablu
     */
    private int level = 0;
    
    /**
     * Stvori novi objekt algoritma MAX-MIN. Konstruktor se oslanja na
     * nadređeni algoritam <code>Minimax</code>.
     * @param succ funkcija sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija isplate
     */
    public MinimaxDebug(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility) {
        super(succ, terminal, utility);
        // The debug flag is set after super, so every search on this object prints its trace.
        debug = true;
    }
    
    /**
     * Dohvati uvlaku za ispis debugiranja prema trenutnoj dubini u stablu
     * @return uvlaka za ispis
     */
    @Override
    protected String getIndent() {
        return " ".repeat(2 * level);
    }
    
    /**
     * Recursion inside super dispatches back here, so every child node prints a header and a
     * result line at its depth.
     */
    @Override
    public double minimax(S s, MinimaxPlayer p) {
        String indent = " ".repeat(2 * level);
        System.out.printf("%sminimax(%s,%s)%n", indent, s, p);

        // The increment and decrement around the call keep sibling nodes at equal indentation,
        // provided super returns normally.
        level++;
        double v = super.minimax(s, p);
        level--;

        System.out.printf("%srezultat=%.1f%n", indent, v);

        return v;
    }

    @Override
    public SV<S> minimaxPlay(S s, MinimaxPlayer p) {
        // The indent is captured before level rises, so the header and the result line align.
        String indent = " ".repeat(2 * level);
        System.out.printf("%sminimax(%s,%s)%n", indent, s, p);

        level++;
        // Children are evaluated through the overridden minimax, so their trace is nested one
        // level under this root.
        var v = super.minimaxPlay(s, p);
        level--;

        System.out.printf("%srezultat=%.1f%n", indent, v.getV());

        return v;
    }
    
}
