package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.entities.AgentRemappingEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class contains all the structures used in the remap algorithm.
 *
 */
public class AgentRemapping {

	/* ( not used )
	 * Variable containing the copyright notice.
	 */
	static final String COPYRIGHT = "(C) Copyright Sample Works 2005. All rights reserved.";

	// contains the agent IDs read from the XML that are not in collision
	private Map agentsMap;
	
	// contains the TME object IDs read from the XML that are not in collision
	private Map tmesMap;
	
	// contains the agent map entries in collision
	private Map agentsErrMap;

	// contains the tme map entries in collision
	private Map tmesErrMap;
	
	// contains the agent IDs found on DB for the TME object IDs
	private Map agentsFromTmesMap;
	
	// contains the TME object IDs not found on DB
	private Map tmeNotFoundInDBMap;
	
	// contains the final list of agent map entries
	private Map agentsFinalMap;

	// contains the agent map entries in collision with the agentsFromTmesMap entries 
	// i.e contains the agents from tme in collision with those from Id
	private Map agentsFromTmesErrMap;

	// contains the agent IDs that are not in the default division	 
	private Map agentsNotInDefaultDivMap;

	// contains the agent IDs that could not be persisted  
	private Map agentsFinalPersistErrorsMap;
	
	// the reporting directory
	private static String errReportingDir = null;

	// the trace object
	private TraceHandler.TraceFeeder trace = null;

	/**
	 * Creates the class.
	 *
	 */
	public AgentRemapping() {
		super();
		trace = new TraceHandler.TraceFeeder(this.getClass());
		trace.entry("AgentRemappingHome");
		// All maps start empty and are only ever filled, never cleared, so a new instance is
		// needed for each remapping run.
		agentsMap = new HashMap();
		agentsErrMap = new HashMap();
		tmesMap = new HashMap();
		tmesErrMap = new HashMap();
		agentsFromTmesMap = new HashMap();
		tmeNotFoundInDBMap = new HashMap();
		agentsFinalMap = new HashMap();
		agentsFromTmesErrMap = new HashMap();
		agentsNotInDefaultDivMap = new HashMap();
		agentsFinalPersistErrorsMap = new HashMap(); 	
		trace.exit("AgentRemappingHome");
	}

	/**
	 * Returns the agentsMap.
	 * @return Map - the agentsMap.
	 */
	public Map getAgentsMap() {
		return agentsMap;
	}

	/**
	 * Returns the tmesMap.
	 * @return Map - the tmesMap.
	 */
	public Map getTmesMap() {
		return tmesMap;
	}

	/**
	 * Returns the agentsErrMap.
	 * @return Map - the agentsErrMap.
	 */
	public Map getAgentsErrMap() {
		return agentsErrMap;
	}

	/**
	 * Returns the tmesErrMap.
	 * @return Map - the tmesErrMap.
	 */
	public Map getTmesErrMap() {
		return tmesErrMap;
	}

	/**
	 * Returns the agentsFinalMap.
	 * @return Map - the agentsFinalMap.
	 */
	public Map getAgentsFinalMap() {
		return agentsFinalMap;
	}

	/**
	 * Returns the agentsFromTmesErrMap.
	 * @return Map - the agentsFromTmesErrMap.
	 */
	public Map getAgentsFromTmesErrMap() {
		return agentsFromTmesErrMap;
	}

	/**
	 * Returns the agentsNotInDefaultDivMap.
	 * @return Map - the agentsNotInDefaultDivMap.
	 */
	public Map getAgentsNotInDefaultDivMap() {
		return agentsNotInDefaultDivMap;
	}

	/**
	 * Returns the agentsFromTmesMap.
	 * @return Map - the agentsFromTmesMap.
	 */
	public Map getAgentsFromTmesMap() {
		return agentsFromTmesMap;
	}

	/**
	 * Returns the tmeNotFoundInDBMap.
	 * @return Map - the tmeNotFoundInDBMap.
	 */
	public Map getTmeNotFoundInDBMap() {
		return tmeNotFoundInDBMap;
	}
	
	/**
	 * Returns the agentsFinalPersistErrorsMap.
	 * @return Map - the agentsFinalPersistErrorsMap.
	 */
	public Map getAgentsFinalPersistErrorsMap() {
		return agentsFinalPersistErrorsMap;
	}

