package demos;

/**
 * Interaktivni program za igru križić-kružić. U prikazanom prozoru možete birati polje, čime biste igrali,
 * a sve to dok jedan od igrača ne pobijedi ili do ne popuni cijela tabla bez pobjede bilo kojeg igrača.
 * 
 * <p>Program bira varijantu Monte Carlo Tree Search. Možete pozvati <code>java</code>
 * iz komandne linije bez argumenata. U tom će se slučaju odabrati inačica v1.
 * Ako ipak istražujete razlike u ponašanju pojedinih varijanti implementacije, komandni redak je
 ```
 java demos.MCTSTicTacToe v1
 ```
 * ili
 ```
 java demos.MCTSTicTacToe v2
 ```
 * Prva od ove dvije varijante je ona koja koristi vektor akumuliranog dobitka (po komponenti za svakog igrača).
 * Druga koristi skalar: akumulirani dobitak za igrača koji je odigarao potez. 
 * 
 * <p>Argumenti naravno nemaju utjecaja na ponašanje MCTS -a u fazi igre.
 *
 */
public class MCTSTicTacToe {

	/**
	 * Takes the command-line variant argument, v1 or v2, and passes it unchanged to
	 * TTTFrame.mainx, which checks it, picks the search variant and opens the window.
	 */
	public static void main(String[] args) {
		TTTFrame.mainx(args);
	}

}
