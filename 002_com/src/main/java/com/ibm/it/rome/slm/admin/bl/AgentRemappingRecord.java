package com.ibm.it.rome.slm.admin.bl;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles a generic agent remap. 
 *
 */
public class AgentRemappingRecord {

	/* ( not used )
	 * Variable containing the copyright notice.
	 */
	static final String COPYRIGHT = "(C) Copyright Sample Works 2005. All rights reserved.";

	// the agent id and the tme oid associated with this agent
	private Long agentID = null;
	/**
	 * Exactly one of agentID and tmeOID is set, depending on which constructor is used. The other
	 * one stays null.
	 */
	private String tmeOID = null;

	// the list of the divisions assigned to this record
	private List divisions = null;

	/**
	 * Constructor.
	 * 
	 * @param agentIdParam the agent id entry
	 * @param divIdParam the division id entry	 
	 */
	public AgentRemappingRecord(Long agentIdParam, Long divIdParam) {
		super();
		agentID = agentIdParam;
		divisions = new ArrayList();
		// Every record starts with exactly one division. Index 0 always holds the first division
		// assigned, and later ones are only appended.
		divisions.add(divIdParam);
	}

	/**
	 * Constructor.
	 * 
	 * @param tmeOIDParam the agent tme ID entry
	 * @param divIdParam the division id entry	 
	 */
	public AgentRemappingRecord(String tmeOIDParam, Long divIdParam) {
		super();
		tmeOID = tmeOIDParam;
		divisions = new ArrayList();
		divisions.add(divIdParam);
	}

	/**
	 * Returns the hash code for the IDs of this object.
	 * 
	 * @return the hash code of tmeOID or agentID;
	 */
	public int hashCode() {
		// A record whose agent id is null falls back to tmeOID. If both are null, for example
		// after passing a null Long, this throws a NullPointerException.
		if (agentID != null) {
			return agentID.hashCode();
		} else {
			return tmeOID.hashCode();
		}
	}

	/**
	 * Checks if this object tmeOID or agentID is equal to the object tmeOID or agentID passed
	 * as parameter. 
	 * 
	 * @return if the internal IDs of the two objects equals 
	 * like the tmeOID and agentID equals
	 */
	public boolean equals(Object o) {
		// Comparing an object of any other type throws a ClassCastException. An agent record and a
		// tme record with different id kinds are never equal.
		AgentRemappingRecord arr = (AgentRemappingRecord) o;
		if (agentID != null) {
			return agentID.equals(arr.agentID);
		} else {
			return tmeOID.equals(arr.tmeOID);
		}
	}

	/**
	 * Checks equality of two AgentRemappingRecord:
	 * equality means that the IDs must equal as well as the first entry in the
	 * divisions List.  
	 * 
	 * @return if the internal IDs of the two objects equals 
	 * like the tmeOID and agentID equals and if the first
	 * entry in the divisions List equals
	 */
	public boolean equalsByFirstDiv(Object o) {
		AgentRemappingRecord arr = (AgentRemappingRecord) o;
		if (agentID != null) {
			// Only the ids and the first division are compared, so any later collision divisions
			// don't affect the result.
			return agentID.equals(arr.agentID) && divisions.get(0).equals(arr.divisions.get(0));
		} else {
			return tmeOID.equals(arr.tmeOID) && divisions.get(0).equals(arr.divisions.get(0));
		}
	}

	/**
	 * Adds the division entry if not already contained in the divisions List.
	 * 
	 * @param div the division entry
	 */
	public void add(Long div) {
		// A linear search keeps the list free of duplicates and keeps the order in which divisions
		// were first seen.
		if (!divisions.contains(div)) {
			divisions.add(div);
		}

	}

	/**
	 * Returns the divisions.
	 * @return List - the divisions.
	 */
	public List getDivisions() {
		return divisions;
	}

}
