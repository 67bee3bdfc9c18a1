package com.ibm.it.rome.agent.communication;

import java.io.UnsupportedEncodingException;

/**
 * Byte array helpers for the agent protocol: integers travel as 4 bytes, most significant first.
 */
public class ITLMUtility {

  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private ITLMUtility() {}

  public static void putIntInArray(byte[] array, int offset, int value) {
    // Most significant byte first: 258 gives {0x00, 0x00, 0x01, 0x02}. Four bytes from offset must
    // fit in array.
    array[offset] = (byte)(value >>> 24);
    array[offset + 1] = (byte)(value >>> 16);
    array[offset + 2] = (byte)(value >>> 8);
    array[offset + 3] = (byte)value;
  }

  public static int getIntFromArray(byte[] array, int offset) {
    // The & 0xFF stops negative bytes from sign-extending. {0x00, 0x00, 0x01, 0x02} gives 258, and
    // four 0xFF bytes give -1.
    return ((array[offset] & 0xFF) << 24) | ((array[offset + 1] & 0xFF) << 16) | ((array[offset + 2] & 0xFF) << 8) | (array[offset + 3] & 0xFF);
  }

  /** Two upper-case hex digits a byte, e.g. {0x0A, 0x01} gives "0A01"; null gives "". */
  public static String arrayToHexString(byte[] array) {
    StringBuffer sb = new StringBuffer();
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        // The mask after the shift drops the sign bits, so (byte)0xF0 gives "F0".
        sb.append(HEX[(array[i] >> 4) & 0x0F]).append(HEX[array[i] & 0x0F]);
      }
    }
    return sb.toString();
  }

  /** Readable form for traces, e.g. "[0A 01]"; null gives "null". */
  public static String arrayToString(byte[] array) {
    if (array == null) return "null";
    StringBuffer sb = new StringBuffer("[");
    for (int i = 0; i < array.length; i++) {
      if (i > 0) sb.append(' ');
      sb.append(HEX[(array[i] >> 4) & 0x0F]).append(HEX[array[i] & 0x0F]);
    }
    return sb.append(']').toString();
  }

  /**
   * Splits the first length bytes of buffer at each separator byte and returns at most number
   * strings, decoded with enc.
   */
  public static String[] getStringsFromArray(byte[] buffer, int length, int number, byte separator, String enc) throws UnsupportedEncodingException {
    String[] strings = new String[number];
    int found = 0;
    int start = 0;
    // Stops once number strings are found; any bytes after that are ignored.
    for (int i = 0; i < length && found < number; i++) {
      if (buffer[i] == separator) {
        strings[found++] = new String(buffer, start, i - start, enc);
        start = i + 1;
      }
    }
    // The text after the last separator is the last string; a trailing separator adds nothing.
    // "a,,b" gives {"a", "", "b"}.
    if (found < number && start < length) strings[found++] = new String(buffer, start, length - start, enc);
    // When fewer are found the array is cut to size, so it holds no nulls. A length of 0 gives an
    // empty array.
    if (found < number) {
      String[] tmp = new String[found];
      System.arraycopy(strings, 0, tmp, 0, found);
      strings = tmp;
    }
    return strings;
  }
}
