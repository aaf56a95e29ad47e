/*
 * Picks a tic-tac-toe move by Monte Carlo tree search: 10000 rounds each select a leaf by the UCT
 * score, expand it, finish the game with random moves, and add the result to every node on the
 * path back to the root. Nodes pass totals upward through parent links, and the root's
 * most-visited child is returned after each child's statistics are printed.
 */
package mcts;

import examples.TicTacToeState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MonteCarloTreeSearch implements SearchAlgorithm {
	
	private Random rand;
	
	public MonteCarloTreeSearch() {
		super();
		this.rand = new Random();
	}

	@Override
	public TicTacToeState search(TicTacToeState s0) {
		GameTreeNode root = new GameTreeNode(s0, null);
		for(int i = 0; i < 10000; i++) {
			GameTreeNode node = select(root);
			// A nonterminal leaf is expanded only on its second visit, or the root on the first
			// round, and the rollout then starts from its first child.
			if(!node.state.isTerminal() && node.n > 0 || (root==node && node.n==0)) {
				for(TicTacToeState s : node.state.possibleMoves()) {
					new GameTreeNode(s, node);
				}
				node = node.children.get(0);
			}
			TicTacToeState endState = rollout(node.state);
			// t counts reward for the player who moved into the node; the sign flips at each level
			// up because the players alternate.
			double delta = endState.getRewardForPlayer(node.state.getPlayer().other());
			while(node != null) {
				node.n++;
				node.t += delta;
				node = node.parent;
				delta = -delta;
			}
		}
		GameTreeNode best = null;
		for(GameTreeNode c : root.children) {
			System.out.println("=====================");
			System.out.println(c.state.toString());
			System.out.printf("terminal=%s, player=%s, t=%f, n=%d, avg=%f%n",c.state.isTerminal(),c.state.getPlayer(), c.t, c.n, c.t / c.n);
			if(best == null || best.n < c.n) best = c;
		}
		System.out.println("=====================");
		return best.state;
	}
	
	private TicTacToeState rollout(TicTacToeState state) {
		while(!state.isTerminal()) {
			List<TicTacToeState> list = new ArrayList<>(state.possibleMoves());
			state = list.get(rand.nextInt(list.size()));
		}
		return state;
	}

	private GameTreeNode select(GameTreeNode current) {
		while(!current.children.isEmpty()) {
			int size = current.children.size();
			double[] arr = new double[size];
			for(int i = 0; i < size; i++) {
				GameTreeNode child = current.children.get(i);
				// Unvisited children score infinity so that each is tried once; ties keep the
				// lowest index.
				arr[i] = child.n==0 ? Double.POSITIVE_INFINITY
						: (child.t / child.n + 1.41 * Math.sqrt(Math.log(current.n) / child.n));
			}
			int maxindex = 0;
			for(int i = 1; i < size; i++) {
				if(arr[i] > arr[maxindex]) maxindex = i;
			}
			current = current.children.get(maxindex);
		}
		return current;
	}
	
	static class GameTreeNode {
		double t;
		int n;
		TicTacToeState state;
		List<GameTreeNode> children = new ArrayList<>();
		GameTreeNode parent;
		GameTreeNode(TicTacToeState state, GameTreeNode parent) {
			super();
			this.state = state;
			this.parent = parent;
			if(parent != null) {
				parent.children.add(this);
			}
		}
	}
	
}
