/*
 * Holds the parameters of one license request: component, agent, node and division identifiers,
 * the user's logon and group names, a check period, a hard-grant flag and a table of capacity
 * units keyed by capacity type. Callers fill it through the setters and putCapacityUnits, then
 * read it back through the getters. toString renders every field plus each type=units pair for
 * tracing.
 */
package com.ibm.it.rome.slm.runtime.license;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestParam	
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	/**
	 * Maps an Integer capacity type to Integer units. The constructor creates it empty, so put,
	 * get and containsKey never meet a null table. A second put with the same type replaces the
	 * earlier units.
	 */
	private Map capacityUnitTable = null;
	
	private long 
		componentID, 
		checkPeriod, 
		agentID, 
		nodeID, 
		divisionID;

	private String 
		logonName, 
		groupName, 
		agentHostname, 
		nodeTag;

	private boolean
		hardGrant;

	// Constructors
	public RequestParam()
	{
		capacityUnitTable = new HashMap();
	}
	
	public String getAgentHostname()
	{
		return agentHostname;
	}
	
	public long getAgentID()
	{
		return agentID;
	}

	/**
	 * Precondition: the type must already be stored through putCapacityUnits. For an absent type,
	 * get returns null and the intValue call throws NullPointerException, so check
	 * isCapacityAvailable first.
	 */
	public int getCapacityUnits(int capacityType) 
	{
		return ((Integer)capacityUnitTable.get(new Integer(capacityType))).intValue();
	}

	public long getCheckPeriod()
	{
		return checkPeriod;
	}

	public long getComponentID()
	{
		return componentID;
	}
    
	public long getDivisionID()
	{
		return divisionID;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public String getLogonName()
	{
		return logonName;
	}

	public long getNodeID()
	{
		return nodeID;
	}

	public String getNodeTag()
	{
		return nodeTag;
	}
    
	public boolean isCapacityAvailable(int capacityType)
	{
		// Reports only whether a value was stored for the type, so a type stored with zero units
		// still counts as available.
		return capacityUnitTable.containsKey(new Integer(capacityType));
	}

	public boolean isHardGrant()
	{
		return hardGrant;
	}

	public void putCapacityUnits(int capacityType, int units)
	{
		capacityUnitTable.put(new Integer(capacityType), new Integer(units));
	}

	public void setAgentHostname(String value)
	{
		agentHostname = value;
	}

	public void setAgentID(long value)
	{
		agentID = value;
	}

	public void setCheckPeriod(long value)
	{
		checkPeriod = value;
	}

	public void setComponentID(long value)
	{
		componentID = value;
	}
    
	public void setDivisionID(long value)
	{
		divisionID = value;
	}

	public void setGroupName(String value)
	{
		groupName = value;
	}

	public void setHardGrant(boolean value)
	{
		hardGrant = value;
	}

	public void setLogonName(String value)
	{
		logonName = value;
	}

	public void setNodeID(long value)
	{
		nodeID = value;
	}

	public void setNodeTag(String value)
	{
		nodeTag = value;
	}
    
	public String toString() 
	{
		StringBuffer sb = new StringBuffer	( "REQUEST PARAMS { " +
							  "componentID=" + componentID + ", " +
							  "checkPeriod=" + checkPeriod + ", " +
							  "logonName=" + logonName + ", " +
							  "groupName=" + groupName + ", " +
							  "agentID=" + agentID + ", " +
							  "divisionID=" + divisionID + ", " +
							  "hardGrant=" + hardGrant + ", " +
							  "agentHostname=" + agentHostname + ", " +
							  "nodeID=" + nodeID + ", " +
							  "nodeTag=" + nodeTag + ", " +
							  "capacityUnitTable=[ " );
		// Pairs come out in HashMap iteration order, which need not match the order they were put.
		// For example, types 0 and 2 with 5 and 8 units print as "0=5 2=8 " in some order.
		for(Iterator it = capacityUnitTable.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			sb.append((Integer) entry.getKey()).append("=").append((Integer) entry.getValue()).append(" ");
		}
		sb.append("] }");
		return new String(sb.toString());
	}

}
