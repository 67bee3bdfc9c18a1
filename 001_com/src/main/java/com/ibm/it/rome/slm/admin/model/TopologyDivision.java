package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Fragmentable;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Representation of a SLM Division
 */
public class TopologyDivision extends UpdatableModelObject
implements Fragmentable
{
	public static final String OBJECT_TYPE = "Division";
	private Division division = null;
	private String[] agentNames = null;
	private String[] agentServers = null;
	private String[] agentNodes = null;
	private int agentsNumber = 0;
	private boolean isClone = false;
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyDivision()
	{
		this.division = new Division();	
		this.tracer = new TraceHandler.TraceFeeder(getClass());	
	}//TopologyDivision
	
	/**
	 * Constructor
	 * 
	 */
	public TopologyDivision(Division division)
	{
		this.division = division;	
		this.tracer = new TraceHandler.TraceFeeder(getClass());	
	}//TopologyDivision
	
	/** 
	 * Delete current object
	 *
	 * @throws SlmException
	 */
	public void delete() throws SlmException
	{
		this.division.delete();
	}//delete
	
	/** 
	 * get Agent name of current object
	 *
	 * @return agent names
	 */
	public String[] getAgentNames()
	{
		return this.agentNames;
	}//getAgentNames
	
	/** 
	 * get Agent Nodes of current object
	 *
	 * @return agent node
	 */
	public String[] getAgentNodes()
	{
		return this.agentNodes;
	}//getAgentNodes
	
	/** 
	 * get Agent Servers of current object
	 *
	 * @return agent servers
	 */
	public String[] getAgentServers()
	{
		return this.agentServers;
	}//getAgentServers
	
	/** 
	 * get Agent list Length of current object
	 *
	 * @return agent list length
	 */
	public int getAgentsListLength()
	{
		return Math.min(Math.min(this.agentNames.length, this.agentServers.length), this.agentNodes.length);		
	}//getAgentsListLength()
	
	/** 
	 * get Agents number of current object
	 *
	 * @return number of agents
	 */
	public int getAgentsNumber()
	{
		return this.agentsNumber;
	}//getAgentsNumber
	
	/**
	 * Retrieve the the fully qualified class name
	 * @return a String with the class name
	 */
	public static String getClassName()
	{
		return TopologyDivision.class.getName();
	}//getClassName
	
	/**
	 * Get description of current object
	 * @return description
	 */
	public String getDescription()
	{
		return ModelObject.getValue(this.division.getDescription());
	}//getDescription
	
	/**
	 * Get Name of current object
	 * @return Name
	 */
	public String getName()
	{
		return ModelObject.getValue(this.division.getName());
	}//getName
	
	/**
	 * Get Oid of current object
	 * @return Object
	 */
	public Object getOid()
	{
		return new Long(this.division.getOid());
	}//getOid
	
	/**
	 * Find if object is a clone 
	 * @return true if clone else false
	 */
	public boolean isClone()
	{
		return this.isClone;
	}//isClone
	
	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		load(new long[] { ((Long) getId()).longValue() });
	}

	/** 
	 * Load current object
	 *
	 * @param la division oid followed by the oids of its agents
	 */
	public void load(long[] la)
	throws SlmException
	{
		this.agentNames = new String[la.length - 1];
		this.agentServers = new String[la.length - 1];
		this.agentNodes = new String[la.length - 1];
		try
		{
			this.division.load(la[0]);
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
		Server serverLoader = new Server();
		Node    nodeLoader = new Node();
		for(int i = 1; i < la.length; i++)
		{	
			agentLoader.load(la[i]);	
			this.agentNames[i - 1] = (ModelObject.getValue(agentLoader.getHostname()));
			serverLoader.load(agentLoader.getServerOid());	
			this.agentServers[i - 1] = (ModelObject.getValue(serverLoader.getName()));
			Long nodeId = agentLoader.getNodeOid();
			if (nodeId != null)
			{	
				nodeLoader.load(nodeId.longValue());	
				this.agentNodes[i-1] = (ModelObject.getValue(nodeLoader.getTag()));
			}else
			{
				this.agentNodes[i-1] = "-";
			}
		}//for
		nodeLoader = null;
		agentLoader = null;
		serverLoader = null;
	}//load
	
	/** 
	 * Save current object
	 *
	 * @throws SlmException
	 */
	public void save() throws SlmException
	{
		this.division.save();
	}//save
		
	/** 
	 * Set Agents number of current object
	 *
	 * @param number
	 */
	public void setAgentsNumber(int number)
	{
		this.agentsNumber = number;
	}//setAgentsNumber
	
	/** 
	 * Set current object as clone
	 *
	 * @param True or False
	 */
	public void setClone(boolean flag)
	{
		this.isClone = flag;
	}//setClone
	
	/**
	 * Set description 
	 * @param String description
	 */
	public void setDescription(String description)
	{
		if(isToSet(description))
			this.division.setDescription(description);
		else
			this.division.setDescription(null);	
	}//setDescription
	
	/**
	 * Set Name 
	 * @param String Name
	 */
	public void setName(String name)
	throws CmnException
	{
		if(isToSet(name))
			this.division.setName(name);
		else
		{	
			Object args[] = {"Name"};
			throw new CmnException("CODWI7902E", null, args);
		}
	}//setName

}//TopologyDivision
