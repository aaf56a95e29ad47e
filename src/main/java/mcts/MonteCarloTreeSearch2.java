/*
 * Runs the same select, expand, random rollout and backpropagation loop as MonteCarloTreeSearch,
 * but each node keeps separate reward totals for cross and circle instead of one signed total.
 * Backpropagation adds both rewards unchanged to every node on the path. Selection reads the total
 * of whoever moves at the current node, so each side favours its own results. The most-visited
 * root child is returned.
 */
package mcts;

import examples.TicTacToeState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MonteCarloTreeSearch2 implements SearchAlgorithm {
	
	private Random rand;
	
	public MonteCarloTreeSearch2() {
		super();
		this.rand = new Random();
	}

	@Override
	public TicTacToeState search(TicTacToeState s0) {
		GameTreeNode root = new GameTreeNode(s0, null);
		for(int i = 0; i < 10000; i++) {
			GameTreeNode node = select(root);
			if(!node.state.isTerminal() && node.n > 0 || (root==node && node.n==0)) {
				for(TicTacToeState s : node.state.possibleMoves()) {
					new GameTreeNode(s, node);
				}
				node = node.children.get(0);
			}
			TicTacToeState endState = rollout(node.state);
			// Index 0 holds the cross reward and index 1 the circle reward; a cross win gives [1,
			// -1] and a draw gives [0, 0].
			double[] delta = new double[] {
				endState.getRewardForPlayer(TicTacToeState.Player.CROSS),
				endState.getRewardForPlayer(TicTacToeState.Player.CIRCLE),	
			};
			while(node != null) {
				node.n++;
				node.t[0] += delta[0];
				node.t[1] += delta[1];
				node = node.parent;
			}
		}
		GameTreeNode best = null;
		for(GameTreeNode c : root.children) {
			System.out.println("=====================");
			System.out.println(c.state.toString());
			System.out.printf("terminal=%s, player=%s, t=[%f,%f], n=%d, avg=[%f,%f]%n",
					c.state.isTerminal(),c.state.getPlayer(), 
					c.t[0], c.t[1], 
					c.n, 
					c.t[0] / c.n, c.t[1] / c.n);
			// The strict comparison keeps the earlier child when visit counts tie.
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
			// The player to move at current chooses among its children, so their totals are read
			// at that player's index.
			int playerIndex = current.state.getPlayer()==TicTacToeState.Player.CROSS ? 0 : 1;
			for(int i = 0; i < size; i++) {
				GameTreeNode child = current.children.get(i);
				arr[i] = child.n==0 ? Double.POSITIVE_INFINITY
						: (child.t[playerIndex] / child.n + 1.41 * Math.sqrt(Math.log(current.n) / child.n));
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
		double[] t = new double[2];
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
