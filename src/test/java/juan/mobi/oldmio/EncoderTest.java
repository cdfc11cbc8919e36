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
		Table t = new Table();
		t.analyze(juan.mobi.mio.EncoderTest.sample("old"));
		assertEquals("old", t.name);
		assertEquals(4, t.lines);
		juan.mobi.mio.EncoderTest.assertSample(t);
	}
}
