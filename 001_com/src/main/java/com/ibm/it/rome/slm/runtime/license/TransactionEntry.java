/*
 * Describes one license transaction and the TransactionRecord objects attached to it. It covers
 * who asked (logon, group, agent, node, division), for which component and capacity type, and when
 * the transaction was checked and granted. Records are appended with addTransactionRecord in call
 * order, and the other values are plainly stored and returned.
 */
package com.ibm.it.rome.slm.runtime.license;

import java.util.ArrayList;
import java.util.List;

public class TransactionEntry
{

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	/**
	 * checkTime, checkPeriod and grantDate are raw longs, and no unit or range is enforced here.
	 * Each stays zero until set.
	 */
	private long
		ID,
		componentID,
		checkTime,
		checkPeriod,
		agentID,
		nodeID,
		divisionID,
		grantDate;

	private int capacityType;

	private String
		logonName,
		groupName,
		agentHostname,
		nodeTag;

	/**
	 * The constructor creates this list empty, so addTransactionRecord needs no null check. Being
	 * an ArrayList, it keeps duplicates.
	 */
	private List transRecordTable;
		
	// Constructors
	public TransactionEntry()
	{
		transRecordTable = new ArrayList();
	}
    
	public void addTransactionRecord(TransactionRecord trans)
	{
		transRecordTable.add(trans);
	}

	public String getAgentHostname()
	{
		return agentHostname;
	}
	
	public long getAgentID()
	{
		return agentID;
	}
	
	public int getCapacityType()
	{
		return capacityType;
	}

	public long getCheckPeriod()
	{
		return checkPeriod;
	}

	public long getCheckTime()
	{
		return checkTime;
	}
    
	public long getComponentID()
	{
		return componentID;
	}

	public long getDivisionID()
	{
		return divisionID;
	}

	public long getGrantDate()
	{
		return grantDate;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public long getID()
	{
		return ID;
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

	/**
	 * Returns the live list rather than a copy, so changes made by a caller are seen by this entry
	 * and by later callers.
	 */
	public List getTransRecordTable()
	{
		return transRecordTable;
	}

	public void setAgentHostname(String value)
	{
		agentHostname = value;
	}

	public void setAgentID(long value)
	{
		agentID = value;
	}
	
	public void setCapacityType(int value)
	{
		capacityType = value;
	}

	public void setCheckPeriod(long value)
	{
		checkPeriod = value;
	}

	public void setCheckTime(long value)
	{
		checkTime = value;
	}
    
	public void setComponentID(long value)
	{
		componentID = value;
	}

	public void setDivisionID(long value)
	{
		divisionID = value;
	}

	public void setGrantDate(long value)
	{
		grantDate = value;
	}

	public void setGroupName(String value)
	{
		groupName = value;
	}

	public void setID(long value)
	{
		ID = value;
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
	
}
