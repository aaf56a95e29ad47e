package demos;

import minimax.MinimaxABDebug;
import minimax.MinimaxPlayer;

import util.Loader;

/**
 * Ovaj razred sagledava igru dvoje igrača: MAX i MIN koji ne donose odluke korak po korak, nego dogovore za
 * realizaciju koraka pokrene MinimaxAB postupak bez dubinskog ograničenja, uz pretpostavku da i MAX i MIN
 * te u skladu s time raspravljaju. Budući da je ukupno stablo igre (pa i postupka Minimax)
 * nerealistično veliko, ova se metoda koristi samo za male primjere.
 * Alfa-beta podrezivanjem smanjuje količina posla, ali za male primjere to i nije toliko bitno.
 * 
 * <p>Program zadajete argumentom komandne-linije u obliku <code>nazivImaDatoteke</code>, pri čemu je
 * <code><i>nazivImaDatoteke</i></code> naziv datoteke sa zapisom problema.
 *
 */
public class MinimaxAB {

	/**
	 * Same flow as Minimax, except that the search uses alpha-beta pruning. With one argument
	 * missing or extra, it prints a message and exits. If loading fails, it exits after the
	 * Loader's message.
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
		MinimaxABDebug<String> mm = new MinimaxABDebug<>(loader.getSucc(), loader.getTerminal(), loader.getUtility());
		// The window starts at (-inf, +inf), so no branch is pruned before real values are known.
		// A narrower start could prune away the true minimax value.
		double val = mm.minimaxABd(loader.getStartAt(), MinimaxPlayer.MAX, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		System.out.println();
		System.out.println("Minimax vrijednost je "+val+".");
	}

}
