/*
 * Stand-in for the JDK-internal com.sun.image.codec.jpeg API (removed since Java 7): the
 * encoding settings, of which only the quality is kept.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	private float quality = 0.75f;

	/**
	 * quality on the 0..1 scale; forceBaseline has no counterpart in javax.imageio's baseline
	 * JPEG writer, which always writes baseline tables.
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}
}
