/*
 * Runs a Swing tic-tac-toe game in which a person plays against a Monte Carlo tree search. mainx
 * checks the argument, picks the search variant and opens the frame; a second after the window
 * opens, ask lets the person choose a side, and nextStep then drives every turn. On the person's
 * turn nextStep enables clicks, whose handler applies the move and calls nextStep again; on the
 * computer's turn it starts a TTTWorker, whose done replaces the shared state and calls nextStep
 * in turn. The state field is the single current position read by painting, clicks and the worker.
 */
package demos;

import examples.TicTacToeState;
import examples.TicTacToeState.Cell;
import examples.TicTacToeState.Player;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import mcts.MonteCarloTreeSearch;
import mcts.MonteCarloTreeSearch2;
import mcts.SearchAlgorithm;

class TTTFrame extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Current position; each move replaces it with a new object from withMove or the search.
	 */
	private TicTacToeState state;
	/**
	 * Null until ask runs; while null, painting draws only the white background.
	 */
	private Player human;
	
	/**
	 * Runs one computer move off the event dispatch thread so the window stays responsive during
	 * the pause and the search.
	 */
	class TTTWorker extends SwingWorker<TicTacToeState, Void> {
		TicTacToeState state;
		public TTTWorker(TicTacToeState state) {
			this.state = state;
		}
		@Override
		protected TicTacToeState doInBackground() throws Exception {
			// A new search of the variant selected on the command line.
			SearchAlgorithm search = creator.get();
			System.out.println();
			System.out.println();
			System.out.println("Automatski igrač razmišlja...");
			// Fixed four-second pause before the search begins.
			Thread.sleep(4000);
			return search.search(state);
		}
		@Override
		protected void done() {
			try {
				// done runs on the event dispatch thread, so writing the shared state here is in
				// step with painting and clicks.
				TTTFrame.this.state = get();
				canvas.repaint();
				nextStep();
			} catch (InterruptedException | ExecutionException e) {
				// If the search failed or was interrupted, the state is left unchanged and
				// nextStep is not called, so the game stops without a message.
				return;
			}
		}
	}
	
	/**
	 * Starts true so clicks before the side is chosen are ignored; nextStep sets it false only on
	 * the person's turn.
	 */
	private boolean interactionDisabled=true;
	private Canvas canvas;
	/**
	 * Gives a new search instance for every computer move.
	 */
	private Supplier<SearchAlgorithm> creator;
	
	public TTTFrame(Supplier<SearchAlgorithm> creator) {
		this.creator = creator;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		state = new TicTacToeState();
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// One-shot one-second delay so the dialog appears after the window is shown.
				Timer t = new Timer(1000,(evt -> ask()));
				t.setRepeats(false);
				t.start();
			}
		});
		setSize(400,400);
		canvas = new Canvas();
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(canvas,BorderLayout.CENTER);
	}
	
	class Canvas extends JComponent {
		private static final long serialVersionUID = 1L;

		public Canvas() {
			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(state==null||interactionDisabled) return;
					// Maps the pixel to a column by integer division; with a width of 400, x = 250
					// gives 750 / 400 = 1, the middle column.
					int c = (3*e.getX())/getWidth();
					int r = (3*e.getY())/getHeight();
					// Occupied cells are refused with a dialog, and interaction stays enabled so
					// the person can try again.
					if(state.cellAt(r, c)!=Cell.EMPTY) {
						JOptionPane.showMessageDialog(Canvas.this, "To polje ne možete odabrati!", "Pogreška", JOptionPane.ERROR_MESSAGE);
						return;
					}
					state = state.withMove(r, c);
					canvas.repaint();
					nextStep();
				}
			});
		}
		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			if(state==null || human==null) return;
			
			Graphics2D g2d = (Graphics2D)g;
			Stroke stroke = g2d.getStroke();
			g2d.setStroke(new BasicStroke(3));
			
			g.setColor(Color.BLACK);
			g.drawLine(getWidth()/3, 0, getWidth()/3, getHeight());
			g.drawLine((2*getWidth())/3, 0, (2*getWidth())/3, getHeight());
			g.drawLine(0, getHeight()/3, getWidth(), getHeight()/3);
			g.drawLine(0, (2*getHeight())/3, getWidth(), (2*getHeight())/3);
			
			g2d.setStroke(new BasicStroke(9));
			
			for(int r = 0; r < 3; r++) {
				for(int c = 0; c < 3; c++) {
					Cell cell = state.cellAt(r, c);
					if(cell == Cell.EMPTY) continue;
					
					// Each mark fills the middle 80 percent of its cell; with a 400-pixel width,
					// dw is 133, the margin 13 and w 106.
					int x = c*getWidth()/3;
					int y = r*getHeight()/3;
					int dw = getWidth()/3;
					int dh = getHeight()/3;
					int xx = x+dw/10;
					int yy = y+dh/10;
					int w = (8*dw)/10;
					int h = (8*dh)/10;
					
					if(cell == Cell.CROSS) {
						g.drawLine(xx, yy, xx+w, yy+h);						
						g.drawLine(xx, yy+h, xx+w, yy);
					} else {
						g.drawOval(xx, yy, w, h);						
					}
				}
			}
			
			// Restores the original stroke so later painting with this Graphics is not affected.
			g2d.setStroke(stroke);
		}
		
	}
	
	protected void ask() {
		// Index 0 is "Križić"; any other result, including closing the dialog, makes the person
		// the circle.
		if(JOptionPane.showOptionDialog(this, "Koji igrač želite biti?", "Odabir igrača", JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, new String[] {"Križić", "Kružić"}, "Križić")!=0) {
			human = Player.CIRCLE;
		} else {
			human = Player.CROSS;
		}
		canvas.repaint();
		nextStep();
	}
	
	private void nextStep() {
		// Disabled first so no click is accepted while the outcome or the computer's move is
		// pending.
		interactionDisabled=true;
		if(state.isTerminal()) {
			String msg = state.getWinner()==null ? "Igra je gotova. Nitko nije pobijedio" : 
				(state.getWinner()==human ? "Čestitam, pobijedili ste!" : "Uf, jao! Zar Vas je računalo pobijedilo???");
			JOptionPane.showMessageDialog(this,msg, "Poruka", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if(state.getPlayer()==human) {
			System.out.println();
			System.out.println();
			System.out.println("Vi ste na redu...");
			interactionDisabled=false;
		} else {
			System.out.println("Na redu je automatski igrač...");
			// A new worker is made for each move, since a SwingWorker runs only once.
			new TTTWorker(state).execute();
		}
	}

	public static void mainx(String[] args) {
		// No argument or exactly "v1" selects v1; any other value is named v2 here, but is
		// rejected by the checks below.
		String inacica = (args.length==0 || (args.length==1 && args[0].equals("v1"))) ? "v1" : "v2";
		
		// Stvara novu instancu odabrane inačice MCTS-a.
		Supplier<SearchAlgorithm> creator = inacica.equals("v1")? MonteCarloTreeSearch2::new : MonteCarloTreeSearch::new;
		if(args.length>1) {
			System.out.println("Pogrešan broj argumenata.");
			help();
			return;
		}
		if(args.length==1 && !(args[0].equals("v1") || args[0].equals("v2"))) {
			System.out.println("Pogrešan argument: "+args[0]+".");
			help();
			return;
		}
		System.out.println("Odabrana je inačica "+inacica+".");
		System.out.println("Za donijeti odluku, radi se 10000 simulacija igre.");
		System.out.println("Kao konačni potez bira se onaj koji je najčešće bio biran (ima zabilježen najveći n).");
		// The frame is created on the event dispatch thread, as Swing requires. The frame keeps
		// the creator, and each computer move searches with a new instance from it.
		SwingUtilities.invokeLater(() -> new TTTFrame(creator).setVisible(true));
	}
	
	/**
	 * Printed after any rejected argument list.
	 */
	private static void help() {
		System.out.println("Program dopušta jedan opcionalni argument: inačicu Monte Carlo Tree Search koju želite pokrenuti.");
		System.out.println("Dopuštene inačice su v1 i v2.");
		System.out.println(" v1: u čvorovima pamti vektor akumuliranih dobitaka (po jedna komponenta za svakog igrača)");
		System.out.println(" v2: u čvorovima pamti skalar: akumulirani dobitak za igrača koji je bio na potezu u roditeljskom čvoru");
		System.out.println("Ako se ne zada niti v1 niti v2, program se pokreće kao da je odabrana inačica v1.");
	}
	
}
