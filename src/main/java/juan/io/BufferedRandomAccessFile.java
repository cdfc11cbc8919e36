package juan.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * RandomAccessFile under the name PropertyStore asks for.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

	/**
	 * The mode is passed on unchanged, and RandomAccessFile rejects an unknown mode with
	 * IllegalArgumentException.
	 */
	public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}
}
