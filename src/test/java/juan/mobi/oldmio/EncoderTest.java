package juan.mobi.oldmio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class EncoderTest {

	@Test
	public void writesLowByteFirstWireFormatAndRemovesFirstItemOnly() throws Exception {
		Encoder e = new Encoder();
		e.setTableName("t");
		e.addValue("n", 1);
		// 258 is low byte 2 and high byte 1, written as 2, 1, 0, 0.
		e.addValue("n", 258);
		e.addValue("s", "ab");
		// Only the first "n" is removed, so the item with 258 is kept.
		assertTrue(e.remove("n"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		// Strings are prefixed with a one-byte length. Each item is its name, a 2-byte type and a
		// 2-byte count where -1 marks a single value, followed by the value.
		byte[] expected = { 7, '*', 'B', 'E', 'G', 'I', 'N', '*', 1, 't', 2, 0,
				1, 'n', 5, 0, -1, -1, 2, 1, 0, 0,
				1, 's', 9, 0, -1, -1, 2, 'a', 'b',
				5, '*', 'E', 'N', 'D', '*' };
		assertArrayEquals(expected, out.toByteArray());
	}

	@Test
	public void writesLongFloatAndDoubleValuesLowByteFirst() throws Exception {
		Encoder e = new Encoder();
		e.addValue("l", 1L);
		e.addValues("m", new Long[] { 2L });
		e.addValue("f", 1.0f);
		e.addValues("g", new float[] { 1.0f });
		e.addValue("d", 1.0);
		e.addValues("e", new double[] { 1.0 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		// 1.0f is 0x3F800000, so low byte first it ends in -128, 63. For 1.0d it ends in -16, 63.
		byte[] expected = { 7, '*', 'B', 'E', 'G', 'I', 'N', '*', 5, 'c', 'u', 'b', 'i', 'x', 6, 0,
				1, 'l', 6, 0, -1, -1, 1, 0, 0, 0, 0, 0, 0, 0,
				1, 'm', 6, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0,
				1, 'f', 7, 0, -1, -1, 0, 0, -128, 63,
				1, 'g', 7, 0, 1, 0, 0, 0, -128, 63,
				1, 'd', 8, 0, -1, -1, 0, 0, 0, 0, 0, 0, -16, 63,
				1, 'e', 8, 0, 1, 0, 0, 0, 0, 0, 0, 0, -16, 63,
				5, '*', 'E', 'N', 'D', '*' };
		assertArrayEquals(expected, out.toByteArray());
	}

	@Test
	public void tableDecodesWhatMioEncoderWrites() throws Exception {
		Table t = new Table();
		// The old Table has to read the layout that the mio Encoder writes.
		t.analyze(juan.mobi.mio.EncoderTest.sample("old"));
		assertEquals("old", t.name);
		assertEquals(4, t.lines);
		juan.mobi.mio.EncoderTest.assertSample(t);
	}
}
