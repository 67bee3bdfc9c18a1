/*
 * Event for a runtime server that is inactive, which appends the server name to both the base
 * toString and the base mail body.
 */
package com.ibm.it.rome.slm.admin.event;

/** Defines an event type to be sent when a runtime server is inactive
 * (only the E-Mail).
 */
public class ServerInactive extends EventCustomer
{

    private String runtimeName = null;

    private static final int PROFILE_NOTIFICATION[] = {
        2, 6, 1
    };

    public ServerInactive(String runtimeName, String senderId)
    {
        super(PROFILE_NOTIFICATION, senderId, "Server Inactive");
        name = LogHandler.getResource("name.serverinactive");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.serverinactive");
        this.runtimeName = runtimeName;
        actions[0] = true;
        actions[1] = true;
    }

    public String toString()
    {
        // toString puts the server name after a line break with none after it, while getMailBody
        // ends with CRLF. A null name prints as "null".
        return  super.toString() + CRLF +

                LogHandler.getResource("field.rtservername") + ": " + runtimeName;
    }

    public String getMailBody()
    {
        return super.getMailBody() +
               LogHandler.getResource("field.rtservername") + ": " + runtimeName + CRLF;
    }
}
