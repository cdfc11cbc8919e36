package juan;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a call prints on System.out, for the tests of the demo mains.
 */
public class Output {

	public interface Call {
		void run() throws Exception;
	}

	public static String of(Call call) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encoded as UTF-8 so that the decode below uses the same charset.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			call.run();
		} finally {
			// Restored even when the call throws, so that later tests print normally.
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}
}
