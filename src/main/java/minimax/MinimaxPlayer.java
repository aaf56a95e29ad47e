package minimax;

/**
 * Pomoćna zastava koja određuje je li zadano stanje igre za
 * igrača koji pokušava maksimalizirati rezultat ili za
 * igrača koji pokušava minimalizirati rezultat.
 * 
 */
public enum MinimaxPlayer {

    /**
     * Maksimalizator rezultata
     */
    MAX,
    
    /**
     * Minimizator rezultata
     */
    MIN;
}
