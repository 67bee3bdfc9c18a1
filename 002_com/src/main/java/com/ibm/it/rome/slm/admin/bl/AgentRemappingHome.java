package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class act as interface between the System class and the AgentRemapping
 * class and also extends the Home class.
 *
 */
public class AgentRemappingHome extends Home {
	
	/*
	 * Variable containing the copyright notice.
	 */
	private static final String COPYRIGHT = "(C) Copyright Sample Works 2005. All rights reserved.";

	/*
	 * the date format for the error report
	 */
	private static final String DATE_FORMAT = "yyyy.MM.dd-HH.mm.ss";

	/*
	 * the Agent Remapping generic data structure
	 */
	private static AgentRemapping ar = null;
	
	// trace
	private static TraceHandler.TraceFeeder trace = 
			new TraceHandler.TraceFeeder(AgentRemappingHome.class.toString());

	/**
	 * Constructor.
	 * Allocates the space to contain the data structure needed by a remapping
	 * operation.
	 */
	public AgentRemappingHome() {
		// The remapping data is a static field, so each new Home replaces the data from the
		// previous run for all static callers. Concurrent runs would share one instance.
		super();
		trace.entry("AgentRemapping");
		ar = new AgentRemapping();
		trace.exit("AgentRemapping");
	}

	/**
	 * Returns the agentsErrMap.
	 * @return Map - the agentsErrMap.
	 */
	public static Map getAgentsErrMap() {
		return ar.getAgentsErrMap();
	}

	/**
	 * Returns the agentsMap.
	 * @return Map - the agentsMap.
	 */
	public static Map getAgentsMap() {
		return ar.getAgentsMap();
	}

	/**
	 * Returns the tmesErrMap.
	 * @return Map - the tmesErrMap.
	 */
	public static Map getTmesErrMap() {
		return ar.getTmesErrMap();
	}

	/**
	 * Returns the tmesMap.
	 * @return Map - the tmesMap.
	 */
	public static Map getTmesMap() {
		return ar.getTmesMap();
	}

	/**
	 * Starts a verification process in which the tme map is converted to
	 * agent ids, merged with the agent map into the final map that is then
	 * persisted into the DB.
	 * The process ends with the creation of the error report.
	 */
	public static void mergeMaps() {
		trace.entry("mergeMaps");

		// step 1:
		// converts the tme ids into the agent ids found on DB
		convertTmeMap();

		// step 2
		// the final map is now generated
		generateFinalMap();

		// step 3:
		// selects the agents not in the default division and removes them
		// from the final map
		refineFinalMap();

		// step 4
		// the final map is persisted into the DB
		persistFinalMap();

		// step 5
		// an output stream is opened, either a file or the std output
		// and a formatted report displayed
		displayAllErrors();
		
		trace.exit("mergeMaps");
	}

	/**
	 * Generates the agent map whose collisions will be verified against the
	 * agent on DB. In this step, the tme objects are converted to agent ids.
	 */
	private static void convertTmeMap() {
		trace.entry("convertTmeMap");

		// the agent sql dump handler,
		// used to retrieve the agent IDs from the tme IDs list
		AgentStatusHandler ash = new AgentStatusHandler();

		// Each tme id needs one lookup. A null result means no agent row and sends the record to
		// the not-found map.
		Set s = ar.getTmesMap().keySet();
		Iterator i = s.iterator();

		// for each tme Id in the tme map
		while (i.hasNext()) {
			String tmp = (String) i.next();
			// Two tme ids that resolve to the same agent id share one key, so the later record
			// silently overwrites the earlier one.
			Long agentId = ash.getAgentIdFromTmeId(tmp);
			AgentRemappingRecord tempAg = (AgentRemappingRecord) ar.getTmesMap().get(tmp);

			// was the agent found on db ?
			if (agentId == null) {

				// the tme Id is not found into the agent table, stores it into the 
				// tme not found in DB map
				ar.getTmeNotFoundInDBMap().put(tmp, tempAg);
			} else {

				// the agent is found both in file and in db, stores it into the 
				// agent from tmes db map
				ar.getAgentsFromTmesMap().put(agentId, tempAg);
			}
		}
		
		trace.exit("convertTmeMap");
	}

