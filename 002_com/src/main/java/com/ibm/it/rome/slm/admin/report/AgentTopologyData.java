package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.MeasureLoader;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcessorTypeHolder;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

/**
 * Use it to show only a agent data.
 *  
 */
public class AgentTopologyData extends EntityData {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Trace output goes under this class name, so load messages from this class and its subclass
	 * can be told apart.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentTopologyData.class);

	private String hostname;

	/**
	 * Left null until load() or the setter runs; the String fields below behave the same way.
	 */
	private String ipAddress = null;

	private String version = null;

	private String osName = null;

	private String osVersion = null;

	/**
	 * Integer rather than int so that "no memory measure found" stays null and is not shown as 0.
	 */
	private Integer totalMemory = null;

	/**
	 * Null when load() finds no disk measure, for the same reason as totalMemory.
	 */
	private Integer numberOfDisks = null;

	private Date lastScanDate;

	/**
	 * getStatus() returns 2 and 0 directly for those values; any other value falls through to the
	 * later checks.
	 */
	private int active = 0;

	/**
	 * Three states: null means unknown and never yields status 3; only an explicit FALSE does.
	 */
	private Boolean synched = null;

	private boolean topologyComplete;

	private short securityLevel;

	private String processorType = null;
	/**
	 * Set from the same ProcessorTypeHolder as processorType, so the two must always be loaded
	 * together.
	 */
	private boolean processorTypeMatchedWithPVU = false;

	private String customData1 = null;
	private String customData2 = null;
	private String customData3 = null;

	private String nodeTag;

	private String hwPlatform = null;

	private String nodeName;

	private String divisionName;

	private String serverName;

	/**
	 * Constructs a AgentData instance with the given agent Id.
	 * 
	 * @param oid
	 *            the agent Id.
	 */
	public AgentTopologyData(long oid) {
		super(oid);
	}

	/**
	 * Constructs a AgentData instance.
	 */
	public AgentTopologyData() {
		super();
	}

	//-----------------------------------------------------
	//Auxiliary methods
	//-----------------------------------------------------

	
	/**
	 * Method used into html in order to manage a special visualization of this field.
	 * @return always false in this context
	 */
	public boolean isNodeTagUnassigned()
	{
		// Fixed value for the page that reads this flag; this class never reports a tag as
		// unassigned.
		return false;
	}
	
	//-----------------------------------------------------
	//getter methods
	//-----------------------------------------------------

	/**
	 * Returns the hostname of this agent
	 * 
	 * @return a string representing the agent hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Returns the agent's ipaddress
	 * 
	 * @return a string representing the agent ipaddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Returns the agent's sw release
	 * 
	 * @return a string representing the agent's sw release
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Returns the agent's os name
	 * 
	 * @return a string representing the agent's os name
	 */
	public String getOsName() {
		// The raw OS name stays in the field because getLastScanDate() compares against it; only
		// the returned value goes through OsName.toShow().
		return OsName.toShow(osName);
	}

	/**
	 * Returns the agent's os version
	 * 
	 * @return a string representing the agent's os version
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * Returns the agent's security level
	 * 
	 * @return a short representing the agent's security level
	 */
	public short getSecurityLevel() {
		return securityLevel;
	}

	/**
	 * Return the agent's last scan time
	 * 
	 * @return a "java.util.Date" representing the last inventory scan
	 */
	public Date getLastScanDate() {
		// the lastScanDate should be show only if the agent is not an iSeries
		if( "i5/OS".equals(osName))
		{
			return null;
		}
		return lastScanDate;
	}

	/**
	 * Return the agent's active flag
	 * 
	 * @return an int representing the active flag
	 */
	public int getActive() {
		return active;
	}

	/**
	 * Returns the boolean representing the fact that the last inventory have ever been synched
	 * 
	 * @return the boolean representing the fact that the last inventory have ever been synched
	 */
	public Boolean isSynched() {
		return synched;
	}

	/**
	 * Returns the boolean representing the fact that the topology is complete
	 * 
	 * @return the boolean representing the fact that the topology is complete
	 */
	public boolean isTopologyComplete() {
		return topologyComplete;
	}

	/**
	 * Returns agent's number of disk
	 * 
	 * @return agent's number of disk
	 */
	public Integer getNumberOfdisks() {
		return numberOfDisks;
	}

	/**
	 * Returns agent's RAM
	 * 
	 * @return agent's RAM
	 */
	public Integer getTotalMemory() {
		return totalMemory;
	}

	/**
	 * Returns agent's Node tag name
	 * 
	 * @return agent's Node tag name
	 */
	public String getNodeTag() {
		return nodeTag;
	}

	/**
	 * Return agent's hardware platform
	 * 
	 * @return a string representing the platform
	 */
	public String getHwPlatform() {
		return hwPlatform;
	}

	/**
	 * Return the Processor Type associated to the agent
	 * 
	 * @return the type
	 */
	public String getProcessorType() {
		return processorType;
	}

	/**
	 * Return true if the agent processor type is matched with the PVU Table
	 * 
	 * @return true if the agent processor type is matched with the PVU Table
	 */
	public boolean isProcessorTypeMatchedWithPVU() {
		return this.processorTypeMatchedWithPVU;
	}

	/**
	 * Returns node name
	 * 
	 * @return node name
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * Returns division name
	 * 
	 * @return division name
	 */
	public String getDivisionName() {
		return divisionName;
	}

	/**
	 * Returns server name
	 * 
	 * @return server name
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @return the customData1
	 */
	public String getCustomData1() {
		return this.customData1;
	}

	/**
	 * @return the customData2
	 */
	public String getCustomData2() {
		return this.customData2;
	}

	/**
	 * @return the customData3
	 */
	public String getCustomData3() {
		return this.customData3;
	}

	/**
	 * Return the hostname as label
	 * 
	 * @return the hostname
	 */
	public String getLabel() throws UnsupportedOperationException {
		// Same value as getHostname(), so a null hostname gives a null label.
		return getHostname();
	}

	/**
	 * Utility to map the Processor type information to show
	 * 
	 * @param ph
	 *            the processor type holder
	 * @return a String processor type information
	 * @throws SlmException
	 */
	private String processorTypeToShow(ProcessorTypeHolder ph) throws SlmException {
		// Three outcomes: "NOT_CALCULATED" when there is no processor type at all, null when both
		// vendor and brand display values are null, otherwise "vendor brand" joined by one space.
		if (ph.getProcessorType() == null) {
			return "NOT_CALCULATED";
		} else if (ph.getProcessorType().getVendorDisplayValue() == null
				&& ph.getProcessorType().getBrandDisplayValue() == null) {
			return null;
		}

		StringBuffer buff = new StringBuffer();
		// Display values are used only after a PVU match; without one the internal values are
		// shown. If only one of a pair is null, the text "null" appears in its place.
		if (ph.isMatchedWithPVU()) {
			buff.append(ph.getProcessorType().getVendorDisplayValue());
			buff.append(' ');
			buff.append(ph.getProcessorType().getBrandDisplayValue());
		} else {
			buff.append(ph.getProcessorType().getVendorInternalValue());
			buff.append(' ');
			buff.append(ph.getProcessorType().getBrandInternalValue());
		}
		return buff.toString();
	}

	//-----------------------------------------------------
	//setter methods
	//-----------------------------------------------------

	/**
	 * Sets the hostname of this agent
	 * 
	 * @param hostname
	 *            the agent hostname
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Sets the agent's ipaddress
	 * 
	 * @param ipAddress
	 *            the agent ipaddress
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Sets the agent's sw release
	 * 
	 * @param version
	 *            the agent's sw release
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Sets the agent's os name
	 * 
	 * @param osName
	 *            the agent's os name
	 */
	void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * Sets the agent's os version
	 * 
	 * @param osVersion
	 *            the agent's os version
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * Sets the agent's RAM
	 * 
	 * @param totalMemory
	 *            the agent's RAM
	 */
	public void setTotalMemory(int totalMemory) {
		// Calling this setter always makes the value non-null; only load() can leave totalMemory
		// null.
		this.totalMemory = new Integer(totalMemory);
	}

	/**
	 * Sets then number of disk on the agent
	 * 
	 * @param totalDisks
	 *            the number of disk on the agent
	 */
	public void setTotalDisks(int totalDisks) {
		this.numberOfDisks = new Integer(totalDisks);
	}

	/**
	 * Sets the agent's last scan time
	 * 
	 * @param time
	 *            the agent's last scan time
	 */
	public void setLastScanDate(Date time) {
		this.lastScanDate = time;
	}

	/**
	 * Sets the agent's active flag
	 * 
	 * @param active
	 *            the agent active flag
	 */
	public void setActive(int active) {
		this.active = active;
	}

	/**
	 * Sets the agent's synch boolean value
	 * 
	 * @param synched
	 *            the agent synch boolean value
	 */
	public void setSynch(Boolean synched) {
		this.synched = synched;
	}

	/**
	 * Sets the boolean value associated to fact that topology is not complete
	 * 
	 * @param topologyComplete
	 *            the boolean value associated to fact that topology is not complete
	 */
	public void setTopologyComplete(boolean topologyComplete) {
		this.topologyComplete = topologyComplete;
	}

	/**
	 * Sets the Node tag Name of this agent
	 * 
	 * @param tag
	 *            the Node tag Name of this agent
	 */
	public void setNodeTag(String tag) {
		this.nodeTag = tag;
	}

	/**
	 * Sets the agent's hardware platform
	 * 
	 * @param hwPlatform
	 *            the agent's hardware platform
	 */
	public void setHwPlatform(String hwPlatform) {
		this.hwPlatform = hwPlatform;
	}

	/**
	 * Sets the node name
	 * 
	 * @param nodeName
	 *            the node name
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * Sets the securitu level
	 * 
	 * @param securityLevel
	 *            the security level
	 */
	public void setSecurityLevel(short securityLevel) {
		this.securityLevel = securityLevel;
	}

	/**
	 * Sets the division name
	 * 
	 * @param divisionName
	 *            the division name
	 */
	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	/**
	 * Sets the server name
	 * 
	 * @param serverName
	 *            the server name
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * @param customData1
	 *            the customData1 to set
	 */
	public void setCustomData1(String customData1) {
		this.customData1 = customData1;
	}

	/**
	 * @param customData2
	 *            the customData2 to set
	 */
	public void setCustomData2(String customData2) {
		this.customData2 = customData2;
	}

	/**
	 * @param customData3
	 *            the customData3 to set
	 */
	public void setCustomData3(String customData3) {
		this.customData3 = customData3;
	}

	/**
	 * This method populates the AgentData object with the gien id using AgentBL
	 * 
	 * @throws SlmException
	 */
	public void load() throws SlmException {
		// The isLoaded guard makes repeated calls cheap. Everything runs once per instance, and
		// isLoaded is set even when nothing was reloaded.
		trace.jdebug("load", "load agent data(" + id + ")");

		if (!isLoaded) {
			Agent agentBL = new Agent();
			agentBL.load(id);

			Division divBL = new Division();
			// The division, node and server lookups use oids from agentBL, so agentBL.load(id)
			// must stay first.
			divBL.load(agentBL.getDivisionOid());
			divisionName = divBL.getName();

			Node nodeBL = new Node();
			// The node oid is kept because the processor-type measures further down are loaded by
			// node, not by agent.
			long nodeOid = agentBL.getNodeOid();
			nodeBL.load(nodeOid);
			nodeTag = nodeBL.getTag();
			hwPlatform = nodeBL.getPlatform();
			nodeName = nodeBL.getName();

			Server srvBL = new Server();
			srvBL.load(agentBL.getServerOid());
			serverName = srvBL.getName();

			hostname = agentBL.getHostname();
			version = agentBL.getVersion();
			osName = agentBL.getOsName();
			osVersion = agentBL.getOsVersion();
			ipAddress = agentBL.getIpAddress();
			active = agentBL.getActive();
			lastScanDate = agentBL.getLastInventoryScanTime();
			securityLevel = agentBL.getSecurityLevel();
			synched = agentBL.getInventorySynced();

			customData1 = agentBL.getCustomData1();
			customData2 = agentBL.getCustomData2();
			customData3 = agentBL.getCustomData3();

			MeasureLoader agentMeasureLoader = new MeasureLoader();
			// Measures are loaded for the agent id with selector 0, whereas processor type below
			// uses the node oid with 2. The two loaders must not be swapped.
			agentMeasureLoader.load(id, 0);

			// The measure is looked up twice so that a missing one gives null, not a
			// NullPointerException.
			totalMemory = (agentMeasureLoader.getMeasure(Metric.MEMORY.getId()) == null) ? null : agentMeasureLoader
					.getMeasure(Metric.MEMORY.getId()).getQuantity();
			numberOfDisks = (agentMeasureLoader.getMeasure(Metric.DISK.getId()) == null) ? null : agentMeasureLoader
					.getMeasure(Metric.DISK.getId()).getQuantity();

			// Processor type
			MeasureLoader ml = new MeasureLoader();
			ml.load(nodeOid, 2);
			ProcessorTypeHolder ph = ml.getProcessorTypeHolder();
			// processorTypeToShow() may return null or "NOT_CALCULATED", while the matched flag is
			// always read straight from the holder.
			this.processorType = processorTypeToShow(ph);
			this.processorTypeMatchedWithPVU = ph.isMatchedWithPVU();

			// The result of the pending check is stored as topologyComplete, and getStatus() turns
			// it into status 4.
			this.topologyComplete = new AgentHome().checkExistencePendingById(id);
		}
		// Set outside the if, so an exception thrown above leaves the instance unloaded and lets a
		// later call retry.
		isLoaded = true;
		trace.jdebug("load", "Agent data loaded");
	}

	/**
	 * Accepts the given visitor.
	 * 
	 * @param ev
	 * @throws SlmException
	 */
	public void accept(EntityVisitor ev) throws SlmException {
		ev.visit(this);
	}

	/**
	 * Returns the status of this Agent based on the system constants about the Status ot it.
	 * 
	 * @return the agent status
	 */
	public int getStatus() {
		// Checks are in priority order: 2, then 0, then an incomplete tag (5), then a complete
		// topology (4), then not synched (3), else 1. Reordering changes which status wins when
		// several apply.
		if (active == 2)
			return 2;

		if (active == 0)
			return 0;

		// An incomplete tag outranks every flag except the active values 2 and 0.
		if (NodeHome.tagIncomplete(nodeTag))
			return 5;
		if (topologyComplete == true) {
			return 4;
		}
		if (synched != null && synched.booleanValue() == false)
			return 3;
		return 1;

	}

	/**
	 * @see java.lang.Object.toString
	 * 
	 * @return AgentData string representation
	 */
	public String toString() {
		return "[ " + "id=" + id + "," + "hostname=" + hostname + "," + "division name=" + divisionName + ","
				+ "server name=" + serverName + "," + "version=" + version + "," + "node tag=" + nodeTag + ","
				+ "hwPlatform=" + hwPlatform + "," + "osName=" + osName + "," + "osVersion=" + osVersion + ","
				+ "ipAddress=" + ipAddress + "," + "totalMemory=" + totalMemory + "," + "numberOfDisks="
				+ numberOfDisks + "," + "nodeName=" + nodeName + "," + "active=" + active + "," + "last scan date="
				+ lastScanDate + "," + "security level =" + securityLevel + "," + "synched =" + synched + ","
				+ "topology complete =" + topologyComplete + "custom data1 =" + customData1 + "custom data2 ="
				+ customData2 + "custom data3 =" + customData3 + "]";
	}

	/**
	 * Return the default comparator like a Hostname comparator
	 * 
	 * @return the default comparator
	 */
	public Comparator getDefaultComparator() {
		return COMPARATOR_BY_HOSTNAME;
	}

	/**
	 * Return a comparator by hostname
	 * 
	 * @return the comparator
	 */
	public static Comparator getComparatorByHostname() {
		return COMPARATOR_BY_HOSTNAME;
	}

	/**
	 * The comparator by Hostname
	 */
	private static final Comparator COMPARATOR_BY_HOSTNAME = new ComparatorByHostname();

	private static class ComparatorByHostname implements Comparator {
		public int compare(Object obj1, Object obj2) {
			AgentTopologyData ad1 = (AgentTopologyData) obj1;
			AgentTopologyData ad2 = (AgentTopologyData) obj2;

			// Throws NullPointerException if either hostname is null; load() must have filled the
			// hostname first.
			return ((ad1.getHostname()).compareTo(ad2.getHostname()));
		}

	}
}
