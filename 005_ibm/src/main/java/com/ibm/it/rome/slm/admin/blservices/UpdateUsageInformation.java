/*
 * Uploads agent usage data to the database in fixed stages, each driving one upload handler
 * through start, a series of addEvent calls, process and, in a finally block, end. Callers fill
 * the record lists and the snapshot settings through the setters, then call execute. Execute runs
 * online requests first and, unless a snapshot is flagged, then online releases, online regrants,
 * offline sessions, offline updates and offline regrants, in that order. A stage that throws
 * SlmException sets an internal-error return code and stops the stages after it, and the online
 * request stage can also stop the run with return code -503. The three offline stages share one
 * handler field, which each assigns before calling the common offline loop.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOfflineHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOfflineRegrantsHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOfflineSessionsHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOfflineUpdateHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOnlineHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOnlineRegrantsHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOnlineReleasesHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadOnlineRequestsHandler;
import com.ibm.it.rome.slm.admin.bl.UsageUploadSnapshotHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UpdateUsageInformation extends BlService {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004.  All rights reserved.";
	
	/**
	 * Holds UsageUploadInfo.UsageOnlineRequestInfo records. A null or empty list adds no events,
	 * but the handler is still started, processed and ended.
	 */
	private List usageOnlineRequests = null;
	/**
	 * Holds UsageUploadInfo.UsageOnlineRegrantInfo records, sent unchanged by
	 * processOnlineRegrants.
	 */
	private List usageOnlineRegrants = null;
	/**
	 * Holds UsageReleaseInfo records; each gives only a transaction id and a release time.
	 */
	private List usageOnlineReleases = null;
			
	/**
	 * The three offline lists hold UsageOfflineInfo records and are all read through that base
	 * type by processOffline.
	 */
	private List usageOfflineSessions = null;
	private List usageOfflineRegrants = null;
	private List usageOfflineUpdates = null;
	
	/**
	 * When true, execute handles only usageOnlineRequests, through the snapshot handler; the
	 * release, regrant and offline lists are not read.
	 */
	private boolean isSnapshot;
	/**
	 * Required when isSnapshot is true: if it is null, processOnlineRequests sets -503 instead of
	 * building a handler.
	 */
	private Date snapshotTime = null;
	
	/**
	 * Assigned by each processOffline* method just before it calls processOffline, which reads it;
	 * after a run it still holds the last stage's handler.
	 */
	private UsageUploadOfflineHandler offlineUpdater = null;
	
	/**
	 * Passes the server id and user to BlService along with a fixed code and description; the
	 * inherited serverId is what every handler built below receives.
	 */
	public UpdateUsageInformation( long serverId, String loggedUser ) {
		super(serverId, loggedUser, 7, "update usage information");
	}
	
	/**
	 * Update usage information.
	 * This business logic uploads given data to database.
	 */
	public boolean execute() {
		trace.entry("execute");
		
		// A nonzero return code already set before the call makes execute do nothing and report
		// false.
		if( getReturnCode() != 0 )
			return false;
				
		trace.trace("Processing online requests ...");
		
		try {		
			// Runs in both modes, so a snapshot upload goes through this stage alone.
			processOnlineRequests( );
		} catch( SlmException se ) {		
			setInternalErrorReturnCode( "Internal error processing usage online requets", se );
			return false;
		}
		
		trace.trace("Online requests processed..." + getReturnCode() );
		
		
		// processOnlineRequests reports a null snapshot time or a record with division id 0 by
		// setting -503 and returning normally, so that case is caught here by the return code and
		// not by the catch.
		if( getReturnCode() != 0 )
			return false;
		
		// None of the later stages sets a return code itself; they end the run only by exception,
		// so no return code check follows them.
		if( !isSnapshot ) {
			
			trace.trace("Processing online releases ...");
		
			try {		
				// If a later stage fails, the stages before it have already called process on
				// their own handlers, so their uploads are not undone by this method.
				processOnlineReleases( );
			} catch( SlmException se ) {		
				setInternalErrorReturnCode( "Internal error. Failed processing  usage online releases", se );
				return false;
			}			
			
			trace.trace("Online releases processed... " );
			
			trace.trace("Processing online regrants ...");
				
			try {		
				processOnlineRegrants( );
			} catch( SlmException se ) {		
				setInternalErrorReturnCode( "Internal error processing usage online requets", se );
				return false;
			}
			
			trace.trace("Online regrants processed...");

			trace.trace("Processing offline sessions...");
			
			try {		
				// Each of the three offline stages builds its own handler and runs its own list
				// through the shared processOffline loop.
				processOfflineSessions( );
			} catch( SlmException se ) {		
				setInternalErrorReturnCode( "Internal error. Failed processing offline sessions", se );
				return false;
			}
			
			trace.trace("Offline sessions processed");
			
			trace.trace("Processing offline updates...");
			
			try {		
				processOfflineUpdates( );
			} catch( SlmException se ) {		
				setInternalErrorReturnCode( "Internal error. Failed processing offline updates", se );
				return false;
			}
			
			trace.trace("Offline updates processed");
			
			trace.trace("Processing offline regrants...");
			
			try {		
				processOfflineRegrants( );
			} catch( SlmException se ) {		
				setInternalErrorReturnCode( "Internal error. Failed processing offline regrants", se );
				return false;
			}
		
			trace.trace("Offline regrants processed");
		}
			
		trace.exit("execute");
		// Reached only when every stage that ran finished without exception and the request stage
		// left the return code at zero.
		return true;
	}// execute
	
	
	/**
	 * Elements are cast to UsageUploadInfo.UsageOnlineRequestInfo, so any other type raises
	 * ClassCastException, which execute does not catch.
	 */
	public void setUsageOnlineRequests( List onlineRequests ) {
		this.usageOnlineRequests = onlineRequests;
	}

	public void setUsageOnlineRegrants( List onlineRegrants ) {
		this.usageOnlineRegrants = onlineRegrants;
	}

	/**
	 * Elements must be UsageReleaseInfo.
	 */
	public void setUsageOnlineReleases( List onlineReleases ) {
		this.usageOnlineReleases = onlineReleases;
	}
	
	/**
	 * The offline setters expect UsageOfflineInfo elements of any of its subclasses.
	 */
	public void setUsageOfflineSessions( List offlineSessions ) {
		this.usageOfflineSessions = offlineSessions;
	}

	public void setUsageOfflineRegrants( List offlineRegrants ) {
		this.usageOfflineRegrants = offlineRegrants;
	}

	public void setUsageOfflineUpdates( List offlineUpdates ) {
		this.usageOfflineUpdates = offlineUpdates;
	}
	
	
	/**
	 * Must be set before execute, together with setSnapshotTime when true.
	 */
	public void setSnapshot( boolean isSnapshot ) {
		this.isSnapshot = isSnapshot;
	}

	public void setSnapshotTime( Date snapshotTime ) {
		this.snapshotTime = snapshotTime;
	}
	
	/***********************************************************************************************************************************
	 PRIVATE SECTION 
	 *************************************************************************************************************************************/
	
	private void processOnlineRequests(  ) throws SlmException {
		// Picks a handler by mode, feeds it every usable request and then has it process them.
		// Flagged multi-license records, and records whose component cannot be found, are skipped
		// one by one, while a zero division id stops the whole stage with -503.
		trace.entry("processOnlineRequests");
		UsageUploadOnlineHandler onlineUpdater = null;
		
		if( isSnapshot ) {
			trace.trace("Usage snapshot session in progress..."); 
			// With a null snapshot time the method returns before any handler exists, so neither
			// start nor end is called.
			if( snapshotTime != null )
				onlineUpdater = new UsageUploadSnapshotHandler(serverId, snapshotTime );
			else {
				trace.log("Illegal update: snapshot in progress with a null snapshot time!");
				setReturnCode(-503);
				return;
			}
		}
		else {
			trace.trace("Usage online requests session in progress...");
			onlineUpdater = new UsageUploadOnlineRequestsHandler( serverId );
		}
			
		trace.debug("Usage online handler initialization...");
				
		try {
			// start sits inside the try so that end runs from the finally even when start or
			// process throws.
			onlineUpdater.start();
			Iterator i = null;
			trace.debug("Usage online requests processing...");
			
			if(usageOnlineRequests != null && usageOnlineRequests.size() > 0) { 

				for(int j = 0; j < usageOnlineRequests.size(); j++) {
				
					UsageUploadInfo.UsageOnlineRequestInfo usageRequest = (UsageUploadInfo.UsageOnlineRequestInfo) usageOnlineRequests.get(j);
					
					// Set when the record was built from more than one license id or quantity, or
					// when an array setter was called on it.
					if( usageRequest.isToBeSkippedRequest() ) {			
						trace.trace("Multiple license request to be skipped. Transaction id " + usageRequest.getTransactionId() );
						continue;
					}
								
					final long transactionId       	= usageRequest.getTransactionId();
					long componentId       			= usageRequest.getComponentId();
					final long agentId             	= usageRequest.getAgentId();
					final long divisionId      	   	= usageRequest.getDivisionId();
					final String logonName       	= usageRequest.getLogonName();
					final String groupName      	= usageRequest.getGroupName();
					final Date startTime  			= usageRequest.getStartTime();
					final long grantDivisionId     	= usageRequest.getLicenseId();
					final int quantity             	= usageRequest.getQuantity();
					final long sharedPoolHash      	= usageRequest.getSharedPoolHash();
					final int sharedPoolCapacity   	= usageRequest.getSharedPoolCapacity();
					final long lparHash            	= usageRequest.getLparHash();
					final int lparCapacity         	= usageRequest.getLparCapacity();
					final long nodeHash            	= usageRequest.getNodeHash();
					final int nodeCapacity         	= usageRequest.getNodeCapacity();
					
					// This return happens inside the try: end still runs from the finally, but
					// process is never called, so events already added for earlier records are not
					// processed by this call.
					if( divisionId == 0 ) {
						trace.log("Illegal update: divisionId is null (as it were an 1.0 request!). Transaction id " + transactionId );
						setReturnCode(-503);
						return;
					}
					
					// A negative license id carries the component id
					if (grantDivisionId < 0){
						// For example a license id of -42 gives component id 42, and addEvent
						// still receives the license id -42 below.
						componentId=-grantDivisionId;
						long unused=0; 
					}
					
					// A zero component id, which the array constructor of UsageUploadInfo stores,
					// is looked up from the license's procured license.
					if( componentId == 0 ) {
						trace.debug("Component id is null, it's an 1.1.1 request");
						License license = new License();
						ProcuredLicense procuredLicense = null;
						
						try {
							// A failed load is caught here and skips only this record; it does not
							// reach execute.
							license.load( usageRequest.getLicenseId() );
							procuredLicense = license.loadProcuredLicense();
						} catch ( SlmException se ) {
							trace.log("No more existing license, component id cannot be retrieved, request will be skipped");
							continue;
						}
						
						// The component is read only from a procured license at tree level 3 or
						// higher; a lower level skips the record.
						if( procuredLicense.getTreeLevel() < 3 ) {
							trace.log("License is no more at release level, usage session will be skipped");
							continue;
						}
						
						long [] componentIds = procuredLicense.getComponentOids();
						
						if( componentIds == null || componentIds.length == 0 ) {
							trace.log("Without components license.. cannot retrieve usage component, skip request");
							continue;
						}
						
						if( componentIds.length >= 1 ) {
							// For component ids {17, 23} the record is uploaded with 17 and 23 is
							// ignored.
							if( componentIds.length > 1 ) {
								trace.log("This license has become multiple components.. The first one will be inserted, with a risk of erroneous data");
							}
							componentId = procuredLicense.getComponentOids()[0];
							trace.data("Retrieved request component id " + componentId );
						}
					}
					// We assume that we found a good componentId|licenseId	
					onlineUpdater.addEvent( transactionId,
											componentId,
							  				agentId,
							  				divisionId,
							  				logonName,
							  				groupName,
							  				startTime,
							  				usageRequest.getLicenseId(),
							  				quantity,
							  				sharedPoolHash,
											sharedPoolCapacity,
											lparHash,
											lparCapacity,
											nodeHash,
											nodeCapacity );
		
				} 
			}
			trace.debug("Online requests processing ended. Terminating service (insertions in db)");
			
			onlineUpdater.process();  // Here the usageUploadHandler will do the db updates
		} finally {
			// Runs on normal completion, on SlmException and on the early -503 return alike.
			onlineUpdater.end();
		}
	
		trace.exit("processOnlineRequests");
		return;
	}
	
	private void processOnlineReleases(  ) throws SlmException {
		// Sends each release's transaction id and release time to a releases handler in the same
		// start, addEvent, process, end sequence; releases are not checked or skipped here.
		trace.entry("processOnlineReleases");
		UsageUploadOnlineReleasesHandler onlineUpdater = new UsageUploadOnlineReleasesHandler(serverId);
		
		try {
			onlineUpdater.start();
			Iterator i = null;
			trace.debug("Usage online releases processing...");
			
			if(usageOnlineReleases != null && usageOnlineReleases.size() > 0) { 

				for(int j = 0; j < usageOnlineReleases.size(); j++) {
				
					UsageReleaseInfo usageRelease = (UsageReleaseInfo) usageOnlineReleases.get(j);
									
					final long transactionId    = usageRelease.getTransactionId();
					final Date releaseTime  	= usageRelease.getReleaseTime();
					
					onlineUpdater.addEvent( transactionId, releaseTime );
				} 
			}
			trace.debug("Online requests processing ended. Terminating service (insertions in db)");
		
			// Runs even when no release was added.
			onlineUpdater.process();  // Here the usageUploadHandler will do the db updates
		} finally {
			onlineUpdater.end();
		}
	
		trace.exit("processOnlineReleases");
		return;
	}
	
	
	private void processOnlineRegrants(  ) throws SlmException {
		// Forwards every regrant as it is: unlike online requests there is no skip flag check, no
		// division id check and no component lookup, so a zero component id reaches the handler
		// unchanged.
		trace.entry("processOnlineRegrants");
		UsageUploadOnlineRegrantsHandler onlineUpdater = new UsageUploadOnlineRegrantsHandler(serverId);
		
		try {
			onlineUpdater.start();
			Iterator i = null;
			trace.debug("Usage online regrants processing...");
			
			if(usageOnlineRegrants != null && usageOnlineRegrants.size() > 0) { 

				for(int j = 0; j < usageOnlineRegrants.size(); j++) {
				
					UsageUploadInfo.UsageOnlineRegrantInfo usageRegrant = (UsageUploadInfo.UsageOnlineRegrantInfo) usageOnlineRegrants.get(j);
									
					final long transactionId       	= usageRegrant.getTransactionId();
					final long componentId         	= usageRegrant.getComponentId();
					final long agentId             	= usageRegrant.getAgentId();
					final long divisionId          	= usageRegrant.getDivisionId();
					final String logonName         	= usageRegrant.getLogonName();
					final String groupName         	= usageRegrant.getGroupName();
					final Date startTime           	= usageRegrant.getStartTime();
					final long licenseId           	= usageRegrant.getLicenseId();
					final int quantity             	= usageRegrant.getQuantity();
					final long sharedPoolHash      	= usageRegrant.getSharedPoolHash();
					final int sharedPoolCapacity   	= usageRegrant.getSharedPoolCapacity();
					final long lparHash            	= usageRegrant.getLparHash();
					final int lparCapacity         	= usageRegrant.getLparCapacity();
					final long nodeHash            	= usageRegrant.getNodeHash();
					final int nodeCapacity         	= usageRegrant.getNodeCapacity();
					
					// The handler takes the shared-pool pair before the lpar pair, the reverse of
					// the record constructors, so arguments must be matched by name.
					onlineUpdater.addEvent( transactionId,
							  				componentId,
							  				agentId,
							  				divisionId,
							  				logonName,
							  				groupName,
							  				startTime,
							  				licenseId,
							  				quantity,
							  				sharedPoolHash,
											sharedPoolCapacity,
											lparHash,
											lparCapacity,
											nodeHash,
											nodeCapacity );
				} 
			}
			trace.debug("Online regrants processing ended. Terminating service (insertions in db)");
		
			onlineUpdater.process();  // Here the usageUploadHandler will do the db updates
		} finally {
			onlineUpdater.end();
		}
	
		trace.exit("processOnlineRegrants");
		return;
	}
	
	
	private void processOfflineSessions(  ) throws SlmException {
		// Each offline stage replaces offlineUpdater with a new handler before running the shared
		// loop, so processOffline works on that stage's own handler.
		trace.entry("processOfflineSessions");
		
		offlineUpdater = new UsageUploadOfflineSessionsHandler(serverId);
		processOffline( usageOfflineSessions );
		
		trace.exit("processOfflineSessions");
		return;
	}
	
	
	private void processOfflineUpdates(  ) throws SlmException {
		trace.entry("processOfflineUpdates");
		// Same pattern as the sessions stage, with the update handler and the updates list.
		offlineUpdater = new UsageUploadOfflineUpdateHandler(serverId);
		processOffline( usageOfflineUpdates );
		
		trace.exit("processOfflineUpdates");
		return;
	}
	
	
	private void processOfflineRegrants(  ) throws SlmException {
		trace.entry("processOfflineRegrants");
		// Same pattern again, with the regrant handler and the offline regrants list.
		offlineUpdater = new UsageUploadOfflineRegrantsHandler(serverId);
		processOffline( usageOfflineRegrants );
		
		trace.exit("processOfflineRegrants");
		return;
	}
	
	
	/**
	 * Drives whichever handler is in offlineUpdater through start, one addEvent per record,
	 * process and end, so the caller must assign offlineUpdater first, as the three offline stages
	 * do.
	 */
	private void processOffline(  List offlineList ) throws SlmException {
		
		try {
			offlineUpdater.start();
			Iterator i = null;
			trace.debug("Usage offline session processing...");
			
			if(offlineList != null && offlineList.size() > 0) { 

				for(int j = 0; j < offlineList.size(); j++) {
				
					// The cast is to the common base, so a record's subclass does not change how
					// it is sent.
					UsageOfflineInfo usageOfflineSession = (UsageOfflineInfo) offlineList.get(j);
									
					final long transactionId      	= usageOfflineSession.getTransactionId();
					final long componentId        	= usageOfflineSession.getComponentId();
					final long agentId            	= usageOfflineSession.getAgentId();
					// Offline events carry both agent ids and an end time on top of the online
					// fields.
					final long unmaskedAgentId    	= usageOfflineSession.getUnmaskedAgentId();
					final long divisionId         	= usageOfflineSession.getDivisionId();
					final String logonName        	= usageOfflineSession.getLogonName();
					final String groupName        	= usageOfflineSession.getGroupName();
					final Date startTime          	= usageOfflineSession.getStartTime();
					final Date endTime            	= usageOfflineSession.getEndTime();
					final long licenseId          	= usageOfflineSession.getLicenseId();
					final int quantity            	= usageOfflineSession.getQuantity();
					final long sharedPoolHash      	= usageOfflineSession.getSharedPoolHash();
					final int sharedPoolCapacity   	= usageOfflineSession.getSharedPoolCapacity();
					final long lparHash            	= usageOfflineSession.getLparHash();
					final int lparCapacity         	= usageOfflineSession.getLparCapacity();
					final long nodeHash            	= usageOfflineSession.getNodeHash();
					final int nodeCapacity         	= usageOfflineSession.getNodeCapacity();
					
					offlineUpdater.addEvent( transactionId,
				                        	 componentId,
							  				 agentId,
							  				 unmaskedAgentId,
											 divisionId,
							  				 logonName,
							  				 groupName,
							  				 startTime,
											 endTime,
							  				 licenseId,
							  				 quantity,
							  				 sharedPoolHash,
											 sharedPoolCapacity,
											 lparHash,
											 lparCapacity,
											 nodeHash,
											 nodeCapacity );
				} 
			}
			trace.debug("Offline sessions processing ended. Terminating service (insertions in db)");
			offlineUpdater.process();
		} finally {
			// Runs even when start, addEvent or process throws; the exception then propagates to
			// execute, which ends the run.
			offlineUpdater.end();
		}
	}

}// UpdateUsageInformation
