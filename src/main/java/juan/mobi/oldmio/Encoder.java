package juan.mobi.oldmio;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

import juan.mobi.util.EncoderUtil;

/**
 * Collects named values and writes them as one table with encode(). Items keep the order they were
 * added in, and names are not checked for duplicates.
 */
public class Encoder
{
  private class Item
  {
    public String name = null;
    public byte type = 0;
    public boolean array = false;
    public Object value = null;
  }

  private LinkedList list;
  /**
   * Written as the table name unless setTableName() is given a non-null name.
   */
  private String tableName = "cubix";
  /**
   * Length field value that marks a single value rather than an array.
   */
  private static final short SINGLE_VALUE = -1;
  private DataOutputStream out = null;
  private PrintWriter print = null;

  /**
   * Creates a new instance of Encoder
   */
  public Encoder()
  {
    list = new LinkedList();
  }

  public void setTableName(String name)
  {
    if (name != null)
    {
      tableName = name;
    }
  }

  /**
   * Must be called before encode(), which otherwise fails on a null stream. Writes go through a
   * buffer, so nothing reaches the given stream until encode() flushes it. The stream is never
   * closed here.
   */
  public void setOutputStream(OutputStream out)
  {
    this.out = new DataOutputStream(new BufferedOutputStream(out));
    this.print=new PrintWriter(new OutputStreamWriter(out));
  }

  /**
   * This adds a boolean value to this table.
   * @param name The name of the value.
   * @param value The boolean value.
   */
  public void addValue(String name, Boolean value)
  {
    // value must not be null, because booleanValue() throws before anything is added.
    Item item = new Item();
    item.name = name;
    item.type = Table.BOOLEAN;
    item.value = new Boolean(value.booleanValue());
    list.add(item);
  }

  /**
   * This adds an array of boolean values to this table.
   * @param name The name of the value array.
   * @param value The boolean array.
   */
  public void addValues(String name, boolean[] value)
  {
    if (value != null)
    {
      addValues(name, Table.BOOLEAN, value);
    }
  }

  /**
   * This adds a primitive byte value to this table.
   * @param name The name of the value.
   * @param value The byte value.
   */
  public void addValue(String name, byte value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.BYTE;
    item.value = new Byte(value);
    list.add(item);
  }

  /**
   * This adds an array of byte values to this table.
   * @param name The name of the value array.
   * @param value The byte array.
   */
  public void addValues(String name, byte[] value)
  {
    if (value != null)
    {
      addValues(name, Table.BYTE, value);
    }
  }

  /**
   * This adds a primitive short value to this table.
   * @param name The name of the value.
   * @param value The short value.
   */
  public void addValue(String name, short value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.SHORT;
    item.value = new Short(value);
    list.add(item);
  }

  /**
   * This adds an array of short values to this table.
   * @param name The name of the value array.
   * @param value The short array.
   */
  public void addValues(String name, short[] value)
  {
    if (value != null)
    {
      addValues(name, Table.SHORT, value);
    }
  }

  /**
   * This adds a primitive int value to this table.
   * @param name The name of the value.
   * @param value The int value.
   */
  public void addValue(String name, int value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.INT;
    item.value = new Integer(value);
    list.add(item);
  }

  /**
   * This adds an array of int values to this table.
   * @param name The name of the value array.
   * @param value The int array.
   */
  public void addValues(String name, int[] value)
  {
    if (value != null)
    {
      addValues(name, Table.INT, value);
    }
  }

  /**
   * This adds a primitive long value to this table.
   * @param name The name of the value.
   * @param value The long value.
   */
  public void addValue(String name, long value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.LONG;
    item.value = new Long(value);
    list.add(item);
  }

  /**
   * This adds an array of long values to this table.
   * @param name The name of the value array.
   * @param value The long array.
   */
  public void addValues(String name, Long[] value)
  {
    if (value != null)
    {
      addValues(name, Table.LONG, value);
    }
  }

  /**
   * This adds a primitive float value to this table.
   * @param name The name of the value.
   * @param value The float value.
   */
  public void addValue(String name, float value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.FLOAT;
    item.value = new Float(value);
    list.add(item);
  }

