/*
 * Writes film.xml and captures what XMLReader.main prints. Each film element, in any letter case,
 * is numbered and printed with its name and attributes, other elements are skipped, and the total
 * is printed at the end. A malformed file must print a fatal error together with its line number.
 */
package juan.xml.sax;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import juan.Output;

import org.junit.Test;

public class XMLReaderTest {

	private static String run(String xml) throws Exception {
		Files.write(new File("film.xml").toPath(), xml.getBytes("UTF-8"));
		return Output.of(() -> XMLReader.main(new String[0]));
	}

	@Test
	public void printsEachFilmAndTheCount() throws Exception {
		String printed = run("<films><film name=\"A\" price=\"30\"/><other name=\"X\"/><FILM name=\"B\" time=\"20:00\"/></films>");
		assertTrue(printed, printed.contains("第1场,片名:<<A>>"));
		assertTrue(printed, printed.contains("票价:30"));
		assertTrue(printed, printed.contains("第2场,片名:<<B>>"));
		assertTrue(printed, printed.contains("放映时间:20:00"));
		assertTrue(printed, printed.contains("共有2场电影要放映"));
	}

	@Test
	public void reportsFatalErrorWithItsLine() throws Exception {
		String printed = run("<films>\n<film name=\"A\">\n</films>\n");
		assertTrue(printed, printed.contains("Fatal error information"));
		assertTrue(printed, printed.contains("At line 3"));
	}
}
