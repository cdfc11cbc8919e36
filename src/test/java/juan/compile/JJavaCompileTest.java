package juan.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import juan.Output;

import org.junit.Test;

public class JJavaCompileTest {

	private static void source(File dir, String text) throws Exception {
		File file = new File(dir, "com/MyTest.java");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	@Test
	public void compilesOnceAndLoadsTheClass() throws Exception {
		File src = new File("compile-src");
		source(src, "package com; public class MyTest { public String toString() { return \"mine\"; } }");
		File classFile = new File("compile-out/com/MyTest.class");
		classFile.delete();
		// The class file was deleted first, so it must come from this compile; 0 means success.
		assertEquals(0, new JJavaCompile().compile("compile-src", "com.MyTest", "compile-out"));
		assertTrue(classFile.exists());
		// The stamp is pushed into the future, so a second compile that rewrote the file would
		// change it.
		classFile.setLastModified(System.currentTimeMillis() + 60000);
		long stamp = classFile.lastModified();
		assertEquals(0, new JJavaCompile().compile("compile-src", "com.MyTest", "compile-out"));
		assertEquals(stamp, classFile.lastModified());

		JClassLoader loader = new JClassLoader();
		Class cls = loader.load("compile-out", "com.MyTest");
		assertEquals("mine", cls.getDeclaredConstructor().newInstance().toString());
		// Loading the same name again returns the same Class rather than defining it again.
		assertSame(cls, loader.load("compile-out", "com.MyTest"));
		// A missing class gives null rather than an exception.
		assertNull(new JClassLoader().load("compile-out", "com.Missing"));
	}

	@Test
	public void loaderMainRunsMyTestFromD() throws Exception {
		// On a Unix file system "d:" is an ordinary relative directory, and JClassLoader.main
		// reads MyTest from there.
		source(new File("d:"), "package com; public class MyTest { public static void main(String[] a) { System.out.println(\"MyTest ran\"); } }");
		assertEquals(0, new JJavaCompile().compile(new String[] { "-d", "d:", "d:/com/MyTest.java" }));
		assertEquals("MyTest ran", Output.of(() -> JClassLoader.main(new String[0])).trim());
	}
}
