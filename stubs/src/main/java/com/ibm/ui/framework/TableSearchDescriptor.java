/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A search the user asked for in a table. */
public class TableSearchDescriptor {
    private final String searchText;

    public TableSearchDescriptor(String searchText) {
        this.searchText = searchText;
    }

}
