package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Base class for the services that can be downloaded incrementally or fully.
 */
abstract class IncrementalService extends BlService {
	/**
	 * Class Copyright declaration.  
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	     * Variabile che definisce l'istante di inizio del download. Tutto ciò che è modificato successivamente all'istante 
	     * downloadTime sarà restituita nelle successive downlaod
	     */
	    private Date downloadTime = null;

	    /**
	     * Tutto cio' che e' stato modificato successivamente all'istante lastDownloadTime verrà restituito nel download in corso.
	     */
	    protected Date lastDownloadTime = new Date(0);

	    private int serviceCodePosition;
	    
	    /**
	     * varibile che definisce se il service innescato deve essere effettuato con la modalità fully o incremental
	     */
	    protected boolean toBeFullyUpdated = false;
/**
 * IncrementalService constructor comment.
 */
protected IncrementalService( Server server, int serviceCode, String serviceDescription ) {
	super( server, serviceCode, serviceDescription );

	// Only codes 3, 6 and 9 set a position; any other code leaves it at 0.
	switch( serviceCode ) {
		case 3 :
			serviceCodePosition = ServiceHandler.DOWNLOAD_TOPOLOGY_POSITION;
			break;
        case 6 :
            serviceCodePosition = ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION;
            break;
        case 9 :
            serviceCodePosition = ServiceHandler.DOWNLOAD_CATALOG_POSITION;
            break;
    }
}
/**
 * @param newLastDownloadTime java.util.Date
 */
public void setLastDownloadTime(java.util.Date newLastDownloadTime) {
	lastDownloadTime = newLastDownloadTime;
}
        /**
         * @return java.util.Date
         */
        public Date getDownloadTime() {
            return downloadTime;
        }
        /**
         * Initialization routine for incremental API download.
         */
        protected void initialize() throws SlmException {

            trace.trace("Last download time for this incremental service " + lastDownloadTime);

            // Check the need of fully update..
            if (isToBeFullyUpdated()) {
                // A full update reads everything changed since epoch.
                lastDownloadTime = new Date(0);
                trace.trace("This incremental will be performed as fully update");
            } else {
                trace.trace("...going to look for updates after " + lastDownloadTime.toString());
            }

            // Save incremental service download time
            setCurrentTimeAsDownloadTime();
        }
        /**
         * Finalizes the service.
         */
        protected void stop() throws SlmException {

            // Reset the force service code.
            if (getReturnCode() == 0 && toBeFullyUpdated)
                serverFullyUpdated();
        }
        /**
         * Set to the server's GMT time at initialize, so the next incremental run can use it as
         * its lower bound.
         */
        private void setDownloadTime(Date newDate) {
            downloadTime = newDate;
        }
        /**
         * Force service code check.
         */
        private void serverFullyUpdated() throws SlmException {

            // The server is reloaded before its force code is changed, so the code is read fresh
            // before it is saved back.
            authenticatedServer.load(authenticatedServer.getOid());
            // Get force service code for service management.
            String fs = authenticatedServer.getForceService();

            // Enabling incremental trigger.
            trace.debug("Going to update the force service code..");
            // A position beyond the code length is treated as an error and the force flag is left
            // set, so the next run is full again.
            if (serviceCodePosition > fs.length()) {
                trace.log("The position passed overcome the code length - setForceServiceSettings");
                setReturnCode(-999);
                return;
            }
            authenticatedServer.setForceService(ServiceHandler.serviceForceCode(fs, serviceCodePosition, false));
            authenticatedServer.save();

        }
        /**
         * Verify if the current incremental service is to be fully updated.
         */
        private boolean isToBeFullyUpdated() throws SlmException {

            ServiceHandler serviceHandler = new ServiceHandler();

            // Full mode is chosen when the server's force flag is set for this position.
            if (ServiceHandler.isToBeForced(authenticatedServer, serviceCodePosition)) {
                trace.log("To be fully updated service detected");
                toBeFullyUpdated = true;

            } else {

                // Get latest force check time for this service.
                Date lastUpdateTime = serviceHandler.getLastForceCheckTime(serverId, serviceCode);
                // If the stored force-check time equals the incoming lastDownloadTime, the last
                // full run never cleared its flag, so the full run is repeated.
                if (lastUpdateTime != null && lastUpdateTime.getTime() == lastDownloadTime.getTime()) {
                    trace.log("Last fully update failed,.. again fully update service");
                    toBeFullyUpdated = true;
                }
            }

            // Saves the last download time as force check time.
            if (toBeFullyUpdated)
                serviceHandler.setForceCheckTime(serverId, serviceCode, lastDownloadTime);

            return toBeFullyUpdated;
        }
        /**
         * Uses the current GMT time as download time.
         */
        private void setCurrentTimeAsDownloadTime() throws SlmException {
            Timestamp serverTime = SqlUtility.getCurrentGmtTimestamp();
            setDownloadTime(serverTime);
            trace.trace("INCREMENTAL DOWNLOAD SERVICE for server " + serverId + " at date " + serverTime);
        }
}
