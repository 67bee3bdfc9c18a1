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
 * Model wrapper around a Node, holding its server, division and agent summary for display and
 * updates.
 */
public class NodeModelObject extends UpdatableModelObject 
{ 
	public static final String OBJECT_TYPE = "Node";
	/**
	 * Rows (hostname, division, server) of the agents linked to the node
	 */
	private Vector agents = new Vector();
	/**
	 * Wrapped data
	 */
	private Node node = null;
	
	private String serverName = null;
    
    private String divisionName = null;
    
    private int agentsNumber = 0;
    
    /**
     * Returned as the name of a node whose tag is unassigned.
     */
    private static String EMPTY_STRING = ""; 

    /**
     * Cached class object
     */
    static Class classCache;
	
	public NodeModelObject()
	{
		super();
		// Starts with an empty Node, filled in later by a load or the setters.
		node = new Node();
		tracer = new TraceHandler.TraceFeeder( getClass ());
	}
	
	public NodeModelObject(Node node)
	{
		super();
		this.node = node;
		tracer = new TraceHandler.TraceFeeder( getClass());
	}
	
	public NodeModelObject(String tag, long oid)
	{
		super();
		node = new Node(tag, oid);
		tracer = new TraceHandler.TraceFeeder( getClass());
	}
	
    public java.lang.Object getOid(){
		return new Long(node.getOid());
	}
	
	public static String getClassName ()
	{
		// Resolves this class lazily and caches it on first use.
		return (classCache == null ? classCache = classForName( "com.ibm.it.rome.slm.admin.model.NodeModelObject" ) : classCache).getName();
	}
	
	/**
	 * @return the node tag of this node 
	 */
	public String getName()   
	{
	    // An unassigned tag is shown as an empty name rather than the stored tag.
	    if(node.isNodeTagUnassigned()){
	        return EMPTY_STRING;
	    }
		return ModelObject.getValue(node.getTag());
	}

	public String getServerName(){
	    return ModelObject.getValue(serverName);
	}
    
	public String getDivisionName(){
	    return ModelObject.getValue(divisionName);
	}
	
    
	public int getAgentsNumber(){
	    return agentsNumber;
	}
    
	public String getPlatform(){
	    return ModelObject.getValue(node.getPlatform());
	}
	
	public String getLocation(){
	    return ModelObject.getValue(node.getLocation());
	}

    public String getDescription(){
		return ModelObject.getValue(node.getDescription());
    }

    public Vector getAgentsList(){
        // Returns the live vector, so changes made by callers affect this object; it is filled
        // only by loadComplete.
        return agents;
    }
    
	public void setTag (String theTag) throws CmnException
	{
		// A tag is required; a value that is not set raises CODWI7902E instead of clearing it.
		if (ModelObject.isToSet(theTag))
			node.setTag(theTag);
		else
			throw new CmnException("CODWI7902E", null,new Object[] {"Tag"});
	}
	
	public void setPlatform(String param)
	{
		// A value that is not set clears the platform to null.
		if(ModelObject.isToSet(param)) node.setPlatform(param);
		else node.setPlatform(null);
	}
	
	public void setLocation(String param)
	{
		if(ModelObject.isToSet(param)) node.setLocation(param);
		else node.setLocation(null);
	}
	
	public void setDescription(String param)
	{
		if(ModelObject.isToSet(param)) node.setDescription(param);
		else node.setDescription(null);
	}

