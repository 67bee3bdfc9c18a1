/*
 * Bundles an AgentInfo built with false and four lists that start empty under one object. There
 * are no setters, so callers fill the lists through the references the getters return, and each
 * getter returns the same instance every time.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.ArrayList;
import java.util.List;

public class ComboInfo {
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private AgentInfo agentInfo = new AgentInfo(false);
    private List usageUpdateList = new ArrayList();
    private List agentsVMsList = new ArrayList();
    private List inventoriesList = new ArrayList();
    private List measureInfoList = new ArrayList();
    
    public AgentInfo getAgentInfo() {
        return agentInfo;
    }
    public List getAgentsVMsList() {
        return agentsVMsList;
    }
    public List getInventoriesList() {
        return inventoriesList;
    }
    public List getMeasureInfoList() {
        return measureInfoList;
    }
    public List getUsageUpdateList() {
        return usageUpdateList;
    }
}
