/*
 * Reads film.xml with a SAX parser and prints a listing of film showings to standard output. The
 * parser calls setDocumentLocator first. Then startDocument prints a banner, startElement prints
 * each film element's recognised attributes while counting films in index, and endDocument prints
 * the total. The error callbacks print the parser's message with the locator's current line and
 * column.
 */
package juan.xml.sax;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class XMLReader extends DefaultHandler {
    /**
     * Count of film elements seen so far; it numbers each printed showing and gives the total at
     * document end.
     */
    private int index;
    /**
     * Set by the parser before the other callbacks; the error handlers read their line and column
     * from it.
     */
    private Locator locator;

    public XMLReader() {}

    public static void main(String[] args) {
        try {
            SAXParserFactory sf =SAXParserFactory.newInstance();
            // keep external entities from being resolved
            sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = sf.newSAXParser();
            XMLReader reader = new XMLReader();
            // The system ID is resolved relative to the working directory, and this one object
            // serves as both content handler and error handler.
            sp.parse(new InputSource("film.xml"), reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void startDocument(){
        System.out.println("\n********************************* (: 元旦电影海报 :) ***********************************\n");

    }
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        // The match ignores case, so FILM or Film also count; every other element is skipped.
        if(qName.equalsIgnoreCase("film")) {
            index++;
            int attrCount = attrs.getLength();
            // Attributes print in document order, not a fixed order: name="A" price="30" on the
            // first film prints 第1场,片名:<<A>> and then 票价:30, with a blank line after each
            // attribute.
            for(int i = 0;i < attrCount;i++) {
                String attrName = attrs.getQName(i);
                if(attrName.equalsIgnoreCase("name")) {
                    System.out.println("\t第"+index+"场,"+"片名:<<"+attrs.getValue(i)+">>");
                }if(attrName.equalsIgnoreCase("price")) {
                System.out.println("\t票价:"+attrs.getValue(i));
            }if(attrName.equalsIgnoreCase("station")) {
                System.out.println("\t放映地点:"+attrs.getValue(i));
            }if(attrName.equalsIgnoreCase("time")) {
                System.out.println("\t放映时间:"+attrs.getValue(i));
            }if(attrName.equalsIgnoreCase("describtion")) {
                System.out.println("\t影片简介:"+attrs.getValue(i));
            }
                System.out.println();
            }
        }
    }
    public void endElement(String uri, String localName, String qName) {}
    public void endDocument() {
        System.out.println("\t\t\t\t\t\t\t" + "------ 共有" + index + "场电影要放映");
    }
    /**
     * Prints the message and position and does not rethrow.
     */
    public void fatalError(SAXParseException e) {
        System.out.println("\nFatal error information -->");
        System.out.println("\t"+e.getMessage());
        System.out.println("\tAt line "+locator.getLineNumber()+
                ",column "+locator.getColumnNumber());
    }
    /**
     * Overriding this makes recoverable parser errors visible; parsing goes on after it returns.
     */
    public void error(SAXParseException e) {
        System.out.println("\nUsual error information -->");
        System.out.println("\t"+e.getMessage());
        System.out.println("\tAt line "+locator.getLineNumber()+
                ",column "+locator.getColumnNumber());
    }
    public void warning(SAXParseException e) {
        System.out.println("\nWarning information -->");
        System.out.println("\t"+e.getMessage());
        System.out.println("\tAt line "+locator.getLineNumber()+
                ",column "+locator.getColumnNumber());
    }
    public void setDocumentLocator(Locator lct) {
        this.locator = lct;
    }
}
