/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** An item whose value is a string. */
public class StringItemDescriptor extends ItemDescriptor {
    public StringItemDescriptor(String name, String value) {
        super(name, value);
    }

    public String getStringValue() {
        return getTitle();
    }
}
