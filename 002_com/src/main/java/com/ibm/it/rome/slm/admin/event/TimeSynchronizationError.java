/*
 * Reports a time synchronization error on a runtime server, naming the server in both toString and
 * the mail body. The constructor stores the server's id and name. Both renderings show the name
 * when it is present and fall back to the id only when the name is null.
 */
package com.ibm.it.rome.slm.admin.event;

/** Defines an event type used to notify the servers times synchronization error.
 */
public class TimeSynchronizationError extends EventCustomer
{
    static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2005. All rights reserved.";

    private static final int PROFILE_NOTIFICATION[] = {
        2, 6, 1
    };
    /**
     * These defaults are always overwritten by the constructor. As a result, the name can end up
     * null, which switches the output to the id.
     */
    private long runtimeId = 0;
    private String runtimeServerName = "";

    public TimeSynchronizationError(String senderId, long runtimeId, String runtimeName)
    {
        super(PROFILE_NOTIFICATION, senderId, "Server Times Synchronization Error");
        name = LogHandler.getResource("name.servertimesynchronizationerror");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.servertimesynchronizationerror");
        actions[0] = true;
        actions[1] = true;
        this.runtimeServerName = runtimeName;
        this.runtimeId = runtimeId;
    }

    public String toString()
    {
        StringBuffer mailBody = new StringBuffer();
        mailBody.append(super.toString() + CRLF);
        // An empty name still counts as present and prints an empty value. Example: a null name
        // with id 42 prints the server-id label followed by ": 42".
        if (runtimeServerName != null)
            mailBody.append(LogHandler.getResource("field.rtservername") + ": " + runtimeServerName);
        else
            mailBody.append(LogHandler.getResource("field.rtserverid") + ": " + runtimeId);
        mailBody.append(CRLF);
        return mailBody.toString();
    }

    public String getMailBody()
    {
        StringBuffer mailBody = new StringBuffer();
        // This is the same logic as toString, built on the base mail body instead of the base
        // toString. Both versions end with CRLF.
        mailBody.append(super.getMailBody() + CRLF);
        if (runtimeServerName != null)
            mailBody.append(LogHandler.getResource("field.rtservername") + ": " + runtimeServerName);
        else
            mailBody.append(LogHandler.getResource("field.rtserverid") + ": " + runtimeId);
        mailBody.append(CRLF);
        return mailBody.toString();
    }

}
