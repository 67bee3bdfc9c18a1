/*
 * Answers report queries from the in-memory license runtime state held by the RuntimeCache
 * singleton, without touching storage. Each query walks the components returned by getReleases(),
 * or one component looked up by ID, and scans that component's transaction cache (one
 * TransactionEntry per usage session). The component is locked while its cache is read and
 * unlocked in a finally block. Filtering by agents, divisions, host name prefix and logon names is
 * shared through getFilteredSessions and transactionMatchCriteria. Results are either sorted,
 * duplicate-free ID arrays or values copied into report beans, where a false return means the
 * entity was not found.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.report.AgentData;
import com.ibm.it.rome.slm.runtime.report.ComponentData;
import com.ibm.it.rome.slm.runtime.report.LicenseData;
import com.ibm.it.rome.slm.runtime.report.UsageSessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class LicenseReport {
	/**
	 * Shared process-wide cache, fetched once in the constructor; every query reads it under
	 * per-component locks.
	 */
	private RuntimeCache runtimeCache;
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

	public LicenseReport() {
		runtimeCache = RuntimeCache.getInstance();
	}
	
	/**
	 * Returns the sorted, distinct agent IDs seen in any cached transaction. A null divisionIDs
	 * means any division, and a null agentHostname means any host. Host matching is a
	 * case-insensitive prefix test: "WEB" matches "web01.example". Transactions with no host name
	 * are dropped whenever a host filter is given.
	 */
	public Long[] getCachedAgents(Long[] divisionIDs, String agentHostname) {
		trace.entry("getCachedAgents");
		
		// TreeSet removes an agent that appears in many transactions and yields ascending order
		// for the returned array.
		Set agentIDs = new TreeSet();
		Set divisionicSet = null;
		
		trace.data("Parameters: agentName {0}", agentHostname);
		if (divisionIDs != null) {
			divisionicSet = new HashSet();
			for (int j=0; j<divisionIDs.length; j++) {
				trace.data("Parameters: divisionID {0}", divisionIDs[j]);
				divisionicSet.add(divisionIDs[j]);
			}
		}
		else
			trace.data("Parameters: divisionIDs is null");
		
		ComponentEntry component;
		List components = runtimeCache.getReleases();
		Iterator it = components.iterator();
		/** Iterate components **/
		while (it.hasNext()) {
			component = (ComponentEntry)it.next();
			try {
				// The lock is released in finally so an exception thrown while reading one
				// component does not leave it locked for other readers.
				runtimeCache.lockComponent(component);
				Set t = component.getTransactionCache().entrySet();
				Iterator itt = t.iterator();
				/** Iterate transactions **/
				while (itt.hasNext()) {
					Map.Entry entry = (Map.Entry)itt.next();
					TransactionEntry trans = (TransactionEntry) entry.getValue();
					String ag_host = trans.getAgentHostname();
					// Division IDs are boxed to Long so they compare equal with the Long elements
					// of divisionicSet.
					if(((divisionicSet == null) || divisionicSet.contains(new Long(trans.getDivisionID()))) &&
								((agentHostname == null) || ((ag_host != null) && ag_host.toLowerCase().startsWith(agentHostname.toLowerCase())))) {
						trace.data("Agent {0}", trans.getAgentID());
						agentIDs.add(new Long(trans.getAgentID()));
						}
				}					
			} finally {
				runtimeCache.unlockComponent(component);
			}		
		}
		
		Long agentIDList[] = new Long[agentIDs.size()];
		agentIDs.toArray(agentIDList);
		
		trace.exit("getCachedAgents");
		return agentIDList;		
	}

	
	/**
	 * Returns the sorted, distinct logon names from all cached transactions, filtered by a
	 * case-insensitive prefix when logonName is non-null. A transaction without a logon name
	 * appears as "-", but only when no filter is given, because a non-null filter already rejects
	 * null names.
	 */
	public String[] getCachedUsers(String logonName) {
		trace.entry("getCachedUsers");
		
		Set userIDs = new TreeSet();
		
		trace.data("Parameters: logonName {0}", logonName);		
		
		ComponentEntry component;
		List components = runtimeCache.getReleases();
		Iterator it = components.iterator();
		/** Iterate components **/
		while (it.hasNext()) {
			component = (ComponentEntry)it.next();
			try {
				runtimeCache.lockComponent(component);
				Set t = component.getTransactionCache().entrySet();
				Iterator itt = t.iterator();
				/** Iterate transactions **/
				while (itt.hasNext()) {
					Map.Entry entry = (Map.Entry)itt.next();
					TransactionEntry trans = (TransactionEntry) entry.getValue();
					String lName = trans.getLogonName();
					if(((logonName == null) || ((lName != null) && lName.toLowerCase().startsWith(logonName.toLowerCase())))) {
						trace.data("LogonName {0}", lName);
						// A TreeSet cannot hold null alongside strings, so the placeholder "-"
						// stands in for a missing logon name.
						userIDs.add((lName == null)? "-" : lName);
						}
				}
			} finally {
				runtimeCache.unlockComponent(component);
			}
		}
		
		String userIDList[] = new String[userIDs.size()];
		userIDs.toArray(userIDList);
		
		trace.exit("getCachedUsers");
		return userIDList;
	}

	
	/**
	 * Returns the sorted, distinct division IDs of all cached transactions, with no filtering.
	 */
	public Long[] getCachedDivisions() {
		trace.entry("getCachedDivisions");
		
		Set divisionIDSet = new TreeSet();
		
		ComponentEntry component;
		List components = runtimeCache.getReleases();
		Iterator it = components.iterator();
		/** Iterate components **/
		while (it.hasNext()) {
			component = (ComponentEntry)it.next();
			try {
				runtimeCache.lockComponent(component);
				Set t = component.getTransactionCache().entrySet();
				Iterator itt = t.iterator();
				/** Iterate transactions **/
				while (itt.hasNext()) {
					Map.Entry entry = (Map.Entry)itt.next();
					TransactionEntry trans = (TransactionEntry) entry.getValue();
					trace.data("Division {0}", trans.getDivisionID());
					divisionIDSet.add(new Long(trans.getDivisionID()));
				}
			} finally {
				runtimeCache.unlockComponent(component);
			}
		}
		
		Long divisionIDList[] = new Long[divisionIDSet.size()];
		divisionIDSet.toArray(divisionIDList);
		
		trace.exit("getCachedDivisions");
		return divisionIDList;		
	}
	
	
	/**
	 * Convenience form that applies no filters, so every component with at least one cached
	 * transaction is reported at the given tree level.
	 */
	public Long[] getUsedComponents(Integer treeLevel) {
		return getUsedComponents(null, null, null, null, null, treeLevel);
	}
	
	
	/**
	 * Returns the sorted, distinct IDs of components that have at least one transaction matching
	 * the filters. treeLevel chooses which ID of that transaction is reported: 3 gives the
	 * release, 2 the version, and any other value the product. A non-null agentIDs array makes
	 * divisionIDs ignored, and a non-null logonNames array makes logonName ignored (see
	 * transactionMatchCriteria).
	 */
	public Long[] getUsedComponents(Long[] agentIDs, Long[] divisionIDs, String hostname, String[] logonNames, String logonName, Integer treeLevel) {
		trace.entry("getUsedComponents");
		
		Set agentIDSet = null;
		Set logonNameSet = null;
		Set componentIDSet = new TreeSet();
		Set divisionIDSet = null;
		
		trace.data("Parameters: treeLevel {0}", treeLevel);
		// A null level is treated as the release level.
		if (treeLevel == null)  /** If no parameter, get Components **/
			treeLevel = new Integer(3);
		trace.data("Parameters: agentName {0}", hostname);
		trace.data("Parameters: userLogonName {0}", logonName);
		
		if (agentIDs != null) {
			agentIDSet = new HashSet();
			for (int i=0; i<agentIDs.length; i++) {
				trace.data("Parameters: agentID {0}", agentIDs[i]);
				agentIDSet.add(agentIDs[i]);
			}
		}
		else {
			// Division filtering is only set up when no agent list is given; with agents given,
			// divisionIDSet stays null.
			if (divisionIDs != null) {
				divisionIDSet = new HashSet();
				for (int i=0; i<divisionIDs.length; i++) {
					trace.data("Parameters: divisionID {0}", divisionIDs[i]);
					divisionIDSet.add(divisionIDs[i]);
				}				
			}
		}
			
		if (logonNames != null) {
			logonNameSet = new HashSet();
			for (int i=0; i<logonNames.length; i++) {
				trace.data("Parameters: userID {0}", logonNames[i]);
				logonNameSet.add(logonNames[i]);
			}				
		}
		
		ComponentEntry component;
		List components = runtimeCache.getReleases();
		Iterator it = components.iterator();
		boolean match;
		/** Iterate components **/
		while (it.hasNext()) {
			component = (ComponentEntry)it.next();
			try {
				runtimeCache.lockComponent(component);
				Set t = component.getTransactionCache().entrySet();
				Iterator itt = t.iterator();
				/** Iterate transactions; we have to find the first matching transaction and get out **/
				match = false;
				// The scan stops at the first matching transaction, because one match is enough to
				// mark the component as used. Several releases of one product collapse into one
				// product ID through the set.
				while (!match && itt.hasNext()) {
					Map.Entry entry = (Map.Entry)itt.next();
					TransactionEntry trans = (TransactionEntry) entry.getValue();
					trace.data("Transaction entry {0}", trans.getID());
					if (transactionMatchCriteria(trans, agentIDSet, divisionIDSet, hostname, logonNameSet, logonName)) {
						trace.data("This component is in use, take the component at the right tree level");
						long id;
						if (treeLevel.intValue() == 3)
							id = trans.getReleaseID();
						else if (treeLevel.intValue() == 2)
							id = trans.getVersionID();
						else /** product tree level **/
							id = trans.getProductID();
						componentIDSet.add(new Long(id));
						match = true;
					}
					else {
						trace.data("This transaction doesn't match the entry criteria, skip it");						
					}
				}
			} finally {
				runtimeCache.unlockComponent(component);
			}
		}
		
		Long[]	componentIDList = new Long[componentIDSet.size()];
		componentIDSet.toArray(componentIDList);

		trace.exit("getUsedComponents");
		return componentIDList;
	}
	
	
	/**
	 * Returns the IDs of the component's sessions that pass the filters, in the order produced by
	 * sorting the filtered TransactionEntry list. componentID must be non-null, since longValue()
	 * is called on it. An unknown component gives an empty array. An inactive component also gives
	 * an empty array, but only at tree level 3, so versions and products are queried even when not
	 * active.
	 */
	public Long[] getUsageSessionsByComponent(Long componentID, Long agentID[], Long divisionID[], String hostname, String[] logonNames, String logonName) {
		trace.entry("getUsageSessionsByComponent");
		trace.data("Parameters: componentID {0}", componentID);
		
		ComponentEntry componentEntry = runtimeCache.getComponentEntry(componentID.longValue());
		if (componentEntry == null) {
			trace.debug("Component doesn't exist");
			trace.exit("getUsageSessionsByComponent");
			return new Long[0];
		}
		
		if (!componentEntry.isActive()  &&  (componentEntry.getTreeLevel() == 3)) {
			trace.debug("Component is not active");
			trace.exit("getUsageSessionsByComponent");
			return new Long[0];
		}
	
		Long[] values;
		try {
			runtimeCache.lockComponent(componentEntry);
			List sessions = getFilteredSessions(componentEntry, agentID, divisionID, hostname, logonNames, logonName);
			// The array is sized from the filtered list while the lock is still held, so the list
			// cannot change between sizing and filling.
			values = new Long[sessions.size()];
			Iterator it = sessions.iterator();
			int i = 0;
			while (it.hasNext()) {
				TransactionEntry entry = (TransactionEntry)it.next();
				trace.data("Transaction entry {0}", entry.getID());
				values[i++] = new Long(entry.getID());
			}
		} finally {
			runtimeCache.unlockComponent(componentEntry);
		}
		trace.exit("getUsageSessionsByComponent");
		return values;
	}
	
	
	/**
	 * Like getUsageSessionsByComponent, but keeps only the sessions charged to licenseID,
	 * collected into a TreeSet so the result is in ascending ID order. Both licenseID and
	 * componentID must be non-null.
	 */
	public Long[] getUsageSessionsByLicense(Long licenseID, Long componentID, Long agentID[], Long divisionID[], String hostname, String[] logonNames, String logonName) {
		trace.entry("getUsageSessionsByLicense");

		Set ids = new TreeSet();
		
		trace.data("Parameters: licenseID {0}", licenseID);
		trace.data("Parameters: componentID {0}", componentID);

		ComponentEntry componentEntry = runtimeCache.getComponentEntry(componentID.longValue());
		if (componentEntry == null) {
			trace.debug("Component doesn't exist");
			trace.exit("getUsageSessionsByLicense");
			return new Long[0];
		}
		
		if (!componentEntry.isActive() && (componentEntry.getTreeLevel() == 3)) {
			trace.debug("Component is not active");
			trace.exit("getUsageSessionsByLicense");
			return new Long[0];
		}
	
		try {
			runtimeCache.lockComponent(componentEntry);
			List sessions = getFilteredSessions(componentEntry, agentID, divisionID, hostname, logonNames, logonName);
			Iterator it = sessions.iterator();
			while (it.hasNext()) {
				TransactionEntry entry = (TransactionEntry)it.next();
				trace.data("Transaction entry {0}", entry.getID());
				if (entry.getLicenseID() == licenseID.longValue()) {
					trace.data("Take this usage session");
					ids.add(new Long(entry.getID()));
				}
				else
					trace.data("This transaction doesn't match the entry criteria, skip it");
			}
		} finally {
			runtimeCache.unlockComponent(componentEntry);
		}
		
		Long[] sessionList = new Long[ids.size()];
		ids.toArray(sessionList);
		trace.exit("getUsageSessionsByLicense");
		return sessionList;
	}
	

	/**
	 * Copies one session's details from the transaction found by the bean's ID into the bean, and
	 * returns false without touching the bean when no such transaction is cached. executionIDs is
	 * an out-parameter that must have at least three slots: index 0 receives the license ID, 1 the
	 * release ID and 2 the division ID. No component lock is taken here.
	 */
	public boolean fillUsageSessionData(UsageSessionData bean, long[] executionIDs) {
		trace.entry("fillUsageSessionData");
		trace.data("Parameters: transactionID:{0}", bean.getId());
		
		TransactionEntry transaction = runtimeCache.getTransactionEntry(bean.getId());
		if (transaction == null) {
			trace.debug("Transaction Entry doesn't exist");
			trace.exit("fillUsageSessionData");
			return false;
		}
		
		bean.setCapacityType(transaction.getCapacityType());
		bean.setInUse(transaction.getInUse());
		bean.setCheckTime(transaction.getCheckTime());
		bean.setCheckPeriod(transaction.getCheckPeriod());
		bean.setLogonName(transaction.getLogonName());
		bean.setGroupName(transaction.getGroupName());
		bean.setHostname(transaction.getAgentHostname());
		bean.setNodeTag(transaction.getNodeTag());
		bean.setGrantDate(transaction.getGrantDate());
		executionIDs[0] = transaction.getLicenseID();
		executionIDs[1] = transaction.getReleaseID();
		executionIDs[2] = transaction.getDivisionID();
		
		trace.exit("fillUsageSessionData");
		return true;
	}
	
	
	/**
	 * Fills a component bean with its in-use and high-water-mark values; returns false when the
	 * component is unknown. When every filter is null, the component's own running totals are
	 * used. Otherwise each matching session counts as one, and sessions with license ID 0 also
	 * count as unlicensed. Example: three matching sessions, one with license 0, give inUse 3 and
	 * unlicensedInUse 1. Empty arrays are not null, so they take the filtered path.
	 */
	public boolean fillComponentData(ComponentData bean, Long agentID[], Long[] divisionID, String hostname, String[] logonNames, String logonName) {
		trace.entry("fillComponentData");
		int inUse = 0;
		int unlicensedInUse = 0;
		
		trace.data("Parameters: componentID {0}", bean.getId());

		ComponentEntry componentEntry = runtimeCache.getComponentEntry(bean.getId());
		if (componentEntry == null) {
			trace.debug("Component Entry doesn't exist");
			trace.exit("fillComponentData");
			return false;
		}
		
		try {
			runtimeCache.lockComponent(componentEntry);
			// All five filters must be null for the cached totals to apply; any single filter
			// switches to counting sessions.
			if ((agentID == null) && (divisionID == null) && (logonNames == null) && (hostname == null) && (logonName == null) ) {
				trace.debug("No search criteria in input so use the total quantity in use");
				inUse = componentEntry.getInUse();
				unlicensedInUse = componentEntry.getUnlicensedInUse();
			}
			else {
				trace.debug("Calculate the partial number of in use quantity for the selected criteria");
				List sessions = getFilteredSessions(componentEntry, agentID, divisionID, hostname, logonNames, logonName);
				Iterator it = sessions.iterator();
				while (it.hasNext()) {
					TransactionEntry entry = (TransactionEntry)it.next();
					inUse++;
					
					if (entry.getLicenseID() == 0) 
						unlicensedInUse++;
					trace.debug("Partial sessions sum, inUse: {0}; unlicensedInUse: {1}", inUse, unlicensedInUse);
				}
			}

			bean.setInUse(inUse);
			// High-water marks and reset dates are always the component-wide values, whatever
			// filters were used for the in-use counts.
			bean.setHWM(componentEntry.getHWM());
			bean.setHWMDate(componentEntry.getHWMDate());
			bean.setHWMResetDate(componentEntry.getHWMResetDate());
			bean.setUnlicensedInUse(unlicensedInUse);
			bean.setUnlicensedHWM(componentEntry.getUnlicensedHWM());			
			bean.setUnlicensedHWMResetDate(componentEntry.getUnlicensedHWMResetDate());
		} finally {
			runtimeCache.unlockComponent(componentEntry);
		}
		
		trace.exit("fillComponentData");
		return true;
	}
	
	
	/**
	 * Fills a license bean with the quantity used under that license by the component's matching
	 * sessions, plus the license's high-water mark. Returns false when the license or the
	 * component is unknown, or when a release-level component is inactive. For IPLA licenses each
	 * session adds the amount from getIPLAReqLic, computed from its LPAR, pool and node
	 * capacities. For other licenses each session adds its own in-use quantity; for example
	 * sessions using 2 and 3 give 5. This differs from fillComponentData, which counts sessions.
	 */
	public boolean fillLicenseData(LicenseData bean, Long componentID, Long agentID[], Long[] divisionID, String hostname, String[] logonNames, String logonName) {
		trace.entry("fillLicenseData");
		int inUse = 0;
		
		trace.data("Parameters: licenseID {0}", bean.getId());
		trace.data("Parameters: componentID {0}", componentID);
		
		LicenseEntry licenseEntry = runtimeCache.getLicenseEntry(bean.getId());
		if (licenseEntry == null) {
			trace.debug("License Entry doesn't exist");
			trace.exit("fillLicenseData");
			return false;
		}
		
		/** Calculate the partial number of in use quantity for the selected criteria **/
		trace.debug("Calculate the partial number of in use quantity for the selected criteria");
		ComponentEntry componentEntry = runtimeCache.getComponentEntry(componentID.longValue());
		if (componentEntry == null) {
			trace.debug("Component doesn't exist");
			trace.exit("fillLicenseData");
			return false;
		}
		
		if (!componentEntry.isActive()  &&  (componentEntry.getTreeLevel() == 3)) {
			trace.debug("Component is not active");
			trace.exit("fillLicenseData");
			return false;
		}
	
		try {
			runtimeCache.lockComponent(componentEntry);
			// getIPLAReqLic is called on this fresh entry, which carries only the ID and license
			// type, rather than on the cached licenseEntry.
			LicenseEntry bufferLicense = new LicenseEntry(licenseEntry.getID());
			bufferLicense.setLicenseType(licenseEntry.getLicenseType());
			List sessions = getFilteredSessions(componentEntry, agentID, divisionID, hostname, logonNames, logonName);
			Iterator it = sessions.iterator();
			while (it.hasNext()) {
				TransactionEntry entry = (TransactionEntry)it.next();
				if (entry.getLicenseID() == bean.getId()) {
					trace.data("Take this usage session");
					if (licenseEntry.isIPLA()) {
						inUse += bufferLicense.getIPLAReqLic(entry.getLparHash(),  entry.getLparCapacity(),  entry.getPoolHash(),  entry.getPoolCapacity(),
						   entry.getNodeHash(),  entry.getNodeCapacity()); 
					}
					else {
						inUse += entry.getInUse();
					}
					trace.debug("Partial sum, inUse: {0}", inUse);
				}
				else {
					trace.data("This transaction doesn't match the entry criteria, skip it");						
				}
			}
			
			// The license's high-water mark and reset date are read under the entry's own monitor,
			// since they are not guarded by the component lock.
			synchronized(licenseEntry) {
				/**  Now copy the license data into the bean **/
				bean.setInUse(inUse);
				bean.setHWM(licenseEntry.getHWM());
				bean.setHWMResetDate(licenseEntry.getHWMResetDate());
			}
		} finally {
			runtimeCache.unlockComponent(componentEntry);
		}
		
		trace.exit("fillLicenseData");
		return true;
	}
	
	
	/**
	 * Finds the first cached transaction of the agent named by the bean's ID and copies its host
	 * name, node tag and division into the bean. Every component is scanned in turn until a match
	 * is found; returns false if none exists.
	 */
	public boolean fillAgentData(AgentData bean) {
		trace.entry("fillAgentData");
		trace.data("Parameters: agentID:{0}", bean.getId());
		
		Iterator itc = runtimeCache.getReleases().iterator();
		/** Iterate components; this scans every transaction list **/
		while (itc.hasNext()) {
			ComponentEntry component = (ComponentEntry)itc.next();
			try {
				runtimeCache.lockComponent(component);
				Iterator itt = component.getTransactionCache().entrySet().iterator();
				/** Iterate transactions **/
				while (itt.hasNext()) {
					Map.Entry entry = (Map.Entry)itt.next();
					TransactionEntry transactionEntry = (TransactionEntry) entry.getValue();
					
					trace.data("Transaction entry {0}", transactionEntry.getID());
					if (transactionEntry.getAgentID() == bean.getId()) {
						trace.data("Agent found, take it");
						bean.setHostname(transactionEntry.getAgentHostname());
						bean.setNodeTag(transactionEntry.getNodeTag());
						// For agent ID 0 the division is forced to 0 rather than taken from the
						// transaction.
						bean.setDivisionID( (transactionEntry.getAgentID() == 0L)?
								0L : transactionEntry.getDivisionID());

						trace.exit("fillAgentData");
						// Returning from inside the try still runs the finally block, so the
						// current component is unlocked before the method exits.
						return true;
					}
					else {
						trace.data("This transaction doesn't match the entry criteria, skip it");						
					}
				}
			} finally {
				runtimeCache.unlockComponent(component);
			}
		}
		
		trace.data("Agent not found");
		trace.exit("fillAgentData");
		return false;
	}
	
	
	/**
	 * Returns the component's transactions that pass the filters, sorted by TransactionEntry's
	 * natural ordering. The caller must already hold the component's lock, as every caller here
	 * does, because the transaction cache is iterated directly. The filter sets are built with the
	 * same precedence as in getUsedComponents: agents override divisions.
	 */
	private List getFilteredSessions(ComponentEntry componentEntry, Long agentID[], Long[] divisionID, String hostname, String[] logonNames, String logonName) {
		trace.entry("getFilteredSessions");
		Set agentIDs = null;
		Set logonNamesSet = null;
		Set divisionIDsSet = null;
		List filteredTransactions = new ArrayList();
		
		trace.data("Parameters: componentID {0}", componentEntry.getID());
		trace.data("Parameters: agentName {0}", hostname);
		trace.data("Parameters: userLogonName {0}", logonName);
		
		if (agentID != null) {
			agentIDs = new HashSet();
			for (int i=0; i<agentID.length; i++) {
				trace.data("Parameters: agentID {0}", agentID[i]);
				agentIDs.add(agentID[i]);
			}
		}
		else {
			if (divisionID != null) {
				divisionIDsSet = new HashSet();
				for (int i=0; i<divisionID.length; i++) {
					trace.data("Parameters: divisionID {0}", divisionID[i]);
					divisionIDsSet.add(divisionID[i]);
				}				
			}
		}
		if (logonNames != null) {
			logonNamesSet = new HashSet();
			for (int i=0; i<logonNames.length; i++) {
				trace.data("Parameters: userID {0}", logonNames[i]);
				logonNamesSet.add(logonNames[i]);
			}				
		}
		
		Set t = componentEntry.getTransactionCache().entrySet();
		Iterator it = t.iterator();
		/** Iterate transactions **/
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			TransactionEntry trans = (TransactionEntry) entry.getValue();
			trace.data("Transaction entry {0}", trans.getID());
			if (transactionMatchCriteria(trans, agentIDs, divisionIDsSet, hostname, logonNamesSet, logonName)) {
				trace.data("Take this usage session");
				filteredTransactions.add(trans);
			}
			else {
				trace.data("This transaction doesn't match the entry criteria, skip it");						
			}
		}				
		Collections.sort(filteredTransactions);	
		trace.exit("getFilteredSessions");
		return filteredTransactions;
	}
	
	
	/**
	 * Applies the filters in order, and any filter left null accepts everything. A logon-name set
	 * needs an exact match; the single logonName is a case-sensitive prefix, used only when there
	 * is no set. An agent set needs the transaction's agent ID. Division and host-name prefix are
	 * checked only when no agent set is given. Example: with agents {5}, divisions {9} and host
	 * "db", a transaction of agent 5 in division 2 on host "web" still matches.
	 */
	private boolean transactionMatchCriteria(TransactionEntry transaction, Set agentsSet, Set divisionIDsSet, String hostname, Set userNamesSet, String userLogonName) {
		String tLogonName = transaction.getLogonName();
		String tHostname = transaction.getAgentHostname();

		if ((userNamesSet != null) && (!userNamesSet.contains(tLogonName)))
			return false;
		/** Allow search by userLoginName only if input logon "list" is empty **/
		if ((userNamesSet == null) && (userLogonName != null)) {
			// A transaction with no logon name fails any logon-name prefix filter.
			if ((tLogonName == null) || (!tLogonName.startsWith(userLogonName))) {
					return false;
			}
		}
		if ((agentsSet != null) && (!agentsSet.contains(new Long(transaction.getAgentID())))) {
			return false;
		}
		if (agentsSet == null) { 
			// && binds tighter than ||, so the host test is applied only when hostname is
			// non-null, and a transaction with no host name then fails.
			if ( ((divisionIDsSet != null) && (!divisionIDsSet.contains(new Long(transaction.getDivisionID()))))  ||  
				(hostname != null) && ( (tHostname == null) || (!tHostname.startsWith(hostname))) )
				return false;
		}
		return true;		
	}
}
