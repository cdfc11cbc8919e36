package juan.xml.xslt;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class sample {
    /**
     * Expects three arguments: stylesheet, input XML, output file. Fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws TransformerConfigurationException, TransformerException, FileNotFoundException {
        TransformerFactory factory = TransformerFactory.newInstance();
        StreamSource stylesheet = new StreamSource(args[0]);
        StreamSource xmlDoc = new StreamSource(args[1]);
        StreamResult result = new StreamResult(new FileOutputStream(args[2]));
        Transformer transformer = factory.newTransformer(stylesheet);
        transformer.transform(xmlDoc, result);
    }
}
