/*
 * Holds agent details as public fields that callers fill in directly after building the view with
 * an oid.
 */
package com.ibm.it.rome.slm.admin.blreport;

public class AgentView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    public String hostname;

    public String osName;

    public String osVersion;

    public String ipAddress;

    public String nodeName;

    public String serverName;

    public String divisionName;

    public AgentView(long oid) {
        super(oid);
    }

    /**
     * Only hostname, osName and osVersion are printed; the IP, node, server and division fields
     * are left out of the text.
     */
    public String toString() {
        String result = "";
        result += "AGENT_VIEW { ";
        result += "hostname : " + hostname + ", ";
        result += "osName : " + osName + ", ";
        result += "osVersion : " + osVersion;
        result += " }";
        return result;
    }

}
