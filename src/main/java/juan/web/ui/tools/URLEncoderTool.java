/*
 * Wraps URLEncoder and URLDecoder with a caller-chosen charset name. An unsupported encoding
 * becomes a printed stack trace and a null result instead of a checked exception.
 */
package juan.web.ui.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLEncoderTool {
	public URLEncoderTool() {
	}

	/**
	 * encode string
	 */
	public String encode(String str, String enc) {
		String returnStr = null;

		try {
			returnStr = URLEncoder.encode(str, enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	
	
	/**
	 * decode str
	 */
	public String decode(String str, String enc){
		String returnStr=null;
		try {			
			returnStr=URLDecoder.decode(str, enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return returnStr;
	}
}
