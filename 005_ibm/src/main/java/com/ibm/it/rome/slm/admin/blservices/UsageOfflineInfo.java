/*
 * Offline usage records: an abstract base that adds an end time and an unmasked agent id to
 * UsageUploadInfo, and three concrete subclasses for offline sessions, regrants and updates. The
 * subclasses pass every argument straight to the base constructor and differ only in type and in
 * the text that closes toString. UpdateUsageInformation reads all three through this base type
 * when it builds offline handler events.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public abstract class UsageOfflineInfo extends UsageUploadInfo{

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";
	
	private Date endTime;
	private long unmaskedAgentId;
	
	/**
	 * The parameter order puts the lpar pair before the shared-pool pair, while processOffline
	 * passes the shared-pool values first to its handler, so arguments have to be matched by name.
	 */
	protected UsageOfflineInfo(long transactionId,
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
									  int nodeCapacity,
									  Date endTime,
									  long unmaskedAgentId ) {
		
		// The upload info keeps no division, group, licence, quantity or capacity: only these
		// fields go on.
		super( transactionId, 
			   componentId,
			   null,
			   agentId,
			   logonName,
			   startTime,
			   endTime );
		
		// Both values are kept here so processOffline can send them with each event.
		this.endTime 	 	   = endTime;
		this.unmaskedAgentId   = unmaskedAgentId;
	}
	
	public Date getEndTime() {
		return endTime;
	}
	
	/**
	 * Package-private, so only code in this package, such as processOffline, reads it.
	 */
	long getUnmaskedAgentId() {
		return unmaskedAgentId;
	}
	
	public void setEndTime( Date endTime ) {
		this.endTime = endTime;
	}
	 
	public void setUnmaskedAgentId( long unmaskedAgentId ) {
		this.unmaskedAgentId = unmaskedAgentId;
	}
	
	
	/**
	 * Extends the base string, which leaves its parenthesis open, with the end time formatted by
	 * SqlUtility.formatDate; each subclass then closes the parenthesis.
	 */
	public String toString() {
		return 	super.toString()     +
				"; endTime="         + com.ibm.it.rome.slm.system.SqlUtility.formatDate(endTime);
	}
	
	
	/**
	 * Offline session record; every argument passes through unchanged.
	 */
	public static class UsageOfflineSessionInfo extends UsageOfflineInfo {
	
		public UsageOfflineSessionInfo( long transactionId,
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
										int nodeCapacity,
										Date endTime,
										long unmaskedAgentId ) {
	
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
				   nodeCapacity,
				   endTime,
				   unmaskedAgentId );
		}
		
		
		/**
		 * Closes the parenthesis that the base toString leaves open.
		 */
		public String toString() {
			return super.toString() +   " )";
		}
	}
	
	
	/**
	 * Offline regrant record, with the same constructor as the session record.
	 */
	public static class UsageOfflineRegrantInfo extends UsageOfflineInfo {
		
		public UsageOfflineRegrantInfo( long transactionId,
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
										int nodeCapacity,
										Date endTime,
										long unmaskedAgentId ) {
			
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
				   nodeCapacity,
				   endTime,
				   unmaskedAgentId );
			
		}
		
		
		/**
		 * Closes the parenthesis without the leading space used by the other two subclasses.
		 */
		public String toString() {
			return super.toString() +   ")";
		}
	}
	
		
	/**
	 * Offline update record, with the same constructor as the other two.
	 */
	public static class UsageOfflineUpdateInfo extends UsageOfflineInfo {
		
		public UsageOfflineUpdateInfo( long transactionId,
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
										int nodeCapacity,
										Date endTime,
										long unmaskedAgentId ) {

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
				   nodeCapacity,
				   endTime,
				   unmaskedAgentId );

		}
		
		
		public String toString() {
			return super.toString() +   " )";
		}
	}
	

}
