/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.EventObject;

/** A change of selection in an element of a task. */
public class TaskSelectionEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String elementName;

    public TaskSelectionEvent(UserTaskManager source, String elementName) {
        super(source);
        this.elementName = elementName;
    }

    public String getElementName() { return elementName; }
}
