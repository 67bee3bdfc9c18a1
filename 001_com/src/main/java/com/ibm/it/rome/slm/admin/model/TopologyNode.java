package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Representation of a SLM Node
 */
public class TopologyNode extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "Node";
	private Vector agents = new Vector();
	private com.ibm.it.rome.slm.admin.bl.Node node = null;
	private String serverName = null;
	private String divisionName = null;
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyNode()
	{
		this.node = new Node();
		this.tracer = new TraceHandler.TraceFeeder(getClass());	
	}//TopologyNode
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyNode(Node node)
	{
		this.node = node;
		this.tracer = new TraceHandler.TraceFeeder(getClass());	
	}//TopologyNode
	
	/** 
	 * Delete current object
	 *
	 * @throws SlmException
	 */
	public void delete() throws SlmException
	{
		this.node.delete();	
	}//delete
	
 	/** 
	 * Get list of Agents to the current node
	 *
	 * @return Vector with agents List
	 */   
    public Vector getAgentsList()
    {
    	return this.agents;
    }//getAgentsList
    
	/** 
	 * Get number of the agents present in the List of agents
	 *
	 * @return number of agents as int
	 */
    public int getAgentsNumber()
    {
    	if(this.agents != null)
    		return this.agents.size();
    	else
    		return 0;
    }//getAgentsNumber
    
	/**
	 * Retrieve the the fully qualified class name
	 * @return a String with the class name
	 */
	public static String getClassName()
	{
		return TopologyNode.class.getName();
	}//getClassName

	/**
	 * get description of the current node
	 * @return String with description
	 */
	public String getDescription()
	{
		return ModelObject.getValue(this.node.getDescription());
	}//getDescription
	
	/**
	 * get division name of the current node
	 * @return String with division name
	 */
	public String getDivisionName()
	{
		return ModelObject.getValue(this.divisionName);
	}//getDivisionName
	
	/**
	 * Get location of the current node
	 * @return String with locations
	 */
	public String getLocation()
	{
		return ModelObject.getValue(this.node.getLocation());
	}//getLocation
	
	/**
	 * Get Name(tag) of the current node
	 * @return String with tags
	 */
	public String getName()
	{
		return ModelObject.getValue(this.node.getTag());
	}//getName
	
	/**
	 * Get Oid of the current node
	 * @return Object with Oid
	 */
	public Object getOid()
	{
		return new Long(this.node.getOid());
	}//getOid
	
	/**
	 * Get platform of the current node
	 * @return String with platform name
	 */
	public String getPlatform()
	{
		return ModelObject.getValue(this.node.getPlatform());
	}//getPlatform
	
	/**
	 * Get serial number of the current node
	 * @return String with serial number(s)
	 */
	public String getSerialNumber()
	{
		return ModelObject.getValue(this.node.getName());
	}//getSerialNumber
	
	/**
	 * Get server name of the current node
	 * @return String with Servers
	 */
	public String getServerName()
	{
		return ModelObject.getValue(this.serverName);
	}//getServerName
	
	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		load(((Long) getId()).longValue());
	}

	/** 
	 * Load current object
	 *
	 * @param nodeOid long
	 */
	public void load(long nodeOid)
	throws SlmException
	{
		Vector tempAgents = new Vector();
		AgentHome agentHome = new AgentHome();
		
		String[] emptyAgent = {"-", "-", "-"};
		try
		{
			this.node.load(nodeOid);
		} catch(SlmException e)
		{
			if("CODDB2002E".equals(e.getErrorCode()))
			{
				isRemoved = true;
				return;
			}
			throw e;
		}
		
		Agent agentLoader = new Agent();
		Division divisionLoader = new Division();
		Server serverLoader = new Server();
		Enumeration agentIter = agentHome.findByNode(nodeOid);
		while (agentIter.hasMoreElements())
			tempAgents.addElement(agentIter.nextElement());
		this.agents= new Vector();
		
		for (int i = 0; i < tempAgents.size(); i++)
		{	long agentOid = ((Long) tempAgents.elementAt(i)).longValue();
			String[] agentAttributes = new String[3];
			try
			{
				agentLoader.load(agentOid);
			} catch (SlmException e1)
			{
				agents.addElement(emptyAgent);
				continue;
			}	
			
			String agentHostname = agentLoader.getHostname();
			long divisionId = agentLoader.getDivisionOid();
			String divisionName;
			try
			{
				divisionLoader.load(divisionId);
				divisionName = divisionLoader.getName();
			} catch (SlmException e)
			{
				divisionName = "-";
			}	
					
			long serverId = agentLoader.getServerOid();
			String serverName;
			try
			{
				serverLoader.load(serverId);
				serverName = serverLoader.getName();
			} catch (SlmException e)
			{
				serverName = "-";
			}	
			
			agentAttributes[0] = agentHostname == null || agentHostname.equals("") ?  "-" : agentHostname;
			agentAttributes[1] = divisionName == null || divisionName.equals("") ?  "-" : divisionName;
			agentAttributes[2] = serverName == null || serverName.equals("") ?  "-" : serverName;
			agents.addElement(agentAttributes);
			agents.trimToSize();
		}
	}//load
	
	/** 
	 * Save current object
	 *
	 * @throws SlmException
	 */
	public void save() throws SlmException
	{
		this.node.save();
	}//save

	/**
	 * Set description of the current node
	 * @param description
	 */
	public void setDescription(String description)
	{
		if(isToSet(description))
			this.node.setDescription(description);
		else
			this.node.setDescription(null);	
	}//setDescription
	
	/**
	 * Set location of the current node
	 * @param location
	 */
	public void setLocation(String location)
	{
		if(isToSet(location))
			this.node.setLocation(location);
		else
			this.node.setLocation(null);		
	}//setLocation
	
	/**
	 * Set platform of the current node
	 * @param platform
	 */
	public void setPlatform(String platform)
	{
		if(isToSet(platform))
			this.node.setPlatform(platform);
		else
			this.node.setPlatform(null);
	}//setPlatform
	
	/**
	 * set serial number of the current object
	 * @param serialNumber
	 */
	public void setSerialNumber(String serialNumber)
	{
		if(isToSet(serialNumber))
			this.node.setName(serialNumber);
		else
			this.node.setName(null);
	}//setSerialNumber
	
	/**
	 * Set Tag 
	 * @param name
	 */
	public void setTag(String name)
	throws CmnException
	{
		if(isToSet(name))
		{
			this.node.setTag(name);
		}
		else
		{
			Object[] args = new Object[1];
			args[0] = "Tag";
			throw new CmnException("CODWI7902E", null, args);
		}//if
	}//setTag

}//TopologyNode
