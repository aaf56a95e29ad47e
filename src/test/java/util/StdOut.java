package util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.function.Executable;

/**
 * Test helper: runs code with System.out captured and returns what it printed.
 */
public class StdOut {

	public static String capture(Executable code) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// UTF-8 on both the stream and toString keeps the Croatian characters intact. Autoflush
		// writes each println straight to the buffer.
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			code.execute();
		} finally {
			// Restored in finally, so output is not lost for later tests when the code throws.
			System.setOut(old);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

}