  /**
   * This adds an array of float values to this table.
   * @param name The name of the value array.
   * @param value The float array.
   */
  public void addValues(String name, float[] value)
  {
    if (value != null)
    {
      addValues(name, Table.FLOAT, value);
    }
  }

  /**
   * This adds a primitive double value to this table.
   * @param name The name of the value.
   * @param value The double value.
   */
  public void addValue(String name, double value)
  {
    Item item = new Item();
    item.name = name;
    item.type = Table.DOUBLE;
    item.value = new Double(value);
    list.add(item);
  }

  /**
   * This adds an array of double values to this table.
   * @param name The name of the value array.
   * @param value The double array.
   */
  public void addValues(String name, double[] value)
  {
    if (value != null)
    {
      addValues(name, Table.DOUBLE, value);
    }
  }

  /**
   * This adds a String value to this table.
   * @param name The name of the value.
   * @param value The String.
   */
  public void addValue(String name, String value)
  {
    // A null String adds nothing, so no field with that name is written.
    if (value != null)
    {
      Item item = new Item();
      item.name = name;
      item.type = Table.STRING;
      item.value = value;
      list.add(item);
    }
  }

  /**
   * This adds an array of String values to this table.
   * @param name The name of the value array.
   * @param value The String array.
   */
  public void addValues(String name, String[] value)
  {
    if (value != null)
    {
      addValues(name, Table.STRING, value);
    }
  }

  /**
   * This adds a byte array value to this table.
   * @param name The name of the value.
   * @param value The byte array.
   */
  public void addValue(String name, byte[] value)
  {
    // Stored the same way as addValues(name, byte[]): type BYTE flagged as an array, not type
    // BYTES.
    if (value != null)
    {
      Item item = new Item();
      item.name = name;
      item.array = true;
      item.type = Table.BYTE;
      item.value = value;
      list.add(item);
    }
  }

  /**
   * This adds an array of byte arrays (byte[][]) to this table.
   * @param name The name of the value array.
   * @param value The byte[][] array.
   */
  public void addValues(String name, byte[][] value)
  {
    if (value != null)
    {
      addValues(name, Table.BYTES, value);
    }
  }

  /**
   * Keeps the array reference, not a copy, so element changes made before encode() are what gets
   * written.
   */
  private void addValues(String name, byte type, Object array)
  {
    Item item = new Item();
    item.name = name;
    item.type = type;
    item.array = true;
    item.value = array;
    list.add(item);
  }

  public boolean remove(String name)
  {
    Iterator iterator = list.iterator();
    Item item = null;
    boolean removed = false;
    while (iterator.hasNext())
    {
      item = (Item) iterator.next();
      // Calls equals on the stored name, so an item added with a null name throws
      // NullPointerException when it is reached.
      if (item.name.equals(name))
      {
        iterator.remove();
        removed = true;
        // Only the first item with this name is removed. Later duplicates stay in the list.
        break;
      }
    }
    return removed;
  }

  public void clear()
  {
    list.clear();
  }

