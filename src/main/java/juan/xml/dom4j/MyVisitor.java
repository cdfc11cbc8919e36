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
	}

	public void visit(Attribute attr) {
		System.out.println("Attribute->" + attr.getName() + ",value="
				+ attr.getValue());
		// A j_id attribute is removed from its element, and that element's text is replaced.
		if (attr.getName().equalsIgnoreCase("j_id")){
			//重置remove子节点
			curElement.remove(attr);
			curElement.setText("Just test ");
		}
		if (curElement.getName().equalsIgnoreCase("j_node")){
			Element copy=curElement.getParent().createCopy();
			copy.remove(curElement);
			
			
			//手动remove 或者用clone()方法使curElement的Parent为null
			curElement.remove(curElement);
			
		}
	}

	public void visit(Text text) {
		System.out.println("Text->" + text.getText());
	}
}
