/*
 * Registers a servlet context listener whose startup and shutdown callbacks both do nothing.
 */
package juan.web.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class sampleListener implements ServletContextListener {
	
	public void contextInitialized(ServletContextEvent sce) {
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}

}
