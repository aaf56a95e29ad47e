package demos;

import minimax.MinimaxDLDebug;
import minimax.MinimaxPlayer;

import util.Loader;

/**
 * Ovaj razred sagledava igru dvoje igrača: MAX i MIN koji ne donose odluke korak po korak, nego dogovore za
 * realizaciju koraka.
 * Program pokreće Minimax postupak ograničene dubine i pritom se koristi heuristička procjena.
 * 
 * <p>Program zadajete argumentom komandne-linije, koji je u obliku <code>nazivImaDatoteke dubinaPretrazivanja</code>. 
 * Parametar <code><i>nazivImaDatoteke</i></code> je naziv datoteke sa zapisom problema,
 * a drugi, cijelobrojni, je dubina do koje se traži (minimalno 1). 
 *
 */
public class MinimaxDL {

	/**
	 * Expects a game file and an integer depth of at least 1. Depth is checked before the file is
	 * loaded, so a bad depth is reported without reading the file.
	 */
	public static void main(String[] args) {
		if (args.length!=2) {
			System.out.println("Očekivao sam jedan argument: datoteku s definicijom igre te dubinu do koje se pretražuje.");
			return;
		}
		int depth = 0;
		try {
			depth = Integer.parseInt(args[1]);
		} catch (Exception ex) {
			System.out.println("Predana dubina nije valjan broj.");
			return;
		}
		if (depth<1) {
			System.out.println("Ograničenje na dubinu mora biti minimalno 1.");
			return;
		}
		Loader loader = null;
		try {
			loader = new Loader(args[0]);
		} catch (Exception ex) {
			return;
		}
		// The depth limit cuts off play at non-terminal states, so heuristic values are required.
		// Only hMax is checked for null, and hMin is passed on as it stands.
		if (loader.gethMax()==null) {
			System.out.println("Morate zadati vrijednosti heurističke funkcije za sva neterminalna stanja.");
			return;
		}
		MinimaxDLDebug<String> mm = new MinimaxDLDebug<>(loader.getSucc(), loader.getTerminal(), loader.getUtility(), loader.gethMax(), loader.gethMin());
		double val = mm.minimax(loader.getStartAt(), MinimaxPlayer.MAX, depth);
		System.out.println();
		System.out.println("Minimax vrijednost je "+val+".");
	}

}
