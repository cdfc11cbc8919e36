/*
 * Applies an XSLT stylesheet to an XML file and writes the output as a .java file, returning true
 * on success and false after printing any I/O, configuration or transformation error. The compiled
 * Transformer is kept in a static field after the first call and reused, so the stylesheet path
 * given on later calls is ignored. The output encoding defaults to gb2312 when none or an empty
 * one is given.
 */
package juan.sourcegenerator.xsl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * 
 * 标准xml生成器java类(提高生成器的效率)
 * 
 */
public class XsltToJava {
	private static Transformer trans = null;

	private XsltToJava() {
	};

	/**
	 * 文件编码默认为：gb2312
	 * 
	 * @param tXsltFile
	 * @param tXmlFile
	 * @return
	 */
	public static boolean transform(String tXsltFile, String tXmlFile, String tEncoding) {
		// The XML path's last extension is swapped for .java, so "a/b.xml" gives "a/b.java"; a
		// path with no dot makes lastIndexOf return -1, and substring then throws an uncaught
		// exception.
		String tJavaFile = tXmlFile.substring(0, tXmlFile.lastIndexOf(".")) + ".java";
		return transform(tXsltFile, tXmlFile, tJavaFile, tEncoding);
	}

	public static boolean transform(String tXsltFile, String tXmlFile, String tJavaFile, String tEncoding) {
		try {
			if (trans == null) {
				trans = getTransformer(tXsltFile);
			}
			if (tEncoding == null || tEncoding.equals(""))
				tEncoding = "gb2312";
			// The encoding is set on every call because the one Transformer is shared by all
			// calls.
			trans.setOutputProperty(OutputKeys.ENCODING, tEncoding);
			InputStream in = new FileInputStream(tXmlFile);
			Source source = new StreamSource(in);
			OutputStream out = new FileOutputStream(tJavaFile);
			Result result = new StreamResult(out);
			try {
				trans.transform(source, result);
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (TransformerException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static Transformer getTransformer(String tXsltFile) throws TransformerConfigurationException, TransformerException, IOException {
		TransformerFactory tf = TransformerFactory.newInstance();
		InputStream in = new FileInputStream(tXsltFile);
		try {
			// The stylesheet stream is closed in finally, whether building the Transformer
			// succeeds or throws.
			Transformer trans = tf.newTransformer(new StreamSource(in));
			return trans;
		} finally {
			in.close();
		}
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("Log4j.properties");
		p.load(in);
		// Reads Log4j.properties from the working directory and prints the value of one appender
		// layout key.
		System.out.println(p.get("log4j.appender.A1.layout"));
	}

}
