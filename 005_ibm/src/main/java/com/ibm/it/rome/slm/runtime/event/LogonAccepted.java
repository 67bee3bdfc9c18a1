/*
 * Describes an accepted logon for the event log. Its constructor reads name, category and message
 * from LogHandler resources and enables action 0 alone, so LogWriter only writes it to the log
 * file.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class LogonAccepted extends Event {

    private String userName;

    public LogonAccepted() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.logonaccepted");
        category = LogHandler.getResource("category.security");
        message = LogHandler.getResource("message.logonaccepted");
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
     * For actions 0 and 2 the base Event text is followed by a line break and the user label with
     * the stored name, which shows "null" if it was never set; other actions defer to Event.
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
