/*
 * Wraps Castor's SourceGenerator so that a schema file path and a target package name produce
 * generated classes in one static call.
 */
package juan.sourcegenerator.castor;

import org.exolab.castor.builder.SourceGenerator;

public class JSourceGenerator {
	public static void generator(String filePath,String packageName) throws Exception{
		// Initialising the SourceGenerator 
		SourceGenerator generator = new SourceGenerator();
        // Generating classes
		generator.generateSource(filePath, packageName);		
	}
	public static void main(String args[]) throws Exception{
		System.out.println(Math.ceil(1.0));
	}
}
