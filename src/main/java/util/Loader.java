package util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Razred koji učitava konfiguraciju igre.
 * 
 */
public class Loader {
    
    private Function<String, Set<String>> succ;
    private Predicate<String> terminal;
    private ToDoubleFunction<String> utility;
    private ToDoubleFunction<String> hMax;
    private ToDoubleFunction<String> hMin;
    private String startAt = null;

    
    /** Učitava konfiguraciju.
     * 
     * @param name - ime datoteke koja sadrži konfiguraciju
     * @throws RuntimeException ako dođe do neke pogreške
     *          (koja će biti popraćena s barem jednom porukom pogreške
     *           koja objašnjava uzrok)
     */
    public Loader(String name) {
        // The loader prints the cause itself; the exceptions carry no message.
        final List<String> retci = ucitaj(name);
        if (retci == null) {
            throw new RuntimeException();
        }
        if (!parsiraj(retci)) {
            throw new RuntimeException();
        }
    }

    /** Vraća funkciju koja nudi skup sljedbenika.
     * @return funkciju koja nudi skup sljedbenika.
     */
    public Function<String, Set<String>> getSucc() {
        return succ;
    }

    /** Vraća predikat koji provjerava da li je stanje terminalno.
     * 
     * @return predikat koji provjerava da li je stanje terminalno.
     */
    public Predicate<String> getTerminal() {
        return terminal;
    }

    /** Vraća funkciju koja daje vrijednost isplatne funkcije za terminalna stanja.
     * 
     * @return funkcija koja daje vrijednost isplatne funkcije za terminalna stanja.
     */
    public ToDoubleFunction<String> getUtility() {
        return utility;
    }

    /** Vraća funkciju koja daje vrijednost heuristike najveće vrijednosti za ne-terminalna stanja.
     * 
     * @return funkcija koja daje vrijednost heuristike najveće vrijednosti za ne-terminalna stanja.
     */
    public ToDoubleFunction<String> gethMax() {
        return hMax;
    }

    /** Vraća funkciju koja daje vrijednost heuristike najmanje vrijednosti za ne-terminalna stanja.
     * 
     * @return funkcija koja daje vrijednost heuristike najmanje vrijednosti za ne-terminalna stanja.
     */
    public ToDoubleFunction<String> gethMin() {
        return hMin;
    }

    /** Vraća naziv polaznog stanja.
     * 
     * @return naziv polaznog stanja.
     */
    public String getStartAt() {
        return startAt;
    }

