/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.EventObject;

/** An action of a task: the command and the element it came from. */
public class TaskActionEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String actionCommand;
    private final String currentElement;

    public TaskActionEvent(UserTaskManager source, String actionCommand, String currentElement) {
        super(source);
        this.actionCommand = actionCommand;
        this.currentElement = currentElement;
    }

    public String getActionCommand() { return actionCommand; }
    public String getCurrentElement() { return currentElement; }
}
