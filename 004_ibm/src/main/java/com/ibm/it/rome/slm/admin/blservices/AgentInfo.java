/*
 * Stores the data describing one agent and does no database or validation work: each setter just
 * assigns a field and each getter returns it. It keeps two separate groups of fields. One group is
 * the plainly named fields with ordinary accessors. The other is the underscore-prefixed fields,
 * whose accessors end in CP, plus the catalog hash. Nothing copies values between the two groups.
 * A few timestamp fields are package-visible. Whether a complete update is needed is fixed by the
 * constructor chosen and read through completeUpdateNeeded, while the static isSupportedPlatform
 * checks a name against a fixed list.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Date;

/**
 * Container for data on an agent, for operations concerning agent manipulation.
 */

public class AgentInfo {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	

	/**
	 * Names accepted by isSupportedPlatform; a match must be exact, letter case included, and the
	 * order of entries does not affect the result.
	 */
	private static final String[] AGENT_SUPPORTED_PLATFORMS = {
												"Unix", 
												"Windows", 
												"OS/400", 
												"Linux", 
												"AIX",
												"HPUX",
												"Solaris", 
												"i5/OS"
												};

	/** Code for no valid value (alternating with assigned values). */
	static final int NOT_DEFINED = -1;
	/** Code for some valid value not yet set (alternating with NOT_DEFINED). */
	static final int NOT_ASSIGNED_VALUE = 0;
	
	/**
	 * Primitive fields such as agentId, divisionId and customerId read as 0 until their setters
	 * run, so a 0 cannot be told apart from an unset value.
	 */
	private long agentId;
	private String hostname;
	private String ipAddress;
	private String version;
	private String osName;
	private String osVersion;
	/**
	 * Held as a short, so a caller passing an int variable must cast it.
	 */
	private short securityLevel;
	private Date pluginTime;
	/**
	 * serverId has a setter but no getter; within this class only toString reads it.
	 */
	private long serverId;
	/**
	 * Unlike the other ids, nodeId is a Long: it stays null until setNodeId is called, and a
	 * caller that unboxes getNodeId() without a null check gets a NullPointerException.
	 */
	private Long nodeId;
	private long divisionId;
	private String divisionName;
	private long customerId;
	
	private String hardwarePlatform;
	private String nodeName;
	private String nodeHash;
	
	private String hardwareManufacturer;
	private String hardwareModel;
	private String hardwareType;

	/**
	 * A Boolean rather than a boolean, so null, meaning never set, is a third state beside true
	 * and false.
	 */
	private Boolean inventorySynced;
	private String customData1;
	private String customData2;
	private String customData3;
	
	/**
	 * Both Date fields are returned by their getters as the same object that was stored, so a
	 * caller that changes the returned Date also changes the value held here.
	 */
	private Date catalogTime;


	
	
	/**
	 * The no-argument constructor always marks a complete update as needed; since
	 * _needCompleteUpdate has no setter, that choice holds for the object's whole life.
	 */
	public AgentInfo() {
		_needCompleteUpdate = true;
	}
	
	/**
	 * Passing false makes completeUpdateNeeded return false for this object.
	 */
	public AgentInfo(boolean needCompleteUpdate) {
		_needCompleteUpdate = needCompleteUpdate;
	}


	public String getHostname() {	return hostname; }
	public String getIpAddress() { return ipAddress; }
	public String getVersion() { return version; }
	public String getOsName() {	return osName; }
	public String getOsVersion() { return osVersion; }
	public short getSecurityLevel() { return securityLevel; }
	public Date getPluginTime() { return pluginTime; }
	
	public Long getNodeId() { return nodeId; }
        public String getNodeHash() { return nodeHash; }

	public long getDivisionId() { return divisionId; }
	public String getDivisionName() { return divisionName; }
	public String getHardwarePlatform() { return hardwarePlatform; }
	public String getNodeName() { return nodeName; }


	public long getAgentId() { return agentId; }

