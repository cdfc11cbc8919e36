package juan.id.rose4js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class IncrementKeyTest {

	private static final File FILE = new File("primarykey.properties");

	private static void assertStored(String line) throws Exception {
		assertTrue(line, Files.readAllLines(FILE.toPath()).contains(line));
	}

	@Test
	public void numbersPerTableGoOnFromReservedBlocks() throws Exception {
		// A fresh table name on each run, because primarykey.properties persists between runs.
		String table = "t" + System.nanoTime();
		IncrementKey first = new IncrementKey();
		// Numbering starts at 0, padded to the given width after the prefix.
		assertEquals("P000", first.getId("P", table, 3));
		// With a null prefix and no width, the result is 15 digits and no prefix.
		assertEquals("000000000000001", first.getId(null, table));
		// Numbers are reserved in blocks of 2000, and the file stores the end of the current
		// block.
		assertStored(table + "=2000");
		for (int i = 2; i < 2000; i++) {
			first.getId("P", table, 3);
		}
		// Numbers beyond width 3 are not cut. Reaching 2000 reserves the next block and stores
		// 4000.
		assertEquals("P2000", first.getId("P", table, 3));
		assertStored(table + "=4000");

		IncrementKey second = new IncrementKey();
		// A new instance starts from the stored 4000, skipping what the first instance had left
		// unused.
		assertEquals("Q4000", second.getId("Q", table, 4));
		assertStored(table + "=6000");
	}

	@Test
	public void mainPrintsTenDifferentKeysForEachOfTenTables() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		List<String> lines;
		try {
			IncrementKey.main(new String[0]);
			// main works on other threads, so the output is polled for up to 10 seconds until 100
			// lines appear.
			long end = System.currentTimeMillis() + 10000;
			do {
				Thread.sleep(50);
				lines = Arrays.asList(out.toString().split("\n"));
			} while (lines.size() < 100 && System.currentTimeMillis() < end);
		} finally {
			System.setOut(old);
		}
		Set<String> keys = new HashSet<String>();
		for (String line : lines) {
			assertTrue(line, line.matches("key:table-\\d->AA001\\d{15}"));
			keys.add(line);
		}
		assertEquals(100, keys.size());
	}

	@Test
	public void storeSkipsCommentsAndKeepsLastValue() throws Exception {
		// Covers a comment line, a line without "=", spaces around "=", and a repeated key.
		Files.write(FILE.toPath(), "# a=9\nnoequals\na = 1\nb=3\na=2\n".getBytes());
		PropertyStore store = new PropertyStore();
		assertEquals("2", store.getProperties("a"));
		assertEquals("3", store.getProperties("b"));
		assertEquals(2, store.getProperties().size());
		// Loading rewrites the file, so the spaced line does not survive.
		assertFalse(Files.readAllLines(FILE.toPath()).contains("a = 1"));
	}
}
