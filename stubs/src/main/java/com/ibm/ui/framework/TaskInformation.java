/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A message shown inline in a task: its type, title, text and where its help is. */
public class TaskInformation {
    private final int type;
    private final String title;
    private final String text;
    private final String resolution;
    private final String explanation;
    private final String helpPluginPath;
    private final String helpContextPath;

    public TaskInformation(int type, String title, String text, String resolution, String explanation, String helpPluginPath, String helpContextPath) {
        this.type = type;
        this.title = title;
        this.text = text;
        this.resolution = resolution;
        this.explanation = explanation;
        this.helpPluginPath = helpPluginPath;
        this.helpContextPath = helpContextPath;
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getResolution() { return resolution; }
    public String getExplanation() { return explanation; }
    public String getHelpPluginPath() { return helpPluginPath; }
    public String getHelpContextPath() { return helpContextPath; }
}
