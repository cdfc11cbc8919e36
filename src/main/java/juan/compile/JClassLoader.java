/*
 * Reads a compiled class file from a root directory into memory and defines it through this
 * loader, returning a class this loader has already defined under the same name instead. The main
 * method loads one class this way, creates an instance and calls its main method.
 */
package juan.compile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class JClassLoader extends ClassLoader {
    public JClassLoader() {
    }

    /**
     * 载入指定的类文件，并返回class
     *
     * @param filePath  文件根路径
     * @param className 类名
     * @return Class 加载完的类
     */
    public Class load(String filePath, String className) {

        // Defining the same name twice in one loader throws LinkageError, so a class this loader
        // already defined is returned first.
        Class clazz = findLoadedClass(className);
        if (clazz != null) {
            return clazz;
        }

        String fileStub = className.replace('.', '/');
        String classFileName = filePath + "/" + fileStub + ".class";

        try {
            byte[] raw = getBytes(classFileName);
            clazz = defineClass(className, raw, 0, raw.length);
            resolveClass(clazz);
        } catch (IOException ex) {
            // If the file is missing or cannot be fully read, the error is printed and clazz stays
            // null, so callers must check the result.
            ex.printStackTrace();
        }

        return clazz;
    }

    /**
     * Workhorse for private classLoad methods.
     *
     * @param tClassPath 读入二进制文件路径
     * @return 返回类文件数据
     * @throws IOException
     */
    private byte[] getBytes(String tClassPath) throws IOException {
        File file = new File(tClassPath);
        if (!file.exists()) {
            throw new FileNotFoundException(tClassPath + "没找到");
        }

        int leng = (int) file.length();
        byte[] raw = new byte[leng];


        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int ret = fis.read(raw);
            // A single read call is accepted only if it filled the whole array; fewer bytes raise
            // an IOException and no partial class is defined.
            if (ret != leng) {
                throw new IOException("读取文件" + tClassPath + "出错");
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return raw;
    }

    /**
     * 按某一类文件加载测试
     *
     * @param args
     */
    public static void main(String[] args) {
        Object obj = null;
        try {
            Class cls = new JClassLoader().load("d:/", "com.MyTest");
            obj = cls.newInstance();

            Method mainMethod = cls.getMethod("main", new Class[]{String[].class});
            mainMethod.invoke(obj, new Object[]{new String[]{}});
        } catch (java.lang.Exception se) {
            se.printStackTrace();
        }

    }
}