	public long getCustomerId() { return customerId; }

	public String getHardwareManufacturer() { return hardwareManufacturer; }
	public String getHardwareModel() { return hardwareModel; }
	public String getHardwareType() { return hardwareType; }
	public Boolean getInventorySynced() { return inventorySynced; }
	public Date getCatalogTime() { return catalogTime; }
	public String getCustomData1() { return customData1; }
	public String getCustomData2() { return customData2; }
	public String getCustomData3() { return customData3; }

	

	public void setAgentId(long agentId) { this.agentId = agentId; }
	public void setHostname(String hostname) { this.hostname = hostname; }
	public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
	public void setVersion(String version) { this.version = version; }
	public void setOsName(String osName) { this.osName = osName; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
	public void setSecurityLevel(short securityLevel) { this.securityLevel = securityLevel; }
	public void setPluginTime(Date pluginTime) { this.pluginTime = pluginTime; }
	
	public void setNodeId(Long nodeID) { this.nodeId = nodeID; }
	public void setNodeHash(String nodeHash) { this.nodeHash = nodeHash; }
	public void setDivisionId(long divisionId) { this.divisionId = divisionId; }
	public void setCustomerId(long customerId) { this.customerId = customerId; }
	public void setDivisionName(String divisionName) { this.divisionName = divisionName; }
	public void setHardwarePlatform(String hardwarePlatform) { this.hardwarePlatform = hardwarePlatform; }
	public void setNodeName(String nodeName) { this.nodeName = nodeName; }

	public void setHardwareManufacturer(String hardwareManufacturer) { this.hardwareManufacturer = hardwareManufacturer; }
	public void setHardwareModel(String hardwareModel) { this.hardwareModel = hardwareModel; }
	public void setHardwareType(String hardwareType) { this.hardwareType = hardwareType; }

	public void setInventorySynced(Boolean inventorySynced) { this.inventorySynced = inventorySynced; }
	public void setCatalogTime(Date catalogTime) { this.catalogTime = catalogTime; }
	
	public void setCustomData1(String customData1) { this.customData1 = customData1; }
	public void setCustomData2(String customData2) { this.customData2 = customData2; }
	public void setCustomData3(String customData3) { this.customData3 = customData3; }


	/** 
	 * @return boolean is the specified platform among those officially recognized 
	 * (as OSs) by the SLM agent plugin.
	 */
	public static boolean isSupportedPlatform(String platform) {
		// A linear scan using String.equals: a null argument returns false because equals(null) is
		// false, and a name that differs from a list entry only in letter case also returns false.
		for (int i = 0; i < AGENT_SUPPORTED_PLATFORMS.length; i++)
			if (AGENT_SUPPORTED_PLATFORMS[i].equals(platform))
				return true;
		return false;
	}
	
	
	/**
	 * Builds the text from the plainly named fields, serverId included, in a fixed order; version,
	 * divisionName, the underscore-prefixed fields and the package-visible timestamps do not
	 * appear in it.
	 */
	public String toString() {
		return "AgentInfo( " +
				"agentId=" + agentId + "; " +
				"hostname=" + hostname + "; " +
				"ipAddress=" + ipAddress + "; " +
				"osName=" + osName + "; " +
				"osVersion=" + osVersion + "; " +
				"securityLevel=" + securityLevel + "; " +
				"pluginTime=" + pluginTime + "; " +
				"serverId=" + serverId + "; " +				
				"nodeId=" + nodeId + "; " +
				"divisionId=" + divisionId + "; " +
				"customerId=" + customerId + "; " +
				"hardwarePlatform=" + hardwarePlatform + "; " +

				"hardwareManufacturer=" + hardwareManufacturer + "; " +
				"hardwareModel=" + hardwareModel + "; " +
				"hardwareType=" + hardwareType + "; " +

				"nodeName=" + nodeName + "; " +
				"nodeHash=" + nodeHash + "; " +

				"inventorySynced=" + inventorySynced + "; " +
				"customData1=" + customData1 + "; " +
				"customData2=" + customData2 + "; " +
				"customData3=" + customData3 + "; " +
				"catalogTime=" + catalogTime + " )";
	}

    /**
     * Start of the second field group, reached only through the CP accessors and the catalog hash
     * accessors. These fields are independent of the plain fields with similar names: after
     * setHostname("a"), getHostnameCP() still returns null unless setHostnameCP was also called.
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

    /**
     * Its accessors carry no CP suffix, yet it belongs to the underscore-prefixed group and has no
     * link to catalogTime.
     */
    private long _catalogHash;

    public long getAgentCurrentTimestampCP() {
        return _agentCurrentTimestamp;
    }

    public long getAgentIDCP() {
        return _agentID;
    }

    public String getVersionCP() {
        return _version;
    }

    public long getDivisionIDCP() {
        return _divisionID;
    }

    public String getHostnameCP() {
        return _hostname;
    }

    public String getNodeHashCP() {
        return _nodeHash;
    }

    public String getNodeNameCP() {
        return _nodeName;
    }

    public String getOrganizationNameCP() {
        return _organizationName;
    }

    public String getOsNameCP() {
        return _osName;
    }

    public String getEndpointOIDCP() {
        return _endpointOID;
    }

    public String getSysIDCP() {
        return _sysID;
    }

    public long getCatalogHash() {
        return _catalogHash;
    }

    public void setAgentCurrentTimestampCP(long value) {
        _agentCurrentTimestamp = value;
    }

    public void setAgentIDCP(long value) {
        _agentID = value;
    }

    public void setVersionCP(String value) {
        _version = value;
    }

    public void setDivisionIDCP(long value) {
        _divisionID = value;
    }

    public void setHostnameCP(String value) {
        _hostname = value;
    }

    public void setNodeHashCP(String value) {
        _nodeHash = value;
    }

    public void setNodeNameCP(String value) {
        _nodeName = value;
    }

    public void setOrganizationNameCP(String value) {
        _organizationName = value;
    }

    public void setOsNameCP(String value) {
        _osName = value;
    }

    public void setEndpointOIDCP(String value) {
        _endpointOID = value;
    }

    public void setSysIDCP(String value) {
        _sysID = value;
    }

    public void setCatalogHash(long value) {
        _catalogHash = value;
    }

    /**
     * Declared with no access modifier, so classes in the same package can read or change it
     * directly without using the setter; the same holds for tmrTimestamp and deltaTime.
     */
    long agentDataReceivedByTmrTimestamp;

    public void setAgentDataReceivedByTmrTimestamp(long agentDataReceivedByTmrTimestamp) {
        this.agentDataReceivedByTmrTimestamp = agentDataReceivedByTmrTimestamp;
    }

    public long getAgentDataReceivedByTmrTimestamp() {
        return agentDataReceivedByTmrTimestamp;
    }
    
    
    long tmrTimestamp;

    public void setTmrTimestamp(long tmrTimestamp) {
        this.tmrTimestamp = tmrTimestamp;
    }

    public long getTmrTimestamp() {
        return tmrTimestamp;
    }

    /**
     * Starts as false and changes only through setResetState.
     */
    private boolean _resetState = false;

	public boolean isResetState() {
		return _resetState;
	}

	public void setResetState(boolean state) {
		_resetState = state;
	}
    
    long deltaTime;
    
    /**
     * 
     * @return always 0; the stored delta time is not used here*/
    public long getDeltaTime(){
    	return 0;
    }
    
    public void setDeltaTime(long deltaTime){
    	this.deltaTime = deltaTime;
    }

	/**
	 * Assigned only in the two constructors and read by completeUpdateNeeded.
	 */
	private boolean _needCompleteUpdate;

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	
	public boolean completeUpdateNeeded() {
		return _needCompleteUpdate;
	}
	
}
