/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Leads a wizard: which group (page) comes after which. */
public interface StateMachine {
    int getGroupPosition(int panelId);

    int getNextGroup(int id);
}