	/**
	 * Generates the final map to be persisted into the DB
	 */
	private static void generateFinalMap() {

		// looks for the smaller map to be merged into the other one
		Map target = null;
		Map source = null;
		// The smaller map is merged into the larger one. The outcome is the same either way,
		// because a conflicting key is dropped from both sides.
		if (ar.getAgentsMap().size() < ar.getAgentsFromTmesMap().size()) {
			target = ar.getAgentsFromTmesMap();
			source = ar.getAgentsMap();
		} else {
			target = ar.getAgentsMap();
			source = ar.getAgentsFromTmesMap();
		}
		
		trace.entry("generateFinalMap");

		// initializes the final map with the values contained in the bigger map 
		ar.getAgentsFinalMap().putAll(target);
		
		// gets all the keys of the smaller map 
		Set agentsFromTmesMapKeys = source.keySet();
		Iterator i = agentsFromTmesMapKeys.iterator();

		// loops on every key
		while (i.hasNext()) {
			Long tmp = (Long) i.next();

			// is the agent id also in the agent final map ?
			if (ar.getAgentsFinalMap().containsKey(tmp)) {

				AgentRemappingRecord arTarget = (AgentRemappingRecord) ar.getAgentsFinalMap().get(tmp);
				AgentRemappingRecord arSource = (AgentRemappingRecord) source.get(tmp);
				
				// is the division ids in each map the same ?
				// both target and source have only one division Id
				if (!arTarget.getDivisions().get(0).equals(arSource.getDivisions().get(0))) {

					// the id had a collision, it is removed from the final map
					// and stored in the collision map
					arSource.getDivisions().add((Long) arTarget.getDivisions().get(0));
					// Each key in the smaller map is either kept when the divisions match, moved
					// to the collision map when they differ, or added when it is new.
					ar.getAgentsFromTmesErrMap().put(tmp, arSource);
					ar.getAgentsFinalMap().remove(tmp);
				}

			} else {

				// the value is added to the final map
				ar.getAgentsFinalMap().put(tmp, source.get(tmp));
			}
		}
		
		trace.exit("generateFinalMap");
	}

	/*
	 * Step 3: Removes, from the final map, the agents that are not in the default division 
	 */

	/**
	 * Moves the agents that are not in the default division from the final map
	 * into the agentsNotInDefaultDivMap
	 */
	private static void refineFinalMap() {
		trace.entry("refineFinalMap");

		// executes the dump to obtain all the agents that are not in the default division
		ResultSet notInDefaultsDiv = (new Agent()).getAgentsNotInDefaultDiv();

		// while traversing the result set, agents not in the default division 
		// are kept track of
		if (notInDefaultsDiv != null) {
			try {
				while (notInDefaultsDiv.next()) {

					// Column 1 is read as the agent id. Only ids that are already in the final map
					// are moved, and the rest of the result set is ignored.
					Long tmp = new Long(notInDefaultsDiv.getLong(1));

					// the agent is kept in the final map
					if (ar.getAgentsFinalMap().containsKey(tmp)) {

						ar.getAgentsNotInDefaultDivMap().put(tmp, ar.getAgentsFinalMap().get(tmp));
						ar.getAgentsFinalMap().remove(tmp);
					}
				}
			} catch (SQLException e) {
				// A failure partway through stops the remapping: the agents still in the final
				// map are not persisted and are reported as not persisted.
				trace.jerror("refineFinalMap",e);
				ar.getAgentsFinalPersistErrorsMap().putAll(ar.getAgentsFinalMap());
				ar.getAgentsFinalMap().clear();
			}
		}
		
		trace.exit("refineFinalMap");
	}

	/*
	 * Step 4: Persist the remapped data
	 */

