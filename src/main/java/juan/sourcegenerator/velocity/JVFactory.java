/*
 * Holds one lazily created instance that initialises Velocity from the velocity.properties
 * resource beside this class and keeps one shared VelocityContext. Callers put values into that
 * context and then ask for a template to be merged with it, getting the rendered text back.
 */
package juan.sourcegenerator.velocity;

import java.io.StringWriter;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

public class JVFactory {
	private static final Log logger= LogFactory.getLog(JVFactory.class);
	private static JVFactory formFactory = null;
	private VelocityContext context = null;
	private JVFactory() {
		try {
			Properties p = new Properties();
			// A missing properties resource makes load throw, which is logged, and Velocity.init
			// is then skipped.
			p.load(JVFactory.class.getResourceAsStream("velocity.properties"));
			Velocity.init(p);
		} catch (Exception e) {
			logger.error(e);
		}
	}
	public static JVFactory getInstance() {
		if (formFactory == null) {
			formFactory = new JVFactory();
		}
		return formFactory;
	}
	
	
	/**
	 * 放入基本字段信息
	 * @param key
	 * @param value
	 */
	public void put(String key,Object value){
		this.getVelocityContext().put(key, value);
	}
	
	
	private VelocityContext getVelocityContext() {
		// The context is created once and never cleared, so values put by every caller accumulate
		// across renders.
		if (context == null) {
			context = new VelocityContext();
		}
		return context;
	}
	
	/**
	 * 生成模板的类对象
	 * @param vmFile
	 * @return
	 */
	public String getResult(String vmFile) {
		try {
			Template template = null;
			template = Velocity.getTemplate(vmFile);
			StringWriter writer = new StringWriter();
			template.merge(getVelocityContext(), writer);
			return writer.toString();
		} catch (Exception e) {
			// Any template load or merge failure is logged, and an empty string is returned in
			// place of the text.
			logger.error(e);
		}
		return "";
	}
	
	public static void main(String args[]){		
		JVFactory v = JVFactory.getInstance();
		v.put("classname", "xxxname");		
		System.out.println(v.getResult("class.vm"));
		
		
	}
}