  /*
   * 输出顺序：*BEGIN*、表名、字段数，
   * 然后每个字段依次为：名称、类型、长度（单值为-1）、数据，
   * 最后是*END*
   */
  public void encode() throws IOException
  {
    Iterator it = list.iterator();
    Item item = null;

    writeUTF("*BEGIN*");
    writeUTF(tableName);
    // The field count is cast to short, so more than 32767 items wrap to a negative count.
    writeShort((short) list.size());

    while (it.hasNext())
    {
      item = (Item) it.next();
      writeUTF(item.name);
      writeByte(item.type);
      switch (item.type)
      {
        case Table.BOOLEAN:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeBoolean(((Boolean) item.value).booleanValue());
          } else
          {
            boolean[] array = (boolean[]) item.value;
            // Array lengths are cast to short. An array of 40000 elements writes -25536, and one
            // of 65535 writes -1, the single-value marker.
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeBoolean(array[i]);
            }
          }
          break;

        case Table.BYTE:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeByte(((Byte) item.value).byteValue());
          } else
          {
            byte[] array = (byte[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeByte(array[i]);
            }
          }
          break;

        case Table.CHAR:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeChar(((Character) item.value).charValue());
          } else
          {
            char[] array = (char[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeChar(array[i]);
            }
          }
          break;

        case Table.SHORT:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeShort(((Short) item.value).shortValue());
          } else
          {
            short[] array = (short[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeShort(array[i]);
            }
          }
          break;

        case Table.INT:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeInt(((Integer) item.value).intValue());
          } else
          {
            int[] array = (int[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeInt(array[i]);
            }
          }
          break;

        case Table.LONG:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeLong(((Long) item.value).longValue());
          } else
          {
            Long[] array = (Long[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeLong(array[i].longValue());
            }
          }
          break;

        case Table.FLOAT:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeInt(Float.floatToIntBits(((Float) item.value).floatValue()));
          } else
          {
            float[] array = (float[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeInt(Float.floatToIntBits(array[i]));
            }
          }
          break;

        case Table.DOUBLE:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeLong(Double.doubleToLongBits(((Double) item.value).doubleValue()));
          } else
          {
            double[] array = (double[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              writeLong(Double.doubleToLongBits(array[i]));
            }
          }
          break;

        case Table.STRING:
          if (!item.array)
          {
            writeShort(SINGLE_VALUE);
            writeUTF((String) item.value);
          } else
          {
            String[] array = (String[]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              // A null element is written as an empty string. Table.analyze turns empty strings in
              // arrays back into null, so "" and null end up the same.
              if (array[i] == null)
              {
                writeUTF("");
              } else
              {
                writeUTF(array[i]);
              }
            }
          }
          break;

        case Table.BYTES:
          if (!item.array)
          {
            byte[] bytes = (byte[]) item.value;
            writeShort(SINGLE_VALUE);
            writeBytes(bytes);
          } else
          {
            byte[][] array = (byte[][]) item.value;
            writeShort((short) array.length);
            for (int i = 0; i < array.length; i++)
            {
              // A null element is written as length 0 with no content. It reads back as an empty
              // array, not as null.
              if (array[i] == null)
              {
                writeShort((short) 0);
              } else
              {
                writeBytes(array[i]);
              }
            }
          }
          break;
      }
    }
    // The list is not cleared, so a later encode() writes the same items again unless clear() or
    // remove() is called first.
    writeUTF("*END*");
    // Flushes the buffer but leaves the stream open for the caller.
    out.flush();
  }

  /**
   * 将一个byte值按16位写入
   */
  public void writeByte(byte value) throws IOException
  {
    // Widening keeps the sign, so -1 is written as the 16-bit value -1.
    out.write(EncoderUtil.int16((short) value));        
  }

  /**
   * 写入一个布尔值，true=1,false=0
   */
  public void writeBoolean(boolean value) throws IOException
  {
    out.write(EncoderUtil.int16((short) (value ? 1 : 0)));
  }

  /**
   * 写入一个char型数据，按short写入
   */
  public void writeChar(char value) throws IOException
  {
    out.write(EncoderUtil.int16((short) value));
  }

  public void writeShort(short value) throws IOException
  {
    out.write(EncoderUtil.int16(value));
  }

  /**
   * 将int值的四个字节写到基本输出流中
   */
  public void writeInt(int value) throws IOException
  {
    out.write(EncoderUtil.int32(value));
  }

  /**
   * 将long值的八个字节写入，低四字节在前
   */
  private void writeLong(long value) throws IOException
  {
    writeInt((int) value);
    writeInt((int) (value >> 32));
  }

  /**
   * 将String转化为byte[]
   * 先写一个字节的长度，再写内容
   */
  private void writeUTF(String text) throws IOException
  {
    // getBytes() uses the platform default charset, so the byte count can differ from the
    // character count.
    byte[] bytes = text.getBytes();
    // write(int) keeps only the low eight bits, so a 300-byte text writes 44 as its length. An
    // empty string writes length 0 and no content.
    out.write(bytes.length);
    out.write(bytes);
  }

  /**
   * 先写16位长度，再写byte数组内容
   */
  private void writeBytes(byte[] value) throws IOException
  {
    // A length above 32767 wraps to a negative value when cast to short.
    out.write(EncoderUtil.int16((short) value.length));
    out.write(value);
  }
}
