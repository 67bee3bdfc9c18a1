/*
 * Sorts the ids of a remapping request into maps of AgentRemappingRecord keyed by id. createMaps
 * uses the agent maps for Long ids and the TME maps for String ids. An id stays in the valid map
 * while its requests match its first division; it moves to the error map when a different division
 * is requested, and that map then collects any further divisions. In this class the other maps and
 * the static reporting directory are only created and returned, for callers to fill and read.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.entities.AgentRemappingEntity;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class implements the logic used for Agent/TME Remapping.
 *
 */
public class AgentRemapping {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    /**
     * Valid ids mapped to their record; createMaps never leaves an id in both this map and
     * agentsErrMap, and the same holds for the TME pair.
     */
    private Map agentsMap;
    private Map tmesMap;
    private Map agentsErrMap;
    private Map tmesErrMap; 
    private Map agentsFromTmesMap;
    private Map tmeNotFoundInDBMap;
    private Map agentsFinalMap;
    private Map agentsFromTmesErrMap;
    private Map agentsNotInDefaultDivMap;
    private Map agentsFinalPersistErrorsMap;
    /**
     * Static, so a value set through setErrReportingDir is seen by every instance.
     */
    private static String errReportingDir = null;
    
	private TraceHandler.TraceFeeder trace = null;
   
   public AgentRemapping(){
   		trace = new TraceHandler.TraceFeeder(this.getClass());
   		trace.entry("AgentRemappingHome");
   			agentsMap = new HashMap();
	   		agentsErrMap = new HashMap();
	   		tmesMap = new HashMap();
	   		tmesErrMap = new HashMap();
	   		agentsFromTmesMap = new HashMap();
	   		tmeNotFoundInDBMap = new HashMap();
	   		agentsFinalMap = new HashMap();
	   		agentsFromTmesErrMap = new HashMap();
	   		agentsNotInDefaultDivMap = new HashMap();
	   		agentsFinalPersistErrorsMap  = new HashMap();
	   		
   		trace.exit("AgentRemappingHome");
   }

		public Map getAgentsMap() {
			return agentsMap;
		}

		public Map getTmesMap() {
			return tmesMap;
		}

		public Map getAgentsErrMap() {
			return agentsErrMap;
		}

		public Map getTmesErrMap() {
			return tmesErrMap;
		}

		public Map getAgentsFinalMap() {
			return agentsFinalMap;
		}

		public Map getAgentsFromTmesErrMap() {
			return agentsFromTmesErrMap;
		}

		public Map getAgentsNotInDefaultDivMap() {
			return agentsNotInDefaultDivMap;
		}

		public Map getAgentsFromTmesMap() {
			return agentsFromTmesMap;
		}

		public Map getTmeNotFoundInDBMap() {
			return tmeNotFoundInDBMap;
		}
		
		public Map getAgentsFinalPersistErrorsMap() {
			return agentsFinalPersistErrorsMap;
		}
	
		public static String getReportingDir() {
			return errReportingDir;
		}
		
		public static void setErrReportingDir(String errReportingDi) {
			errReportingDir = errReportingDi;
		}
		
		/*
		 * Splits the ids of the entity into the valid map and the error map:
		 * an id requested for more than one target division is moved to the error map.
		 */
		public void createMaps(AgentRemappingEntity agentRemappingEntity){
			trace.entry("createMaps");
			
			
			Iterator listIter = agentRemappingEntity.getRemappablesIdList().listIterator();
			Long targetDivisionIdLong = agentRemappingEntity.getTargetDivisionIdLong();
			boolean agentCase = false;
			boolean tmeCase = false;
			Map inputErrMap = null;
			Map outMap = null;
			// The type decides the key class: agent ids are read as Long and TME ids as String,
			// and a list element of another class fails the cast.
			if(agentRemappingEntity.getRemappableType().equals(AgentRemappingEntity.AGENT_TYPE)){
				agentCase = true;
				inputErrMap = agentsErrMap;
				outMap = agentsMap;
			}else if(agentRemappingEntity.getRemappableType().equals(AgentRemappingEntity.TME_TYPE)){
				tmeCase = true;
				inputErrMap = tmesErrMap;
				outMap = tmesMap;
			}
			
			
			while(listIter.hasNext()){
				
				AgentRemappingRecord arRec = null;
				Object key = null;
				if (agentCase){
					key = (Long) listIter.next();
					arRec = new AgentRemappingRecord((Long) key ,targetDivisionIdLong);
				} else if (tmeCase) {
					key = (String)listIter.next();
					arRec = new AgentRemappingRecord((String) key ,targetDivisionIdLong);
				}
				AgentRemappingRecord oldRec = null;
				// Once an id is in error, each later division is added to its record, and the id
				// never returns to the valid map.
				if (inputErrMap.containsKey(key)){
					((AgentRemappingRecord)(inputErrMap.get(key))).add(targetDivisionIdLong);
				} else if (outMap.containsKey(key)){
					oldRec = (AgentRemappingRecord) outMap.get(key);
					// If the new record matches the stored one by first division, the id stays
					// valid and unchanged. For example, id 7 requested for division 3 twice stays
					// valid; a later request for division 5 adds 5 to the record and moves it to
					// the error map.
					if(oldRec.equalsByFirstDiv(arRec))continue;
					trace.jdebug("createMaps", "the id: {0} generates a conflict for the division id: {1}", new Object[]{key,targetDivisionIdLong});
					oldRec.add(targetDivisionIdLong);
					inputErrMap.put(key, oldRec);
					outMap.remove(key);
				} else {
					outMap.put(key, arRec);
				}
				
			}
			trace.exit("createMaps");
		}
}
