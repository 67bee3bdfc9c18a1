/*
 * Holds the product, user, group, agent, node and division data shared by session events and
 * renders it for the event log and e-mail. Subclasses fill the fields through the setters and
 * chain their own toString(int) onto this one, so its output sits between Event's text and theirs.
 * Only names and tags are printed here; the numeric IDs are carried but not written out.
 */
package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an abstract superclass of a session event.
 * 
 * 
 */
public abstract class SessionEvent extends Event {

    /**
     * Numeric keys stay 0 until set; toString ignores them and prints only the matching names or
     * tags.
     */
    private long componentID;
    private String componentName;
    private String logonName;
    private String groupName;
    private long agentID;
    private String agentHostname;
    private long nodeID;
    private String nodeTag;
    private long divisionID;

    public long getComponentID() {
        return (componentID);
    }

    public void setComponentID(long componentID) {
        this.componentID = componentID;
    }

    public String getComponentName() {
        return (componentName);
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getLogonName() {
        return (logonName);
    }

    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    public String getGroupName() {
        return (groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getAgentID() {
        return (agentID);
    }

    public void setAgentID(long agentID) {
        this.agentID = agentID;
    }

    public String getAgentHostname() {
        return (agentHostname);
    }

    public void setAgentHostname(String agentHostname) {
        this.agentHostname = agentHostname;
    }

    public long getNodeID() {
        return (nodeID);
    }

    public void setNodeID(long nodeID) {
        this.nodeID = nodeID;
    }

    public String getNodeTag() {
        return (nodeTag);
    }

    public void setNodeTag(String nodeTag) {
        this.nodeTag = nodeTag;
    }

    /**
     * divisionID has no place in the text output; since the field is private, it is reachable only
     * through this getter.
     */
    public long getDivisionID() {
        return (divisionID);
    }

    public void setDivisionID(long divisionID) {
        this.divisionID = divisionID;
    }

    /**
     * Action 0 builds one log-file line of comma-separated fields and action 2 puts one field per
     * line for the mail body; any other action returns Event's text unchanged.
     */
    public String toString(int action) {
        switch (action) {
            case 0 :
                // Null user, group, agent or node values print as "-", while componentName is
                // appended as is. Example: logonName "admin" and groupName null give "<user
                // label>: admin, <group label>: -".
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.product")
                                + ": "
                                + componentName
                                + ", "
                                + LogHandler.getResource("field.user")
                                + ": "
                                + (logonName == null ? "-" : logonName)
                                + ", "
                                + LogHandler.getResource("field.group")
                                + ": "
                                + (groupName == null ? "-" : groupName)
                                + ", "
                                + LogHandler.getResource("field.agent")
                                + ": "
                                + (agentHostname == null
                                                ? "-"
                                                : agentHostname)
                                + ", "
                                + LogHandler.getResource("field.node")
                                + ": "
                                + (nodeTag == null ? "-" : nodeTag));
            // Same fields and null handling as action 0, but separated by CRLF so each lands on
            // its own line of the e-mail that LogWriter builds from toString(2).
            case 2 :
                return (super.toString(action)
                                + CRLF
                                + LogHandler.getResource("field.product")
                                + ": "
                                + componentName
                                + CRLF
                                + LogHandler.getResource("field.user")
                                + ": "
                                + (logonName == null ? "-" : logonName)
                                + CRLF
                                + LogHandler.getResource("field.group")
                                + ": "
                                + (groupName == null ? "-" : groupName)
                                + CRLF
                                + LogHandler.getResource("field.agent")
                                + ": "
                                + (agentHostname == null
                                                ? "-"
                                                : agentHostname)
                                + CRLF
                                + LogHandler.getResource("field.node")
                                + ": "
                                + (nodeTag == null ? "-" : nodeTag));
            // Subclasses pass unknown actions through here, so Event alone decides what they show.
            default :
                return (super.toString(action));
        }
    }
}
