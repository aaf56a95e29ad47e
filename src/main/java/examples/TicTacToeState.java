/*
 * Models a tic-tac-toe position as nine cells in row-major order plus the side to move, with
 * winner and terminal status computed once when a state is built. New states come only from a
 * copied or freshly built cell array, through withMove, possibleMoves or parse, so an existing
 * state is not altered by these methods. Rewards are read from a finished position as 1, -1 or 0.
 */
package examples;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TicTacToeState {

	public enum Player {
		CROSS, CIRCLE;
		
		public Player other() {
			return this == CROSS ? CIRCLE : CROSS;
		}
	}
	
	public enum Cell {
		CROSS, CIRCLE, EMPTY
	}
	
	/**
	 * Indexed as 3*r+c; for example row 1, column 2 is cell 5.
	 */
	private Cell[] cells;
	/**
	 * Side to move next; CROSS on an empty board.
	 */
	private Player player;
	private boolean terminal;
	private Player winner;
	
	public TicTacToeState() {
		this(new Cell[] {
			Cell.EMPTY,Cell.EMPTY,Cell.EMPTY,
			Cell.EMPTY,Cell.EMPTY,Cell.EMPTY,
			Cell.EMPTY,Cell.EMPTY,Cell.EMPTY
		}, Player.CROSS);
	}
	
	public Cell cellAt(int r, int c) {
		return cells[3*r+c];
	}
	
	public TicTacToeState withMove(int r, int c) {
		int i = 3*r+c;
		// An occupied target is rejected, and the array is copied so this state stays unchanged.
		if(cells[i] != Cell.EMPTY) throw new RuntimeException("Invalid move.");
		Cell[] arr = Arrays.copyOf(cells, cells.length); 
		arr[i] = player==Player.CROSS ? Cell.CROSS : Cell.CIRCLE;
		return new TicTacToeState(arr, player.other());
	}
	
	public boolean isTerminal() {
		return terminal;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Player getWinner() {
		return winner;
	}
	
	public double getRewardForPlayer(Player p) {
		if(!terminal) throw new RuntimeException("getReward called for nonterminal node.");
		else if(winner==null) {
			return 0.0;
		} else {
			return winner==p ? 1.0 : -1.0;
		}
	}

	private TicTacToeState(Cell[] cells, Player player) {
		super();
		this.cells = cells;
		this.player = player;
		// The winner must be set first because terminal depends on it.
		this.winner = determineWinner();
		this.terminal = winner != null || isFull();
	}
	
	private boolean isFull() {
		for(Cell c : cells) {
			if(c == Cell.EMPTY) return false;
		}
		return true;
	}
	
	/**
	 * Checks rows, then columns, then both diagonals, and returns the owner of the first line of
	 * three matching non-empty cells.
	 */
	private Player determineWinner() {
		for(int r = 0; r < 3; r++) {
			Cell v = cells[3*r];
			if(v != Cell.EMPTY) {
				boolean full = true;
				for(int c = 1; c < 3; c++) {
					if(v != cells[3*r+c]) {
						full = false;
						break;
					}
				}
				if(full) {
					return v == Cell.CIRCLE ? Player.CIRCLE : Player.CROSS;
				}
			}
		}
		for(int c = 0; c < 3; c++) {
			Cell v = cells[c];
			if(v != Cell.EMPTY) {
				boolean full = true;
				for(int r = 1; r < 3; r++) {
					if(v != cells[3*r+c]) {
						full = false;
						break;
					}
				}
				if(full) {
					return v == Cell.CIRCLE ? Player.CIRCLE : Player.CROSS;
				}
			}
		}
		if(cells[0] != Cell.EMPTY && cells[0] == cells[4] && cells[0] == cells[8]) {
			return cells[0] == Cell.CIRCLE ? Player.CIRCLE : Player.CROSS;
		} else if(cells[2] != Cell.EMPTY && cells[2] == cells[4] && cells[2] == cells[6]) {
			return cells[2] == Cell.CIRCLE ? Player.CIRCLE : Player.CROSS;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds one successor per empty cell, in index order, with the player to move filling that
	 * cell.
	 */
	public Set<TicTacToeState> possibleMoves() {
		Set<TicTacToeState> set = new LinkedHashSet<>();
		for(int i = 0; i < cells.length; i++) {
			if(cells[i] == Cell.EMPTY) {
				Cell[] arr = Arrays.copyOf(cells, cells.length);
				arr[i] = player==Player.CROSS ? Cell.CROSS : Cell.CIRCLE;
				set.add(new TicTacToeState(arr, player.other()));
			}
		}
		return set;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for(Cell c : cells) {
			n++;
			sb.append(c==Cell.EMPTY ? '_' : (c==Cell.CROSS ? 'x' : 'o'));
			if(n==3) {
				sb.append('\n'); 
				n = 0;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Only the board takes part in hashing and equality; the side to move does not.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(cells);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TicTacToeState other = (TicTacToeState) obj;
		return Arrays.equals(cells, other.cells);
	}

	/**
	 * Reads nine cell characters after trimming, so leading or trailing blanks are dropped and
	 * cannot stand for empty cells.
	 */
	public static TicTacToeState parse(String s) {
		char[] ch = s.trim().toCharArray();
		if(ch.length != 9) throw new RuntimeException("Ulaz nije dobar!");
		Cell[] cells = new Cell[9];
		int nx = 0;
		int no = 0;
		for(int i = 0; i < ch.length; i++) {
			switch(ch[i]) {
			case ' ': case '*': case '.': case '_': cells[i] = Cell.EMPTY; break;
			case 'o': cells[i] = Cell.CIRCLE; no++; break;
			case 'x': cells[i] = Cell.CROSS; nx++; break;
			default: throw new RuntimeException("Ulaz nije dobar: sadrži nedozvoljene znakove.");
			}
		}
		// Cross moves first, so the x count must equal the o count or exceed it by one; equal
		// counts mean cross to move, while two x and one o gives circle to move.
		if(no > nx || nx > no+1) throw new RuntimeException("Ulaz nije dobar: nedozvoljen broj x-eva i o-ova.");
		return new TicTacToeState(cells, nx == no ? Player.CROSS : Player.CIRCLE);
	}
	
}
