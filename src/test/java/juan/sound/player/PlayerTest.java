package juan.sound.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import juan.sound.riff.RIFFStructTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays into the ALSA stand-in (stubs/asoundrc installed as ~/.asoundrc), which writes what it is
 * given to /tmp/alsa-out.raw.
 */
public class PlayerTest {

	private static final File OUT = new File("/tmp/alsa-out.raw");

	private static TestFrame frame;

	private static byte[] tone;

	/**
	 * A 16-bit stereo WAV at 44100 Hz of the given number of quarter seconds.
	 */
	private static byte[] tone(String name, int quarters) throws Exception {
		// 44100 bytes is a quarter second: 44100 frames/s × 4 bytes per 16-bit stereo frame gives
		// 176400 bytes/s.
		byte[] data = new byte[44100 * quarters];
		for (int i = 0; i < data.length; i++) {
			// A varying pattern, so that a byte-exact comparison catches dropped or reordered
			// data.
			data[i] = (byte) (i * 7);
		}
		Files.write(new File(name).toPath(), RIFFStructTest.wav(1, 2, 44100, 16, null, data));
		return data;
	}

	private static long waitForOutput(long length) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Output arrives asynchronously. Waits up to 10 seconds and returns whatever length has
		// been reached.
		while (OUT.length() < length && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		return OUT.length();
	}

	@BeforeClass
	public static void openWindow() throws Exception {
		new File("music").mkdirs();
		// A file that is not a WAV, so the list must show only a.wav.
		Files.write(new File("music", "notes.txt").toPath(), new byte[1]);
		tone = tone("music/a.wav", 1);
		SwingUtilities.invokeAndWait(() -> frame = new TestFrame());
	}

	@AfterClass
	public static void closeWindow() {
		frame.dispose();
	}

	@Test
	public void playButtonPlaysSelectedFileToTheEnd() throws Exception {
		// Stops anything left playing by another test before the output file is cleared.
		frame.pBase.stop();
		OUT.delete();
		assertEquals(1, frame.filenamesList.getModel().getSize());
		assertEquals("a.wav", frame.filenamesList.getModel().getElementAt(0));
		SwingUtilities.invokeAndWait(() -> {
			frame.filenamesList.setSelectedIndex(0);
			frame.playBttn.doClick();
		});
		assertEquals(tone.length, waitForOutput(tone.length));
		// An extra wait, so that any bytes written past the expected length would show in the
		// comparison.
		Thread.sleep(200);
		assertArrayEquals(tone, Files.readAllBytes(OUT.toPath()));
		// once it has played to its end, play plays it again
		frame.pBase.waitForPlayToStop();
		OUT.delete();
		SwingUtilities.invokeAndWait(() -> frame.playBttn.doClick());
		assertEquals(tone.length, waitForOutput(tone.length));
		frame.pBase.stop();
	}

	@Test
	public void floatWavIsConvertedTo16BitPcm() throws Exception {
		// no line takes 32-bit float, so it is played through the conversion to 16-bit PCM
		byte[] silence = new byte[4000];
		Files.write(new File("float.wav").toPath(), RIFFStructTest.wav(3, 1, 8000, 32, null, silence));
		frame.pBase.stop();
		OUT.delete();
		frame.pBase.playFile("float.wav");
		// 4000 float bytes are 1000 samples, which become 2000 bytes as 16-bit PCM.
		assertEquals(2000, waitForOutput(2000));
		frame.pBase.stop();
	}

	@Test
	public void stopWhilePlayingReturns() throws Exception {
		// 32 quarters is 8 seconds, long enough that playing is still under way when stopped.
		byte[] data = tone("long.wav", 32);
		frame.pBase.stop();
		// the stand-in's file as a pipe read slowly, so that playing takes its time
		OUT.delete();
		assertEquals(0, new ProcessBuilder("mkfifo", OUT.getPath()).start().waitFor());
		final long[] read = new long[1];
		Thread reader = new Thread(() -> {
			try (FileInputStream in = new FileInputStream(OUT)) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; Thread.sleep(5)) {
					read[0] += n;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		reader.start();
		frame.pBase.playFile("long.wav");
		// Waits until playing is well under way before stopping it.
		for (long end = System.currentTimeMillis() + 10000; read[0] < 100000;) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		long start = System.currentTimeMillis();
		frame.pBase.stop();
		// stop must return within 3 seconds even while the write is blocked on the slow pipe.
		assertTrue(System.currentTimeMillis() - start < 3000);
		reader.join(5000);
		// Fewer bytes than the file holds shows that playing was cut short.
		assertTrue(read[0] < data.length);
		OUT.delete();
	}
}
