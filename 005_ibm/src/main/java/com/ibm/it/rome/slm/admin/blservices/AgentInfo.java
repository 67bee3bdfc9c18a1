/*
 * Holds one agent's description as plain fields, plus a shared static list of operating system
 * family names. Setters are public while getters are package-private, so code anywhere can fill an
 * instance but only this package can read it back. Most accessors just store or return a field.
 * The exceptions are the oocod flag, which is stored as a short and converted through DbUtility in
 * both directions, and two setters that accept a value and store nothing. toString prints every
 * field, including serverId and customerId, which no accessor here exposes.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class specifies a rapresentation of the agents
 */
public class AgentInfo {
	
	private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";

	/**
	 * Package-visible marker values; NOT_DEFINED equals the initial value of securityLevel.
	 */
	final static int NOT_DEFINED = -1;
	final static int NOT_ASSIGNED_VALUE = 0;
    
	private long agentId;
    private String hostname;
    private String ipAddress;
    private String version;
    private String osName;
    private String osVersion;
    private int memory;
    private int disks;
    private int storage;
    private int processors;
    private String lparName;  
    private int lparCapacity;
    private String poolName;
    private int poolCapacity;
    /**
     * Starts at -1 rather than Java's default 0, so an agent whose level was never set can be told
     * apart from one explicitly set to 0.
     */
    private int securityLevel=-1;
    private java.util.Date pluginTime;
    private String computerSysId;
    private long serverId;
    /**
     * A Long wrapper, unlike the other ids, so the node reference can be null; toString then
     * prints "nodeId=null".
     */
    private java.lang.Long nodeId;
    private long divisionId;
    private long customerId;
    private String nodeTag;
    private String hardwarePlatform;
    private String nodeName;
    private long nodeHash;
    private int nodeCapacity;
    /**
     * Kept as a short, the form DbUtility converts to and from, rather than as a boolean.
     */
    private short oocod;
    
	// Operating systems supported by the SLM tool
	static List supportedOss = new ArrayList(3);
	static {
		// The list is static, not final and package-visible, so any class in this package can
		// change the shared contents for every user; it starts with these three entries.
		supportedOss.add("Windows");
		supportedOss.add("Unix");
		supportedOss.add("OS/400");
	}

    /**
     * Package-private like every getter here, so only blservices classes can read an agent's data.
     */
    long getAgentId(){
	    return agentId;
    }
    
    String getHostname(){
        return hostname;
    }
    
    String getIpAddress(){
        return ipAddress;
    }

    String getVersion(){
        return version;
    }
    
    String getOsName(){
        return osName;
    }
    
    String getOsVersion(){
        return osVersion;
    }
    
    int getMemory(){
        return memory;
    }
    
    int getDisks(){
        return disks;
    }    
    
    int getStorage(){
        return storage;
    }

    int getProcessors(){
        return processors;
    }
    
    String getLparName(){
        return lparName;
    }
    
    int getLparCapacity(){
        return lparCapacity;
    }
    
    /**
     * Reads the poolName field; the accessor pair uses the name "Sharedpool" while the field and
     * toString use "pool".
     */
    String getSharedpoolName(){
        return poolName;
    }
    
    /**
     * Returns poolCapacity, set through setSharedpoolCapacity.
     */
    int getSharedpoolCapacity(){
        return poolCapacity;
    }
    
    int getSecurityLevel(){
        return securityLevel;
    }
    
    java.util.Date getPluginTime(){
        return pluginTime;
    }
    
    String getComputerSysId(){
        return computerSysId;
    }
    
    java.lang.Long getNodeId(){
        return nodeId;
    }
        
    long getDivisionId(){
        return divisionId;
    }
    
    String getNodeTag(){
        return nodeTag;
    }
    
    String getHardwarePlatform(){
        return hardwarePlatform;
    }

    String getNodeName(){
        return nodeName;
    }

    long getNodeHash(){
        return nodeHash;
    }

    int getNodeCapacity(){
        return nodeCapacity;
    }
    
