// Stand-in for the installer engine (a host that cannot be had): a question that the wizard puts to the user, with the answers offered.
package com.installshield.util;

public class UserInputRequest {
    private final String title;
    private final String message;
    private final int type;
    private final Object[] choices;
    private final Object defaultChoice;

    public UserInputRequest(String title, String message, int type, Object[] choices, Object defaultChoice) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.choices = choices;
        this.defaultChoice = defaultChoice;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public Object[] getChoices() {
        return choices;
    }

    public Object getDefault() {
        return defaultChoice;
    }
}
