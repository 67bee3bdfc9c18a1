/* Stand-in for the maker's AS/400 access library: a message that a command left on the system. */
package com.ibm.as400.access;

public class AS400Message {
    private final String id;
    private final String text;

    public AS400Message(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getID() {
        return id;
    }

    public String getText() {
        return text;
    }
}