	/**
	 * Parses lines into four kinds, tested in fixed order "->", "$", ":", "=", so a line is
	 * classified by the first marker found. Example: "a -> b, c:1" is a successor line and fails
	 * because "c:1" contains ':'. Lines with none of the markers are skipped silently. Any
	 * exception in a line, e.g. a bad number, becomes a "line invalid" error and returns false.
	 */
	private boolean parsiraj(List<String> retci) {
		
		Map<String, Set<String>> succMap = new LinkedHashMap<>();
        Set<String> allStates = new HashSet<>();
		
		Map<String, Double> utilityMap = new LinkedHashMap<>();
		String startName = null;
		int formatHeuristike = 0;
        Map<String, Double> hMaxMap = new LinkedHashMap<>();
        Map<String, Double> hMinMap = new LinkedHashMap<>();
		
		for(String redak : retci) {
			try {
				// Ovo su sljedbenici
				int pos = redak.indexOf("->");
				if(pos!=-1) {
					String name = redak.substring(0,pos).trim();
					String ostatak = redak.substring(pos+2).trim();
					if(ostatak.isEmpty()) {
                        System.out.println("Greška: ako za stanje navodite sljedbenike, onda morate navesti barem jednog!");
                        return false;
					}
					final String[] nazivi = ostatak.split(",");
                    if(succMap.containsKey(name)) {
                        System.out.println("Greška: sljedbenici od "+name+" su više puta specificirani.");
                        return false;
                    }
                    allStates.add(name);
                    Set<String> djeca = new LinkedHashSet<>();
					for(String v : nazivi) {
                        v = v.trim();
                        // Names containing ':' are rejected because ':' marks a utility line; such
                        // a successor could never be given a payoff.
                        if(v.isEmpty() || v.indexOf(':')!=-1) {
                            System.out.println("Greška: sljedbenik se ne može zvati '"+v+"'.");
                            return false;
                        }
                        if(djeca.contains(v)) {
                            System.out.println("Greška: stanju '"+name+"' više je puta definiran isti sljedbenik '"+v+"'.");
                            return false;
                        }
                        djeca.add(v);
                        allStates.add(v);
					}
                    succMap.put(name, djeca);
					continue;
				}
				
				// U ovom slučaju imamo vrijednost heuristike
				pos = redak.indexOf("$");
				if(pos!=-1) {
					final String name = redak.substring(0,pos).trim();
					final String ostatak = redak.substring(pos+1).trim();
					int p2 = ostatak.indexOf(',');
					// A "$" line holds one value (shared heuristic) or two values split at the
					// first comma; anything after that comma goes to parseDouble and fails if it
					// has another comma.
					String[] elems = p2==-1?new String[] {ostatak}:new String[] {ostatak.substring(0,p2).trim(), ostatak.substring(p2+1).trim()};
					int detektiraniFormatHeuristike = p2==-1?1:2;
					// The first "$" line fixes the format for the whole file; later lines must
					// match it.
					if(formatHeuristike==0) {
						formatHeuristike = detektiraniFormatHeuristike;
					} else if(detektiraniFormatHeuristike!=formatHeuristike) {
						System.out.println("Pri zadavanju heurističke funkcije morate ili za sva neterminalna stanja zadati jednu vrijednost koju dijele oba igrača, ili svugdje po dvije vrijednosti: hMAX i -hMIN. Ali ne možete malo jedno malo drugo.");
						return false;
					}
					if(name.isEmpty()) throw new RuntimeException();
					final double t1 = Double.parseDouble(elems[0]);
					// In format 1 the second value is unused here; hMin is copied from hMax after
					// the loop.
					final double t2 = formatHeuristike==1?0:Double.parseDouble(elems[1]);
					if(hMaxMap.containsKey(name)) {
						System.out.println("Greška: stanju '"+name+"' više je puta definirana vrijednost heurističke funkcije.");
						return false;
					}
                    hMaxMap.put(name, t1);
					if(formatHeuristike==2) {
						if(hMinMap.containsKey(name)) {
							System.out.println("Greška: stanju '"+name+"' više je puta definirana vrijednost heurističke funkcije.");
							return false;
						}
                        hMinMap.put(name, t2);
					}
					continue;
				}

				// U ovom slučaju imamo vrijednost isplatne funkcije
				pos = redak.indexOf(":");
				if(pos!=-1) {
					final String name = redak.substring(0,pos).trim();
					final String ostatak = redak.substring(pos+1).trim();
					final double t = Double.parseDouble(ostatak);
					if(name.isEmpty()) throw new RuntimeException();
                    if(utilityMap.containsKey(name)) {
                        System.out.println("Greška: stanju '"+name+"' više je puta definirana vrijednost isplatne funkcije.");
                        return false;
                    }
                    utilityMap.put(name, t);
					continue;
				}

				// U ovom slučaju imamo polazno stanje
				pos = redak.indexOf("=");
				if(pos!=-1) {
					final String name = redak.substring(0,pos).trim();
					final String ostatak = redak.substring(pos+1).trim();
					if(!name.equals("start")) throw new RuntimeException();
					if(ostatak.isEmpty()) throw new RuntimeException();
					if(startName==null) {
						startName = ostatak;
					} else {
                        System.out.println("Greška: ne možete više puta definirati početno stanje.");
						return false;
					}
					continue;
				}
				
				// Redak bez prepoznatog oblika se ignorira
			} catch (Exception ex) {
                System.out.println("Greška: redak '"+redak+"' nije ispravan.");
				return false;
			} finally {
				// Runs in finally, so every processed line is echoed, including the one that
				// caused an error, before the method returns.
				System.out.println(redak);
			}
		}
		
		// Zadnji dio
		if(formatHeuristike==1) {
			// With a single value both players share it: hMin maps every state to the same number
			// as hMax.
			hMinMap.putAll(hMaxMap);
		}
		
		// Provjerimo da li ne definiramo stanju vrijednost isplate a da to stanje ima sljedbenike!
		Set<String> set = new HashSet<>(succMap.keySet());
		// A state may not be both inner (has successors) and terminal (has a payoff). Because
		// terminal is defined by utilityMap, this keeps succ and terminal consistent.
		set.retainAll(utilityMap.keySet());
		if(!set.isEmpty()) {
            System.out.println("Greška: ne možete imati stanja koja imaju sljedbenike i definiranu vrijednost isplatne funkcije: "+set+".");
			return false;
		}

		// Provjerimo da li niti jednom stanju nisu sljedbenici neki vanjski nodovi koji nemaju definiran niti sljedbenike niti vrijednost isplatne funkcije.
        set = new HashSet<>(allStates);
        // Every state named anywhere must end up either with successors or with a payoff, so every
        // leaf reached through succ has a utility value.
        set.removeAll(succMap.keySet());
        set.removeAll(utilityMap.keySet());
        if(!set.isEmpty()) {
            System.out.println("Greška: ne možete imati terminalna stanja za koja niste naveli vrijednost isplatne funkcije: "+set+".");
            return false;
        }
		
		// Provjerimo da li smo definirali početno stanje
        if(startName==null) {
            System.out.println("Niste definirali početno stanje!");
            return false;
        }
		// allStates holds only names seen in successor lines, so a start state that appears only
		// in a payoff line is rejected too.
		if(!allStates.contains(startName)) {
            System.out.println("Niste definirano početno stanje nema sljedbenika i nije terminalno što je pogreška!");
            return false;
		}
		
		// Provjerima da li heurističkom funkcijom definirali dovoljno vrijednosti (naravno, samo za ne-terminalna stanja)
		if(formatHeuristike!=0) {
	        set = new HashSet<>(succMap.keySet());
	        set.removeAll(hMaxMap.keySet());
	        if(!set.isEmpty()) {
	            System.out.println("Postoje neterminalna stanja koja nemaju definiranu vrijednost heurističke funkcije: "+set+", dok ostala imaju. Molim definirajte heurističku funkciju za sva neterminalna stanja.");
	            return false;
	        }
	        set = new HashSet<>(hMaxMap.keySet());
	        set.removeAll(succMap.keySet());
	        if(!set.isEmpty()) {
	            System.out.println("Postoje stanja koja nisu neterminalna i imaju definiranu vrijednost heurističke funkcije: "+set+". To je pogreška.");
	            return false;
	        }
	        
		}
		
		// I na kraju, napravimo funkcije!!!!
		utility = (k) -> utilityMap.get(k);
		succ = (k) -> succMap.get(k);
		terminal = (k) -> utilityMap.containsKey(k);
		startAt = startName;
		// Without any "$" line hMax and hMin stay null and their getters return null.
		if(formatHeuristike!=0) {
			hMax = (k) -> hMaxMap.get(k);
			hMin = (k) -> hMinMap.get(k);
		}
		
		// Konačno, posao je uspješno završen.
        return true;
	}

	private List<String> ucitaj(String str) {
    	// Looks first for a classpath resource under "data/", then falls back to a file path
    	// relative to the working directory.
    	InputStream is = Loader.class
                .getClassLoader()
                .getResourceAsStream("data/"+str);
        if (is == null) {
            try {
                is = new FileInputStream(str);
            } catch (FileNotFoundException e) {
            }
        }
        if(is==null) {
            System.out.println("Datoteka ne postoji.");
            return null;
        }
        // Input is read as UTF-8; lines are trimmed and blank lines dropped before parsing.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is), StandardCharsets.UTF_8))) {
        	return reader
        			.lines()
        			.map(x -> x.trim())
        			.filter(x -> !x.isEmpty())
        			.collect(Collectors.toList());
        } catch (IOException | UncheckedIOException e) {
            System.out.println("Došlo je do pogreške pri čitanju sadržaja datoteke.");
            return null;
        }
	}
    
}
