/*
 * Builds text made of fields split by "|": each String value has any "|" replaced by "!", so
 * separators come only from appendSeparator, and a null or empty String becomes one space so the
 * field still has a place between separators. Each append returns the wrapped StringBuffer, not
 * this object, so calls chained on that result skip the replacement.
 */
package com.ibm.it.rome.slm.scp.old;

public class ScpStringBuffer {

    private StringBuffer sb;

    public static final String CONTENTSEPARATOR = "|";

    /**
     * Only the first character of each separator constant is used in the replacement.
     */
    private static final String CONTENTSEPARATORREPLACED = "!";

    public ScpStringBuffer() {
        super();
        sb = new StringBuffer();
    }

    public ScpStringBuffer(String s) {
        super();
        sb = new StringBuffer(s);
    }

    public ScpStringBuffer(int i) {
        super();
        sb = new StringBuffer(i);
    }

    public StringBuffer append(byte i) {
        return sb.append(i);
    }

    public StringBuffer append(char i) {
        return sb.append(i);
    }

    public StringBuffer append(double i) {
        return sb.append(i);
    }

    public StringBuffer append(float i) {
        return sb.append(i);
    }

    public StringBuffer append(int i) {
        return sb.append(i);
    }

    public StringBuffer append(long i) {
        return sb.append(i);
    }

    /**
     * A null object adds nothing, and an object's text is added as it is, without replacing "|".
     */
    public StringBuffer append(Object i) {
        if (i != null)
            return sb.append(i.toString());
        else
            return sb.append("");
    }

    /**
     * Example: "a|b" is added as "a!b", while null or "" is added as " ".
     */
    public StringBuffer append(String s) {
        if (s != null && s.length() != 0)
            return sb.append(s.replace(CONTENTSEPARATOR.charAt(0), CONTENTSEPARATORREPLACED.charAt(0)));
        else
            return sb.append(" ");
    }

    public StringBuffer appendSeparator() {
        return sb.append(CONTENTSEPARATOR);
    }

    public StringBuffer append(short i) {
        return sb.append(i);
    }

    public StringBuffer append(boolean i) {
        return sb.append(i);
    }

    public void setLength(int l) {
        sb.setLength(l);
    }

    public String toString() {
        return sb.toString();
    }
}
