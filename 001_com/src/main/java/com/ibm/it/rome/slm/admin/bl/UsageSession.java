/*
 * Carries one usage session record: ids for the usage, transaction, server and license; an
 * optional division, agent and node; the component, agent host, logon and group names; a capacity
 * type; the granted quantity; and a start and end time. It is a mutable bean. Values go in through
 * the full constructor or the setters and come out through the getters and a multi-line toString,
 * with no validation anywhere.
 */
package com.ibm.it.rome.slm.admin.bl;

import java.util.Date;

public class UsageSession {


	//class member variables
	private long usageId;
	private long transactionOid;
	private long serverOid;
	private String componentName;
	/**
	 * Division, agent and node are boxed Longs and may be null, while the other ids are primitives
	 * that default to 0.
	 */
	private Long divisionOid;
	private Long agentOid;
	private Long nodeOid;
	private String agentHostname;
	private String logonName;
	private String groupName;
	private long licenseOid;
	private int capacityType;
	/**
	 * An int here, so a long quantity taken from UsageRequest must be cast, which drops the high
	 * bits of values above Integer.MAX_VALUE.
	 */
	private int quantityGranted;
	private Date startTime;
	private Date endTime;




	public UsageSession() {
	}


	/**
	 * In the parameter list licenseOid comes fourth, right after serverOid, not where the field is
	 * declared; every argument is stored as given and both Dates are kept by reference.
	 */
	public UsageSession(
		long usageId,
		long transactionOid,
		long serverOid,
		long licenseOid,
		String componentName,
		Long divisionOid,
		Long agentOid,
		Long nodeOid,
		String agentHostname,
		String logonName,
		String groupName,
		int capacityType,
		int quantityGranted,
		Date startTime,
		Date endTime) {

		this.usageId = usageId;
		this.transactionOid = transactionOid;
		this.serverOid = serverOid;
		this.licenseOid = licenseOid;
		this.componentName = componentName;    
		this.divisionOid = divisionOid;
		this.agentOid = agentOid;
		this.nodeOid = nodeOid;
		this.agentHostname = agentHostname;
		this.logonName = logonName;
		this.groupName = groupName;
		this.capacityType = capacityType;
		this.quantityGranted = quantityGranted;
		this.startTime = startTime;
		this.endTime = endTime;
	}


	public String getAgentHostname() {
		return agentHostname;
	}    

	public Long getAgentOid() {
		return agentOid;
	}

	public int getCapacityType() {
		return capacityType;
	}

	public String getComponentName() {
		return componentName;
	}

	public Long getDivisionOid() {
		return divisionOid;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getGroupName() {
		return groupName;
	}

	public long getLicenseOid() {
		return licenseOid;
	}

	public String getLogonName() {
		return logonName;
	}

	public Long getNodeOid() {
		return nodeOid;
	}

	public int getQuantityGranted() {
		return quantityGranted;
	}

	public long getServerOid() {
		return serverOid;
	}

	public Date getStartTime() {
		return startTime;
	}

	public long getTransactionOid() {
		return transactionOid;
	}

	public long getUsageId() {
		return usageId;
	}

	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}

	public void setAgentOid(Long agentOid) {
		this.agentOid = agentOid;
	}

	public void setCapacityType(int capacityType) {
		this.capacityType = capacityType;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setDivisionOid(Long divisionOid) {
		this.divisionOid = divisionOid;
	}

	public void setEndTime(java.util.Date endTime) {
		this.endTime = endTime;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setLicenseOid(long licenseOid) {
		this.licenseOid = licenseOid;
	}

	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	public void setNodeOid(Long nodeOid) {
		this.nodeOid = nodeOid;
	}

	public void setQuantityGranted(int quantityGranted) {
		this.quantityGranted = quantityGranted;
	}

	public void setServerOid(long serverOid) {
		this.serverOid = serverOid;
	}

	public void setStartTime(java.util.Date startTime) {
		this.startTime = startTime;
	}

	public void setTransactionOid(long transactionOid) {
		this.transactionOid = transactionOid;
	}

	public void setUsageId(long usageId) {
		this.usageId = usageId;
	}



	/**
	 * Produces three lines: the ids and component name first, then division, agent, node, host,
	 * capacity type and quantity, then the time range as start - end. Logon and group names are
	 * not printed, and the transaction appears under the label transactionId. Nulls print as null,
	 * so a session without times ends with time: null  -  null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("Id:");
		sb.append(usageId);

		sb.append("  transactionId:");
		sb.append(transactionOid);

		sb.append("  serverOid:");
		sb.append(serverOid);

		sb.append("  licenseOid:");
		sb.append(licenseOid);

		sb.append("  component name:");
		sb.append(componentName + "\n");
		
		sb.append("  division oid:");
		sb.append(divisionOid);

		sb.append("  agent oid:");
		sb.append(agentOid);

		sb.append("  node oid:");
		sb.append(nodeOid);

		sb.append("  agent hostname:");
		sb.append(agentHostname);

		sb.append("  capacity type:");
		sb.append(capacityType);

		sb.append("  quantity granted:");
		sb.append(quantityGranted);

		sb.append("\ntime: ");
		sb.append(startTime);

		sb.append("  -  ");
		sb.append(endTime);
		sb.append("\n");

		return sb.toString();
	}
	
}
