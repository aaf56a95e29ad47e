package demos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import examples.TicTacToeState;
import util.StdOut;

/**
 * Needs a display: run under xvfb-run.
 */
class TTTFrameTest {

	@Test
	void computerSearchesWithVariantChosenOnCommandLine() throws Throwable {
		// v1 keeps a reward vector per node and prints t=[..,..]; v2 keeps a scalar.
		for (String variant : new String[] {"v1", "v2"}) {
			// No frame reference is taken from mainx here, so the new frame is looked up
			// afterwards on the event thread.
			TTTFrame.mainx(new String[] {variant});
			TTTFrame[] frame = new TTTFrame[1];
			SwingUtilities.invokeAndWait(() -> {
				for (Frame f : Frame.getFrames()) {
					// isDisplayable skips the frame disposed in the previous iteration, because
					// getFrames also lists disposed frames.
					if (f instanceof TTTFrame && f.isDisplayable()) frame[0] = (TTTFrame) f;
				}
			});
			// doInBackground runs on the test thread, so the search trace is printed while capture
			// is active.
			String trace = StdOut.capture(() -> frame[0].new TTTWorker(TicTacToeState.parse("xx_oo____")).doInBackground());
			assertTrue(trace.contains("t="), trace);
			// Only v1 prints a bracket after "t=".
			assertEquals(variant.equals("v1"), trace.contains("t=["), variant + ": " + trace);
			closeAskingForCross(frame[0]);
		}
	}

	/** Answers the player-choice dialog with "Križić", so the computer does not move, and closes the window. */
	private static void closeAskingForCross(TTTFrame frame) throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		// Polls for at most 100 × 100 ms = 10 s. If no dialog shows, pane[0] stays null and the
		// next step throws.
		for (int i = 0; i < 100 && pane[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : frame.getOwnedWindows()) {
					// Expects the JOptionPane to be the first component of the dialog's content
					// pane.
					if (w.isShowing() && w instanceof JDialog) pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			});
		}
		SwingUtilities.invokeAndWait(() -> pane[0].setValue("Križić"));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

}
