package minimax;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Ova klasa implementira algoritam MAX-MIN za jednostavne (konačne) igre 
 * za dva igrača s nultom sumom. Za svaki se poziva potrebne metode koje modeliraju 
 * igru i igraju primljenom sljedećom strategijom. Dodatna funkcionalnost
 * omogućuje ispis strukture stabla onako kako pozivi metoda napreduju kroz stablo.
 * 
 * Ova implementacija uključuje podskup progresivnog produbljivanja:
 *  - Evaluacija heuristike
 *  - Ograničavanje dubine rekurzivnog pretraživanja
 * 
 * @param <S> tip podatka stanja igre
 */
public class MinimaxDLDebug<S> extends MinimaxDL<S> {

    /**
     * Dubina u stablu
     */
    private int level = 0;
    
    /**
     * Stvori novi objekt algoritma MAX-MIN. Konstruktor se oslanja na
     * nadređeni algoritam <code>MinimaxDL</code>.
     * @param succ funkcija sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija isplate
     * @param hMax funkcija heuristike za maksimalizatora
     * @param hMin  funkcija heuristike za minimizatora
     */
    public MinimaxDLDebug(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility, ToDoubleFunction<S> hMax, ToDoubleFunction<S> hMin) {
        super(succ, terminal, utility, hMax, hMin);
        // This turns on the superclass trace messages for every call made on this object.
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
     * Recursive calls from super come back here, so every node prints its arguments and result at
     * its own depth.
     */
    @Override
    public double minimax(S s, MinimaxPlayer p, int depth) {
        String indent = " ".repeat(2 * level);
        System.out.printf(
                "%sminimax(%s,%s,%d)%n",
                indent, s, p, depth
        );

        // Level is raised only for the super call, so the inner messages sit two spaces deeper
        // than this header.
        level++;
        double v = super.minimax(s, p, depth);
        level--;

        System.out.printf("%srezultat=%.1f%n", indent, v);

        return v;
    }

    @Override
    public SV<S> minimaxPlay(S s, MinimaxPlayer p, int depth) {
        // The root decision call uses the same "minimax(" label; its children print through the
        // overridden minimax.
        String indent = " ".repeat(2 * level);
        System.out.printf(
                "%sminimax(%s,%s,%d)%n",
                indent, s, p, depth
        );

        level++;
        var v = super.minimaxPlay(s, p, depth);
        level--;

        // Only the value is printed, not the chosen state.
        System.out.printf("%srezultat=%.1f%n", indent, v.getV());

        return v;
    }
    
}
