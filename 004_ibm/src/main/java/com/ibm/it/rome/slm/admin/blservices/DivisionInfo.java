package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.ArrayList;

/**
 * Division data sent to a server. It holds the division's default agent parameters and the
 * per-agent overrides.
 */
public class DivisionInfo {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private long divisionID;
	private String name;
	private String description;
	private long serverId[];
	private short secLevel;
	/**
	 * The list holds AgentParametersInfo entries, one per agent whose parameters changed.
	 */
	ArrayList agentParametersList;
	/**
	 * This can be null when the division's defaults did not change.
	 */
	AgentParametersInfo agentDefaultParameters;

	/**
	 * Constructor for DivisionInfo.
	 */

	public DivisionInfo(
		int serversNum,
		long id,
		String na,
		String des,
		long[] servId,
		short secLvl,
		AgentParametersInfo defaultPar,
		ArrayList remoteOverr) {
		super();

		divisionID = id;
		name = na;
		description = des;
		serverId = new long[serversNum];
		// The caller's array is kept as given and is not copied.
		serverId = servId;
		secLevel = secLvl;
		agentDefaultParameters = defaultPar;
		agentParametersList = remoteOverr;
	}
	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the divisionID.
	 * @return long
	 */
	public long getDivisionID() {
		return divisionID;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the serverId.
	 * @return long[]
	 */
	public long[] getServerId() {
		return serverId;
	}

	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the divisionID.
	 * @param divisionID The divisionID to set
	 */
	void setDivisionID(long divisionID) {
		this.divisionID = divisionID;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the serverId.
	 * @param serverId The serverId to set
	 */
	void setServerId(long[] serverId) {
		this.serverId = serverId;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("DivisionInfo( ");
		buffer.append("Division id: ").append(divisionID).append("; ");
		buffer.append("Name: ").append(name).append("; ");
		buffer.append("Description: ").append(description).append(" )");

		return buffer.toString();
	}

	public ArrayList getAgentParameters() {
		return agentParametersList;
	}

	public AgentParametersInfo getAgentDefaultParameters() {
		return agentDefaultParameters;
	}
	/**
	 * @param defParam
	 */
	public void setAgentDefaultParameters(AgentParametersInfo defParam) {
		agentDefaultParameters = defParam;
	}

	public short getSecLevel() {
		return secLevel;
	}

	/**
	 * @param s
	 */
	public void setSecLevel(short s) {
		secLevel = s;
	}
}
