package juan.logger;

/**
 * The logger JLogFactory hands out; initialLog must run before any logging call.
 */
public interface ILogger {

	public void initialLog(String clz);

	public void initialLog(Class clz);

	/**
	 * Messages are Objects. Each level has a second form that also takes a Throwable.
	 */
	public void info(Object tObject);

	public void info(Object tObject, Throwable tThrowable);

	public void debug(Object tObject);

	public void debug(Object tObject, Throwable tThrowable);

	public void warn(Object tObject);

	public void warn(Object tObject, Throwable tThrowable);

	public void error(Object tObject);

	public void error(Object tObject, Throwable tThrowable);

	public void fatal(Object tObject);

	public void fatal(Object tObject, Throwable tThrowable);
}
