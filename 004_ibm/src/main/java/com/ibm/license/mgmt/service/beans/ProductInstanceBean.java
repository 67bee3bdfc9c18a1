package com.ibm.license.mgmt.service.beans;

public class ProductInstanceBean {
    private long agentId;
    private String componentName;
    private String componentVersion;
    private String divisionName;
    private String networkAddress;
    private String osName;
    private String osVersion;
    private String serverId;

    public long getAgentId() {
        return agentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getServerId() {
        return serverId;
    }
}
