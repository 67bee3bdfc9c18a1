/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** An item whose value is a number with a fraction. */
public class DoubleItemDescriptor extends ItemDescriptor {
    private final double value;

    public DoubleItemDescriptor(String name, double value) {
        super(name, Double.toString(value));
        this.value = value;
    }

    public double getDoubleValue() {
        return value;
    }
}
