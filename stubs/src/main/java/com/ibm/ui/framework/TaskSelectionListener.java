/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.EventListener;

/** Told when a selection of a task changes. */
public interface TaskSelectionListener extends EventListener {
    void selectionChanged(TaskSelectionEvent event);
}
