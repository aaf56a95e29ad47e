package demos;

import minimax.MinimaxDebug;
import minimax.MinimaxPlayer;

import util.Loader;

/**
 * Ovaj razred sagledava igru dvoje igrača: MAX i MIN koji donose odluke korak po korak. 
 * U svakom koraku igrač na potezu odabire naredno stanje Minimax postupkom bez dubinskog ograničenja,
 * sve dok igra ne završi.
 * 
 * <p>Program zadajete argumentom komandne-linije, koji je u obliku <code>nazivImaDatoteke</code>. 
 * Parametar <code><i>nazivImaDatoteke</i></code> je naziv datoteke sa zapisom problema.
 *
 */
public class MinimaxPlay {

	/**
	 * Plays a whole game in which each turn uses full-depth minimax, starting with MAX at the
	 * loaded start state. If loading fails, it exits after the Loader's message.
	 */
	public static void main(String[] args) {
		if (args.length!=1) {
			System.out.println("Očekivao sam jedan argument: datoteku s definicijom igre.");
			return;
		}
		Loader loader = null;
		try {
			loader = new Loader(args[0]);
		} catch (Exception ex) {
			return;
		}
		System.out.println();
		MinimaxDebug<String> mm = new MinimaxDebug<>(loader.getSucc(), loader.getTerminal(), loader.getUtility());
		
		String current = loader.getStartAt();
		MinimaxPlayer player = MinimaxPlayer.MAX;
		while(true) {
			System.out.printf("Stanje je %s. Na potezu je igrač %s.%n", current, player);
			System.out.println();
			// Re-searches the full remaining tree on each turn, so the total cost adds up across
			// turns. This is only practical for small games.
			minimax.Minimax.SV<String> result = mm.minimaxPlay(current, player);
			System.out.println();
			if(result.isGameOver()) {
				System.out.println("To je konačno stanje i igra je gotova. Igrač MAX osvojio je bodova: "+result.getV());
				break;
			}
			System.out.printf("Igrač bira stanje potez kojim igra prelazi u stanje %s.%n", result.getS());
			System.out.println("----------------------------------------------------------------------------------");
			// Toggles the player to move. The state is advanced only after a non-terminal result,
			// so getS is never read for a finished game.
			player = player==MinimaxPlayer.MAX ? MinimaxPlayer.MIN : MinimaxPlayer.MAX;
			current = result.getS();
		}
	}

}
