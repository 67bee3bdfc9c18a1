/*
 * Describes a refused logon. The constructor takes name, category and message from LogHandler
 * resources and sets only action 0, so the event goes to the log file and is neither batched for
 * sending nor mailed.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class LogonDenied extends Event {

    private String userName;

    public LogonDenied() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.logondenied");
        category = LogHandler.getResource("category.security");
        message = LogHandler.getResource("message.logondenied");
        actions[0] = true;
        actions[1] = false;
        actions[2] = false;
    }

    public String getUserName() {
        return (userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Actions 0 and 2 append the user label and name on a new line, so the rejected user shows in
     * the log; a name that was never set appears as "null".
     */
    public String toString(int action) {
        switch (action) {
            case 0 :
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.user")
                                + ": "
                                + userName);
            case 2 :
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.user")
                                + ": "
                                + userName);
            default :
                return (super.toString(action));
        }
    }
}
