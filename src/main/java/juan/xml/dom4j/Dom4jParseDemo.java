/*
 * Reads an XML file from a fixed path with dom4j's SAXReader and uses XPath to select every form
 * element below a body element. For each form it prints the text of the first input and first
 * textarea child. Any exception from opening, parsing or querying is caught and printed.
 */
package juan.xml.dom4j;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class Dom4jParseDemo {
	public static void main(String[] args) {
		SAXReader saxReader = new SAXReader();
		try {
			String filename = "E:\\workspace\\Test\\juan\\xml\\hell.xml";
			File file = new File(filename);
			FileInputStream in = new FileInputStream(file);
			Document document;
			try {
				document = saxReader.read(in);
			} finally {
				in.close();
			}
			document.getRootElement();
			
			
			List listUsers = document.selectNodes("//body/form");
		        System.out.println("listUsers:-->" + listUsers.size());
		        for(int i= 0 ;  i < listUsers.size(); i ++) {
		            Element eleUser = (Element)listUsers.get(i);
		            Node nodeUsername = eleUser.selectSingleNode("input");
		            Node nodePassword = eleUser.selectSingleNode("textarea");
		            System.out.println("username:" + nodeUsername.getText());
		            System.out.println("password:" + nodePassword.getText());
		        }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
