/*
 * Turns one source image into a thumbnail of exactly 96 by 114 pixels. Images already within that
 * size are only renamed to the output name. Others are capped at 900 pixels wide and saved as a
 * large copy. When both sides exceed the target, the image is then scaled so one side matches it,
 * and the excess on the other side is trimmed evenly from both ends. Output names share a key from
 * IDFactory.getNumberKey(5) and keep the source suffix, and the helpers pass an Image along this
 * chain.
 */
package juan.compress;

import com.sun.image.codec.jpeg.ImageFormatException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import juan.id.IDFactory;

public class ImageScaleCrop {
    private Image cropImage(Image src, int x, int y, int width, int height) throws ImageFormatException, IOException {
        ImageFilter cropFilter = new CropImageFilter(x, y, width, height);
        ImageProducer producer = new FilteredImageSource(src.getSource(), cropFilter);
        Image img = Toolkit.getDefaultToolkit().createImage(producer);
        producer = null;
        cropFilter = null;
        return img;
    }

    /**
     * 根据Image实例创建文件，格式取自文件后缀
     *
     * @param src      原始图片
     * @param lastfile 转换之后的文件
     */
    private void createFile(Image src, String lastfile) throws ImageFormatException, IOException {
        int width = src.getWidth(null);
        int height = src.getHeight(null);
        BufferedImage tag = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = tag.createGraphics();
        g.drawImage(src, 0, 0, null);
        // The format name is the text after the last dot, so "d:\temp123.JPG" is written as "JPG";
        // a name with no dot passes the whole path as the format.
        ImageIO.write(tag, lastfile.substring(lastfile.lastIndexOf('.') + 1), new File(lastfile));
        g = null;
        tag = null;
    }

    /**
     * 生成大图
     * <p/>
     * 如果图片宽度超过900，转为宽度尺寸为900的图片
     *
     * @param src
     * @param target 大图文件，根据原图创建
     * @return
     * @throws ImageFormatException
     * @throws IOException
     */
    private Image createBigImage(Image src, String target) throws ImageFormatException, IOException {
        int width = src.getWidth(null);
        int height = src.getHeight(null);
        if (width > 900) {
            // Height keeps the aspect ratio, so a 1800 by 1200 source becomes 900 by 600.
            height = (int) ((height * 900) * 1.0f / width);
            src = src.getScaledInstance(900, height, Image.SCALE_AREA_AVERAGING);
        }
        createFile(src, target);
        return src;
    }


    public void test() {
        int targetWidth = 96;
        int targetHeight = 114;

        File file = new File("d:\\a.JPG");
        if (file == null) {
            return;
        }

        String fileName = file.getName();
        String suffix = fileName.substring(fileName.lastIndexOf('.'));
        String targetFile = IDFactory.getNumberKey(5);
        String bigFile = "d:\\big" + targetFile + suffix;
        String lastfile = "d:\\temp" + targetFile + suffix;

        try {
            // 读入文件
            Image src = ImageIO.read(file);
            int width = src.getWidth(null);
            int height = src.getHeight(null);
            // Images that already fit skip scaling and cropping and are moved to the output name
            // unchanged.
            if (width <= targetWidth && height <= targetHeight) {
                file.renameTo(new File(lastfile));
                return;
            }

            // 生成大图
            src = createBigImage(src, bigFile);
            width = src.getWidth(null);
            height = src.getHeight(null);

            // 缩小
            float scaleW = width * 1.0f / targetWidth;
            float scaleH = height * 1.0f / targetHeight;
            // Dividing both sides by the smaller ratio makes one side hit its target while the
            // other overshoots. For 480 by 342, scaleW is 5.0 and scaleH is 3.0, giving 160 by
            // 114.
            if (width > targetWidth && height > targetHeight) {
                if (scaleW > scaleH) {
                    height = targetHeight;
                    width = (int) (width / scaleH);
                } else {
                    width = targetWidth;
                    height = (int) (height / scaleW);
                }
                src = src.getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING);
            }

            // 裁剪(将大的一边剪掉)
            int x = 0;
            int y = 0;
            // Only one side is trimmed, centred, so 160 by 114 becomes a 96-wide window starting
            // at x = 32. When only one side exceeded the target and no scaling ran, for example
            // 200 by 100, the crop is 96 by 100 from x = 52.
            if (height > targetHeight) {
                y = (int) ((height - targetHeight) * 1.0f / 2);
                height = targetHeight;
            } else {
                x = (int) ((width - targetWidth) * 1.0f / 2);
                width = targetWidth;
            }
            src = cropImage(src, x, y, width, height);

            // 生成文件
            createFile(src, lastfile);
        } catch (ImageFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        ImageScaleCrop test = new ImageScaleCrop();
        test.test();
    }
}
