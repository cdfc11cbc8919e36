/*
 * Experiments with shrinking and cropping a JPEG on fixed drive paths. Three variants scale the
 * same source to 153 by 238 pixels: one uses the JDK's internal JPEG encoder with an explicit
 * quality, one uses area-averaging scaling, and one draws straight into a smaller buffer. The crop
 * method cuts out a region, and main runs only the area-averaging variant.
 */
package juan.compress;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageCompress {
    public void compress() throws Exception {
        File file = new File("d:/11.jpg");
        Image src = ImageIO.read(file);
        int width = src.getWidth(null);
        int height = src.getHeight(null);

        // Drawing with a target width and height makes Graphics scale the source to 153 by 238
        // whatever its aspect ratio.
        BufferedImage tag = new BufferedImage(153, 238, BufferedImage.TYPE_INT_RGB);
        tag.getGraphics().drawImage(src, 0, 0, 153, 238, null);

        FileOutputStream out = new FileOutputStream("d:/33.jpg");
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
        JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(tag);
        // Quality 0.95 keeps most detail, and the true flag limits the quantization tables to
        // baseline values.
        param.setQuality((float) 0.95, true);
        encoder.encode(tag, param);
        out.close();
    }

    public void compress3() throws Exception {
        File file = new File("d:/11.jpg");
        Image image = ImageIO.read(file);

        int width = 153;
        int height = 238;

        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);//创建一个imageBuffer
        Graphics graphics = bufferedImage.createGraphics();
        // SCALE_AREA_AVERAGING averages the source pixels that fall into each target pixel before
        // the result is drawn into the buffer.
        graphics.drawImage(image.getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        ImageIO.write(bufferedImage, "JPEG", new File("d:/11_4.JPG"));
    }


    public void compress2() throws IOException {
        BufferedImage src = ImageIO.read(new File("d:/11.JPG"));  // 读入文件
        BufferedImage tag = new BufferedImage(153, 238, BufferedImage.TYPE_INT_RGB);
        tag.getGraphics().drawImage(src, 0, 0, 153, 238, null); // 绘制缩小后的图

        ImageIO.write(tag, "jpeg", new File("d:/11_2.JPG"));//输出到文件流
    }

    public void crop() throws IOException {
        File file = new File("d:/11.jpg");
        Image src = ImageIO.read(file);
        int width = src.getWidth(null);
        int height = src.getHeight(null);

        // The rectangle starts at (100, 100) and is half the source size, so a 1000 by 800 image
        // yields a 500 by 400 cut.
        ImageFilter cropFilter = new CropImageFilter(100, 100, width / 2, height / 2);
        ImageProducer producer = new FilteredImageSource(src.getSource(), cropFilter);

        Image img = Toolkit.getDefaultToolkit().createImage(producer);
        width = img.getWidth(null);
        height = img.getHeight(null);

        BufferedImage tag = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        tag.getGraphics().drawImage(img, 0, 0, width, height, null);
        ImageIO.write(tag, "jpeg", new File("d:/11_3.JPG"));//输出到文件流
    }

    public static void main(String[] args) throws Exception {
        ImageCompress test = new ImageCompress();
        test.compress3();
    }
}