	/**
	 * Persists the final map into the DB
	 * The persistence is realized by using a bulk update of a prepared statement 
	 */
	private static void persistFinalMap() {
		trace.entry("persistFinalMap");
		Transaction t = null;
		AgentHandler dh = null;

		try {

			// initializes the database manager
			t = new Transaction();
			dh = new AgentHandler(t);

			// initializes the bulk update prepared statement
			dh.prepareRemapStatement();

			// tmp reference to the final map and tmp reference to the Id errors 
			Map finalMap = ar.getAgentsFinalMap();
			Map persistErrors = ar.getAgentsFinalPersistErrorsMap();

			// pre-load al the agent IDs in the errors map
			persistErrors.putAll(finalMap);

			// the ids added to the current batch, removed from the
			// errors map once the batch has been committed
			List idsForBulkOperation = new ArrayList();

			// loops on the final map entries to persist them							 
			Iterator finalMapKeysIt = finalMap.keySet().iterator();
			while (finalMapKeysIt.hasNext()) {
				Long userId = (Long) finalMapKeysIt.next();
				AgentRemappingRecord arr = (AgentRemappingRecord) finalMap.get(userId);

				idsForBulkOperation.add(userId);

				// updates the agent to the new division
				// the only division assigned to this agent is at index 0
				if (dh.remappingDivisionAddBatch(userId, (Long) arr.getDivisions().get(0))) {

					// the bulk update mechanism executes
					trace.jtrace("persistFinalMap","executing the batch of {0} operations.",dh.getOperationCount());
					dh.remappingDivisionExecBatch();

					// if the bulk operation was successful an intermediate commit 
					// is executed and the persistance errors are removed from the 
					// error list
					t.commit();
					reduceErrors(idsForBulkOperation, persistErrors);
				}

			}

			// closes and verifies the status of the bulk update mechanism
			// the returned boolean indicates if the operation was successfull
			boolean theEnd = dh.closeRemapStatement();

			// commits the persisted entries or just close the connection
			t.commit();

			// if the operation was successful and there were some id 
			// in the list they are removed from the persistance errors
			if (theEnd && idsForBulkOperation.size() > 0) {
				reduceErrors(idsForBulkOperation, persistErrors);
			}


		} catch (Exception e) {			
			trace.jerror("persistFinalMap",e);
			// On failure, the batches that were already committed stay in the database, and their
			// ids have already been removed from the error map.
			Transaction.rollbackTransaction(t);
		} finally {
			Transaction.endTransaction(t);
		}
		
		trace.exit("persistFinalMap");
	}

	/**
	 * Utility method, removes the keys of the origin List from the dest Map
	 * 
	 * @param orig the List from which to fetch the keys
	 * @param dest the Map from which the elements identified by the keys 
	 * 				in the List are removed
	 */
	private static void reduceErrors(List orig, Map dest) {
		Iterator ids = orig.iterator();
		while (ids.hasNext()) {
			dest.remove(ids.next());
		}
		// The list is cleared so the next batch starts with only its own ids.
		orig.clear();
	}

	/*
	 * Step 5: An error report is generated
	 */