    /**
     * Converts the stored short back to a boolean with DbUtility.shortToBoolean, so the result is
     * whatever that mapping gives for the value setOocod wrote.
     */
    boolean getOocod(){
        return DbUtility.shortToBoolean(this.oocod);
    }
    /**
     * Setters are public, unlike the getters above, so instances can be filled from outside the
     * package.
     */
    public void setAgentId(long agentId){
        this.agentId=agentId;
    }
    
    public void setHostname(String hostname){
        this.hostname=hostname;
    }
    
    public void setIpAddress(String ipAddress){
        this.ipAddress=ipAddress;
    }

    
    public void setVersion(String version){
        this.version=version;
    }
    
    public void setOsName(String osName){
        this.osName=osName;
    }
    
    public void setOsVersion(String osVersion){
        this.osVersion=osVersion;
    }
    
    public void setMemory(int memory){
        this.memory=memory;
    }
    
    public void setDisks(int disks){
        this.disks=disks;
    }
    
    public void setStorage(int storage){
        this.storage=storage;
    }

    public void setProcessors(int processors){
        this.processors=processors;
    }
    
    public void setLparName(String lparName){
        this.lparName=lparName;
    }
    
    public void setLparCapacity(int lparCapacity){
        this.lparCapacity=lparCapacity;
    }
    
    /**
     * Writes poolName, the same field getSharedpoolName reads.
     */
    public void setSharedpoolName(String poolName){
        this.poolName=poolName;
    }
    
    public void setSharedpoolCapacity(int poolCapacity){
        this.poolCapacity=poolCapacity;
    }
  
    public void setSecurityLevel(int securityLevel){
        this.securityLevel=securityLevel;
    }

    public void setPluginTime(java.util.Date pluginTime){
        this.pluginTime=pluginTime;
    }
    
    public void setComputerSysId(String computerSysId){
        this.computerSysId=computerSysId;
    }
    
    public void setNodeId(java.lang.Long nodeId){
        this.nodeId=nodeId;
    }
    
    public void setDivisionId(long divisionId){
        this.divisionId=divisionId;
    }

    public void setNodeTag(String nodeTag){
        this.nodeTag=nodeTag;
    }
    
    public void setHardwarePlatform(String hardwarePlatform){
        this.hardwarePlatform=hardwarePlatform;
    }
    
    public void setNodeName(String nodeName){
        this.nodeName=nodeName;
    }
    
    public void setNodeHash(long nodeHash){
        this.nodeHash=nodeHash;
    }
    
    public void setNodeCapacity(int nodeCapacity){
        this.nodeCapacity=nodeCapacity;
    }
 
    /**
     * The boolean is converted once here with DbUtility.booleanToShort; getOocod reverses the
     * conversion on each read.
     */
    public void setOocod(boolean flagOocod){
        this.oocod=DbUtility.booleanToShort(flagOocod);
    }

    // value is ignored
    public void setConfigProcs(int configProcs){
        ;
    }
    
    // value is ignored
    public void setOnlineProcs(int onlineProcs){
        ;
    }

    
    /**
     * Builds one line of "name=value" pairs separated by "; ". Null references print as "null".
     */
    public String toString() {
    	String out;
    	
    	// oocod is printed as its raw short value, not as the boolean that getOocod returns.
    	out = "AgentInfo( " +
    		"agentId=" + agentId +
            "; hostname=" + hostname +
            "; ipAddress=" + ipAddress +
            "; osName=" + osName +
			"; osVersion=" + osVersion +
            "; memory=" + memory +
            "; disks=" + disks +
            "; storage=" + storage +
            "; processors=" + processors +
            "; securityLevel=" + securityLevel +
			"; pluginTime=" + pluginTime +
            "; computerSysId=" + computerSysId +
            "; serverId=" + serverId +           
            "; nodeId=" + nodeId +
            "; divisionId=" + divisionId +
            "; customerId=" + customerId +
            "; hardwarePlatform=" + hardwarePlatform +
            "; nodeTag=" + nodeTag +
            "; nodeName=" + nodeName +
            "; nodeHash=" + nodeHash +
            "; nodeCapacity=" + nodeCapacity +
            "; lparName=" + lparName +
            "; lparCapacity=" + lparCapacity +
            "; poolName=" + poolName +
            "; poolCapacity=" + poolCapacity +
            "; oocod=" + oocod +
            " )";            
        return out;
    }
}
