/*
 * Stand-in for the JDK-internal com.sun.image.codec.jpeg API (removed since Java 7): an image
 * the encoder cannot write.
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ImageFormatException(String message) {
		super(message);
	}
}
