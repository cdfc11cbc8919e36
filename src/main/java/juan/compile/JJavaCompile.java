package juan.compile;

import com.sun.tools.javac.Main;

import java.io.File;

/**
 * 文件编译器
 */
public class JJavaCompile {
    public JJavaCompile() {
    }

    /**
     * 编译各种Java文件
     *
     * @param arg 编译命令参数
     * @return return code (0 if success, otherwise error)
     */
    public int compile(String[] arg) {
        return Main.compile(arg);
    }


    /**
     * 统一编译
     *
     * @param javaSrcPath 源代码编译路径
     * @param className   文件编译类名
     * @param targetPath  编译后文件存放根路径
     * @return return code (0 if success, otherwise error)
     */
    public int compile(String javaSrcPath, String className, String targetPath) {

        String fileStub = className.replace('.', '/');
        String javaFileName = javaSrcPath + "/" + fileStub + ".java";
        String classFileName = null;

        // A null or empty target puts the class files beside the sources.
        if (targetPath == null || targetPath.equals("")) {
            targetPath = javaSrcPath;
        }
        classFileName = targetPath + "/" + fileStub + ".class";

        File javaFile = new File(javaFileName);
        File classFile = new File(classFileName);
        // A missing source returns 0, the same code as a successful compile.
        if (!javaFile.exists()) {
            return 0;
        }

        // javac runs only when no class file exists or the source is newer, so an unchanged source
        // is not recompiled.
        if (!classFile.exists() || javaFile.lastModified() > classFile.lastModified()) {
            // 重新编译代码
            String[] arg = new String[]{"-d", targetPath, javaFileName};
            return Main.compile(arg);
        } else {
            return 0;
        }
    }
}
