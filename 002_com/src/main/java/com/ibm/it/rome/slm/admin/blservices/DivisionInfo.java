/*
 * Carries one division's ID, name and description, its server IDs and security level, a default
 * AgentParametersInfo and a list of further parameter entries. The constructor stores the given
 * references as they are and the getters return them directly, so the array and the list stay
 * shared with the caller. Setters for the ID, name, description and servers are package-private,
 * while the defaults and the security level can be set from anywhere.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.ArrayList;

public class DivisionInfo {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    private long divisionID;
    private String name;
    private String description;
    private long [] serverId;
    private short secLevel;
    /**
     * List passed in as differentParameters; held by reference and returned untyped by
     * getAgentParameters.
     */
    ArrayList agentParametersList;
    AgentParametersInfo agentDefaultParameters;
    
    public DivisionInfo(int serverCount, long divisionID, String name, String description, long []serverId, short secLevel, AgentParametersInfo agentDefaultInfo, ArrayList differentParameters) {
        this.divisionID = divisionID;
        this.name = name;
        this.description = description;
        this.serverId = new long[serverCount];
        this.serverId = serverId;
        this.secLevel = secLevel;
        this.agentDefaultParameters = agentDefaultInfo;
        this.agentParametersList = differentParameters;
    }
    
    public String getDescription() {
        return (this.description);
    }
    
    public long getDivisionID() {
        return (this.divisionID);
    }
    public String getName() {
        return (this.name);
    }
    public long[] getServerId() {
        return (this.serverId);
    }
    
    void setDescription(String description) {
        this.description = description;
    }
    
    void setDivisionID(long divisionID) {
        this.divisionID = divisionID;
    }
    
    void setName(String name) {
        this.name = name;
    }
    void setServerId(long[] serverId) {
        this.serverId = serverId;
    }
    
    /**
     * Leaves out the server IDs, the security level and the parameters.
     */
    public String toString() {
        return "DivisionInfo( Division id: "+this.divisionID+"; Name: "+this.name+"; Description: "+this.description+" )";
    }
    
    public ArrayList getAgentParameters() {
        return agentParametersList;
    }
    public AgentParametersInfo getAgentDefaultParameters() {
        return agentDefaultParameters;
    }
    
    public void setAgentDefaultParameters( AgentParametersInfo agentDefaultParameters ) {
        this.agentDefaultParameters = agentDefaultParameters ;
    }
    public short getSecLevel() {
        return secLevel;
    }
    public void setSecLevel(short secLevel) {
        this.secLevel = secLevel;
    }

}
