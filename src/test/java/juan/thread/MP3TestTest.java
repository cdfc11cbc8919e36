package juan.thread;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import juan.Output;

import org.junit.Test;

public class MP3TestTest {

	@Test
	public void printsTheFrameHeaderAfterTheTag() throws Exception {
		// ID3v2 header with tag size 16384 + 128 (bytes 0,1,1,0), the tag, then an MPEG frame
		// header with the padding bit set and the protection bit 0 (a CRC follows)
		ByteBuffer mp3 = ByteBuffer.allocate(10 + 16512 + 4);
		mp3.put("ID3".getBytes()).put(new byte[] { 3, 0, 0, 0, 1, 1, 0 });
		mp3.put(new byte[16512]).put(new byte[] { (byte) 0xFF, (byte) 0xFA, (byte) 0x92, 0x64 });
		// On systems without drive letters this path names a single file in the working directory.
		Files.write(new File("c:\\test.mp3").toPath(), mp3.array());
		String printed = Output.of(() -> MP3Test.main(new String[0]));
		assertTrue(printed, printed.contains("total_size-->16512"));
		// Header bytes print signed: 0xFF as -1, 0xFA as -6, 0x92 as -110.
		assertTrue(printed, printed.contains("frame head -1\nframe head -6\nframe head -110\nframe head 100\n-110 1 2 217\n"));
	}
}
