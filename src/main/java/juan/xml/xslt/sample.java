/*
 * Applies an XSLT stylesheet to an XML file and writes the result to a file, with paths from the
 * command line: stylesheet first, input second, output third.
 */
package juan.xml.xslt;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class sample {
    public static void main(String[] args) throws TransformerConfigurationException, TransformerException, FileNotFoundException, IOException {
        TransformerFactory factory = TransformerFactory.newInstance();
        StreamSource stylesheet = new StreamSource(args[0]);
        StreamSource xmlDoc = new StreamSource(args[1]);
        // The output file is opened before the stylesheet is compiled, and the finally below
        // closes it even when the transform throws.
        FileOutputStream out = new FileOutputStream(args[2]);
        StreamResult result = new StreamResult(out);
        Transformer transformer = factory.newTransformer(stylesheet);
        try {
            transformer.transform(xmlDoc, result);
        } finally {
            out.close();
        }
    }
}
