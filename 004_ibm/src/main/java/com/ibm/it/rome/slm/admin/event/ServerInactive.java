/*
 * Event reporting that a runtime server has become inactive; it adds the server's name to both the
 * inherited log text and the inherited mail body.
 */
package com.ibm.it.rome.slm.admin.event;

/**
 * ServerInactive Event
 */
public class ServerInactive
    extends EventCustomer
{

    /**
     * Profile 1 is notified along with 2 and 6, unlike the multi-instance events.
     */
    private final static int[] PROFILE_NOTIFICATION = {2, 6, 1};
    
    /**
     * @param runtimeServerName
     * @param customerName
     */
    public ServerInactive(String runtimeServerName, String customerName)
    {
        super(PROFILE_NOTIFICATION, customerName, "Server Inactive");
        name = LogHandler.getResource("name.serverinactive");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.serverinactive");
        this.runtimeName = runtimeServerName;
        actions[0] = true;
        actions[1] = true;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the name
     * assigned there.
     */
    private String runtimeName = null;

    /**
     * @return String
     */
    public String toString()
    {
        // The log text puts the name on its own line after the inherited text, whereas the mail
        // body appends it and ends with CRLF.
        return super.toString() + CRLF + LogHandler.getResource("field.rtservername") + ": " + runtimeName;
    }
    
    public String getMailBody()
       {
         return super.getMailBody()+ LogHandler.getResource("field.rtservername") + ": " + runtimeName + CRLF;
    }
    

}
