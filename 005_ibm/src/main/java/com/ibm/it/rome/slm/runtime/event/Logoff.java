/*
 * Records a logoff for the event log. The constructor loads name, category and message from
 * LogHandler resources and turns on only action 0, so LogWriter writes it to the log file without
 * queuing or mailing it.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class Logoff extends Event {

    private String userName;

    public Logoff() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.logoff");
        category = LogHandler.getResource("category.security");
        message = LogHandler.getResource("message.logoff");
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
     * Actions 0 and 2 both add a line with the user label and name, and an unset name prints as
     * "null"; any other action gets the plain Event text.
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
