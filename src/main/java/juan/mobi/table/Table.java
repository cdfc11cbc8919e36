/*
 * Decodes a binary, self-describing record stream into named values stored in this Hashtable
 * itself. analyze reads a UTF table name and a short entry count, then analyse reads that many
 * entries. Each entry is a UTF key, a type byte and a short length, and it is stored as a boxed
 * scalar or a typed array under the key; BYTES entries go through readBytes. Any failure while
 * decoding clears the stored entries and rethrows, so a caller gets either a full parse or an
 * exception.
 */
package juan.mobi.table;

import java.io.DataInputStream;
import java.util.Hashtable;

/**
 * Keys are entry names and values are boxed scalars or arrays; the public name and lines fields
 * hold the stream header.
 */
public final class Table extends Hashtable {

    /** 单值 */
    static final short SINGLE_VALUE = -1;
    /** 布尔值 */
    static final byte BOOLEAN = 1;
    /** 字节值 */
    static final byte BYTE = 2;
    /** 字符值 */
    static final byte CHAR = 3;
    /** 字值 */
    static final byte SHORT = 4;
    /** 整数值 */
    static final byte INT = 5;
    /** 长值 */
    static final byte LONG = 6;
    /** 浮点值 */
    static final byte FLOAT = 7;
    /** 双浮点值 */
    static final byte DOUBLE = 8;
    /** 字符串 */
    static final byte STRING = 9;
    /** 字节数组 */
    static final byte BYTES = 10;
    /** 表名称 */
    public String name = null;
    /** 表中的行数 */
    public short lines = 0;

    /**
     * 读取表名称和行数, 再解析表数据; 出错时清空表并重新抛出异常
     * 
     * @throws Exception
     */
    protected final void analyze(DataInputStream in) throws Exception {
        try {
            name = in.readUTF();
            // The count is a signed short, so at most 32767 entries are read, and a negative count
            // makes the loop read nothing.
            lines = in.readShort();
            analyse(lines, in);
        } catch (Exception exp) {
            exp.printStackTrace();
            // clear removes only the key/value entries; name and lines keep whatever was already
            // read before the failure.
            this.clear();
            throw exp;
        }
    }

    /**
     * 分析结构,转换成键值对
     * 
     * @param lines 数据项数
     */
    private final void analyse(int lines, DataInputStream in) throws Exception {
        String vName = null;
        byte vType = 0;
        short vLen = 0;
        for (int i = 0; i < lines; i++) {
            // Entry header: UTF key, one type byte, signed short length; the payload follows at
            // once and its size depends on both type and length.
            vName = in.readUTF();
            vType = in.readByte();
            vLen = in.readShort();
            // A length equal to SINGLE_VALUE (-1) means one scalar, and any other value is an
            // element count: 0 gives an empty array and other negatives make the array allocation
            // throw. For example, key hp, type INT, length -1 reads four bytes into an Integer,
            // while length 3 reads 12 bytes into an int[3]. A type byte matching no case stores
            // nothing and reads no payload.
            switch (vType) {
            case BOOLEAN: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Boolean(in.readBoolean())); // 单一的布尔值
                } else {
                    boolean[] array = new boolean[vLen]; // 有限长度的数组
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readBoolean();
                    }
                    // A key that repeats replaces the earlier value, as with any Hashtable put.
                    put(vName, array);
                }
                break;
            }
            case BYTE: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Byte(in.readByte()));
                } else { // 有限长度的数组
                    int length = vLen;
                    byte[] array = new byte[length];
                    // readFully blocks until all bytes are read and throws EOFException if the
                    // stream ends first.
                    in.readFully(array, 0, length);
                    put(vName, array);
                }
                break;
            }
            case CHAR: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Character(in.readChar()));
                } else { // 有限长度的数组
                    char[] array = new char[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readChar();
                    }
                    put(vName, array);
                }
                break;
            }
            case SHORT: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Short(in.readShort()));
                } else { // 有限长度的数组
                    short[] array = new short[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readShort();
                    }
                    put(vName, array);
                }
                break;
            }
            case INT: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Integer(in.readInt()));
                } else { // 有限长度的数组
                    int[] array = new int[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readInt();
                    }
                    put(vName, array);
                }
                break;
            }
            case LONG: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Long(in.readLong()));
                } else { // 有限长度的数组
                    long[] array = new long[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readLong();
                    }
                    put(vName, array);
                }
                break;
            }
            case FLOAT: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Float(in.readFloat()));
                } else { // 有限长度的数组
                    float[] array = new float[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readFloat();
                    }
                    put(vName, array);
                }
                break;
            }
            case DOUBLE: {
                if (vLen == SINGLE_VALUE) {
                    put(vName, new Double(in.readDouble()));
                } else { // 有限长度的数组
                    double[] array = new double[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readDouble();
                    }
                    put(vName, array);
                }
                break;
            }
            case STRING: {
                if (vLen == SINGLE_VALUE) {
                    // A single string is kept as read, even when empty; only elements of a string
                    // array turn empty into null.
                    put(vName, in.readUTF());
                } else { // 有限长度的数组
                    String[] array = new String[vLen];
                    for (int j = 0; j < vLen; j++) {
                        array[j] = in.readUTF();
                        if (array[j].length() == 0) { // 空字符串设置为空对象
                            array[j] = null;
                        }
                    }
                    put(vName, array);
                }
                break;
            }
            case BYTES: {
                // Here the length counts blobs, and each blob carries its own short length prefix.
                readBytes(vName, vLen, in);
                break;
            }
            }
        }
    }

    /**
     * 字节数组读取
     */
    private final void readBytes(String vName, int vLen, DataInputStream in) throws Exception {
        // A single blob is stored as byte[], the same type a BYTE array produces, so the value
        // type alone does not tell the two codes apart.
        if (vLen == SINGLE_VALUE) {
            int length = in.readShort();
            byte[] content = new byte[length];
            in.readFully(content, 0, length);
            put(vName, content);
            return;
        }
        // For example, vLen 2 with blob lengths 3 and 0 reads 2+3+2+0 = 7 bytes and stores a
        // byte[2][] whose second element is empty.
        byte[][] array = new byte[vLen][];
        for (int j = 0; j < vLen; j++) {
            // Each blob length is signed, so a blob holds at most 32767 bytes and a negative
            // length makes the allocation throw.
            int length = in.readShort();
            byte[] content = new byte[length];
            in.readFully(content, 0, length);
            array[j] = content;
        }
        put(vName, array);
    }

}
