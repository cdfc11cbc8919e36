package juan.mobi.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import juan.mobi.mio.Encoder;

import org.junit.Test;

public class TableTest {

	@Test
	public void decodesWhatMioEncoderWrites() throws Exception {
		Encoder e = new Encoder();
		e.setTableName("tab");
		e.addValue("i", 5);
		e.addValues("bytes", new byte[] { 1, 2 });
		e.addValues("strs", new String[] { "a", null });
		e.addValues("matrix", new byte[][] { { 3 } });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		Table t = new Table();
		t.analyze(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
		assertEquals("tab", t.name);
		assertEquals(4, t.lines);
		assertEquals(5, t.get("i"));
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) t.get("bytes"));
		assertArrayEquals(new String[] { "a", null }, (String[]) t.get("strs"));
		assertArrayEquals(new byte[][] { { 3 } }, (byte[][]) t.get("matrix"));
	}
}
