/*
 * Receives the decoded Table on success or the exception on failure.
 */
package juan.mobi.test;

import juan.mobi.mio.Table;

public interface Listener {

    public void dataAvailable( Table table );

    public void decodeException( Exception exp );

}
