package juan.id;

import java.util.Random;

public class IDFactory {

	private static final Random random = new Random();

	/**
	 * A string of len random decimal digits.
	 */
	public static String getNumberKey(int len) {
		StringBuilder key = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			// Every digit comes from one shared Random, and leading zeros are kept.
			key.append(random.nextInt(10));
		}
		return key.toString();
	}
}
