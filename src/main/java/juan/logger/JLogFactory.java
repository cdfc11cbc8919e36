/*
 * Hands out one shared ILogger, which is a JCommonLogger unless initial() installed another; every
 * getLog call re-points that same instance at the given class or name.
 */
package juan.logger;

import juan.logger.impl.JCommonLogger;

public class JLogFactory {

	private static ILogger logger = null;

	@SuppressWarnings("unchecked")
	public static ILogger getLog(Class clz) {
		if (logger == null) logger = new JCommonLogger();
		logger.initialLog(clz);
		return logger;
	}

	public static ILogger getLog(String clz) {
		if (logger == null) logger = new JCommonLogger();
		logger.initialLog(clz);
		return logger;
	}

	public static void initial(ILogger logger) {
		JLogFactory.logger = logger;
	}
}
