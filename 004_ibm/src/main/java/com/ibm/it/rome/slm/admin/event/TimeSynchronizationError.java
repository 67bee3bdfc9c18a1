/*
 * Customer-scoped system event raised for a server time synchronization error about a runtime
 * server. The constructor loads the localized name, category and message, switches on the first
 * two action flags, and keeps the runtime server's name and numeric id. toString and getMailBody
 * both append one line that identifies that server after the superclass text.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.itam.copyright.Copyright;

public class TimeSynchronizationError extends EventCustomer {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    private final static int[] PROFILE_NOTIFICATION = new int[] {2, 6, 1};
    /**
     * The constructor replaces both defaults, so the name is null only when a caller passes null.
     */
    private long runtimeId = 0l;
    private String runtimeServerName = "";

    public TimeSynchronizationError(String customer, long serverRuntime, String runtimeServerName) {
        super(PROFILE_NOTIFICATION, customer, "Server Times Synchronization Error");
        this.name = LogHandler.getResource("name.servertimesynchronizationerror");
        this.category = LogHandler.getResource("category.system");
        this.message = LogHandler.getResource("message.servertimesynchronizationerror");
        this.actions[0] = true;
        this.actions[1] = true;
        this.runtimeServerName = runtimeServerName;
        this.runtimeId = serverRuntime;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString() + CRLF);
        // The name takes precedence whenever it is non-null, even when it is empty. The numeric id
        // is printed only for a null name; for example, ("c", 42, null) yields the rtserverid
        // label followed by 42.
        if (runtimeServerName != null) {
            buffer.append(LogHandler.getResource("field.rtservername") + ": " + runtimeServerName);
        } else {
            buffer.append(LogHandler.getResource("field.rtserverid") + ": " + this.runtimeId);
        }
        buffer.append(CRLF);
        return buffer.toString();
    }

    public String getMailBody() {
        StringBuffer buffer = new StringBuffer();
        // Appends the same server line as toString, placed after the superclass mail body.
        buffer.append(super.getMailBody() + CRLF);
        if (runtimeServerName != null) {
            buffer.append(LogHandler.getResource("field.rtservername") + ": " + runtimeServerName);
        } else {
            buffer.append(LogHandler.getResource("field.rtserverid") + ": " + this.runtimeId);
        }
        buffer.append(CRLF);
        return buffer.toString();
    }
}
