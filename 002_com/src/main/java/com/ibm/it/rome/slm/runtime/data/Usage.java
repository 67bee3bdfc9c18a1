/*
 * Holds one usage record read from or written to RTM.USAGE: component, scope, agent transaction,
 * start and end times, user name and usage type, alongside the ID, agent ID and send state
 * inherited from EntityNoDataloss. UsageHandler binds these values into its batch insert and
 * rebuilds instances in fetchEntity. Both copy and toString walk every field, so a new field must
 * be added to each of them.
 */
package com.ibm.it.rome.slm.runtime.data;

public class Usage extends EntityNoDataloss {
//	----------------------------------------------------------------------------
    
	static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
    
//  ****************************************************************************

    /* Components information */
    private long componentId;
    
    /**
     * Mapped to column SCOPE_ID; UsageHandler reads it with getString, so it is null when the
     * column is NULL.
     */
    private String scopeId;
    
    /**
     * Zero means not yet assigned: UsageHandler.create replaces a zero with a new ID from
     * IDGenerator before inserting.
     */
    private long transactionId;
    
    private long startTime;
    
    private long endTime;
    
    private String user;
    
	public static short INSERT = 0;
	
	public static short UPDATE = 1;
    
    /* Usage type */
    private short usageType;
    
//	****************************************************************************

	public Usage(long ID) {
		super(ID);
	}
	
//	****************************************************************************

	public long getComponentId() {
		return componentId;
	}

	public String getScopeId() {
		return scopeId;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public short getUsageType() {
		return usageType;
	}

	public String getUser() {
		return user;
	}

	public void setComponentId(long componentId) {
		this.componentId = componentId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTransactionId(long transactionId) {
		this.transactionId = transactionId;
	}

	public void setUsageType(short usageType) {
		this.usageType = usageType;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Builds a new instance with the same ID and copies each field, including the inherited
	 * agentId and sendState; the string fields are shared references, and String is immutable.
	 */
	public Usage copy() {
		Usage u = new Usage(ID);
		
		u.agentId = this.agentId;
		u.componentId = this.componentId;
		u.scopeId = this.scopeId;
		u.transactionId = this.transactionId;
		u.startTime = this.startTime;
		u.endTime = this.endTime;
		u.user = this.user;
		u.usageType = this.usageType;
		u.sendState = this.sendState;
		
		return u;
	}

	public String toString() {
		return new StringBuffer()
			.append("USAGE { ")
			.append("ID=").append(ID)
			.append(", ").append("agentId=").append(agentId)
			.append(", ").append("componentId=").append(componentId)
			.append(", ").append("scopeId=").append(scopeId)
			.append(", ").append("transactionId=").append(transactionId)
			.append(", ").append("startTime=").append(startTime)
			.append(", ").append("endTime=").append(endTime)
			.append(", ").append("user=").append(user)
			.append(", ").append("usageType=").append(usageType)
			.append(", ").append("sendState=").append(sendState)
			.append(" } ")
			.toString();
	}
}
