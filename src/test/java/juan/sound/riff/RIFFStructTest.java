package juan.sound.riff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class RIFFStructTest {

	/**
	 * A WAV file: RIFF header, an optional LIST chunk before fmt, fmt and data.
	 */
	public static byte[] wav(int format, int channels, int rate, int bits, byte[] list, byte[] data) {
		// A LIST chunk adds its 8-byte header plus its body.
		int listSize = list == null ? 0 : 8 + list.length;
		// 44 is the RIFF header (12), plus the fmt chunk (24), plus the data header (8).
		ByteBuffer b = ByteBuffer.allocate(44 + listSize + data.length).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its first 8 bytes: 44 - 8 = 36, plus LIST and
		// data.
		b.put("RIFF".getBytes()).putInt(36 + listSize + data.length).put("WAVE".getBytes());
		if (list != null) {
			b.put("LIST".getBytes()).putInt(list.length).put(list);
		}
		// Example: 2 channels × 16 bits / 8 = 4 bytes per frame, giving 176400 bytes/s at 44100.
		int blockAlign = channels * bits / 8;
		b.put("fmt ".getBytes()).putInt(16).putShort((short) format).putShort((short) channels).putInt(rate)
				.putInt(rate * blockAlign).putShort((short) blockAlign).putShort((short) bits);
		b.put("data".getBytes()).putInt(data.length).put(data);
		return b.array();
	}

	public static RIFFStruct read(byte[] bytes) throws IOException {
		RIFFStruct riff = new RIFFStruct();
		riff.readRIFF(new DataInputStream(new ByteArrayInputStream(bytes)));
		return riff;
	}

	public static RIFFStruct read(File file) throws IOException {
		return read(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void readsAndWritesBackTheSameHeader() throws Exception {
		byte[] data = { 1, 2, 3, 4, 5, 6, 7, 8 };
		byte[] bytes = wav(1, 2, 44100, 16, "INFO".getBytes(), data);
		RIFFStruct riff = read(bytes);
		assertEquals(1, riff.getBeforeFMT().size());
		assertEquals(44100, riff.getFmt().getWavFormat().getSamplesPerSec());
		assertArrayEquals(data, riff.getDataChunk().getContent());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		riff.writeHeader(new DataOutputStream(out));
		byte[] header = Arrays.copyOf(bytes, bytes.length - data.length);
		assertArrayEquals(header, out.toByteArray());
		// The head size is everything before the data bytes.
		assertEquals(header.length, riff.getHeadSize());
	}

	@Test(timeout = 10000)
	public void keepsFormatExtensionAndPaddedChunkAndEndsAtTruncation() throws Exception {
		// 62 bytes: RIFF 12, fmt 28 with a 4-byte extension, LIST 12 for size 3 plus one pad byte,
		// data 10.
		ByteBuffer b = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(54).put("WAVE".getBytes());
		b.put("fmt ".getBytes()).putInt(20).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
				.putShort((short) 2).putShort((short) 16).putShort((short) 2).put(new byte[] { 7, 9 });
		// The odd size 3 means a pad byte follows, which must be skipped to find data.
		b.put("LIST".getBytes()).putInt(3).put(new byte[] { 'I', 'N', 'F', 0 });
		b.put("data".getBytes()).putInt(2).put(new byte[] { 1, 2 });
		RIFFStruct riff = read(b.array());
		assertEquals(1, riff.getAfterFMT().size());
		assertArrayEquals(new byte[] { 1, 2 }, riff.getDataChunk().getContent());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		riff.writeHeader(new DataOutputStream(out));
		// The written header is all but the 2 data bytes, with the extension and the pad byte
		// kept.
		assertArrayEquals(Arrays.copyOf(b.array(), 60), out.toByteArray());
		assertEquals(60, riff.getHeadSize());
		try {
			// 40 bytes end right after fmt with no data chunk, so the read must throw. The timeout
			// catches a reader that loops.
			read(Arrays.copyOf(b.array(), 40));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void refusesNonRiffAndNonPcm() throws Exception {
		byte[] notRiff = wav(1, 1, 8000, 16, null, new byte[2]);
		// Byte 3 is the last letter of "RIFF".
		notRiff[3] = 'X';
		// Format tag 2 is not PCM, which is tag 1, so it must be refused.
		for (byte[] bytes : new byte[][] { notRiff, wav(2, 1, 8000, 16, null, new byte[2]) }) {
			try {
				read(bytes);
				fail();
			} catch (IOException expected) {
			}
		}
	}
}
