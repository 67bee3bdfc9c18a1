/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

import java.util.HashMap;

/** An element that renders itself: the task manager loads it, renders it and stores it. */
public interface WebElementManager {
    void setValues(String elementId, HashMap values) throws TaskManagerException, IllegalUserDataException;

    void load(String elementId) throws TaskManagerException;

    Object render(String elementId, UserTaskManager userTaskManager) throws TaskManagerException;

    void store(String elementId) throws TaskManagerException, IllegalUserDataException;
}
