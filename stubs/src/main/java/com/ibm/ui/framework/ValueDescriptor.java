/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** One choice of a list or combo box: its name and its shown text. */
public class ValueDescriptor extends ItemDescriptor {
    public ValueDescriptor(String name, String title) {
        super(name, title);
    }
}
