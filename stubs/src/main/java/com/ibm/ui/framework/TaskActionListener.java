/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.EventListener;

/** Told of the actions (buttons, links) of a task. */
public interface TaskActionListener extends EventListener {
    void actionPerformed(TaskActionEvent event);
}
