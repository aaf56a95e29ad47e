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
public class MinimaxABDebug<S> extends MinimaxAB<S> {

    /**
     * Dubina u stablu
     */
    private int level = 0;

    /**
     * Stvori novi objekt za debug algoritma minimax
     * @param succ funkcija traženja stanja sljedbenika
     * @param terminal funkcija koja provjerava je li zadano stanje terminalno
     * @param utility funkcija za provjeru vrijednosti isplatne funkcije
     */
    public MinimaxABDebug(Function<S, Set<S>> succ, Predicate<S> terminal, ToDoubleFunction<S> utility) {
        // The debug flag is set after super runs, so the trace is on for every call made on this
        // object.
        super(succ, terminal, utility);
        debug = true;
    }
    
    /**
     * Implementacija algoritma MAX-MIN s uključenim formatiranim (indentiranim)
     * ispisom stanja stabla. Implementirana metoda radi i kao nadogradnja (pozivom
     * metode <code>super</code>) i ispis.
     */
    @Override
    public double minimaxAB(S s, MinimaxPlayer p, double alfa, double beta) {
        // The indent is taken before level is raised, so the call line and the result line line up
        // at the same depth.
        String indent = " ".repeat(2 * level);
        System.out.printf(
                "%sminimaxab(%s,%s,%.1f,%.1f)%n",
                indent, s, p, alfa, beta
        );

        level++;
        // Recursive calls inside super dispatch back to this override, so each child prints one
        // level deeper. Messages from super use getIndent, which is already raised by two spaces.
        double v = super.minimaxAB(s, p, alfa, beta);
        // Restoring level keeps siblings at the same indentation; this only holds if super returns
        // normally.
        level--;

        System.out.printf("%srezultat=%.1f%n", indent, v);

        return v;
    }

    /**
     * Implementacija algoritma MAX-MIN s uključenim formatiranim (indentiranim)
     * ispisom stanja stabla. Implementirana metoda radi i kao nadogradnja (pozivom
     * metode <code>super</code>) i ispis.
     */
    @Override
    public double minimaxABd(S s, MinimaxPlayer p, double alfa, double beta) {
        // This is the same wrapping as minimaxAB, but around the variant that prints every step.
        String indent = " ".repeat(2 * level);
        System.out.printf(
                "%sminimaxab(%s,%s,%.1f,%.1f)%n",
                indent, s, p, alfa, beta
        );

        level++;
        double v = super.minimaxABd(s, p, alfa, beta);
        level--;

        System.out.printf("%srezultat=%.1f%n", indent, v);

        return v;
    }

    /**
     * Dohvati uvlaku za ispis debugiranja prema trenutnoj dubini u stablu
     * @return uvlaka za ispis
     */
    @Override
    protected String getIndent() {
        // The indent is two spaces per level; for example, level 3 gives six spaces.
        return " ".repeat(2 * level);
    }
}