    /**
     * Loads the node represented by its oid together with its linked agents
     * @param oid the oid for the Node
     * @see Node#load( long )
     */
	public void loadComplete(long oid) throws SlmException
	{
		// Loads the node, then builds one (hostname, division, server) row per linked agent.
		Vector agentsObj = new Vector();
		
		AgentHome ah = new AgentHome();
		// Shared placeholder row used for every agent that fails to load.
		String[] defaultRow = new String[] {"-","-","-"};
		
		try
		{
			node.load(oid);
		}
		catch (SlmException sle)
		{
			String ec = sle.getErrorCode();
			// Compares references with ==, so it matches only when the error code is the same
			// String instance as this literal.
			if(ec == "CODDB2002E")
			{
				isRemoved = true;
				// A node that no longer exists marks this object removed and leaves the agent list
				// unchanged.
				return;
			}
			else
			{
				throw sle; 	
			}
		}
		// One Agent, Division and Server instance is reused and reloaded for every row.
		Agent ad = new Agent();
		Division div = new Division();
		Server ser = new Server();
		
		// Collect the oids of the agents linked to the node
		Enumeration agentEnum = ah.findByNode(oid);
		while (agentEnum.hasMoreElements()) 
		{
			Long agentOid = (Long) agentEnum.nextElement();
			agentsObj.addElement(agentOid);
		}
		
		// The list is replaced only after the node loads, so a removed node keeps any previous
		// rows.
		agents = new Vector();	
		for (int i = 0; i < agentsObj.size(); i++)
		{
			long objOid = ((Long) agentsObj.elementAt(i)).longValue();
            String[] row = new String[3];
			   
			try
			{
				ad.load(objOid);
			}
			catch(SlmException sle)
			{
				agents.addElement(defaultRow);
				continue;
			}
								
			String aName = ad.getHostname();
			long divoid = ad.getDivisionOid();
			String divName = null;
			try
			{
				div.load(divoid);
				divName = div.getName();
			}
                catch (SlmException sle)
            {
                    // A division that cannot be loaded is shown as "-" without dropping the row.
                    divName = "-";
            }
			
			String serName = null;
			long servoid = ad.getServerOid();
			try
			{
				ser.load(servoid);
				serName = ser.getName();
			}
                catch (SlmException sle)
            {
                    serName = "-";
            }
					
			// Null or empty values become "-", so every cell in a row is non-empty.
			row[0] = (aName == null || aName.equals("")) ? "-" : aName;
			row[1] = (divName == null || divName.equals("")) ? "-" : divName;
			row[2] = (serName == null || serName.equals("")) ? "-" : serName;
			agents.addElement(row);			
		}
		agents.trimToSize();
        // Failed agents count too, since their placeholder rows are in the list.
        agentsNumber = agents.size();
	}
	
    /**
     * Loads the node represented by its oid
     * @param oid the oid for the Node
     * @see Node#load( long )
     */
	public void load(long oid) throws SlmException
	{
		try
		{
			node.load(oid);
            // Only the count is taken here; the agent list is not rebuilt.
            agentsNumber = (new AgentHome()).countByNode(oid);
		}
		catch (SlmException sle)
		{
			String ec = sle.getErrorCode();
			// Compares references with ==, so it matches only when the error code is the same
			// String instance as this literal.
			if(ec == "CODDB2002E")
			{
				isRemoved = true;
				return;
			}
			else
			{
				throw sle; 	
			}
		}
	}

    /**
     * Loads the node represented by the id of this object
     * @see Node#load( long )
     */
	public void load() throws SlmException
	{
		try
		{
			// Assumes the inherited id holds a Long; any other type throws ClassCastException.
			node.load(((java.lang.Long)id).longValue());
            agentsNumber = (new AgentHome()).countByNode((java.lang.Long)id);
		}
		catch (SlmException sle)
		{
			String ec = sle.getErrorCode();
			if(ec == "CODDB2002E")
			{
				isRemoved = true;
				return;
			}
			else
			{
				throw sle; 	
			}
		}
	}

    /**
     * Method that creates or updates the data contained inside the wrapped node.
     * <br>Used to save the node in the db
     */
	public void save() throws com.ibm.it.rome.slm.system.SlmException
	{
		node.save();
	}
	/**
	 * Method that removes the wrapped node.
	 */
	public void delete() throws com.ibm.it.rome.slm.system.SlmException
	{
	 	node.delete();
	}
	
	/**
	 * Returns whether the node has linked agents 
	 * @return boolean 
	 */
	public boolean hasAgents() 
	{
		// Reflects the count from the most recent load or loadComplete, and is 0 before either
		// runs.
		return agentsNumber > 0;
	}
	/**
	 * Returns is the NodeTag is unassigned
	 * @return boolean 
	 */
	public boolean isNodeTagUnassigned() 
	{
		return node.isNodeTagUnassigned();
	}
	
	/**
	 * Looks up a class by name.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName( className );
		}
		catch (java.lang.ClassNotFoundException e)
		{
			// A missing class becomes an Error rather than a checked exception.
			throw new java.lang.NoClassDefFoundError( e.getMessage() );
		}
	}	
}
