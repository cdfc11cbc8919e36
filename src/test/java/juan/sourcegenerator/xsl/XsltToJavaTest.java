/*
 * Writes a text-output stylesheet that turns <bean name="X"/> into a one-line Java class with a
 * Chinese comment, then runs XsltToJava.transform and sample.main with it. transform must write
 * Bean.java next to Bean.xml, encoded in GB2312 when no charset is given and in the named charset
 * otherwise, and must return false when the input is missing.
 */
package juan.sourcegenerator.xsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import juan.xml.xslt.sample;

import org.junit.Test;

public class XsltToJavaTest {

	/**
	 * The non-ASCII comment line makes the output charset show in the written bytes, so reading
	 * with the wrong charset would fail the comparison.
	 */
	private static final String XSLT = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\"/><xsl:template match=\"/bean\">// 类\npublic class <xsl:value-of select=\"@name\"/> {}\n"
			+ "</xsl:template></xsl:stylesheet>";

	private static String read(String name, String charset) throws Exception {
		return new String(Files.readAllBytes(new File(name).toPath()), charset);
	}

	@Test
	public void transformsBesideTheXml() throws Exception {
		Files.write(new File("bean.xslt").toPath(), XSLT.getBytes("UTF-8"));
		Files.write(new File("Bean.xml").toPath(), "<bean name=\"Bean\"/>".getBytes());
		assertTrue(XsltToJava.transform("bean.xslt", "Bean.xml", null));
		assertEquals("// 类\npublic class Bean {}\n", read("Bean.java", "GB2312"));
		assertTrue(XsltToJava.transform("bean.xslt", "Bean.xml", "UTF-8"));
		assertEquals("// 类\npublic class Bean {}\n", read("Bean.java", "UTF-8"));
		assertFalse(XsltToJava.transform("bean.xslt", "Missing.xml", null));
	}

	@Test
	public void sampleTransformsWithItsThreeArguments() throws Exception {
		Files.write(new File("sample.xslt").toPath(), XSLT.getBytes("UTF-8"));
		Files.write(new File("Sample.xml").toPath(), "<bean name=\"Sample\"/>".getBytes());
		// The arguments are the stylesheet, the input and the output file; the output is read back
		// as UTF-8.
		sample.main(new String[] { "sample.xslt", "Sample.xml", "Sample.out" });
		assertTrue(read("Sample.out", "UTF-8").contains("public class Sample {}"));
	}
}
