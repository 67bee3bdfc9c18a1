/*
 * Wraps a StringBuffer to build records whose fields are joined by "|". The String overload turns
 * any "|" inside a value into "!" and writes a single space for a null or empty value, so a String
 * value can never add or hide a field boundary. Every append returns the inner StringBuffer rather
 * than this wrapper, so a chained call skips that escaping. Callers place field boundaries
 * themselves with appendSeparator.
 */
package com.ibm.it.rome.slm.scp;

public class ScpStringBuffer {
    
    private StringBuffer sb;
    public final static String CONTENTSEPARATOR = "|";
    private final static String CONTENTSEPARATORREPLACED = "!";
  
    
    public ScpStringBuffer(int capacity) {
        sb = new StringBuffer(capacity);
    }

    public ScpStringBuffer(String value) {
        sb = new StringBuffer(value);
    }

    public ScpStringBuffer() {
        sb = new StringBuffer();
    }

    public StringBuffer append(byte b) {
        return sb.append(b);
    }

    public StringBuffer append(char c) {
        return sb.append(c);
    }

    public StringBuffer append(double d) {
        return sb.append(d);
    }

    public StringBuffer append(float f) {
        return sb.append(f);
    }

    public StringBuffer append(int i) {
        return sb.append(i);
    }

    public StringBuffer append(long l) {
        return sb.append(l);
    }

    public StringBuffer append(Object obj) {
        // Unlike the String overload, toString() output is not escaped, and a null object adds
        // nothing at all rather than a space.
        if ( obj != null ) return sb.append(obj.toString());
        else return sb.append("");
    }

    public StringBuffer append(String str) {
        // Example: "a|b" is appended as "a!b", and null or "" becomes " ", so an empty field still
        // takes up a slot between separators.
        if ( str == null || str.length()==0 ) return sb.append(" ");
        else return sb.append(str.replace(CONTENTSEPARATOR.charAt(0), CONTENTSEPARATORREPLACED.charAt(0)));
    }

    public StringBuffer appendSeparator() {
        return sb.append(CONTENTSEPARATOR);
    }

    public StringBuffer append(short  s) {
        return sb.append(s);
    }    
    
    public StringBuffer append(boolean  b) {
        return sb.append(b);
    }   
    
    public void setLength(int length) {
        sb.setLength(length);
    }

    public String toString() {
        return sb.toString();
    }
}
