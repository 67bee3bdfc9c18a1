/*
 * Wraps a StringBuffer to build '|'-delimited records. Typed appends pass straight through, while
 * String appends swap '|' for '!' and turn null or empty into one blank, so each field keeps its
 * place between appendSeparator calls.
 */
package com.ibm.it.rome.slm.scp;

public class ScpStringBuffer {

  StringBuffer sb;

  public ScpStringBuffer() {
    sb = new StringBuffer();
  }

  public ScpStringBuffer(int parCapacity) {
    sb = new StringBuffer(parCapacity);
  }

  public ScpStringBuffer(String parString) {
    sb = new StringBuffer(parString);
  }

  /**
   * Each append returns the wrapped StringBuffer itself, so chaining further appends on that
   * result skips the '|' substitution.
   */
  public StringBuffer append(byte value) {
    return sb.append(value);
  }

  public StringBuffer append(char value) {
    return sb.append(value);
  }

  public StringBuffer append(double value) {
    return sb.append(value);
  }

  public StringBuffer append(float value) {
    return sb.append(value);
  }

  public StringBuffer append(int value) {
    return sb.append(value);
  }

  public StringBuffer append(long value) {
    return sb.append(value);
  }

  public StringBuffer append(Object value) {
    // A null object appends nothing, unlike a null String, which appends a blank.
    if (value != null)
      return sb.append(value.toString());
    return sb.append("");
  }

  /**
   * Appends the string with any separator character replaced, so the value
   * cannot break the field layout; null or empty strings become a blank.
   */
  public StringBuffer append(String value) {
    // For example "a|b" is stored as "a!b", and "" is stored as " ".
    if (value != null && value.length() != 0)
      return sb.append(value.replace("|".charAt(0),
                                     "!".charAt(0)));
    else
      return sb.append(" ");
  }

  public StringBuffer append(short value) {
    return sb.append(value);
  }

  public StringBuffer append(boolean value) {
    return sb.append(value);
  }

  public StringBuffer appendSeparator() {
    return sb.append("|");
  }

  public void setLength(int newLength) {
    sb.setLength(newLength);
  }

  public String toString() {
    return sb.toString();
  }
}
