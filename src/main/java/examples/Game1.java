/*
 * Defines a fixed two-ply game tree in lookup tables: root a leads to b, c and d, and each of
 * those leads to three scored leaves. succ reads the children table, terminal is true only for
 * scored states, and utility reads the score, so utility must be given terminal states.
 */
package examples;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

public class Game1 {

	private static final Map<String, Double> utilityMap = new HashMap<>();
	private static final Map<String, Set<String>> map = new HashMap<>();
	
	public static final Function<String, Set<String>> succ = s -> map.get(s);
	public static final Predicate<String> terminal = s -> utilityMap.containsKey(s);
	public static final ToDoubleFunction<String> utility = s -> utilityMap.get(s);
	
	static {
		map.put("a", setof("b", "c", "d"));
		map.put("b", setof("e", "f", "g"));
		map.put("c", setof("h", "i", "j"));
		map.put("d", setof("k", "l", "m"));
		
		utilityMap.put("e", 3.0); 
		utilityMap.put("f", 12.0); 
		utilityMap.put("g", 8.0); 
		utilityMap.put("h", 2.0); 
		utilityMap.put("i", 4.0); 
		utilityMap.put("j", 6.0); 
		utilityMap.put("k", 14.0); 
		utilityMap.put("l", 2.0); 
		utilityMap.put("m", 5.0); 
		
		// Runs after the scores are filled because it reads their keys; leaves get empty child
		// sets, so succ yields no moves for them rather than null.
		initEmpty(map, utilityMap.keySet());
	}
	
	private static <S> void initEmpty(Map<S, Set<S>> map, Collection<S> elems) {
		for(S s : elems) {
			map.put(s, Set.of());
		}
	}
	
	@SafeVarargs
	private static <S> Set<S> setof(S... elems) {
		Set<S> set = new LinkedHashSet<>();
		for(S s : elems) {
			set.add(s);
		}
		return set;
	}
}
