package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * Definisce un record di agent univoco: sara' la account divison all'ingresso della mappa ad ereditare
 * le eventuali divisioni degli indentici agent (che hanno lo stesso tme oid) successivamente inseriti.
 *
 **/
public class AgentRemappingRecord
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
	private Long agentID=null;
	private String tmeOID=null;
	private List divisions=new ArrayList();

	/**
	 * Exactly one of agentID and tmeOID is set, and it decides the identity used by hashCode and
	 * equals.
	 */
	public AgentRemappingRecord(Long agentid,Long division)
	{
		agentID=agentid;
		divisions.add(division);
	}
	public AgentRemappingRecord(String tmeoid,Long division)
	{
		tmeOID=tmeoid;
		divisions.add(division);
	}

	public int hashCode()
	{
		if (agentID!=null)
		{
			return agentID.hashCode();
		}
		else
		{
			return tmeOID.hashCode();
		}
	}
	public boolean equals(Object obj)
	{
		// A non-record argument throws ClassCastException, and a null argument throws
		// NullPointerException once a field is read.
		AgentRemappingRecord objar=(AgentRemappingRecord) obj;
		if (agentID!=null)
		{
			return agentID.equals(objar.agentID);
		}
		else
		{
			return tmeOID.equals(objar.tmeOID);
		}
	}

	/**
	 * Same identity as equals, plus the first division, which is the one a merged record keeps as
	 * its own.
	 */
	public boolean equalsByFirstDiv(Object obj)
	{
		AgentRemappingRecord objar=(AgentRemappingRecord) obj;
		if (agentID!=null)
		{
			return agentID.equals(objar.agentID) && divisions.get(0).equals(objar.divisions.get(0));
		}
		else
		{
			return tmeOID.equals(objar.tmeOID) && divisions.get(0).equals(objar.divisions.get(0));
		}
	}
	/**
	 * @param division
	 * 
	 * add
	 */
	public void add(Long division)
	{
		// Divisions added later are kept only if not already listed, so the first one stays at
		// index 0.
		if (!divisions.contains(division))
		{
			divisions.add(division);
		}
	}
	/**
	 * @return
	 * 
	 * getDivisions
	 */
	public List getDivisions()
	{
		// The live list is returned; callers in the merge append to it directly, bypassing the
		// duplicate check in add.
		return divisions;
	}
}
