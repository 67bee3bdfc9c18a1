/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A message shown inline in a task: its type, title, text and explanation. */
public class TaskInformation {
    private final int type;
    private final String title;
    private final String text;
    private final String explanation;

    public TaskInformation(int type, String title, String text, String resolution, String explanation, String helpPluginPath, String helpContextPath) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.explanation = explanation;
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getExplanation() { return explanation; }
}
