package juan.xml.dom4j;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Text;
import org.dom4j.VisitorSupport;

public class MyVisitor extends VisitorSupport {
	/**
	 * dom4j visits an element before its attributes, so this holds the element that owns the
	 * attribute being visited.
	 */
	Element curElement;

	public void visit(Element element) {
		System.out.println("Element->" + element.getName());
		curElement=element;
		// dom4j counts this element's attributes and content after this call and then walks them
		// by index, so they are changed here, before that walk, and not while it runs.
		for (Object child : element.elements().toArray()) {
			Element node = (Element) child;
			//手动remove: a j_node with attributes leaves its parent
			if (node.getName().equalsIgnoreCase("j_node") && node.attributeCount() > 0){
				element.remove(node);
			}
		}
		for (Object each : element.attributes().toArray()) {
			Attribute attr = (Attribute) each;
			// A j_id attribute is removed from its element, and that element's text is replaced.
			if (attr.getName().equalsIgnoreCase("j_id")){
				visit(attr);
				//重置remove子节点
				element.remove(attr);
				element.setText("Just test ");
			}
		}
	}

	public void visit(Attribute attr) {
		System.out.println("Attribute->" + attr.getName() + ",value="
				+ attr.getValue());
	}

	public void visit(Text text) {
		System.out.println("Text->" + text.getText());
	}
}
