package juan.mobi.mio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class EncoderTest {

	/**
	 * The stream must be set before encode is called.
	 */
	static byte[] encode(Encoder encoder) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		encoder.setOutputStream(out);
		encoder.encode();
		return out.toByteArray();
	}

	/**
	 * Four items as this Encoder writes them, for the other decoders of the same layout.
	 */
	public static DataInputStream sample(String tableName) throws Exception {
		Encoder e = new Encoder();
		e.setTableName(tableName);
		e.addValue("i", 5);
		e.addValues("bytes", new byte[] { 1, 2 });
		// A null element must come back as null.
		e.addValues("strs", new String[] { "a", null });
		e.addValues("matrix", new byte[][] { { 3 } });
		return new DataInputStream(new ByteArrayInputStream(encode(e)));
	}

	public static void assertSample(Map<?, ?> t) {
		assertEquals(5, t.get("i"));
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) t.get("bytes"));
		assertArrayEquals(new String[] { "a", null }, (String[]) t.get("strs"));
		assertArrayEquals(new byte[][] { { 3 } }, (byte[][]) t.get("matrix"));
	}

	@Test
	public void everyAddMethodComesBackWithItsType() throws Exception {
		Encoder e = new Encoder();
		e.setTableName("all");
		e.addValue("bool", Boolean.TRUE);
		e.addValue("b", false);
		e.addValues("bools", new boolean[] { true, false });
		e.addValue("byte", (byte) -3);
		e.addValues("bytes", new byte[] { 1, 2 });
		e.addValue("blob", new byte[] { 9 });
		e.addValue("short", (short) -4);
		e.addValues("shorts", new short[] { 5 });
		e.addValue("int", 6);
		e.addValues("ints", new int[] { 7, 8 });
		e.addValue("long", 9L);
		e.addValues("longs", new Long[] { 10L, null });
		e.addValue("float", 1.5f);
		e.addValues("floats", new float[] { 2.5f });
		e.addValue("double", 3.5d);
		e.addValues("doubles", new double[] { 4.5d });
		e.addValue("str", "x");
		// Decodes to no entry at all rather than to a null value.
		e.addValue("nothing", (String) null);
		e.addValues("strs", new String[] { "a", null, "c" });
		e.addValues("matrix", new byte[][] { { 1 }, null });
		// A second int under an existing name. On decode the later value, 60, wins.
		e.addValue("int", 60);
		Table t = new Table();
		t.analyze(new DataInputStream(new ByteArrayInputStream(encode(e))));

		assertEquals("all", t.name);
		// There were 21 add calls above, but only 20 lines are counted.
		assertEquals(20, t.lines);
		assertEquals(Boolean.TRUE, t.get("bool"));
		assertEquals(Boolean.FALSE, t.get("b"));
		assertTrue(Arrays.equals(new boolean[] { true, false }, (boolean[]) t.get("bools")));
		assertEquals(Byte.valueOf((byte) -3), t.get("byte"));
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) t.get("bytes"));
		assertArrayEquals(new byte[] { 9 }, (byte[]) t.get("blob"));
		assertEquals(Short.valueOf((short) -4), t.get("short"));
		assertArrayEquals(new short[] { 5 }, (short[]) t.get("shorts"));
		assertEquals(60, t.get("int"));
		assertArrayEquals(new int[] { 7, 8 }, (int[]) t.get("ints"));
		assertEquals(9L, t.get("long"));
		// A null Long element decodes as 0 in a primitive long array.
		assertArrayEquals(new long[] { 10L, 0L }, (long[]) t.get("longs"));
		assertEquals(1.5f, t.get("float"));
		assertArrayEquals(new float[] { 2.5f }, (float[]) t.get("floats"), 0f);
		assertEquals(3.5d, t.get("double"));
		assertArrayEquals(new double[] { 4.5d }, (double[]) t.get("doubles"), 0d);
		assertEquals("x", t.get("str"));
		assertFalse(t.containsKey("nothing"));
		assertArrayEquals(new String[] { "a", null, "c" }, (String[]) t.get("strs"));
		// A null row decodes as an empty row, not as null.
		assertArrayEquals(new byte[][] { { 1 }, {} }, (byte[][]) t.get("matrix"));
	}

	@Test
	public void removeDropsEveryItemOfAName() throws Exception {
		Encoder e = new Encoder();
		e.addValue("a", 1);
		e.addValue("b", 2);
		e.addValue("a", 3);
		// Drops both items named "a" and reports whether anything was found, so the second call
		// gives false.
		assertTrue(e.remove("a"));
		assertFalse(e.remove("a"));
		Table t = new Table();
		t.analyze(new DataInputStream(new ByteArrayInputStream(encode(e))));
		// With no table name set, the name "cubix" is written.
		assertEquals("cubix", t.name);
		assertEquals(1, t.lines);
		assertEquals(2, t.get("b"));
	}

	@Test
	public void truncatedStreamThrowsAndLeavesTableEmpty() throws Exception {
		Encoder e = new Encoder();
		e.addValue("a", 1);
		e.addValues("bytes", new byte[] { 1, 2, 3 });
		byte[] bytes = encode(e);
		Table t = new Table();
		try {
			// Dropping the last byte cuts the final item short.
			t.analyze(new DataInputStream(new ByteArrayInputStream(bytes, 0, bytes.length - 1)));
			fail();
		} catch (Exception expected) {
			// A failed analyze leaves no partial entries behind.
			assertTrue(t.isEmpty());
		}
	}
}
