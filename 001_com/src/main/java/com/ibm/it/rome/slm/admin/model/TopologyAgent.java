package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Representation of a SLM Agent
 */
public class TopologyAgent extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "Agent";
	private String name = null;
	private String[] divisionList = null;
	private long[] oid = null;
	private String status = null;
	private String[] serverList = null;
	private String[] node = null;
	private String division = null;
	private String server = null;
	private com.ibm.it.rome.slm.admin.bl.Agent agent = null;
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyAgent()
	{
		this.agent = new Agent();
		this.tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** 
	 * Delete current object
	 *
	 * @throws SlmException
	 */
	public void delete() throws SlmException
	{
		agent.delete();
	}//delete
		
	/** 
	 * Get last scan time for this object
	 *
	 * @throws SlmException
	 */
	public Date getAgentLastScanTime() throws SlmException
	{	
		if (agent == null)
			return null;
			
		return InventoryHandler.getAgentLastScanTime(this.agent.getOid());	
	}//getAgentLastScan
	
	/**
	 * Retrieve the the fully qualified class name
	 * @return a String with the class name
	 */
	public static String getClassName()
	{
		return TopologyAgent.class.getName();
	}
	
	/**
	 * get Configured CPUs 
	 * @return String with the number of configured CPUs
	 */
	public String getConfigProcs()
	{
		if (agent == null)
			return "-";
		int val = intOf(getHardware().getConfigProcs());
		if (val == 0)
			return "-";
		return Integer.toString(val);			
	}//getConfigProcs
	
	/**
	 * get Disks 
	 * @return String with the number of disks
	 */
	public String getDisks()
	{
		if (agent == null)
			return "-";
		int val = intOf(getHardware().getDisks());
		if (val <= 0)
			return "-";
		return Integer.toString(val);	
	}//getDisks
	
	/**
	 * get Division Name of current Object
	 * @return Division Name 
	 */
	public String getDivision()
	{
		if (agent == null)
			return "-";
		long divisionoid = agent.getDivisionOid();	
		Division divLoader = new Division();
		try {
			divLoader.load (divisionoid);
		} catch (SlmException e) {
			return "-";
		}
		return ModelObject.getValue(divLoader.getName());
	}//getDivision
	
	/**
	 * get Divisions List
	 * @return String array with the list of divisions
	 */
	public String[] getDivisionList()
	{
		return divisionList;
	}//getDivisionList
	
	/**
	 * get IpAddress of the current
	 * @return IP Address
	 */
	public String getIpAddress()
	{
		return ModelObject.getValue(this.agent.getIpAddress());
	}//getIpAddress
	
	/**
	 * get Memory 
	 * @return String with memory value
	 */
	public String getMemory()
	{
		if (agent == null)
			return "-";
		int val = intOf(getHardware().getMemory());	
		if (val == 0)
			return "-";
		return Integer.toString(val);	
	}//getMemory
	
	/**
	 * get Agent Hostname
	 * @return String with Agent Hostname
	 */
	public String getName()
	{
		return ModelObject.getValue(this.agent.getHostname());
	}//getName
	
	/**
	 * get details of the Node related to this agent
	 * @return String array with Node details
	 */
	public String[] getNode()
	{
		String tag = "-";
		String serialNumber = "-";
		String platform = "-";	
		String[] ret = {tag, serialNumber, platform};
		if (agent == null)
			return ret;	
		Long nodeOid = agent.getNodeOid();	
		Node nodeLoader = new Node();
		if (nodeOid == null)
			return ret;
		try {
			nodeLoader.load (nodeOid.longValue());
		} catch (SlmException e) {
			return ret;
		}
		tag = nodeLoader.getTag();	
 		if (tag == null || tag.trim().equals(""))
			tag = "-";
		serialNumber = nodeLoader.getName();	
 		if (serialNumber == null || serialNumber.trim().equals(""))
			serialNumber = "-";
		platform = nodeLoader.getPlatform();	
 		if (platform == null || platform.trim().equals(""))
			platform = "-";
		ret[0] = tag;
		ret[1] = serialNumber;
		ret[2] = platform;		
		return ret;
	}//getNode
	
	/**
	 * get Oid of the current Object
	 * @return Object
	 */
	public Object getOid()
	{
		return new Long(this.agent.getOid());
	}//getOid
	
	/**
	 * get OnLine Procs
	 * @return String with the number of online procs
	 */
	public String getOnlineProcs()
	{
		if (agent == null)
			return "-";
		int val = intOf(getHardware().getOnlineProcs());	
		if (val == 0)
			return "-";
		return Integer.toString(val);
	}//getOnlineProcs
	
	/**
	 * get OSName for the Agent
	 * @return String with OS Name
	 */
	public String getOsName()
	{
		return ModelObject.getValue(this.agent.getOsName());
	}//getOsName
	
	/**
	 * get OSVersion for the Agent
	 * @return String with OS Version
	 */
	public String getOsVersion()
	{
		return ModelObject.getValue(this.agent.getOsVersion());
	}//getOsVersion
	
	/**
	 * get Server Name 
	 * @return String with Server Name
	 */
	public String getServer()
	{
		if (agent == null)
			return "-";
		long serverOid = agent.getServerOid();	
		Server serverLoader = new Server();
		try {
			serverLoader.load (serverOid);
		} catch (SlmException e) {
			return "-";
		}
		String name = serverLoader.getName();		
		if (name == null || name.trim().equals(""))
			return "-";
		return name;
	}//getServer
	
	/**
	 * get Server List
	 * @return String array with all Servers
	 */
	public String[] getServerList()
	{
		return serverList;
	}//getServerList
	
	/**
	 * get Storage 
	 * @return String with Storage space
	 */
	public String getStorage()
	{
		if (agent == null)
			return "-";
		int val = intOf(getHardware().getStorage());	
		if (val == 0)
			return "-";
		return Integer.toString(val);	
	}//getStorage
	
	/**
	 * get Agent Version 
	 * @return String with Agent Version
	 */
	public String getVersion()
	{
		return ModelObject.getValue(this.agent.getVersion());
	}//getVersion

	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		load(((Long) getId()).longValue());
	}

	/**
	 * Load an object
	 * @param l oid of the agent
	 * @throws SlmException
	 */
	public void load(long l)
	throws SlmException
	{
		try
		{	
			this.agent.load(l);
		} catch(SlmException e)
		{
			if("CODDB2002E".equals(e.getErrorCode()))
			{
				isRemoved = true;
				return;
			}
			throw e;
		}
	}//load
	
	/**
	 * Save an object
	 * @throws SlmException
	 */
	public void save()
	throws SlmException
	{
		this.agent.save();		
	}//save

	/**
	 * The node of the agent, which holds its hardware figures; a node with none when the agent
	 * has no node or it can't be loaded.
	 */
	private Node getHardware()
	{
		Node hardware = new Node();
		try {
			if (agent.getNodeOid() != 0)
				hardware.load(agent.getNodeOid());
		} catch (SlmException e) {
			tracer.trace("No node for agent " + agent.getOid());
		}
		return hardware;
	}

	private static int intOf(Integer value)
	{
		return (value == null) ? 0 : value.intValue();
	}

}//TopologyAgent
