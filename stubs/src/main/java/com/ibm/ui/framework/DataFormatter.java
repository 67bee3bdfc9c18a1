/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Turns a value into the text shown, and text the user typed back into a value; by default the text itself. */
public abstract class DataFormatter {
    public String format(Object value) {
        return value == null ? "" : value.toString();
    }

    public Object parse(String text) throws IllegalUserDataException {
        return text;
    }
}
