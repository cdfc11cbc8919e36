package juan.mobi.util;

/**
 * Numbers as bytes, low byte first.
 */
public class EncoderUtil
{
  public static byte[] int16(short value)
  {
    return new byte[] { (byte) value, (byte) (value >> 8) };
  }

  public static byte[] int32(int value)
  {
    // Example: 258 gives {2, 1, 0, 0}; -1 gives four 0xFF bytes.
    return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
  }
}
