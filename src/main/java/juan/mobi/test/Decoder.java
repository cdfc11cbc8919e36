/*
 * Decodes one Table from the stream given to setDataInputStream, which must be called before
 * decode. It then hands the result or the exception to the listener, if one is set. The stream is
 * closed on both paths.
 */
package juan.mobi.test;

import java.io.DataInputStream;

import juan.mobi.mio.Table;

public class Decoder {

    private Listener listener= null;
    private int listenerNum= 0;
    private DataInputStream in= null;

    public Decoder(){

    }

    public final void setListener( Listener listener ){
        // A null listener is ignored; removeListener is the way to drop one.
        if( listener == null )
            return;
        this.listener= listener;
    }

    public final void removeListener(){
        this.listener= null;
    }

    public final void setDataInputStream( DataInputStream in ){
        if( in == null )
            return;
        this.in= in;
    }

    public final void decode(){
        try {
            Table decoder= new Table();
            decoder.analyze( in );
            in.close();
            if( listener != null )
                listener.dataAvailable( decoder );
        } catch( Exception exp ) {
            // Close failures are ignored so the decoding exception still reaches the listener.
            try { in.close(); } catch( Exception e ) { }
            if( listener != null )
                listener.decodeException( exp );
        }
    }

}
