package demos;

import minimax.MinimaxDebug;
import minimax.MinimaxPlayer;

import util.Loader;

/**
 * Ovaj razred sagledava igru dvoje igrača: MAX i MIN koji ne donose odluke korak po korak, nego dogovore za
 * realizaciju koraka pokrene Minimax postupak bez dubinskog ograničenja, uz pretpostavku da i MAX i MIN
 * te u skladu s time raspravljaju. Budući da je ukupno stablo igre (pa i postupka Minimax)
 * nerealistično veliko, ova se metoda koristi samo za male primjere.
 * 
 * <p>Program zadajete argumentom komandne-linije u obliku <code>nazivImaDatoteke</code>, pri čemu je
 * <code><i>nazivImaDatoteke</i></code> naziv datoteke sa zapisom problema.
 *
 */
public class Minimax {

	/**
	 * Expects exactly one argument, the game file. If the Loader constructor throws, the program
	 * ends with no message of its own, because the Loader has already printed the cause.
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
		MinimaxDebug<String> mm = new MinimaxDebug<>(loader.getSucc(), loader.getTerminal(), loader.getUtility());
		// Runs full-depth minimax from the start state, with MAX moving first, and returns the
		// value of that state for MAX.
		double val = mm.minimax(loader.getStartAt(), MinimaxPlayer.MAX);
		System.out.println();
		System.out.println("Minimax vrijednost je "+val+".");
	}

}
