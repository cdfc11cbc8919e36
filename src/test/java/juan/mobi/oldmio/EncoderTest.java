package juan.mobi.oldmio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class EncoderTest {

	@Test
	public void writesLowByteFirstWireFormatAndRemovesFirstItemOnly() throws Exception {
		Encoder e = new Encoder();
		e.setTableName("t");
		e.addValue("n", 1);
		e.addValue("n", 258);
		e.addValue("s", "ab");
		assertTrue(e.remove("n"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		byte[] expected = { 7, '*', 'B', 'E', 'G', 'I', 'N', '*', 1, 't', 2, 0,
				1, 'n', 5, 0, -1, -1, 2, 1, 0, 0,
				1, 's', 9, 0, -1, -1, 2, 'a', 'b',
				5, '*', 'E', 'N', 'D', '*' };
		assertArrayEquals(expected, out.toByteArray());
	}

	@Test
	public void tableDecodesWhatMioEncoderWrites() throws Exception {
		juan.mobi.mio.Encoder e = new juan.mobi.mio.Encoder();
		e.setTableName("old");
		e.addValue("i", 5);
		e.addValues("bytes", new byte[] { 1, 2 });
		e.addValues("strs", new String[] { "a", null });
		e.addValues("matrix", new byte[][] { { 3 } });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		Table t = new Table();
		t.analyze(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
		assertEquals("old", t.name);
		assertEquals(4, t.lines);
		assertEquals(5, t.get("i"));
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) t.get("bytes"));
		assertArrayEquals(new String[] { "a", null }, (String[]) t.get("strs"));
		assertArrayEquals(new byte[][] { { 3 } }, (byte[][]) t.get("matrix"));
	}
}
