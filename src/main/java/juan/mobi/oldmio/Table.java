/*
 * Rebuilds a named table of typed fields from a binary stream and stores each field in this
 * Hashtable under its field name. analyze reads the table name and field count, then hands the
 * stream to analyse, which reads each field's name, type code and row count and decodes its data.
 * Byte-array fields go to readBytes. Scalars are stored as wrapper objects and arrays as
 * primitive, String or byte[][] arrays. On any exception the map is cleared and the exception is
 * rethrown.
 */
package juan.mobi.oldmio;

import java.io.DataInputStream;
import java.util.Hashtable;

public final class Table extends Hashtable
{
  /**
   * The values of name and lines come from the stream during analyze.
   */
  public String name = null;
  public short lines = 0;
  /**
   * A row count of -1 marks a single value; any other count is the number of array elements that
   * follow.
   */
  final static short SINGLE_VALUE = -1;//single value flag
  /**
   * The type codes 1 to 10 select a branch in analyse; any other code matches no case, and no data
   * is read for that field.
   */
  final static byte BOOLEAN = 1;
  final static byte BYTE = 2;
  final static byte CHAR = 3;
  final static byte SHORT = 4;
  final static byte INT = 5;
  final static byte LONG = 6;
  final static byte FLOAT = 7;
  final static byte DOUBLE = 8;
  final static byte STRING = 9;
  final static byte BYTES = 10;

  /**
   * 从流中读取表名、字段行数及各字段数据
   * 单值存为对应的包装类型，数组存为
   * boolean[],byte[],char[],short[],
   * int[],long[],float[],double[],String[],byte[][]
   * 出错时清空表并重新抛出异常
   */
  protected final void analyze(DataInputStream in) throws Exception
  {
    try
    {
      name = in.readUTF();//表名
      lines = in.readShort();//字段行数
      analyse(lines, in);
    } catch (Exception exp)
    {
      exp.printStackTrace();
      // Dropping the fields already put keeps a failed read from leaving a partial table, though
      // name and lines keep whatever was read.
      clear();
      throw exp;
    }
  }

  private final void analyse(int lines, DataInputStream in)
   throws Exception
  {
    String name = null;
    byte type = 0;
    short rows = 0;

    // When lines is zero or negative, no fields are read and the table stays empty.
    for (int i = 0; i < lines; i++)
    {
      name = in.readUTF();
      type = in.readByte();
      // For example, rows 3 means three elements follow, and rows -1 means one scalar follows.
      rows = in.readShort();
      switch (type)
      {
        case BOOLEAN:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Boolean(in.readBoolean()));
          } else
          {
            // Any negative rows other than -1 makes this allocation throw
            // NegativeArraySizeException, which analyze catches.
            boolean[] array = new boolean[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readBoolean();
            }
            // A repeated field name replaces the earlier entry, because Hashtable.put keeps one
            // value per key.
            put(name, array);
          }
          break;
        case BYTE:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Byte(in.readByte()));
          } else
          {
            byte[] array = new byte[rows];
            // readFully either fills all rows bytes or throws EOFException.
            in.readFully(array);
            put(name, array);
          }
          break;
        case CHAR:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Character(in.readChar()));
          } else
          {
            char[] array = new char[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readChar();
            }
            put(name, array);
          }
          break;

        case SHORT:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Short(in.readShort()));
          } else
          {
            short[] array = new short[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readShort();
            }
            put(name, array);
          }
          break;

        case INT:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Integer(in.readInt()));
          } else
          {
            int[] array = new int[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readInt();
            }
            put(name, array);
          }
          break;

        case LONG:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Long(in.readLong()));
          } else
          {
            long[] array = new long[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readLong();
            }
            put(name, array);
          }
          break;

        case FLOAT:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Float(in.readFloat()));
          } else
          {
            float[] array = new float[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readFloat();
            }
            put(name, array);
          }
          break;

        case DOUBLE:
          if (rows == SINGLE_VALUE)
          {
            put(name, new Double(in.readDouble()));
          } else
          {
            double[] array = new double[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readDouble();
            }
            put(name, array);
          }
          break;

        case STRING:
          if (rows == SINGLE_VALUE)
          {
            put(name, in.readUTF());
          } else
          {
            String[] array = new String[rows];
            for (int j = 0; j < rows; j++)
            {
              array[j] = in.readUTF();
              // Empty strings inside an array become null, so an empty element and a null element
              // read back the same way.
              if (array[j].length() == 0)
              {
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

  private final void readBytes(String name, int rows,
   DataInputStream in) throws Exception
  {
    // A single value is a 16-bit length followed by that many bytes; for example, length 3 yields
    // a byte[3].
    if (rows == SINGLE_VALUE)
    {
      int length = in.readShort();
      byte[] content = new byte[length];
      in.readFully(content);
      put(name, content);
    } else
    {
      // Each element carries its own 16-bit length, so a zero length gives an empty array rather
      // than null.
      byte[][] array = new byte[rows][];
      for (int j = 0; j < rows; j++)
      {
        int length = in.readShort();
        byte[] content = new byte[length];
        in.readFully(content);
        array[j] = content;
      }
      put(name, array);
    }
  }

}
