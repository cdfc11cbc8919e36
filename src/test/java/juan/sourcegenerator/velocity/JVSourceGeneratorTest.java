/*
 * Exercises three Velocity-based generators. JVFactory renders a named template from the values
 * put into it. JVActionGenerator writes five action classes per table, and each must compile.
 * JVSourceGenerator turns the columns of a query result into a compiled, loaded bean class. The
 * last test needs ConnectionLocal's database connection and points user.home at a local folder
 * while it runs.
 */
package juan.sourcegenerator.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.tools.ToolProvider;

import juan.thread.ConnectionLocal;

import org.junit.Test;

public class JVSourceGeneratorTest {

	@Test
	public void rendersClassTemplate() {
		JVFactory factory = JVFactory.getInstance();
		factory.put("classname", "Plain");
		// A null fields value must render a class with an empty body.
		factory.put("fields", null);
		String source = factory.getResult("class.vm");
		assertEquals("public class Plain {\n}", source.trim());
	}

	@Test
	public void actionGeneratorWritesFiveCompilingClasses() throws Exception {
		JVActionGenerator generator = new JVActionGenerator();
		generator.build("actions", "a.b", "User");
		// The four-argument form adds the qualifier cat, which the generated code must carry as
		// "cat.Role"; the three-argument form writes just "User".
		generator.build("actions", "a.b", "cat", "Role");
		String[] kinds = { "List", "Edit", "Insert", "Update", "Delete" };
		for (String table : new String[] { "User", "Role" }) {
			for (String kind : kinds) {
				File f = new File("actions/a/b/" + kind + table + "Action.java");
				String text = new String(Files.readAllBytes(f.toPath()));
				assertTrue(text, text.contains("public class " + kind + table + "Action"));
				assertTrue(text, text.contains(table.equals("User") ? "\"User\"" : "\"cat.Role\""));
				// An exit code of 0 from the system compiler shows that the template output is
				// valid Java; this needs a JDK, since getSystemJavaCompiler gives null on a bare
				// JRE.
				assertEquals(f.getPath(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", "actions-out", f.getPath()));
			}
		}
	}

	@Test
	public void buildsALoadedClassWithAFieldPerColumn() throws Exception {
		String home = System.getProperty("user.home");
		File dir = new File("home").getAbsoluteFile();
		dir.mkdirs();
		// The class file is expected under user.home, so it is redirected here and restored in
		// finally.
		System.setProperty("user.home", dir.getPath());
		try {
			ResultSet rs = ConnectionLocal.getConnection().createStatement()
					.executeQuery("SELECT 7 AS userId, 'ann' AS name");
			Class cls = new JVSourceGenerator().build(rs);
			assertNotNull(cls);
			ResultSetMetaData md = rs.getMetaData();
			// The type of userId must follow the driver's column class name instead of a fixed
			// Java type.
			assertEquals(md.getColumnClassName(1), cls.getDeclaredField("userId").getType().getName());
			assertEquals("java.lang.String", cls.getDeclaredField("name").getType().getName());
			Object bean = cls.getDeclaredConstructor().newInstance();
			assertNull(cls.getMethod("getName").invoke(bean));
			cls.getMethod("setName", String.class).invoke(bean, "ann");
			assertEquals("ann", cls.getMethod("getName").invoke(bean));
			assertTrue(new File(dir, cls.getName() + ".class").exists());
			// Only the .class file may remain in the folder; no .java source may be left behind.
			assertEquals(0, dir.list((d, name) -> name.endsWith(".java")).length);
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
