/*
 * One license held in memory: validity dates, capacity type, quantity and usage with a high-water
 * mark, target and user restrictions, the component IDs it is assigned to, and its transactions.
 * The isValid overloads form a chain. The transaction form builds a RequestParam and calls the
 * request form, and the component-list form checks assignment first and then calls the request
 * form, which applies the checks in a fixed order and stops at the first failure. License types 10
 * and 11 get an IPLAData object when the type is set, and the grant and release methods pass their
 * IDs to it. Equality and hashing use only the ID.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.server.IPLAData;
import com.ibm.it.rome.slm.system.CapacityType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LicenseEntry {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003.  All rights reserved.";

	private long ID;
	private int capacityType;
	private int hardStop;
	private int multiInstance;
	private long startDate;
	private long endDate;
	private int targetType;
	/**
	 * Holds Long IDs that are compared with the agent, node or representative ID, chosen by
	 * targetType.
	 */
	private Set targetID;
	/**
	 * Looked up with the node tag in upper case, so entries match only if they are stored in upper
	 * case.
	 */
	private Set targetName;
	private int quantity;
	private int licenseType;
	private int HWM;
	private long HWMResetDate;
	private int threshold;
	private int inUse;
	/**
	 * Matched against logon names after backslashes are turned into forward slashes.
	 */
	private Set userAllowed;
	private boolean allUsers;
	private boolean allTargets;

	/**
	 * Holds Long values, because isAssigned looks up Long elements from the caller's list.
	 */
	private Set componentIDs;

	/**
	 * A plain ArrayList returned by reference. Nothing here synchronizes access to it.
	 */
	private List transactions;
	private IPLAData iplaData;

	private TraceHandler.TraceFeeder trace;

	// =========================================================================
	public LicenseEntry(long ID) {

		this.trace = new TraceHandler.TraceFeeder(this);

		this.ID = ID;
		this.inUse = 0;
		this.HWM = 0;
		this.HWMResetDate = System.currentTimeMillis();
		this.transactions = new ArrayList();
		this.componentIDs = new HashSet();
		this.iplaData = null;
	}

	// =========================================================================
	public final boolean equals(Object object) {
		
		// Only the ID is compared, so two entries with the same ID but different dates or
		// quantities are equal and collapse to one in a set.
		LicenseEntry entry = (LicenseEntry) object;
		
		return ID == entry.getID();	
	}
	
	// =========================================================================
	public final int hashCode() {
		
		// Casting keeps the low 32 bits. Example: IDs 1 and 4294967297 both hash to 1 but are not
		// equal, which stays consistent with equals.
		return (int) ID;	
	}	
	
	// =========================================================================
	public long getID() {

		return this.ID;
	}

	// =========================================================================
	public int getCapacityType() {

		return this.capacityType;
	}

	// =========================================================================
	public void setCapacityType(int capacityType) {

		this.capacityType = capacityType;
	}

	// =========================================================================
	public int getMultiInstance() {

		return this.multiInstance;
	}

	// =========================================================================
	public void setMultiInstance(int multiInstance) {

		this.multiInstance = multiInstance;
	}

	// =========================================================================
	public boolean isMultiInstanceEnabled() {

		// Any nonzero value enables multi-instance, including negative values.
		return this.multiInstance != 0;
	}

	// =========================================================================
	public boolean isHardStop() {

		// Only a positive value means a hard stop. 0 and negative values do not.
		return this.hardStop > 0;
	}

	// =========================================================================
	public int getHardStop() {

		return this.hardStop;
	}

	// =========================================================================
	public void setHardStop(int hardStop) {

		this.hardStop = hardStop;
	}

	// =========================================================================
	public long getStartDate() {

		return this.startDate;
	}

	// =========================================================================
	public void setStartDate(long startDate) {

		this.startDate = startDate;
	}

	// =========================================================================
	public long getEndDate() {

		return this.endDate;
	}

	// =========================================================================
	public void setEndDate(long endDate) {

		this.endDate = endDate;
	}

	// =========================================================================
	public int getTargetType() {

		return this.targetType;
	}

	// =========================================================================
	public void setTargetType(int targetType) {

		this.targetType = targetType;
	}

	// =========================================================================
	public Set getTargetID() {

		return this.targetID;
	}

	// =========================================================================
	public void setTargetID(Set targetID) {

		this.targetID = targetID;
	}

	// =========================================================================
	public Set getTargetName() {

		return this.targetName;
	}

	// =========================================================================
	public void setTargetName(Set targetName) {

		this.targetName = targetName;
	}

	// =========================================================================
	public int getQuantity() {

		return this.quantity;
	}

	// =========================================================================
	public void setQuantity(int quantity) {

		this.quantity = quantity;
	}
	// =========================================================================
	public void setLicenseType(int licenseType) {

		this.licenseType = licenseType;
		
		// Created once and kept. A later change to a non-IPLA type does not drop it, and a repeat
		// IPLA type reuses the existing state.
		if (isIPLA()) {
			if (iplaData == null) {
				iplaData = new IPLAData();
			}
		}
	}

	// =========================================================================
	public int getLicenseType() {

		return this.licenseType;
	}

	// =========================================================================
	public boolean isInstallLicense() {

		return this.licenseType == 101;
	}

	// =========================================================================
	public int getThreshold() {

		return this.threshold;
	}

	// =========================================================================
	public void setThreshold(int threshold) {

		this.threshold = threshold;
	}

	// =========================================================================
	public int getInUse() {

		return this.inUse;
	}

	// =========================================================================
	public void addInUse(int quantity) {

		// Example: add 3, delete 2 and add 1 leave inUse at 2 and HWM at 3, because only additions
		// raise the peak.
		this.inUse += quantity;
		calcHWM();
	}	

	// =========================================================================
	public void delInUse(int quantity) {

		// Removals never lower the peak, and nothing stops the count from going below zero.
		this.inUse -= quantity;
	}
	
	// =========================================================================
	private void calcHWM() {

		if (this.inUse > this.HWM) {
			this.HWM = this.inUse;
		}
	}

	// =========================================================================
	public int getHWM() {

		return this.HWM;
	}

	// =========================================================================
	public void resetHWM() {

		// Like ComponentEntry.resetHWM, this lowers the peak to the current usage, not to zero.
		this.HWM = this.inUse;
		this.HWMResetDate = System.currentTimeMillis();
	}

	// =========================================================================
	public long getHWMResetDate() {

		return this.HWMResetDate;
	}
	
	
	// =========================================================================
	public boolean isUserAllowed(String logonName) {
		
		// A null or empty list falls back to the allUsers flag. Once names are listed, allUsers is
		// ignored and only listed names pass.
		if ((this.userAllowed == null) || (this.userAllowed.size() == 0)) {
			return this.allUsers; 
		}
		
		// When a list is set, logonName must be non-null. Matching is case-sensitive. Example:
		// "a\b" is checked as "a/b".
		logonName = logonName.replace('\\', '/');

		return (this.userAllowed.contains(logonName));
	}	

	// =========================================================================
	public void setUserAllowed(Set userAllowed) {

		this.userAllowed = userAllowed;
	}

	// =========================================================================
	public Set getUserAllowed() {

		return this.userAllowed;
	}	
	
	// =========================================================================
	public void setAllUsers(boolean allUsers) {

		this.allUsers = allUsers;
	}
	
	// =========================================================================
	public boolean getAllUsers() {

		return this.allUsers; 
	}	
	
	// =========================================================================
	public void setAllTargets(boolean allTargets) {

		this.allTargets = allTargets;
	}
	
	// =========================================================================
	public boolean getAllTargets() {

		return this.allTargets; 
	}		

	// =========================================================================	
	public boolean isTargetAllowed(long agentID, long nodeID, long representativeID, String nodeTag) {
		
		// With no target IDs the allTargets flag decides. With IDs present, a target type outside
		// 1 to 4 always yields false.
		if ((this.targetID != null) &&
			(this.targetID.size() != 0)) {

			// target type 1 allows every target; 2 matches the representative,
			// 3 the node (by tag when no node ID is known), 4 the agent
			if ((this.targetType == 1) ||
				((this.targetType == 2) && (this.targetID != null) && (this.targetID.contains(new Long(representativeID)))) ||
				((this.targetType == 3) && (this.targetID != null) && (((nodeID != 0) && (this.targetID.contains(new Long(nodeID)))) ||
				((nodeID == 0) && (this.targetName.contains(nodeTag.toUpperCase())))) ) ||
				((this.targetType == 4) && (this.targetID != null) && (this.targetID.contains(new Long((agentID)))))) {

				return true;
			} else {
				return false;
			}
		} else {
			
			return this.allTargets; 
		}
	}		
		
	// =========================================================================
	public List getTransactions() {

		return this.transactions;
	}

	// =========================================================================
	public Set getComponentIDs() {

		return this.componentIDs;
	}

	// =========================================================================
	public boolean isAssigned(List componentIDs) {

		// An empty list returns false. Each element is cast to Long, so the list must hold Long
		// values.
		for (Iterator i = componentIDs.iterator(); i.hasNext(); ) {

			// if one of the license components is contained in the componentIDs list
			// then the license is considered assigned
			if (this.componentIDs.contains((Long) i.next())) {
				return true;
			}
		}

		this.trace.debug("License is not assigned to component");
		return false;
	}
	
	
	// =========================================================================	
	public int getIPLAReqLic(long agentID, int agentType, long nodeID, int nodeType, long repID, int reptype) {

		// Zero IDs become null, so IPLAData sees them as absent. iplaData exists only after
		// setLicenseType was called with type 10 or 11, so this must not be called for other
		// types.
		Long agtID = null;
		Long nodID = null;
		Long repID2 = null;

		if (agentID != 0) {
			agtID = new Long(agentID);
		}
		
		if (nodeID != 0) {
			nodID = new Long(nodeID);
		}
		
		if (repID != 0) {
			repID2 = new Long(repID);
		}	
		
		// For type 11 the agent and node IDs are always passed as null, so only the types and the
		// representative ID reach grantEvent.
		if (this.licenseType == 11) {
			
			return this.iplaData.grantEvent(null, agentType, null, nodeType, repID2, reptype);
		} else {
			
			return this.iplaData.grantEvent(agtID, agentType, nodID, nodeType, repID2, reptype);
		}
	}		
	
	// =========================================================================
	public int getIPLADelLic(long agentID, int agentType, long nodeID, int nodeType, long repID, int repType) {

		// Mirrors getIPLAReqLic, with the same zero-to-null conversion and the same type-11 rule,
		// but calls releaseEvent.
		Long agtID = null;
		Long nodID = null;
		Long repID2 = null;

		if (agentID != 0) {
			agtID = new Long(agentID);
		}
		
		if (nodeID != 0) {
			nodID = new Long(nodeID);
		}
		
		if (repID != 0) {
			repID2 = new Long(repID);
		}
		
		if (this.licenseType == 11) {
		
			return this.iplaData.releaseEvent(null, agentType, null, nodeType, repID2, repType);
		} else {
			
			return this.iplaData.releaseEvent(agtID, agentType, nodID, nodeType, repID2, repType);
		}
	}	
	
	// =========================================================================
	public boolean isValid(RequestParam requestParam) {

		long currentDate;

		// A grant date of -1 means "check against the current time".
		if (requestParam.getGrantDate() == -1) {
			currentDate = System.currentTimeMillis();
		} else {
			currentDate = requestParam.getGrantDate();
		}

		// Check capacity units type
		if (this.isIPLA() && requestParam.getNodeHash() == 0) {
			this.trace.debug("License not valid: IPLA license not valid for old agent");
			return false;
		} else {
			if (!requestParam.isCapacityAvailable(this.capacityType)) {
				this.trace.debug("License not valid: Capacity units for this license are not present in the request");
				return false;
			} else {
				
				// Both ends are inclusive. Example: with a start of 1000 and an end of 2000, a
				// date of 2000 passes and 2001 fails.
				if ((currentDate < this.startDate) ||
					(currentDate > this.endDate)) {
					
					this.trace.debug("License not valid: Not within the validity period");
					return false;
				} else {

					if (!isTargetAllowed(requestParam.getAgentID(), requestParam.getNodeID(), requestParam.getDivisionID(), requestParam.getNodeTag())) {
						this.trace.debug("License not valid: Target not allowed");
						return false;
					} else {
						// Check if the logonName is allowed to consume this license
						if (!isUserAllowed(requestParam.getLogonName())) {
							this.trace.debug("License not valid: User not allowed");
							return false;
						} else {
							return true;
						}
					}
				}
			}
		}
	}

	// =========================================================================
	public boolean isValid(RequestParam requestParam, List componentIDs) {

		// The assignment test runs before the other checks, so a license not assigned to any
		// listed component fails without any other check.
		if (!isAssigned(componentIDs)) {
			this.trace.debug("License not valid: License is not assigned to component");
			return false;
		} else {
			return isValid(requestParam);
		}
	}

	// =========================================================================
	public boolean isValid(TransactionEntry transactionEntry) {

		int capacityType;
		// Uses the NoPPolicy getters of the transaction and a grant date of -1, so the check runs
		// against the current time rather than the original grant time.
		RequestParam requestParam = new RequestParam();

		requestParam.setGrantDate(-1);
		requestParam.setNodeHash(transactionEntry.getNodeHash());
		requestParam.setAgentID(transactionEntry.getAgentIDNoPPolicy());
		requestParam.setNodeID(transactionEntry.getNodeIDNoPPolicy());
		requestParam.setDivisionID(transactionEntry.getDivisionID());
		requestParam.setNodeTag(transactionEntry.getNodeTagNoPPolicy());
		requestParam.setLogonName(transactionEntry.getLogonNameNoPPolicy());

		for (int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++) {

			capacityType = CapacityType.CAPACITY_TYPE[i];

			// Only the capacity types the transaction carries are copied. A license whose capacity
			// type is missing then fails the capacity check in isValid.
			if (transactionEntry.isCapacityAvailable(capacityType)) {
				requestParam.putCapacityUnits(capacityType, transactionEntry.getCapacityUnits(capacityType));
			}
		}

		return isValid(requestParam);
	}	
	
	// =========================================================================	
	public boolean isIPLA() {

		// -----------------------------------	
		// Check IPLA license
		// -----------------------------------
		return ((this.licenseType == 11) ||
				(this.licenseType == 10));

	}	
	
	// =========================================================================		
	public boolean isExpired() {

		// Strictly after endDate, which matches isValid, where the end date itself still counts as
		// valid.
		return System.currentTimeMillis() > this.endDate;
	}
}
