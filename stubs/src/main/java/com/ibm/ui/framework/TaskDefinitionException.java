/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Thrown when a task definition is wrong. */
public class TaskDefinitionException extends TaskManagerException {
    private static final long serialVersionUID = 1L;

    public TaskDefinitionException(String message) {
        super(message);
    }
}
