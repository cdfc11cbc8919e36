/*
 * Turns a JDBC result set's column metadata into a Java class at run time. It renders class.vm
 * into a temporary source file in the user's home directory, compiles it there with JJavaCompile,
 * and loads the result with JClassLoader. Each column becomes one field model holding the column
 * name and its Java class name. The class name is taken from the temp file's name, so the source
 * file and the class it declares match.
 */
package juan.sourcegenerator.velocity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import juan.compile.JClassLoader;
import juan.compile.JJavaCompile;
import juan.sourcegenerator.velocity.impl.JFieldImpl;

/**
 * java源码生成器
 * 
 */
public class JVSourceGenerator {
	/**
	 * 传入结果集,动态生成相对应的Class对象
	 * 
	 * @return
	 */
	public Class build(ResultSet rs) {
		Class cls = null;
		File f = null;
		PrintWriter out = null;
		try {
			// 生成java文件
			f = File.createTempFile("JavaRuntime", ".java", new File(System.getProperty("user.home")));
			String str = f.getName();
			// Dropping the five-character ".java" suffix turns a name such as JavaRuntime123.java
			// into the class name JavaRuntime123.
			String classname = str.substring(0, str.length() - 5);
			out = new PrintWriter(new FileOutputStream(f));
			JVFactory vmFactory = JVFactory.getInstance();
			List<IFieldModel> attributes = new ArrayList<IFieldModel>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				IFieldModel ds = new JFieldImpl();
				ds.setName(rs.getMetaData().getColumnName(i));
				ds.setType(rs.getMetaData().getColumnClassName(i));
				attributes.add(ds);
			}
			vmFactory.put("classname", classname);
			vmFactory.put("fields", attributes);
			out.println(vmFactory.getResult("class.vm"));
			out.flush();
			out.close();
			// 编译java文件
			String path = this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
			String[] arg = { "-d", System.getProperty("user.home"), "-cp", path, f.getAbsolutePath() };
			JJavaCompile jjc = new JJavaCompile();
			int ok = jjc.compile(arg);
			if (ok != 0) {
				System.out.println("JavaCompile error ---->");
				return null;
			}
			// 加载类
			JClassLoader ml = new JClassLoader();
			// Compiled output goes to the home directory via -d, which is why the class is loaded
			// from that same directory.
			cls = ml.load(System.getProperty("user.home"), classname);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The writer is closed on every path.
			if (out != null)
				out.close();
			// 删除.java文件, also after a failed compile or any exception
			if (f != null)
				f.delete();
		}
		return cls;
	}
}
