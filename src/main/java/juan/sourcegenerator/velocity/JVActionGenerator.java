/*
 * Renders Velocity templates into Java source files under a package directory tree, writing one
 * file per call of the five-argument build. The two shorter overloads each call it five times,
 * with the List, Edit, Insert, Update and Delete action templates and matching class names. All
 * calls share the JVFactory singleton's context, so values put for one render stay set for later
 * ones.
 */
package juan.sourcegenerator.velocity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class JVActionGenerator {
	
	public void build(String outpath,String packageName,String tableName,String fullClassName,String vmPath){
		File f = null;
		PrintWriter out = null;
		try {
			//生成package目录
			String tempStr = outpath+"/"+packageName.replaceAll("\\.","\\/");
			f = new File(tempStr);
			f.mkdirs();
			//生成.java文件
			f = new File(tempStr+"/"+fullClassName+".java");
			out = new PrintWriter(new FileOutputStream(f));
			JVFactory vmFactory = JVFactory.getInstance();
			vmFactory.put("package", packageName);
			vmFactory.put("tableName", tableName);
			//根据vmPath生成模板
			vmFactory.put("className",fullClassName);			
			out.println(vmFactory.getResult(vmPath));
			out.flush();
		} catch (Exception e) {
			// Any failure, from opening the file to merging the template, is only printed, and the
			// caller gets no signal.
			e.printStackTrace();
		} finally {
			if (out != null)
				out.close();
		}
	}
	public void build(String outpath,String packageName,String tableName){
		String pkName = packageName;
		build(outpath,pkName,tableName,"List"+tableName+"Action", "ListAction.vm");
		build(outpath,pkName,tableName, "Edit"+tableName+"Action", "EditAction.vm");
		build(outpath,pkName,tableName, "Insert"+tableName+"Action", "InsertAction.vm");
		build(outpath,pkName,tableName, "Update"+tableName+"Action", "UpdateAction.vm");		
		build(outpath,pkName,tableName, "Delete"+tableName+"Action", "DeleteAction.vm");
	}
	public void build(String outpath,String packageName,String cat,String tableName){
		// Here the tableName template value is cat and tableName joined by a dot, such as
		// "sys.User", while the class names use tableName alone.
		build(outpath, packageName,cat+"."+tableName, "List"+tableName+"Action", "ListAction.vm");
		build(outpath, packageName,cat+"."+tableName, "Edit"+tableName+"Action", "EditAction.vm");
		build(outpath, packageName,cat+"."+tableName, "Insert"+tableName+"Action", "InsertAction.vm");
		build(outpath, packageName,cat+"."+tableName, "Update"+tableName+"Action", "UpdateAction.vm");		
		build(outpath, packageName,cat+"."+tableName, "Delete"+tableName+"Action", "DeleteAction.vm");
	}

}
