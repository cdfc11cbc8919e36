package juan.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class JZipTest {

	private static final byte[] DATA = "hello hello hello hello zip zip zip".getBytes();

	@Test
	public void zipFileRoundTripExtractsTempIntoWorkingDirectory() throws Exception {
		File source = new File("zip-source.txt");
		Files.write(source.toPath(), DATA);
		// unzipFile writes this archive's entry to temp in the working directory, so an old temp
		// is removed first.
		new File("temp").delete();
		JZip.zipFile("zip-source.txt", "zip-test.zip");
		JZip.unzipFile("zip-test.zip");
		assertArrayEquals(DATA, Files.readAllBytes(new File("temp").toPath()));
	}

	@Test
	public void unzipFileSkipsEntryOutsideWorkingDirectory() throws Exception {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream("evil.zip"));
		// An entry whose name climbs out of the working directory must be skipped, not written.
		zos.putNextEntry(new ZipEntry("../zip-escaped.txt"));
		zos.write(DATA);
		zos.close();
		JZip.unzipFile("evil.zip");
		assertFalse(new File("../zip-escaped.txt").exists());
	}

	@Test
	public void unzipFileMakesFoldersAndClosesTheArchive() throws Exception {
		FileUtils.deleteQuietly(new File("tree"));
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream("tree.zip"));
		// A directory entry comes first, and sub has no entry of its own, so parent folders must
		// be created as needed.
		zos.putNextEntry(new ZipEntry("tree/"));
		zos.putNextEntry(new ZipEntry("tree/sub/a.txt"));
		zos.write(DATA);
		zos.close();
		// Counting descriptors needs a Unix JVM. Equal counts before and after show that the
		// archive was closed.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		JZip.unzipFile("tree.zip");
		assertEquals(open, os.getOpenFileDescriptorCount());
		assertArrayEquals(DATA, Files.readAllBytes(new File("tree/sub/a.txt").toPath()));
	}

	@Test
	public void bytesRoundTrip() throws Exception {
		assertArrayEquals(DATA, JZip.unzip(JZip.zip(DATA)));
		byte[] random = new byte[10000];
		new Random(1).nextBytes(random);
		// Incompressible random bytes and multibyte UTF-8 text must round-trip as well.
		for (byte[] data : new byte[][] { DATA, random, "压缩后的数据不变短也要完整还原".getBytes(StandardCharsets.UTF_8) }) {
			byte[] packed = JZip.deflater(data);
			assertTrue(packed.length > 0 && packed[0] != 0);
			// flater is told the original length.
			assertArrayEquals(data, JZip.flater(packed, data.length));
		}
	}
}
