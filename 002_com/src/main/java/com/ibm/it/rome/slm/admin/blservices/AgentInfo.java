/*
 * Holds the properties of one agent in two separate groups of fields. The first group is the plain
 * fields with ordinary getters and setters. The second group is the underscore fields reached
 * through CP-suffixed accessors, plus a few timestamps. The groups never read or write each other,
 * so for example setHostname has no effect on getHostnameCP. A flag chosen at construction reports
 * whether a complete update is needed. isSupportedPlatform tests a name against a fixed platform
 * list.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

public class AgentInfo {

    static final String COPYRIGHT =
        "(C) Copyright Acme Widgets 2010. All rights reserved.";

    /**
     * Names are matched exactly and case-sensitively by isSupportedPlatform. The index comments
     * give each entry's position.
     */
    private final static String[] AGENT_SUPPORTED_PLATFORMS = {
      "Unix",          // [0]
      "Windows",       // [1]
      "OS/400",        // [2]
      "Linux",         // [3]
      "AIX",           // [4]
      "HPUX",          // [5]
      "Solaris",       // [6]
      "i5/OS",         // [7]
   };

    static final int NOT_DEFINED = -1;
    static final int NOT_ASSIGNED_VALUE = 0;

    private long   agentId;
    private String hostname;
    private String ipAddress;
    private String version;
    private String osName;
    private String osVersion;
    private short  securityLevel;
    private Date   pluginTime;
    private long   serverId;
    /**
     * Unlike the primitive ids, which default to 0, nodeId is an object and so stays null until it
     * is set.
     */
    private Long   nodeId;
    private long   divisionId;
    private String divisionName;
    private long   customerId;
    private String hardwarePlatform;
    private String nodeName;
    private String nodeHash;
    private String hardwareManufacturer;
    private String hardwareModel;
    private String hardwareType;
    /**
     * A Boolean allows three states, with null meaning the value was never set.
     */
    private Boolean inventorySynced;
    private String customData1;
    private String customData2;
    private String customData3;

    /**
     * The no-argument constructor sets this to true, and the other constructor takes it from the
     * caller. No setter exists, so the value is fixed once the object is built.
     */
    private boolean _needCompleteUpdate;

    public AgentInfo() {
        this._needCompleteUpdate = true;
    }

    public AgentInfo(boolean val) {
        this._needCompleteUpdate = val;
    }


    public String getHostname() {
        return hostname;
    }


    public String getIpAddress() {
        return ipAddress;
    }


    public String getVersion() {
        return version;
    }


    public String getOsName() {
        return osName;
    }


    public String getOsVersion() {
        return osVersion;
    }


    public short getSecurityLevel() {
        return securityLevel;
    }


    public Date getPluginTime() {
        return pluginTime;
    }


    public Long getNodeId() {
        return nodeId;
    }


    public String getNodeHash() {
    	return nodeHash;
  	}


    public long getDivisionId() {
        return divisionId;
    }


    public String getDivisionName() {
        return divisionName;
    }


    public String getHardwarePlatform() {
        return hardwarePlatform;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getAgentId() {
        return agentId;
    }


    public long getCustomerId() {
        return customerId;
    }

    public String getHardwareManufacturer() {
        return this.hardwareManufacturer;
    }

    public String getHardwareModel() {
        return this.hardwareModel;
    }

    public String getHardwareType() {
        return this.hardwareType;
    }

    public Boolean getInventorySynced() {
        return this.inventorySynced;
    }

    public String getCustomData1() {
        return this.customData1;
    }

    public String getCustomData2() {
        return this.customData2;
    }

    public String getCustomData3() {
        return this.customData3;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }


    public void setSecurityLevel(short securityLevel) {
        this.securityLevel = securityLevel;
    }


    public void setPluginTime(Date pluginTime) {
        this.pluginTime = pluginTime;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeHash(String nodeHash) {
      this.nodeHash = nodeHash;
  	}

    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setHardwarePlatform(String hardwarePlatform) {
        this.hardwarePlatform = hardwarePlatform;
    }


    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }


    public void setHardwareManufacturer(String hardwareManufacturer) {
        this.hardwareManufacturer = hardwareManufacturer;
    }


    public void setHardwareModel(String hardwareModel) {
        this.hardwareModel = hardwareModel;
    }


    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }


    public void setInventorySynced(Boolean inventorySynced) {
        this.inventorySynced = inventorySynced;
    }



    public void setCustomData1(String customData1) {
        this.customData1 = customData1;
    }


    public void setCustomData2(String customData2) {
        this.customData2 = customData2;
    }


    public void setCustomData3(String customData3) {
        this.customData3 = customData3;
    }
  

    /**
     * The array entry is the receiver of equals, so a null platform simply returns false. "Linux"
     * matches but "linux" does not.
     */
    public static boolean isSupportedPlatform(String platform) {
        for (int i = 0; i < AgentInfo.AGENT_SUPPORTED_PLATFORMS.length; i++) {
            if (AgentInfo.AGENT_SUPPORTED_PLATFORMS[i].equals(platform)) return true;
        }
        return false;
    }

    /**
     * The output covers the plain fields including serverId, but leaves out version, divisionName
     * and the whole CP group. Unset object fields print as "null".
     */
    public String toString() {
        StringBuffer buffer =  new StringBuffer("AgentInfo( ")
            .append("agentId=").append(this.agentId).append("; ")
            .append("hostname=").append(this.hostname).append("; ")
            .append("ipAddress=").append(this.ipAddress).append("; ")
            .append("osName=").append(this.osName).append("; ")
            .append("osVersion=").append(this.osVersion).append("; ")
            .append("securityLevel=").append(this.securityLevel).append("; ")
            .append("pluginTime=").append(this.pluginTime).append("; ")
            .append("serverId=").append(this.serverId).append("; ")
            .append("nodeId=").append(this.nodeId).append("; ")
            .append("divisionId=").append(this.divisionId).append("; ")
            .append("customerId=").append(this.customerId).append("; ")
            .append("hardwarePlatform=").append(this.hardwarePlatform).append("; ")
            .append("hardwareManufacturer=").append(this.hardwareManufacturer).append("; ")
            .append("hardwareModel=").append(this.hardwareModel).append("; ")
            .append("hardwareType=").append(this.hardwareType).append("; ")
            .append("nodeName=").append(this.nodeName).append("; ")
            .append("nodeHash=").append(this.nodeHash).append("; ")
            .append("inventorySynced=").append(this.inventorySynced).append("; ")
            .append("customData1=").append(this.customData1).append("; ")
            .append("customData2=").append(this.customData2).append("; ")
            .append("customData3=").append(this.customData3).append(" )");
        return buffer.toString();
    }
       
    /**
     * These fields form the second group. For example, setNodeHashCP writes _nodeHash and never
     * touches nodeHash.
     */
    private long _agentCurrentTimestamp;
    private long _agentID;
    private String _sysID;
    private long _divisionID;
    private String _organizationName;
    private String _nodeName;
    private String _nodeHash;
    private String _hostname;
    private String _version;
    private String _osName;
    private String _endpointOID;
    private long _catalogHash;
    /**
     * The reset flag starts false and changes only through setResetState.
     */
    private boolean _resetState = false;

    public long getAgentCurrentTimestampCP() {
      return this._agentCurrentTimestamp;
    }

    public long getAgentIDCP() {
      return this._agentID;
    }

    public String getVersionCP() {
      return this._version;
    }

    public long getDivisionIDCP() {
      return this._divisionID;
    }

    public String getHostnameCP() {
      return this._hostname;
    }

    public String getNodeHashCP() {
      return this._nodeHash;
    }

    public String getNodeNameCP() {
      return this._nodeName;
    }

    public String getOrganizationNameCP() {
      return this._organizationName;
    }

    public String getOsNameCP() {
      return this._osName;
    }

    public String getEndpointOIDCP() {
    	return this._endpointOID;
    }

    public String getSysIDCP() {
    	return this._sysID;
	}

    /**
     * The name has no CP suffix, but it reads the underscore field _catalogHash of the second
     * group.
     */
    public long getCatalogHash() {
    	return this._catalogHash;
	}

    public void setAgentCurrentTimestampCP(long agentCurrentTimestamp) {
      this._agentCurrentTimestamp = agentCurrentTimestamp;
    }

    public void setAgentIDCP(long agentID) {
      this._agentID = agentID;
    }

    public void setVersionCP(String version) {
      this._version = version;
    }

    public void setDivisionIDCP(long divisionID) {
      this._divisionID = divisionID;
    }

    public void setHostnameCP(String hostname) {
      this._hostname = hostname;
    }

    public void setNodeHashCP(String nodeHash) {
      this._nodeHash = nodeHash;
    }

    public void setNodeNameCP(String nodeName) {
      this._nodeName = nodeName;
    }

    public void setOrganizationNameCP(String organizationName) {
      this._organizationName = organizationName;
    }

    public void setOsNameCP(String osName) {
      this._osName = osName;
    }

    public void setEndpointOIDCP(String endpointOID) {
      this._endpointOID = endpointOID;
    }

    public void setSysIDCP(String sysID) {
       this._sysID = sysID;
    }
    
    public void setCatalogHash(long catalogHash) {
       this._catalogHash = catalogHash;
  	}
    
    /**
     * The backing field is declared further down, with package access, so same-package code can
     * also read it directly.
     */
    public void setAgentDataReceivedByTmrTimestamp(long agentDataReceivedByTmrTimestamp) {
		this.agentDataReceivedByTmrTimestamp = agentDataReceivedByTmrTimestamp;
	}
    
    public long getAgentDataReceivedByTmrTimestamp() {
		return agentDataReceivedByTmrTimestamp;
	}
    
    public void setTmrTimestamp(long tmrTimestamp) {
		this.tmrTimestamp = tmrTimestamp;
	}

    public long getTmrTimestamp() {
    	return tmrTimestamp;
    }

    public boolean isResetState() {
      return _resetState;
    }


    public void setResetState(boolean state) {
      _resetState = state;
    }

    
    long deltaTime;
	long agentDataReceivedByTmrTimestamp;
    long tmrTimestamp;

    public long getDeltaTime() {
		return 0;
	}

	public void setDeltaTime(long deltaTime) {
		this.deltaTime = deltaTime;
	}


    /**
     * serverId has a setter but no getter. Within this class it is read only by toString.
     */
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    /**
     * Returns the flag fixed at construction: true for the no-argument constructor, otherwise the
     * caller's value.
     */
    public boolean completeUpdateNeeded() {
        return this._needCompleteUpdate;
    }

}
