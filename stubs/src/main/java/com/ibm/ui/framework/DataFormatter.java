/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Turns a value into the text shown, and text the user typed back into a value. */
public abstract class DataFormatter {
    public abstract String format(Object value);

    public abstract Object parse(String text) throws IllegalUserDataException;
}
