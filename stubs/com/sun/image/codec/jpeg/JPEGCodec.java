/*
 * Stand-in for the JDK-internal com.sun.image.codec.jpeg API (removed since Java 7): the factory
 * for the encoder and its settings.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}

	/**
	 * The image is ignored here, unlike the JDK codec, which takes settings from it.
	 */
	public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new JPEGEncodeParam();
	}
}
