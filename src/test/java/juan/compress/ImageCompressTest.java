package juan.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageCompressTest {

	private static BufferedImage image(int width, int height) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// The filled rectangle gives the image content to scale and crop.
		img.getGraphics().fillRect(10, 10, width / 3, height / 3);
		return img;
	}

	private static void assertSize(String name, int width, int height) throws Exception {
		BufferedImage img = ImageIO.read(new File(name));
		assertEquals(name, width, img.getWidth());
		assertEquals(name, height, img.getHeight());
	}

	@Test
	public void compressesAndCropsTheFixedFiles() throws Exception {
		// On this file system "d:" is a relative directory, so the fixed paths land under it.
		new File("d:").mkdirs();
		ImageIO.write(image(400, 300), "jpeg", new File("d:/11.jpg"));
		// On a case-sensitive file system 11.jpg and 11.JPG are two separate files.
		ImageIO.write(image(300, 200), "jpeg", new File("d:/11.JPG"));
		ImageCompress compress = new ImageCompress();

		compress.compress();
		// Every output is 153x238 whichever source it reads, so the size is fixed rather than
		// scaled from the source.
		assertSize("d:/33.jpg", 153, 238);
		compress.compress2();
		assertSize("d:/11_2.JPG", 153, 238);
		ImageCompress.main(new String[0]);
		assertSize("d:/11_4.JPG", 153, 238);
		compress.crop();
		assertSize("d:/11_3.JPG", 200, 150);
	}

	private static File only(String prefix) {
		File[] found = new File(".").listFiles((dir, name) -> name.startsWith(prefix));
		assertEquals(prefix, 1, found.length);
		return found[0];
	}

	@Test
	public void scaleCropMakesThumbnailAndBigCopy() throws Exception {
		// A backslash is an ordinary character here, so these files sit in the working directory
		// and old copies are cleared by prefix.
		for (File f : new File(".").listFiles((dir, name) -> name.startsWith("d:\\"))) {
			f.delete();
		}
		ImageIO.write(image(1800, 1200), "jpeg", new File("d:\\a.JPG"));
		ImageScaleCrop.main(new String[0]);
		// The file is found by prefix because only the start of each name is fixed.
		BufferedImage big = ImageIO.read(only("d:\\big"));
		// The 1800x1200 source is halved to 900x600 for the big copy.
		assertEquals(900, big.getWidth());
		assertEquals(600, big.getHeight());
		BufferedImage thumb = ImageIO.read(only("d:\\temp"));
		assertEquals(96, thumb.getWidth());
		assertEquals(114, thumb.getHeight());

		// a source within 96x114 is only moved to the temp name
		only("d:\\temp").delete();
		ImageIO.write(image(50, 60), "jpeg", new File("d:\\a.JPG"));
		long length = new File("d:\\a.JPG").length();
		new ImageScaleCrop().test();
		assertFalse(new File("d:\\a.JPG").exists());
		// The same length shows the file was moved, not re-encoded.
		assertEquals(length, only("d:\\temp").length());
		assertTrue(only("d:\\big").delete());
	}
}
