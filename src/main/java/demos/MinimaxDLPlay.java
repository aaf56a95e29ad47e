package demos;

import minimax.MinimaxDLDebug;
import minimax.MinimaxPlayer;

import util.Loader;

/**
 * Ovaj razred sagledava igru dvoje igrača: MAX i MIN koji donose odluke korak po korak. 
 * U svakom koraku igrač na potezu odabire naredno stanje Minimax postupkom ograničene dubine,
 * sve dok igra ne završi.
 * 
 * <p>Program zadajete argumentom komandne-linije, koji je u obliku <code>nazivImaDatoteke dubinaPretrazivanja</code>. 
 * Parametar <code><i>nazivImaDatoteke</i></code> je naziv datoteke sa zapisom problema,
 * a drugi, cijelobrojni, je dubina do koje se traži (minimalno 1). 
 *
 */
public class MinimaxDLPlay {

	/**
	 * Plays a whole game in which each side picks its move with depth-limited minimax. The
	 * argument checks and heuristic requirements are the same as in MinimaxDL.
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
		if (loader.gethMax()==null) {
			System.out.println("Morate zadati vrijednosti heurističke funkcije za sva neterminalna stanja.");
			return;
		}
		System.out.println();
		MinimaxDLDebug<String> mm = new MinimaxDLDebug<>(loader.getSucc(), loader.getTerminal(), loader.getUtility(), loader.gethMax(), loader.gethMin());
		
		String current = loader.getStartAt();
		MinimaxPlayer player = MinimaxPlayer.MAX;
		// The loop ends only when minimaxPlay reports a terminal state. If the game graph has a
		// cycle with no terminal state, it never stops.
		while(true) {
			System.out.printf("Stanje je %s. Na potezu je igrač %s.%n", current, player);
			System.out.println();
			// The search is repeated from the current state on every turn, and each search reaches
			// at most depth plies ahead of the actual position.
			minimax.MinimaxDL.SV<String> result = mm.minimaxPlay(current, player, depth);
			System.out.println();
			if(result.isGameOver()) {
				System.out.println("To je konačno stanje i igra je gotova. Igrač MAX osvojio je bodova: "+result.getV());
				break;
			}
			System.out.printf("Igrač bira stanje potez kojim igra prelazi u stanje %s.%n", result.getS());
			System.out.println("----------------------------------------------------------------------------------");
			// Players strictly alternate, MAX first. This must match whatever player-to-move rules
			// the loaded game assumes.
			player = player==MinimaxPlayer.MAX ? MinimaxPlayer.MIN : MinimaxPlayer.MAX;
			current = result.getS();
		}
	}

}