	/**
	 * Returns the errReportingDir.
	 * @return String - the errReportingDir.
	 */
	public static String getReportingDir() {
		return errReportingDir;
	}

	/**
	 * Set the errReportingDir.
	 * @param errReportingDir The errReportingDir to set.
	 */
	public static void setErrReportingDir(String errReportingDir) {
		// The reporting directory is static, so it is shared by every instance and outlives each
		// remapping run.
		AgentRemapping.errReportingDir = errReportingDir;
	}

	/**
	 * This method receives a list of agent or tme IDs and creates 
	 * a map in which the keys are the agent IDs or the tme IDs.
	 * IDs assigned to different divisions are moved into the error map.
	 *
	 * @param ariEntity the entity Bean containing the list of agent or tme IDs
	 * 						and the target division
	 */
	public void createMaps(AgentRemappingEntity ariEntity) {
		trace.entry("createMaps");

		// get the agent or tme ID list
		Iterator iterator = ariEntity.getRemappablesIdList().listIterator();
		
		// the destination Division ID 
		Long targetDivisionIdLong = ariEntity.getTargetDivisionIdLong();
		
		// the creation or update of the map is distinguished by the type of object ID used
		boolean agentType = false;
		// If the remappable type is neither agent nor tme, both maps stay null and the first ID in
		// the list causes a NullPointerException on errMap.
		boolean tmeOidType = false;

		// the map to be used
		Map errMap = null;
		Map okMap = null;

		// determines the map associated to the type of operation 
		if (ariEntity.getRemappableType().equals(AgentRemappingEntity.AGENT_TYPE)) {
			agentType = true;
			errMap = agentsErrMap;
			okMap = agentsMap;
		} else if (ariEntity.getRemappableType().equals(AgentRemappingEntity.TME_TYPE)) {
			tmeOidType = true;
			errMap = tmesErrMap;
			okMap = tmesMap;
		}

		// loops on every ID record contained in the XML
		while (iterator.hasNext()) {

			// the AgentRemappingRecord to be added to the structure 			
			AgentRemappingRecord tempAg = null;

			// the key of the record
			Object key = null;

			// distinguishes between agent IDs or tme oids use 
			if (agentType) {
				// A repeated ID with the same division is dropped. A repeated ID with another
				// division moves the record to the error map, and it never goes back.
				key = (Long) iterator.next();
				tempAg = new AgentRemappingRecord((Long) key, targetDivisionIdLong);
			} else if (tmeOidType) {
				key = (String) iterator.next();
				tempAg = new AgentRemappingRecord((String) key, targetDivisionIdLong);
			}

			// not used
			Object keyObj = null;
			
			// checks the map containing the agents / tme in collision
			if (errMap.containsKey(key)) {
				// Once an ID is in collision, every later division is collected on the same
				// record. Duplicate divisions are ignored by add, so the list reports each
				// division only once.
				AgentRemappingRecord ar = (AgentRemappingRecord) errMap.get(key);
				ar.add(targetDivisionIdLong);

			// no agent/tme in that list
			} else {

				// checks the map containing the agents / tme 
				if (okMap.containsKey(key)) {
					// Checking the error map first keeps an ID that is already in collision from
					// coming back into the ok map when it shows up again.
					AgentRemappingRecord ari = (AgentRemappingRecord) okMap.get(key);

					// is the division in the current record the same as the
					// division in the record found in the map ?
					// if the division is the same, the current record is ignored 
					if (!ari.equalsByFirstDiv(tempAg)) {

						trace.jdebug("createMaps", "the id: {0} generates a conflict for the division id: {1}",
								new Object[] { key, targetDivisionIdLong });

						// the record already in the map is put into the map containing
						// the agent / tme in collision, then the agent/tme is removed from the
						// ok map	
						// the current record is ignored
						ari.add(targetDivisionIdLong);
						// The stored record now lists both divisions, for example [5, 7] for an ID
						// given division 5 and then 7. tempAg is thrown away.
						errMap.put(key, ari);
						okMap.remove(key);
					}
					
				} else {
					okMap.put(key, tempAg);
				}
			}
		}

		trace.exit("createMaps");
	}

}
