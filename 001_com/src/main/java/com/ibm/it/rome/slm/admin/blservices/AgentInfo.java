package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

/**
 * Plain view of an agent. Public fields are listed by BlServiceInfo.toString(); serverId and
 * customerId are protected, so they are left out of that output.
 */
public class AgentInfo extends BlServiceInfo {
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002.  All rights reserved.";

	public long agentId;
	public String hostname;
	public String osName;
	public String osVersion;
	public String version;
	public String ipAddress;
	public int memory;
	public int disks;
	public int storage;
	public int configProcs;
	public int onlineProcs;
	public Long nodeId;
	public Date pluginTime;
	protected long serverId;
	public long divisionId;
	protected long customerId;
	public String nodeTag;

	/**
	 * Constructor  
	 */
	public AgentInfo() {
	}
	/**
	 * Constructor  
	 * @param agentId
	 * @param hostname
	 * @param osName
	 * @param osVersion
	 * @param version
	 * @param ipAddress
	 * @param memory
	 * @param disks
	 * @param storage
	 * @param configProcs
	 * @param onlineProcs
	 * @param nodeId
	 * @param pluginTime
	 * @param serverId
	 * @param divisionId
	 * @param customerId
	 * @param nodeTag
	 */
	public AgentInfo(
		long agentId,
		String hostname,
		String osName,
		String osVersion,
		String version,
		String ipAddress,
		int memory,
		int disks,
		int storage,
		int configProcs,
		int onlineProcs,
		Long nodeId,
		Date pluginTime,
		long serverId,
		long divisionId,
		long customerId,
		String nodeTag) {
		// All values are stored as given, with no checks; nodeId and pluginTime may be null.
		this.agentId = agentId;
		this.hostname = hostname;
		this.osName = osName;
		this.osVersion = osVersion;
		this.version = version;
		this.ipAddress = ipAddress;
		this.memory = memory;
		this.disks = disks;
		this.storage = storage;
		this.configProcs = configProcs;
		this.onlineProcs = onlineProcs;
		this.nodeId = nodeId;
		this.pluginTime = pluginTime;
		this.serverId = serverId;
		this.divisionId = divisionId;
		this.customerId = customerId;
		this.nodeTag = nodeTag;
	}
};
