/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.EventObject;

/** An element of a task (or the whole task, element null) has been filled in or ended. */
public class TaskNotifyCompleteEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String elementName;

    public TaskNotifyCompleteEvent(UserTaskManager source, String elementName) {
        super(source);
        this.elementName = elementName;
    }

    public String getElementName() { return elementName; }
}
