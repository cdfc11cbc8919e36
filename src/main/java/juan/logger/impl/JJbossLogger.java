/*
 * Adapts ILogger to log4j. initialLog fetches a log4j Logger for a class or a name, and each info,
 * debug, warn, error and fatal call passes its message and optional Throwable straight to that
 * Logger.
 */
package juan.logger.impl;

import juan.logger.ILogger;

import org.apache.log4j.Logger;

public class JJbossLogger implements ILogger {

	/**
	 * Null until initialLog has been called, and the level methods need it set first.
	 */
	private Logger logger = null;

	@Override
	public void initialLog(String clz) {
		logger = Logger.getLogger(clz);
	}

	@Override
	public void initialLog(Class clz) {
		// A later call replaces the Logger, which redirects every later message from this
		// instance.
		logger = Logger.getLogger(clz);
	}

	@Override
	public void info(Object tObject) {
		logger.info(tObject);
	}

	@Override
	public void info(Object tObject, Throwable tThrowable) {
		logger.info(tObject, tThrowable);
	}

	@Override
	public void debug(Object tObject) {
		logger.debug(tObject);
	}

	@Override
	public void debug(Object tObject, Throwable tThrowable) {
		logger.debug(tObject, tThrowable);
	}

	@Override
	public void warn(Object tObject) {
		logger.warn(tObject);
	}

	@Override
	public void warn(Object tObject, Throwable tThrowable) {
		logger.warn(tObject, tThrowable);
	}

	@Override
	public void error(Object tObject) {
		logger.error(tObject);
	}

	@Override
	public void error(Object tObject, Throwable tThrowable) {
		logger.error(tObject, tThrowable);
	}

	@Override
	public void fatal(Object tObject) {
		logger.fatal(tObject);
	}

	@Override
	public void fatal(Object tObject, Throwable tThrowable) {
		logger.fatal(tObject, tThrowable);
	}

}
