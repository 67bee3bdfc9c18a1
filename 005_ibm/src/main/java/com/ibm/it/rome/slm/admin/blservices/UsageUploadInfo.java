/*
 * Base type for usage records read by UpdateUsageInformation: transaction, component, agent,
 * division, user, group, start time, license, quantity and the lpar, shared-pool and node hash and
 * capacity pairs. One constructor takes single values for every field, and another takes license
 * id and quantity arrays and flags any record with more than one entry to be skipped. The two
 * nested classes are the online request and online regrant records, and UsageOfflineInfo extends
 * this type for offline records. Getters are package-private, so only this package reads the
 * values, while the setters are public.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public abstract class UsageUploadInfo {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";

	protected long transactionId;
	protected long componentId;
	protected long agentId;
	protected long divisionId;
	protected String logonName;
	protected String groupName;
	protected Date startTime;
	protected long licenseId;
	protected int quantity;
	protected long lparHash;
	protected int lparCapacity;
	protected long sharedPoolHash;
	protected int sharedPoolCapacity;
	protected long nodeHash;
	protected int nodeCapacity;
	
	// Multiple license requests will be skipped
	private boolean toBeSkippedRequest = false;
	
	/**
	 * Stored as the component id by the array constructor; a zero component id is what makes
	 * processOnlineRequests look the component up from the license.
	 */
	static final long UNLICENSED_LICENSE_ID   = 0;
	
	
	/**
	 * Each array needs at least one element. With more than one in either array only transactionId
	 * is stored and the record is flagged; otherwise the first elements are used. For example
	 * licenseIds {5} and quantity {2} give license 5, quantity 2 and component 0, while {5, 6}
	 * flags the record; an empty array makes the index read throw ArrayIndexOutOfBoundsException.
	 */
	protected UsageUploadInfo( long transactionId,
							   long[] licenseIds,
							   int[] quantity,
							   long agentId,
							   long divisionId,
							   String logonName,
							   String groupName,
							   Date startTime ) {
		
		this.transactionId      = transactionId;
		if( licenseIds.length > 1 || quantity.length > 1 ) {
			this.toBeSkippedRequest = true;
		} else {
			// This form does not set the hash and capacity fields, so they stay 0.
			this.componentId		= UNLICENSED_LICENSE_ID;
			this.licenseId			= licenseIds[0];
			this.quantity			= quantity[0];
			this.agentId			= agentId;
			this.divisionId			= divisionId;
			this.logonName			= logonName;
			this.groupName			= groupName;
			this.startTime			= startTime; 
		}		
				
	}
	
	/**
	 * Copies every value as given, and records built this way are never flagged. The lpar pair
	 * comes before the shared-pool pair here, the reverse of the handler addEvent order.
	 */
	protected UsageUploadInfo( long transactionId,
						       long componentId,
						       long agentId,
						       long divisionId,
						       String logonName,
						       String groupName,
						       Date startTime,
						       long licenseId,
						       int quantity,
						       long lparHash,
						       int lparCapacity,
						       long sharedPoolHash,
						       int sharedPoolCapacity,
						       long nodeHash,
						       int nodeCapacity ) {
		
		this.transactionId      = transactionId;
		this.componentId		= componentId;
		this.agentId			= agentId;
		this.divisionId			= divisionId;
		this.logonName			= logonName;
		this.groupName			= groupName;
		this.startTime			= startTime;
		this.licenseId			= licenseId;
		this.quantity			= quantity;
		this.lparHash			= lparHash;
		this.lparCapacity		= lparCapacity;
		this.sharedPoolHash		= sharedPoolHash;
		this.sharedPoolCapacity = sharedPoolCapacity;
		this.nodeHash			= nodeHash;
		this.nodeCapacity		= nodeCapacity;		
	}
	
	
	long getTransactionId() {
		return transactionId;
	}
	
	long getComponentId() {
		return componentId;
	}
	
	long getAgentId() {
		return agentId;
	}
	
	long getDivisionId() {
		return divisionId;
	}
	
	String getLogonName() {
		return logonName;
	}
	
	String getGroupName() {
		return groupName;
	}
	
	Date getStartTime() {
		return startTime;
	}
	
	long getLicenseId() {
		return licenseId;
	}
	
	int getQuantity() {
		return quantity;
	}
	
	long getLparHash() {
		return lparHash;
	}
	
	int getLparCapacity() {
		return lparCapacity;
	}
	
	long getSharedPoolHash() {
		return sharedPoolHash;
	}
	
	int getSharedPoolCapacity() {
		return sharedPoolCapacity;
	}
	
	long getNodeHash() {
		return nodeHash;
	}
	
	int getNodeCapacity() {
		return nodeCapacity;
	}
	
	
	public void setTransactionId( long transactionId ) {
		this.transactionId = transactionId; 
	}
			
	public void setComponentId( long componentId ) {
		this.componentId = componentId; 
	}
	
	public void setAgentId( long agentId ) {
		this.agentId = agentId; 
	}
	
	public void setDivisionId( long divisionId ) {
		this.divisionId = divisionId; 
	}
	
	public void setLogonName( String logonName ) {
		this.logonName = logonName; 
	}
	
	public void setGroupName( String groupName ) {
		this.groupName = groupName; 
	}
	
	public void setStartTime( Date startTime ) {
		this.startTime = startTime; 
	}
	
	public void setLicenseId( long licenseId ) {
		this.licenseId = licenseId; 
	}
	
	public void setQuantity( int quantity ) {
		this.quantity = quantity; 
	}
	
	public void setLparHash( long lparHash ) {
		this.lparHash = lparHash; 
	}
	
	public void setLparCapacity( int lparCapacity ) {
		this.lparCapacity = lparCapacity; 
	}
	
	public void setSharedPoolHash( long sharedPoolHash ) {
		this.sharedPoolHash = sharedPoolHash; 
	}
	
	public void setSharedPoolCapacity( int sharedPoolCapacity ) {
		this.sharedPoolCapacity = sharedPoolCapacity; 
	}
	
	public void setNodeHash( long nodeHash ) {
		this.nodeHash = nodeHash; 
	}
	
	public void setNodeCapacity( int nodeCapacity ) {
		this.nodeCapacity = nodeCapacity; 
	}
	
	/**
	 * Only flags the record; the array contents are not stored.
	 */
	public void setAmount( int[] grantedAmount ) {
		this.toBeSkippedRequest = true;
	}
	
	/**
	 * Like setAmount, this marks the record for skipping and keeps no license id from the array.
	 */
	public void setLicenseId( long[] licenseId ) {
		this.toBeSkippedRequest = true;
	}
	
	boolean isToBeSkippedRequest() {
		return toBeSkippedRequest;
	}
	
	
	/**
	 * Leaves the parenthesis open for subclasses to close; startTime goes through
	 * SqlUtility.formatDate.
	 */
	public String toString() {
		return "UsageGrantInfo( transactionId=" + transactionId +
							  "; componentId="    + componentId +
							  "; agentId="        + agentId +
							  "; divisionId="     + divisionId +
							  "; logonName="      + logonName +
							  "; groupName="      + groupName +
							  "; startTime="      + com.ibm.it.rome.slm.system.SqlUtility.formatDate(startTime) +
							  "; licenseId="      + licenseId +
							  "; quantity="       + quantity +
							  "; lparHash="       + lparHash +
							  "; lparCapacity="   + lparCapacity +
							  "; sharedPoolHash=" + sharedPoolHash +
							  "; sharedPoolCapacity=" + sharedPoolCapacity +
							  "; nodeHash="       + nodeHash +
							  "; nodeCapacity="   + nodeCapacity ;
	}
	
	
	/**
	 * Online request record, read from usageOnlineRequests by processOnlineRequests.
	 */
	public static class UsageOnlineRequestInfo extends UsageUploadInfo {
		
		/**
		 * The array form may yield a flagged record, or one with component 0 that
		 * processOnlineRequests resolves from the license.
		 */
		public UsageOnlineRequestInfo( long transactionId,
						   			   long[] licenseIds,
						   			   int[] quantity,
						   			   long agentId,
						   			   long divisionId,
						   			   String logonName,
						   			   String groupName,
						   			   Date startTime  ) {
			
			super( transactionId, licenseIds, quantity, agentId, divisionId, logonName, groupName, startTime );
		}
		
		/**
		 * UsageOnlineRequestInfo constructor.
		 */
		public UsageOnlineRequestInfo( long transactionId,
									   long componentId,
									   long agentId,
									   long divisionId,
									   String logonName,
									   String groupName,
									   Date startTime,
									   long licenseId,
									   int quantity,
									   long lparHash,
									   int lparCapacity,
									   long sharedPoolHash,
									   int sharedPoolCapacity,
									   long nodeHash,
									   int nodeCapacity ) {

			super( transactionId,
				   componentId,
				   agentId,
				   divisionId,
				   logonName,
				   groupName,
				   startTime,
				   licenseId,
				   quantity,
				   lparHash,
				   lparCapacity,
				   sharedPoolHash,
				   sharedPoolCapacity,
				   nodeHash,
				   nodeCapacity );

		}
		
		public String toString() {
			return super.toString()         +   " )";
		}
		
	}// UsageOnlineRequestInfo
	
	
	/**
	 * Online regrant record; only the full form exists, so regrants are never flagged at
	 * construction.
	 */
	public static class UsageOnlineRegrantInfo extends UsageUploadInfo {
		
		/**
		 * UsageOnlineRegrantInfo constructor.
		 */
		public UsageOnlineRegrantInfo( long transactionId,
									   long componentId,
									   long agentId,
									   long divisionId,
									   String logonName,
									   String groupName,
									   Date startTime,
									   long licenseId,
									   int quantity,
									   long lparHash,
									   int lparCapacity,
									   long sharedPoolHash,
									   int sharedPoolCapacity,
									   long nodeHash,
									   int nodeCapacity ) {

			super( transactionId,
				   componentId,
				   agentId,
				   divisionId,
				   logonName,
				   groupName,
				   startTime,
				   licenseId,
				   quantity,
				   lparHash,
				   lparCapacity,
				   sharedPoolHash,
				   sharedPoolCapacity,
				   nodeHash,
				   nodeCapacity );

		}

		
		public String toString() {
			return super.toString()         +   " )";
		}
		
	}// UsageOnlineRegrantInfo
		

}// UsageUploadInfo
