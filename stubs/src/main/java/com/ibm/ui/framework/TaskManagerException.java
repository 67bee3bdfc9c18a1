/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Thrown when a task manager cannot do what it is asked, e.g. the element is unknown. */
public class TaskManagerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TaskManagerException(String message) {
        super(message);
    }

    public TaskManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
