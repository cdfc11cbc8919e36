/*
 * Writes a schema with one person element holding a string child, runs JSourceGenerator.generator
 * on it with a fresh package name, and checks that Castor wrote Person.java under a folder named
 * after that package, declaring the package and a getName() accessor.
 */
package juan.sourcegenerator.castor;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JSourceGeneratorTest {

	@Test
	public void castorWritesClassesOfSchema() throws Exception {
		Files.write(new File("person.xsd").toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"person\"><xs:complexType><xs:sequence>"
				+ "<xs:element name=\"name\" type=\"xs:string\"/>"
				+ "</xs:sequence></xs:complexType></xs:element></xs:schema>").getBytes());
		// a new package each run: Castor asks on the console before it overwrites a file
		String pkg = "gen" + System.nanoTime();
		JSourceGenerator.generator("person.xsd", pkg);
		File person = new File(pkg + "/Person.java");
		assertTrue(person.exists());
		String text = new String(Files.readAllBytes(person.toPath()));
		assertTrue(text, text.contains("package " + pkg + ";"));
		assertTrue(text, text.contains("getName()"));
	}
}