	/**
	 * Generates the Error report
	 */
	private static void displayAllErrors() {
		trace.entry("displayAllErrors");
		
		// attempts to open a stream on a file 
		// if a reporting directory has been specified
		OutputStream os = null;
		String reportingDir = AgentRemapping.getReportingDir();
		if (reportingDir != null) {
			DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
			// The timestamp has one-second resolution, for example
			// agtremap.report.2005.03.01-10.20.30. Two runs in the same second write to the same
			// file name.
			String fileName = "agtremap.report." + dateFormatter.format(new Date());
			String filePath = reportingDir + File.separator + fileName;
			try {
				os = new FileOutputStream(new File(filePath));
			} catch (FileNotFoundException fnf) {
				trace.jerror("displayAllErrors",fnf);
				// If the file cannot be opened, the report goes to the standard output instead.
				os = System.out;
			}
		} else {
			os = System.out; 
		}
		
		// generates the error report
		PrintWriter ps = new PrintWriter(os);
		EdiBundle.printMessage(ps, "agtremap.ReportStart", null, Level.ERROR, AgentRemappingHome.class
				.toString(), "displayAllErrors");
		// Each section is printed only when its map has entries. The start and end lines are
		// always printed.
		if (ar.getAgentsErrMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.AgentIdsXmlCollisions", null, Level.ERROR, AgentRemappingHome.class
					.toString(), "displayAllErrors");
			Set s = ar.getAgentsErrMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				Long ai = (Long) keys.next();
				AgentRemappingRecord message = (AgentRemappingRecord) ar.getAgentsErrMap().get(ai);
				Iterator i = message.getDivisions().iterator();
				StringWriter divisions = new StringWriter();
				while (i.hasNext()) {
					Long tmp = (Long) i.next();
					divisions.write(" " + tmp.toString());
				}
				EdiBundle.printMessage(ps, "agtremap.AgentIdDivisions",new Object[]{ai.toString(),divisions.toString()}, 
						Level.ERROR, AgentRemappingHome.class.toString(), "displayAllErrors");
			}
		}
		if (ar.getTmesErrMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.TmeOidsXmlCollisions", null, Level.ERROR,
					AgentRemappingHome.class.toString(), "displayAllErrors");
			Set s = ar.getTmesErrMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				String ti = (String) keys.next();
				AgentRemappingRecord message = (AgentRemappingRecord) ar.getTmesErrMap().get(ti);
				Iterator i = message.getDivisions().iterator();
				StringWriter divisions = new StringWriter();
				while (i.hasNext()) {
					Long tmp = (Long) i.next();
					divisions.write(" " + tmp.toString());
				}
				EdiBundle.printMessage(ps, "agtremap.TmeOidDivisions",new Object[]{ti,divisions.toString()}, Level.ERROR,
						AgentRemappingHome.class.toString(), "displayAllErrors");
				
			}
		}
		if (ar.getAgentsFromTmesErrMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.AgentIdsVsTmeIdsDbCollisions",null, Level.ERROR,
					AgentRemappingHome.class.toString(), "displayAllErrors");
			Set s = ar.getAgentsFromTmesErrMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				Long ai = (Long) keys.next();
				AgentRemappingRecord message = (AgentRemappingRecord) ar.getAgentsFromTmesErrMap().get(ai);
				Iterator i = message.getDivisions().iterator();
				StringWriter divisions = new StringWriter();
				while (i.hasNext()) {
					Long tmp = (Long) i.next();
					divisions.write(" " + tmp.toString());
				}
				EdiBundle.printMessage(ps, "agtremap.AgentIdTmeOid",new Object[]{ai.toString(),divisions.toString()}, Level.ERROR,
						AgentRemappingHome.class.toString(), "displayAllErrors");
			}
		}
		if (ar.getTmeNotFoundInDBMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.TmeIdsNotFoundInDb", null, Level.ERROR,
					AgentRemappingHome.class.toString(), "displayAllErrors");
			Set s = ar.getTmeNotFoundInDBMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				String ti = (String) keys.next();
				EdiBundle.printMessage(ps, "agtremap.TmeOiD",new Object[]{ti}, Level.ERROR,
						AgentRemappingHome.class.toString(), "displayAllErrors");
			}
		}
		if (ar.getAgentsNotInDefaultDivMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.AgentIdsNotInDefaultDivision", null, Level.ERROR,
					AgentRemappingHome.class.toString(), "displayAllErrors");
			Set s = ar.getAgentsNotInDefaultDivMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				Long ai = (Long) keys.next();
				EdiBundle.printMessage(ps, "agtremap.AgentId",new Object[]{ai.toString()}, Level.ERROR,
						AgentRemappingHome.class.toString(), "displayAllErrors");
			}
		}
		if (ar.getAgentsFinalPersistErrorsMap().size() > 0) {
			EdiBundle.printMessage(ps, "agtremap.AgentIdsNotPersisted", null, Level.ERROR,
					AgentRemappingHome.class.toString(), "displayAllErrors");
			Set s = ar.getAgentsFinalPersistErrorsMap().keySet();
			Iterator keys = s.iterator();
			while (keys.hasNext()) {
				Long ai = (Long) keys.next();
				EdiBundle.printMessage(ps, "agtremap.AgentIdDb",new Object[]{ai.toString()}, Level.ERROR,
						AgentRemappingHome.class.toString(), "displayAllErrors");
			}
		}
		EdiBundle.printMessage(ps, "agtremap.ReportEnd", null, Level.ERROR, AgentRemappingHome.class
				.toString(), "displayAllErrors");
		// When os is System.out, the writer is only flushed so the standard output stays open
		// for the rest of the JVM.
		if (os == System.out) {
			ps.flush();
		} else {
			ps.close();
			try {
				os.close();
			} catch (IOException e) {
				trace.jerror("displayAllErrors",e);
			}
		}
		
		trace.exit("displayAllErrors");
	}

	/**
	 * Returns the ar.
	 *
	 * @return AgentRemapping - the ar.	 
	 */
	public static AgentRemapping getAr() {
		return ar;
	}

}
