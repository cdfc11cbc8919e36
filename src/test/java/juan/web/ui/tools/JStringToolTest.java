/*
 * Checks JStringTool's null-tolerant string helpers and URLEncoderTool's round trip through UTF-8,
 * where an unknown charset gives null instead of an exception.
 */
package juan.web.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JStringToolTest {

	private final JStringTool tool = new JStringTool();

	@Test
	public void substringsStayWithinLimits() {
		// Five characters with a limit of 2 give "12...". With a limit of 9 the text comes back
		// whole, and null gives "".
		assertEquals("12...", tool.substringWithDot("12345", 0, 2));
		assertEquals("12345", tool.substringWithDot("12345", 0, 9));
		assertEquals("", tool.substringWithDot(null, 0, 2));
		// Indexes past the end are clamped: a start beyond the length gives "", and an end beyond
		// it stops at the last character.
		assertEquals("", tool.substring("12", 3, 4));
		assertEquals("345", tool.substring("12345", 2, 9));
		assertEquals("", tool.substring("12", 3));
	}

	@Test
	public void equalsAndJointAreNullSafe() {
		assertTrue(tool.equals(null, null));
		assertFalse(tool.equals("a", null));
		assertFalse(tool.equalsIgnoreCase(null, "a"));
		assertTrue(tool.equalsIgnoreCase("aB", "Ab"));
		// A null part is joined as the text null.
		assertEquals("anullb", tool.joint("a", null, "b"));
	}

	@Test
	public void urlEncodingRoundTripsAndRejectsUnknownCharset() {
		URLEncoderTool url = new URLEncoderTool();
		String encoded = url.encode("a b&中", "UTF-8");
		assertEquals("a+b%26%E4%B8%AD", encoded);
		assertEquals("a b&中", url.decode(encoded, "UTF-8"));
		assertNull(url.encode("a", "no-such-charset"));
		assertNull(url.decode("a", "no-such-charset"));
	}
}
