/*
 * Adapts ILogger to Apache Commons Logging. initialLog looks up a Log for a class or a name, and
 * every level method forwards its message, and its Throwable when one is given, to that Log
 * unchanged.
 */
package juan.logger.impl;

import juan.logger.ILogger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JCommonLogger implements ILogger {

	/**
	 * Stays null until one of the initialLog methods runs, so a level method called first throws
	 * NullPointerException.
	 */
	private Log logger = null;

	@SuppressWarnings("unchecked")
	public void initialLog(String tClassName) {
		// A later initialLog call replaces the Log, so this instance then logs under the new name.
		logger = LogFactory.getLog(tClassName);
	}

	@SuppressWarnings("unchecked")
	public void initialLog(Class tClassName) {
		logger = LogFactory.getLog(tClassName);
	}

	public void info(Object tObject) {
		logger.info(tObject);
	}

	public void info(Object tObject, Throwable tThrowable) {
		logger.info(tObject, tThrowable);
	}

	public void debug(Object tObject) {
		logger.debug(tObject);
	}

	public void debug(Object tObject, Throwable tThrowable) {
		logger.debug(tObject, tThrowable);
	}

	public void warn(Object tObject) {
		logger.warn(tObject);
	}

	public void warn(Object tObject, Throwable tThrowable) {
		logger.warn(tObject, tThrowable);
	}

	public void error(Object tObject) {
		logger.error(tObject);
	}

	public void error(Object tObject, Throwable tThrowable) {
		logger.error(tObject, tThrowable);
	}

	public void fatal(Object tObject) {
		logger.fatal(tObject);
	}

	public void fatal(Object tObject, Throwable tThrowable) {
		logger.fatal(tObject, tThrowable);
	}

}
