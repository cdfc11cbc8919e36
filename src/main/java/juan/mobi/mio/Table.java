/*
 * Decodes the layout Encoder writes and stores each field in this Hashtable under its name.
 * analyze reads the table name and field count; analyse then reads each field's name, type code
 * and element count. It puts a boxed value when the count is -1 and a primitive array otherwise,
 * and BYTES fields go through readBytes. If any read fails, all entries are cleared and the
 * exception is rethrown.
 */
package juan.mobi.mio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Hashtable;

public final class Table extends Hashtable {

	private static final long serialVersionUID = 1L;

	/**
	 * Element count meaning that a single value follows; Encoder writes the same -1.
	 */
	static final short SINGLE_VALUE = -1;

	/**
	 * Type codes written by Encoder; both sides must use the same numbers.
	 */
	static final byte BOOLEAN = 1;

	static final byte BYTE = 2;

	static final byte CHAR = 3;

	static final byte SHORT = 4;

	static final byte INT = 5;

	static final byte LONG = 6;

	static final byte FLOAT = 7;

	static final byte DOUBLE = 8;

	static final byte STRING = 9;

	static final byte BYTES = 10;

	/**
	 * Read from the stream header, and kept even when analyze fails and clears the entries.
	 */
	public String name = null;

	/**
	 * A negative count makes analyse read no fields.
	 */
	public short lines = 0;

	public Table() {
		super();
	}

	public final void analyze(DataInputStream in) throws Exception {
		try {
			name = in.readUTF();
			lines = in.readShort();
			analyse(lines, in);
		} catch (Exception exp) {
			exp.printStackTrace();
			// Removes every entry, including those put by an earlier successful analyze.
			clear();
			throw exp;
		}
	}

	private final void analyse(int lines, DataInputStream in) throws Exception {
		String name = null;
		byte type = 0;
		short rows = 0;

		for (int i = 0; i < lines; i++) {
			name = in.readUTF();
			type = in.readByte();
			rows = in.readShort();
			// A type code with no case here reads no value bytes, so the next read takes whatever
			// follows as the next field's name.
			switch (type) {
			case BOOLEAN:
				if (rows == SINGLE_VALUE) {
					put(name, new Boolean(in.readBoolean()));
				} else {
					// A count below -1 makes this allocation throw NegativeArraySizeException,
					// which analyze handles like any other failure.
					boolean[] array = new boolean[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readBoolean();
					}
					put(name, array);
				}
				break;
			case BYTE:
				if (rows == SINGLE_VALUE) {
					put(name, new Byte(in.readByte()));
				} else {
					int length = rows;
					byte[] array = new byte[length];
					int amount = 0;
					// read may return fewer bytes than asked, so the loop repeats until the array
					// is full and throws EOFException if the stream ends first.
					for (int avail = 0; avail < length; avail += amount) {
						amount = in.read(array, avail, length - avail);
						if (amount < 0) throw new EOFException();
					}
					put(name, array);
				}
				break;
			case CHAR:
				if (rows == SINGLE_VALUE) {
					put(name, new Character(in.readChar()));
				} else {
					char[] array = new char[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readChar();
					}
					put(name, array);
				}
				break;
			case SHORT:
				if (rows == SINGLE_VALUE) {
					put(name, new Short(in.readShort()));
				} else {
					short[] array = new short[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readShort();
					}
					put(name, array);
				}
				break;
			case INT:
				if (rows == SINGLE_VALUE) {
					put(name, new Integer(in.readInt()));
				} else {
					int[] array = new int[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readInt();
					}
					put(name, array);
				}
				break;
			case LONG:
				if (rows == SINGLE_VALUE) {
					put(name, new Long(in.readLong()));
				} else {
					long[] array = new long[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readLong();
					}
					put(name, array);
				}
				break;
			case FLOAT:
				if (rows == SINGLE_VALUE) {
					put(name, new Float(in.readFloat()));
				} else {
					float[] array = new float[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readFloat();
					}
					put(name, array);
				}
				break;
			case DOUBLE:
				if (rows == SINGLE_VALUE) {
					put(name, new Double(in.readDouble()));
				} else {
					double[] array = new double[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readDouble();
					}
					put(name, array);
				}
				break;
			case Table.STRING:
				if (rows == SINGLE_VALUE) {
					put(name, in.readUTF());
				} else {
					String[] array = new String[rows];
					for (int j = 0; j < rows; j++) {
						array[j] = in.readUTF();
						// Turns empty strings back into null, matching Encoder, which writes null
						// elements as "".
						if (array[j].length() == 0) {
							array[j] = null;
						}
					}
					put(name, array);
				}
				break;
			case BYTES:
				readBytes(name, rows, in);
				break;
			}
		}
	}

	private final void readBytes(String name, int rows, DataInputStream in)
			throws Exception {
		if (rows == SINGLE_VALUE) {
			// The length is read as a signed short, so the single form holds at most 32767 bytes.
			int length = in.readShort();
			byte[] content = new byte[length];
			int amount = 0;
			for (int avail = 0; avail < length; avail += amount) {
				amount = in.read(content, avail, length - avail);
				if (amount < 0) throw new EOFException();
			}
			put(name, content);
			return;
		}
		byte[][] array = new byte[rows][];
		for (int j = 0; j < rows; j++) {
			int length = in.readShort();
			byte[] content = new byte[length];
			int amount = 0;
			for (int avail = 0; avail < length; avail += amount) {
				amount = in.read(content, avail, length - avail);
				if (amount < 0) throw new EOFException();
			}
			array[j] = content;
		}
		put(name, array);
	}

	/**
	 * Every decoded value is stored through here; Hashtable rejects null, and readUTF and the new
	 * arrays never supply one.
	 */
	private final void put(String name, Object obj) {
		super.put(name, obj);
	}
}
