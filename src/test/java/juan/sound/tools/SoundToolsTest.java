/*
 * Checks the WAV tools by writing tiny PCM files with RIFFStructTest.wav into the working
 * directory, running a tool on them in place, and reading them back with RIFFStructTest.read to
 * compare header fields and sample bytes. ReSample.transToH must rewrite the source at 96000 Hz,
 * repeating or dropping whole frames to fit. TranstoStereo.trans must copy each mono sample into
 * two channels and return stereo input unchanged. Both tools must leave a source they cannot read
 * untouched. MixTool.mixFloat is checked on little-endian float samples.
 */
package juan.sound.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import juan.sound.riff.RIFFStruct;
import juan.sound.riff.RIFFStructTest;
import juan.sound.riff.WAVEFormat;

import org.junit.Test;

public class SoundToolsTest {

	@Test
	public void reSampleWritesEveryFrameTwiceAt96000() throws Exception {
		File source = new File("resample.wav");
		Files.write(source.toPath(), RIFFStructTest.wav(1, 1, 48000, 16, null, new byte[] { 1, 2, 3, 4, 5, 6 }));
		new ReSample().transToH(source);
		// The rewrite must leave no _resample.wav beside the source once it finishes.
		assertFalse(new File("_resample.wav").exists());
		RIFFStruct riff = RIFFStructTest.read(source);
		WAVEFormat format = riff.getFmt().getWavFormat();
		assertEquals(96000, format.getSamplesPerSec());
		// 96000 Hz times a 2-byte block (one channel of 16 bits) gives 192000 bytes per second.
		assertEquals(192000, format.getAvgBytesperSec());
		assertEquals(12, riff.getDataChunk().getChunkSize());
		// The RIFF size counts everything after its own 8-byte header: 36 bytes of format and
		// chunk headers plus the 12 data bytes.
		assertEquals(36 + 12, riff.getRiffHeader().getChunkSize());
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4, 5, 6, 5, 6 }, riff.getDataChunk().getContent());

		// 40000 Hz: 2.4 copies a frame, 9 of 4 frames; 192000 Hz: every second frame
		byte[][] expected = { { 1, 2, 1, 2, 3, 4, 3, 4, 5, 6, 5, 6, 5, 6, 7, 8, 7, 8 }, { 3, 4, 7, 8 } };
		// expected[i] belongs to rates[i]. At 40000 Hz the 4 frames become 9: frames one, two and
		// four appear twice and frame three three times. At 192000 Hz only frames two and four,
		// {3,4} and {7,8}, remain.
		int[] rates = { 40000, 192000 };
		for (int i = 0; i < rates.length; i++) {
			Files.write(source.toPath(), RIFFStructTest.wav(1, 1, rates[i], 16, null, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
			new ReSample().transToH(source);
			// The real file length is taken first so both header sizes can be checked against it:
			// data size is length - 44 and RIFF size is length - 8.
			long length = source.length();
			riff = RIFFStructTest.read(source);
			assertArrayEquals(expected[i], riff.getDataChunk().getContent());
			assertEquals(length - 44, riff.getDataChunk().getChunkSize());
			assertEquals(length - 8, riff.getRiffHeader().getChunkSize());
		}
	}

	@Test
	public void stereoWritesEveryMonoSampleTwice() throws Exception {
		File mono = new File("mono.wav");
		Files.write(mono.toPath(), RIFFStructTest.wav(1, 1, 8000, 16, null, new byte[] { 1, 2, 3, 4 }));
		new TranstoStereo().trans(mono);
		RIFFStruct riff = RIFFStructTest.read(mono);
		WAVEFormat format = riff.getFmt().getWavFormat();
		assertEquals(2, format.getChannels());
		// Block align is channels times bytes per sample, 2 x 2 = 4, and 8000 x 4 gives 32000
		// bytes per second.
		assertEquals(4, format.getBlockAlign());
		assertEquals(32000, format.getAvgBytesperSec());
		assertEquals(36 + 8, riff.getRiffHeader().getChunkSize());
		assertArrayEquals(new byte[] { 1, 2, 1, 2, 3, 4, 3, 4 }, riff.getDataChunk().getContent());
		// At 8 bits a sample is one byte, so each single byte is doubled instead of each byte
		// pair.
		Files.write(mono.toPath(), RIFFStructTest.wav(1, 1, 8000, 8, null, new byte[] { 1, 2, 3, 4 }));
		new TranstoStereo().trans(mono);
		assertArrayEquals(new byte[] { 1, 1, 2, 2, 3, 3, 4, 4 }, RIFFStructTest.read(mono).getDataChunk().getContent());

		byte[] stereo = RIFFStructTest.wav(1, 2, 8000, 16, null, new byte[] { 1, 2, 3, 4 });
		File file = new File("stereo.wav");
		Files.write(file.toPath(), stereo);
		// Input that already has two channels must come back byte for byte.
		new TranstoStereo().trans(file);
		assertArrayEquals(stereo, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aSourceThatCannotBeReadIsKept() throws Exception {
		File source = new File("truncated.wav");
		// A 44-byte header plus two data bytes, cut to 40 bytes, ends inside the data chunk's size
		// field, so each tool must throw an IOException.
		byte[] bytes = Arrays.copyOf(RIFFStructTest.wav(1, 1, 8000, 16, null, new byte[] { 1, 2 }), 40);
		Files.write(source.toPath(), bytes);
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0)
					new ReSample().transToH(source);
				else
					new TranstoStereo().trans(source);
				fail();
			} catch (IOException expected) {
			}
			// For each tool, the failed run must leave the source bytes as they were.
			assertArrayEquals(bytes, Files.readAllBytes(source.toPath()));
		}
	}

	@Test
	public void mixFloatAveragesScaledSamples() throws Exception {
		ByteBuffer a = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putFloat(0.5f).putFloat(-1f);
		ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putFloat(0.25f).putFloat(1f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The pairs 0.5 with 0.25 and -1 with 1 must give 0.75 and 0, one 4-byte float for each
		// pair of inputs.
		MixTool.mixFloat(new DataOutputStream(out), 2f, a.array(), b.array());
		ByteBuffer mixed = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(8, mixed.remaining());
		assertEquals(0.75f, mixed.getFloat(), 0f);
		assertEquals(0f, mixed.getFloat(), 0f);
	}
}
