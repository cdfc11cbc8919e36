/*
 * Keeps name/value pairs in the file primarykey.properties, mirrored in an in-memory map. The
 * constructor either reads an existing file and rewrites it compactly through save(), or creates
 * the file empty. After that, each setProperties call appends one line to the file and updates the
 * map. Because loading lets a later line overwrite an earlier one, a file holding "t=2000" and
 * then "t=4000" loads as t=4000 and is rewritten with that single line.
 */
package juan.id.rose4js;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import juan.exception.JRuntimeException;
import juan.io.BufferedRandomAccessFile;

import org.apache.commons.io.FileUtils;

/**
 * maintain the primary key file , when the file does not exist , it will be
 * created in runtime
 */
public class PropertyStore {

	/**
	 * The path is relative, so it resolves against the process working directory.
	 */
	private final static File file = new File("primarykey.properties");

	private Map<String, String> properties = new HashMap<String, String>();

	public PropertyStore() {
		if (file.exists()) {
			loadProperties(file);
			save();
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				throw new JRuntimeException(e);
			}
		}
	}

	private void loadProperties(File file) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String s = null;

			while ((s = in.readLine()) != null) {
				// Lines starting with '#' and lines with no '=' are skipped, and whitespace is
				// trimmed from both name and value.
				if (!s.startsWith("#") && s.indexOf("=")>=0) {
					String property[] = s.split("=");
					properties.put(property[0].trim(), property[1].trim());
				}
			}
		} catch (FileNotFoundException e) {
			throw new JRuntimeException(e);
		} catch (IOException e) {
			throw new JRuntimeException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (IOException e) {
					throw new JRuntimeException(e);
				}
			}
		}

	}

	/**
	 * Returns the live map itself, so callers also see later setProperties updates.
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	private void save() {
		PrintWriter out = null;
		try {
			// All pairs go to a temp file first, and that file is then copied over the primary
			// file.
			File bak = File.createTempFile("primary", "bak");
			out = new PrintWriter(new FileWriter(bak));
			for (String key : properties.keySet()) {
				out.println(key + "=" + properties.get(key));

				out.flush();
			}
			out.flush();
			FileUtils.copyFile(bak, file);
			bak.deleteOnExit();
		} catch (IOException e) {
			throw new JRuntimeException(e);
		} finally {
			if (out != null) {
				out.close();
				out = null;
			}
		}
	}

	public void setProperties(String key, String value) {
		BufferedRandomAccessFile brf = null;
		try {
			brf = new BufferedRandomAccessFile(file, "rw");
			// Appending leaves older lines for the same key in place, and the next load keeps the
			// last one.
			brf.seek(brf.length());
			brf.write(("\r\n" + key + "=" + value).getBytes());
		} catch (IOException e) {
			throw new JRuntimeException(e);
		} finally {
			if (brf != null) {
				try {
					brf.close();
					brf = null;
				} catch (IOException e) {
					throw new JRuntimeException(e);
				}
			}
		}

		properties.put(key, value);
	}

	public String getProperties(String key) {
		return properties.get(key);
	}

	public static void main(String[] args) throws Exception {
		PropertyStore pro = new PropertyStore();
		System.out.println(pro.getProperties("must"));
		pro = null;
	}
}
