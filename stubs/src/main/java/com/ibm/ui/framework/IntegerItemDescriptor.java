/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** An item whose value is a whole number. */
public class IntegerItemDescriptor extends ItemDescriptor {
    private final int value;

    public IntegerItemDescriptor(String name, int value) {
        super(name, Integer.toString(value));
        this.value = value;
    }

    public int getIntegerValue() {
        return value;
    }
}
