/*
 * Builds a named record out of typed fields and writes it in one pass, in the layout that
 * Table.analyze reads back. The addValue and addValues methods only queue Item entries in
 * insertion order, and nothing is written until encode(), which needs setOutputStream to have been
 * called first. The output is the table name and a short field count, then for each field its
 * name, a type code from Table, a short element count (-1 for a single value) and the values
 * themselves. remove and clear edit the queue between encodes.
 */
package juan.mobi.mio;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class Encoder {
	
	/**
	 * Written in place of a length to mark a field that holds one value; it must match
	 * Table.SINGLE_VALUE for decoding to work.
	 */
	private static final short SINGLE_VALUE = -1;

	/**
	 * Pending fields in insertion order. Duplicate names are kept and all of them are encoded, and
	 * Table keeps the last one it reads for a name.
	 */
	private LinkedList<Item> list;

	/**
	 * Written at the head of the output when setTableName is never called or only gets null.
	 */
	private String tableName = "cubix";
	
	private DataOutputStream out = null;

	public Encoder() {
		list = new LinkedList<Item>();
	}

	public void setTableName(String name) {
		if (name != null) tableName = name;
	}

	public void setOutputStream(OutputStream out) {
		// The stream is wrapped in a buffer, so bytes may not reach it until encode() flushes.
		this.out = new DataOutputStream(new BufferedOutputStream(out));
	}

	public void addValue(String name, Boolean value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.BOOLEAN;
		// Unboxing a null Boolean throws NullPointerException here.
		item.value = new Boolean(value.booleanValue());
		list.add(item);
	}

	public void addValue(String name, boolean value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.BOOLEAN;
		item.value = new Boolean(value);
		list.add(item);
	}

	public void addValues(String name, boolean[] value) {
		if (value != null) addValues(name, Table.BOOLEAN, value);
	}

	public void addValue(String name, byte value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.BYTE;
		item.value = new Byte(value);
		list.add(item);
	}

	public void addValues(String name, byte[] value) {
		if (value != null) addValues(name, Table.BYTE, value);
	}

	public void addValue(String name, short value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.SHORT;
		item.value = new Short(value);
		list.add(item);
	}

	public void addValues(String name, short[] value) {
		if (value != null) addValues(name, Table.SHORT, value);
	}

	public void addValue(String name, int value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.INT;
		item.value = new Integer(value);
		list.add(item);
	}

	public void addValues(String name, int[] value) {
		if (value != null) addValues(name, Table.INT, value);
	}

	public void addValue(String name, long value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.LONG;
		item.value = new Long(value);
		list.add(item);
	}

	public void addValues(String name, Long[] value) {
		if (value != null) {
			// encode() expects a primitive long[] for LONG arrays
			long[] values = new long[value.length];
			for (int i = 0; i < value.length; i++) {
				// Null elements are stored as 0.
				values[i] = value[i] == null ? 0L : value[i].longValue();
			}
			addValues(name, Table.LONG, values);
		}
	}

	public void addValue(String name, float value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.FLOAT;
		item.value = new Float(value);
		list.add(item);
	}

	public void addValues(String name, float[] value) {
		if (value != null) addValues(name, Table.FLOAT, value);
	}

	public void addValue(String name, double value) {
		Item item = new Item();
		item.name = name;
		item.type = Table.DOUBLE;
		item.value = new Double(value);
		list.add(item);
	}

	public void addValues(String name, double[] value) {
		if (value != null) addValues(name, Table.DOUBLE, value);
	}

	public void addValue(String name, String value) {
		// A null String is dropped without adding a field.
		if (value != null) {
			Item item = new Item();
			item.name = name;
			item.type = Table.STRING;
			item.value = value;
			list.add(item);
		}
	}

	public void addValues(String name, String[] value) {
		if (value != null) addValues(name, Table.STRING, value);
	}

	/**
	 * for the single byte array
	 * 
	 * @param name
	 * @param value
	 */
	public void addValue(String name, byte[] value) {
		// The array is queued as a BYTE array, so it is encoded as its element count followed by
		// the raw bytes, not in the BYTES layout.
		if (value != null) {
			Item item = new Item();
			item.name = name;
			item.array = true;
			item.type = Table.BYTE;
			item.value = value;
			list.add(item);
		}
	}

	public void addValues(String name, byte[][] value) {
		if (value != null) addValues(name, Table.BYTES, value);
	}

	/**
	 * Shared by the array overloads. The array is stored by reference, so any change made to it
	 * before encode() is what gets written.
	 */
	private void addValues(String name, byte type, Object array) {
		Item item = new Item();
		item.name = name;
		item.type = type;
		item.array = true;
		item.value = array;
		list.add(item);
	}

	/**
	 * Removes every field with this name, not just the first, and returns whether any matched.
	 */
	public boolean remove(String name) {
		Iterator iterator = list.iterator();
		Item item = null;
		boolean removed = false;
		while (iterator.hasNext()) {
			item = (Item) iterator.next();
			// A field queued with a null name makes this comparison throw.
			if (item.name.equals(name)) {
				iterator.remove();
				removed = true;
			}
		}
		return removed;
	}

	public void clear() {
		list.clear();
	}

	/**
	 * The queue is not cleared, so a second call writes the same fields again.
	 */
	public void encode() throws IOException {
		Iterator it = list.iterator();
		Item item = null;
		out.writeUTF(tableName);
		// Counts and lengths are written as shorts, so a length of 40000 reads back as -25536.
		out.writeShort(list.size());
		while (it.hasNext()) {
			item = (Item) it.next();
			out.writeUTF(item.name);
			out.writeByte(item.type);
			switch (item.type) {
			case Table.BOOLEAN:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeBoolean(((Boolean) item.value).booleanValue());
				} else {
					boolean[] array = (boolean[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeBoolean(array[i]);
					}
				}
				break;
			case Table.BYTE:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeByte(((Byte) item.value).byteValue());
				} else {
					byte[] array = (byte[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeByte(array[i]);
					}
				}
				break;
			case Table.CHAR:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeChar(((Character) item.value).charValue());
				} else {
					char[] array = (char[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeChar(array[i]);
					}
				}
				break;
			case Table.SHORT:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeShort(((Short) item.value).shortValue());
				} else {
					short[] array = (short[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeShort(array[i]);
					}
				}
				break;
			case Table.INT:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeInt(((Integer) item.value).intValue());
				} else {
					int[] array = (int[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeInt(array[i]);
					}
				}
				break;
			case Table.LONG:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeLong(((Long) item.value).longValue());
				} else {
					long[] array = (long[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeLong(array[i]);
					}
				}
				break;
			case Table.FLOAT:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeFloat(((Float) item.value).floatValue());
				} else {
					float[] array = (float[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeFloat(array[i]);
					}
				}
				break;
			case Table.DOUBLE:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeDouble(((Double) item.value).doubleValue());
				} else {
					double[] array = (double[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						out.writeDouble(array[i]);
					}
				}
				break;
			case Table.STRING:
				if (!item.array) {
					out.writeShort(SINGLE_VALUE);
					out.writeUTF((String) item.value);
				} else {
					String[] array = (String[]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						if (array[i] == null) {
							// Null elements are written as empty strings, which Table turns back
							// into null, so a genuine empty string also decodes as null.
							out.writeUTF("");
						} else {
							out.writeUTF(array[i]);
						}
					}
				}
				break;
			// The single form writes the marker and then its own byte length. The array form
			// writes a length for each element, with 0 standing for a null element.
			case Table.BYTES:
				if (!item.array) {
					byte[] bytes = (byte[]) item.value;
					out.writeShort(SINGLE_VALUE);
					out.writeShort(bytes.length);
					out.write(bytes);
				} else {
					byte[][] array = (byte[][]) item.value;
					out.writeShort((short) array.length);
					for (int i = 0; i < array.length; i++) {
						if (array[i] == null) {
							out.writeShort(0);
						} else {
							out.writeShort((short) array[i].length);
							out.write(array[i]);
						}
					}
				}
				break;
			}
		}
		// Pushes the buffered bytes through to the stream given to setOutputStream.
		out.flush();
	}

	/**
	 * One queued field: its name, a Table type code, whether its value is an array, and the value.
	 */
	private class Item {

		public String name = null;

		public byte type = 0;

		public boolean array = false;

		// it is one of Boolean, Byte, Character Short, Integer, Long, Float,
		// Double, String, byte[]
		// or one block of the first type.
		public Object value = null;
	}
}
