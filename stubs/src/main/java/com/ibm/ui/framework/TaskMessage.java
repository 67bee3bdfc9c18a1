/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/**
 * A message box over a task with a choice of buttons. There is no one to ask in this stand-in:
 * invoke answers with the button given as the initial choice.
 */
public class TaskMessage {
    private final UserTaskManager owner;
    private final String message;
    private final String title;
    private final int type;
    private final String[] options;
    private final String initialOption;

    public TaskMessage(UserTaskManager owner, String message, String title, int type, String[] options, String initialOption) {
        this.owner = owner;
        this.message = message;
        this.title = title;
        this.type = type;
        this.options = options == null ? new String[0] : options;
        this.initialOption = initialOption;
    }

    public TaskMessage(UserTaskManager owner, String message, int type, String[] options, String initialOption) {
        this(owner, message, null, type, options, initialOption);
    }

    public UserTaskManager getOwner() { return owner; }
    public String getMessage() { return message; }
    public String getTitle() { return title; }
    public int getType() { return type; }
    public String[] getOptions() { return options; }

    /** Returns the index of the chosen option (the initial one), or -1 when there is none. */
    public int invoke() {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(initialOption)) {
                return i;
            }
        }
        return options.length > 0 ? 0 : -1;
    }
}
