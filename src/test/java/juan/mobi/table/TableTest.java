package juan.mobi.table;

import static org.junit.Assert.assertEquals;

import juan.mobi.mio.EncoderTest;

import org.junit.Test;

public class TableTest {

	@Test
	public void decodesWhatMioEncoderWrites() throws Exception {
		Table t = new Table();
		// Reads the layout written by the mio Encoder sample.
		t.analyze(EncoderTest.sample("tab"));
		assertEquals("tab", t.name);
		assertEquals(4, t.lines);
		EncoderTest.assertSample(t);
	}
}
