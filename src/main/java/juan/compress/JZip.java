/*
 * Static helpers for zlib and ZIP data. Files can be packed into a single-entry archive or
 * extracted from one into the working directory. Byte arrays can be deflated and inflated raw, or
 * wrapped in an in-memory ZIP stream. The raw pair needs the caller to keep the uncompressed
 * length, since flater sizes its output from it, while zip and unzip carry entry framing so unzip
 * needs no length.
 */
package juan.compress;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class JZip {

    /**
     * 把Archive file, 压缩为Zip文件.
     *
     * @param tInputFileName  the compressed file
     * @param tOutputFileName the zipping file
     * @throws java.lang.Exception may cause by zipping
     */
    public static void zipFile(String tInputFileName, String tOutputFileName) throws Exception {
        // The archive always holds one entry named "temp", whatever the input file is called.
        ZipEntry e = new ZipEntry("temp");
        FileInputStream fis = new FileInputStream(tInputFileName);
        FileOutputStream fos = new FileOutputStream(tOutputFileName);
        ZipOutputStream zos = new ZipOutputStream(fos);

        byte[] data = new byte[2048];
        int count;

        zos.putNextEntry(e);
        while ((count = fis.read(data, 0, 2048)) != -1) {
            zos.write(data, 0, count);
        }

        fis.close();
        // Closing the ZipOutputStream finishes the archive and also closes fos.
        zos.close();
    }


    /**
     * 将Zip(Archive)文件解压.
     *
     * @param tZipFile 需要解压的文件.
     * @throws java.lang.Exception may cause by unzipping
     */
    public static void unzipFile(String tZipFile) throws Exception {
        ZipEntry entry = null;
        BufferedInputStream bis = null;

        ZipFile f = new ZipFile(tZipFile);
        Enumeration enumX = f.entries();
        // Entry names resolve against the working directory, and each entry's canonical path must
        // start with this canonical base plus a trailing separator.
        String baseDir = new File(".").getCanonicalPath();

        while (enumX.hasMoreElements()) {
            entry = (ZipEntry) enumX.nextElement();
            File outFile = new File(entry.getName());
            // 跳过解压到当前目录之外的条目
            if (!outFile.getCanonicalPath().startsWith(baseDir + File.separator)) {
                continue;
            }
            if (entry.isDirectory()) {
                outFile.mkdirs();
                continue;
            }
            // Parent directories are created because entries for nested files may come before
            // their directory entries, or without them.
            outFile.getAbsoluteFile().getParentFile().mkdirs();
            bis = new BufferedInputStream(f.getInputStream(entry));
            byte[] data = new byte[2048];
            int count;

            FileOutputStream fos = new FileOutputStream(outFile);

            while ((count = bis.read(data, 0, 2024)) != -1) {
                fos.write(data, 0, count);
            }
            fos.close();
            bis.close();
        }
        f.close();
    }

    /**
     * 使用zip压缩法对byte[]进行压缩.
     *
     * @param tByte the byte code
     * @return the compressed code
     * @throws java.lang.Exception may cause by deflating
     */
    public static byte[] deflater(byte[] tByte) throws Exception {

        Deflater thDeflater = new Deflater();
        int thByteLength = tByte.length;

        // This array is only a chunk buffer for deflate; for a 100-byte input it holds 103 bytes,
        // and the loop keeps draining it into the stream until the deflater reports it has
        // finished.
        byte[] thCompressByte = new byte[thByteLength + 3];
        ByteArrayOutputStream thCompressStream = new ByteArrayOutputStream();

        thDeflater.setInput(tByte);
        thDeflater.finish();
        while (!thDeflater.finished()) {
            thCompressStream.write(thCompressByte, 0, thDeflater.deflate(thCompressByte));
        }

        thDeflater.end();
        thCompressByte = thCompressStream.toByteArray();

        flater(thCompressByte, (thByteLength));

        return thCompressByte;
    }

    /**
     * 对通过使用zip压缩法的byte进行流解压.
     *
     * @param tDeflater the byte to flate
     * @param tLength   the length of the byte array
     * @return the uncompressed byte code
     * @throws java.lang.Exception may cause by inflating
     */
    public static byte[] flater(byte[] tDeflater, int tLength) throws Exception {
        Inflater thFlater = new Inflater();
        byte[] thByte = new byte[tLength];

        thFlater.setInput(tDeflater);
        // One inflate call fills at most tLength bytes, so tLength must equal the original length;
        // a larger value leaves trailing zeros and a smaller one drops the tail.
        thFlater.inflate(thByte);

        thFlater.end();
        return thByte;
    }

    /**
     * 对byte[]进行zip压缩
     *
     * @param src 需要压缩的byte
     * @return 压缩后的byte
     * @throws java.io.IOException
     */
    public static byte[] zip(byte[] src) throws IOException {
        ZipEntry e = new ZipEntry("temp");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(baos);
            zos.putNextEntry(e);
            zos.write(src);
        } finally {
            if (zos != null) {
                // The stream must be closed before toByteArray so that the entry and the central
                // directory are written into baos.
                zos.close();
            }
        }
        return baos.toByteArray();
    }

    /**
     * 对byte[]进行zip解压
     *
     * @param zipped 压缩后的byte
     * @return 解压后的byte
     * @throws java.io.IOException
     */
    public static byte[] unzip(byte[] zipped) throws IOException {
        ZipInputStream zis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 解压 zipped
            zis = new ZipInputStream(new ByteArrayInputStream(zipped));
            // Data from every entry is appended into one array, with no separators between
            // entries.
            while ((zis.getNextEntry()) != null) {
                byte[] b = new byte[10240];
                int len;
                // 读数据
                while ((len = zis.read(b)) > 0) {
                    baos.write(b, 0, len);
                }
            }
        } finally {
            if (zis != null) {
                zis.close();
            }
        }
        return baos.toByteArray();
    }
}
