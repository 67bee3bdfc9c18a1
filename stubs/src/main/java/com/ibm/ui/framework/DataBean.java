/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** The data behind a panel: the task manager reads and writes its get/set methods by element name. */
public interface DataBean {
    Capabilities getCapabilities();

    void verifyChanges() throws IllegalUserDataException;

    void load();
}
