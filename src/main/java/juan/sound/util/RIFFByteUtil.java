package juan.sound.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @Note RIFF 숫자는 little-endian이다.
 */
public class RIFFByteUtil {

	/**
	 * Wrapping shares the array, so toBytes returns the very array that put filled.
	 */
	private static ByteBuffer wrap(byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Only the first 4 bytes are read. A shorter array throws BufferUnderflowException.
	 */
	public static int readInt(byte[] bytes) {
		return wrap(bytes).getInt();
	}

	public static short readShort(byte[] bytes) {
		return wrap(bytes).getShort();
	}

	public static float readFloat(byte[] bytes) {
		return wrap(bytes).getFloat();
	}

	public static byte[] toBytes(int value) {
		return wrap(new byte[4]).putInt(value).array();
	}

	public static byte[] toBytes(short value) {
		return wrap(new byte[2]).putShort(value).array();
	}

	public static byte[] toBytes(float value) {
		return wrap(new byte[4]).putFloat(value).array();
	}
}
