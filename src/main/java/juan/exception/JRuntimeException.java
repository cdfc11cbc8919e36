package juan.exception;

/**
 * Unchecked wrapper for a checked cause.
 */
public class JRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the checked exception as the cause, so callers can still unwrap it.
	 */
	public JRuntimeException(Throwable cause) {
		super(cause);
	}
}
