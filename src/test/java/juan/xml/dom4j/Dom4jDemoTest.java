/*
 * Runs the dom4j demos against fixed paths. Dom4JWriteDemo2 must write c:/Dom4j.xml with three
 * users. Dom4jParseDemo must read hell.xml at a fixed E: path and print the second form it finds.
 * MyVisitor is applied to documents in memory to check which attributes, elements and text it
 * removes or replaces.
 */
package juan.xml.dom4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import juan.Output;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class Dom4jDemoTest {

	@Test
	public void writeDemoWritesThreeUsers() throws Exception {
		// Where c: is not a drive, this makes a relative folder named c: so that the demo's path
		// resolves.
		new File("c:").mkdirs();
		Dom4JWriteDemo2.main(new String[0]);
		Document doc = new SAXReader().read(new File("c:/Dom4j.xml"));
		List<?> users = doc.selectNodes("/root/users");
		assertEquals(3, users.size());
		assertEquals("userB", ((Element) users.get(2)).elementText("username"));
		assertEquals("321", ((Element) users.get(2)).elementText("password"));
	}

	@Test
	public void parseDemoReadsFormsThroughXPath() throws Exception {
		// Only two of the three forms may be found; the form nested inside a div must be left out.
		Files.write(new File("E:\\workspace\\Test\\juan\\xml\\hell.xml").toPath(),
				("<html><body><form><input>ann</input><textarea>pw1</textarea></form>"
						+ "<div><form><input>no</input><textarea>no</textarea></form></div>"
						+ "<form><input>bob</input><textarea>pw2</textarea></form></body></html>").getBytes());
		String printed = Output.of(() -> Dom4jParseDemo.main(new String[0]));
		assertTrue(printed, printed.contains("listUsers:-->2"));
		assertTrue(printed, printed.contains("username:bob"));
		assertTrue(printed, printed.contains("password:pw2"));
	}

	@Test
	public void visitorRemovesJIdAndReplacesText() throws Exception {
		Document doc = DocumentHelper.parseText("<root><item j_id=\"7\" k=\"2\">old<b/>x</item>"
				+ "<j_node a=\"1\"/><j_node/><other k=\"1\">keep</other></root>");
		doc.accept(new MyVisitor());
		Element item = doc.getRootElement().element("item");
		assertNull(item.attribute("j_id"));
		assertEquals("2", item.attributeValue("k"));
		// The item's own text, which was old and x around <b/>, must read "Just test " afterwards.
		assertEquals("Just test ", item.getText());
		// Only one of the two j_node elements may remain.
		assertEquals(1, doc.getRootElement().elements("j_node").size());
		assertEquals("keep", doc.getRootElement().elementText("other"));
		// A j_node root that has a child must be visited without an exception.
		DocumentHelper.parseText("<j_node a=\"1\"><x/></j_node>").accept(new MyVisitor());
	}
}
