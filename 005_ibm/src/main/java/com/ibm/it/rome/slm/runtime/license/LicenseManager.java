package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.CacheBuilder;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.event.LicenseCleanup;
import com.ibm.it.rome.slm.runtime.event.LicenseDeny;
import com.ibm.it.rome.slm.runtime.event.LicenseGrant;
import com.ibm.it.rome.slm.runtime.event.LicenseOfflineGrant;
import com.ibm.it.rome.slm.runtime.event.LicenseOfflineRegrant;
import com.ibm.it.rome.slm.runtime.event.LicenseOfflineUpdate;
import com.ibm.it.rome.slm.runtime.event.LicenseRegrant;
import com.ibm.it.rome.slm.runtime.event.LicenseRelease;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.event.SessionDenyEvent;
import com.ibm.it.rome.slm.runtime.event.SessionGrantEvent;
import com.ibm.it.rome.slm.runtime.event.SessionReleaseEvent;
import com.ibm.it.rome.slm.runtime.event.UnlicensedGrant;
import com.ibm.it.rome.slm.runtime.event.UnlicensedOfflineGrant;
import com.ibm.it.rome.slm.runtime.event.UnlicensedOfflineRegrant;
import com.ibm.it.rome.slm.runtime.event.UnlicensedRegrant;
import com.ibm.it.rome.slm.runtime.event.UnlicensedRelease;
import com.ibm.it.rome.slm.runtime.report.CapacityView;
import com.ibm.it.rome.slm.runtime.report.LicenseView;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.report.UsageView;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.TreeLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the license repository.
 * 
 * Objects handling Component Entry must always manage the synch. 
 * using the following priority sequence:
 * 1) lock the Release (the lower level one)
 * 2) lock the Version (the immediately preceding level then the first)
 * 3) lock the Product.
 * To unlock objects the reverse priority sequence must be followed.
 * 
 * Similarly, objects handling License Entry always manage the
 * synchronization of the object.
 */

public final class LicenseManager {

    /**
     * Copyright Statement
     */
    private static final String COPYRIGHT =
        "(C) Copyright Example Corp 2001-2003.  All rights reserved.";
   
    /**
     * Utility variable used to store the object instance
     */
    private static LicenseManager manager = null;
    /**
     * Trace is used as logging utility
     */
    private TraceHandler.TraceFeeder trace = null;
    /**
     * Event log is used as repository
     */
    private LogHandler.LogFeeder logger = null;
    /**
     * Used to generate intra category ids
     */
    private IDGenerator idGenerator = null;
    /**
     * Utility variable used to store in memory
     * objects (product catalog view, ...)
     */
    private RuntimeCache runtimeCache;
    /**
     * Used to request to rebuild cache if
     * a requested object is not found
     */
    private CacheBuilder cacheBuilder;

    /**
     * Provides to construct the LicenseManager object.
     * Must be called once. Each following call does nothing.
     */
    public static synchronized LicenseManager getInstance() {
        // Synchronization on the method guarantees a single instance even when the first calls
        // race.
        if (manager == null) manager = new LicenseManager();

        return manager;
    }

    /**
     * Constructor used to create a LicenseManager instance.
     */
    private LicenseManager() {

        trace = new TraceHandler.TraceFeeder(this);
        logger = new LogHandler.LogFeeder();

        idGenerator = IDGenerator.getInstance();
        runtimeCache = RuntimeCache.getInstance();

        cacheBuilder = CacheBuilder.getInstance();
        
		try {
			runtimeCache.load();
		}
		catch(SlmException ex) {
			trace.error(ex);
		}

        
    }

    /**
     * Manages the license request received from the Agents.
     * 
     * Generates a session grant/deny event in the log.
     * 
     * @param param the request parameters
     * @return the status of the operation
     */
    public LicStatus requestLicense(RequestParam param) {
        trace.entry("requestLicense");
        trace.data("Request Parameters {0}", param);

        LicStatus status = null;
        TransactionEntry transaction = null;

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(param.getComponentID());

        // If the component is not found in the local cache register it
        // for a cache rebuild AND return an error msg
        if(component == null) {
            trace.debug("Component not found");

            status = new LicStatus(-14, 65543, "LS Request: Product not found.");
            cacheBuilder.registerComponent(param.getComponentID());

            trace.exit("requestLicense");
            return status;
        }

        // If the component is disabled in the local cache AND return
        // an error msg
        if(!component.isActive()) {
            trace.debug("ComponentEntry is disabled");

            // The status is the "product diabled"
            status = new LicStatus(-12, 65540, "LS Request: Product disabled.");

            trace.exit("requestLicense");
            return status;
        }

        // If the component is not the leaf (release) component
        // return an error msg
        if(component.getTreeLevel() != 3) {
            trace.debug("Component not at the leaf level");

            status = new LicStatus(-14, 65543, "LS Request: Product not found at the leaf level.");

            trace.exit("requestLicense");
            return status;
        }
        
        // If the component was deleted AND return 
        // an error msg
		if(component.isDeleted()) {
			trace.debug("ComponentEntry was deleted");

			status = new LicStatus(-14, 65543, "LS Request: Product deleted.");

			trace.exit("requestLicense");
			return status;
		}

        try {
            // The license usage locks the component entries hierarchy
            lockComponents(component, 1);

            // Look for an existing transaction. In case of regrant, this transaction will be found.
            // A new entry isnt created and the process cycles to set up the event to send.
            transaction = runtimeCache.getTransactionEntry(param.getTransactionID());
            if(transaction != null) {
                // A valid license is available on LS
                trace.debug("This request has already been processed and the use is still present");

                // Set up the status
                if (transaction.getLicenseID() != 0L)
                    status = new LicStatus(0, 0, "LS Request: License granted.");                    
                else
                    status = new LicStatus(2, 65542, "LS Request: Unlicensed use granted");

                status.setMultiInstance(transaction.getMultiInstance());
                status.setTransactionID(transaction.getID());

            } else
                // generate a new transaction
                status = internalRequestLicense(param, component);
            
        } finally {
            // The license usage unlocks the component entries hierarchy
            unlockComponents(component, 1);
        }
        
        trace.exit("requestLicense");
        return status;
    }

    /**
     * Manages the license check sent by the Agents.
     * 
     * @param componentID the component identifier
     * @param transactionID the transaction identifier
     * @param checkPeriod the interval in sec. between checks
     * @return the status of the operation
     */
    public LicStatus checkLicense(long componentID, long transactionID, long checkPeriod) {
        trace.entry("checkLicense");
        trace.data("Check Parameters: componentID {0}", componentID);
        trace.data("Check Parameters: transactionID {0}", transactionID);
        trace.data("Check Parameters: checkPeriod {0}", checkPeriod);

        // Used to describe the operation status when result is OK
        LicStatus status = null;

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(componentID);

        // If the component is not found in the local cache return an error msg
        if (component == null) {
            trace.debug("Component not found");

            status = new LicStatus(-14, "LS Check: Product not found.");
            status.setTransactionID(transactionID);

            trace.exit("checkLicense");
            return status;
        }

        try {
            // Only the release level is locked
            lockComponents(component, 3);

            // Only the release is locked, because a check touches only the release's transaction
            // cache and the transaction's timing fields.
            TransactionEntry transaction = (TransactionEntry) component.getTransactionCache().get(new Long(transactionID));

            if (transaction == null) {
                // The transaction id received by the agent isn't found by the LS
                trace.trace("Bad transaction");

                // Bad transaction. Send status with error msg
                status = new LicStatus(-13, "LS Check: Bad transaction.");
                status.setTransactionID(transactionID);
            } else {
                transaction.setCheckTime(System.currentTimeMillis());
                // The agent sends seconds, and the value is stored in milliseconds to match
                // currentTimeMillis. Example: 600 becomes 600000.
                transaction.setCheckPeriod(checkPeriod * 1000L);

                // Create the Status
                status = new LicStatus(0, "LS Check: License checked.");
                status.setTransactionID(transactionID);
                status.setMultiInstance(transaction.getMultiInstance());
            }

        } finally {
            // Unlock the release level
            unlockComponents(component, 3);
        }

        trace.exit("checkLicense");
        return status;
    }

    /**
     * Manages the session release sent by the Agents.
     * 
     * Generates a session release event in the log
     * 
     * @param componentID the component identifier
     * @param transactionID the transaction identifier
     * @return the status of the operation
     */
    public LicStatus releaseLicense(long componentID, long transactionID) {
        trace.entry("releaseLicense");
        trace.data("Release Parameters: componentID {0}", componentID);
        trace.data("Release Parameters: transactionID {0}", transactionID);

        TransactionEntry transaction = null;

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(componentID);

        // If the component is not found in the local cache return an error msg
        if (component == null) {
            trace.debug("Component not found");

            LicStatus status = new LicStatus(-14, "LS Release: Product not found.");

            trace.exit("releaseLicense");
            return status;
        }

        LicStatus status;
        try {
            // The license usage locks the component entries hierarchy
            lockComponents(component, 1);

            // find the transaction in the session cache
            transaction = (TransactionEntry) component.getTransactionCache().get(new Long(transactionID));
            if (transaction == null) {
                // The transaction id received by the agent isn't found by the LS
                trace.debug("Bad transaction");

                // Bad transaction. Send a status with error msg
                status = new LicStatus(-13, "LS Release: Bad transaction.");

            } else if (transaction.getReleaseID() != componentID) {
                // reject the operation if the request componentID and the
                // transaction componentID are not the same
                trace.debug("ComponentID different from request");

                // Bad transaction. Send status with error msg
                status = new LicStatus(-13, "LS Release: ComponentID different from request.");

            } else {
                // update usages
                cleanUsage(component, transaction);

                // Create the release event
                LicenseRelease event = null;
                if (transaction.getLicenseID() == 0L) {
                    event = new UnlicensedRelease();
                    fillSessionReleaseEvent(event, transaction, component);
                } else {
                    event = new LicenseRelease();
                    fillSessionReleaseEvent(event, transaction, component);
                }

                // Store the event
                try {
                    logger.log(event);
                } catch (SlmException e) {
                    trace.error(e);
                }

                status = new LicStatus(0, "LS Release: License released.");
            }

        } finally {
            // The license usage unlocks the component entries hierarchy
            unlockComponents(component, 1);
        }

        trace.exit("releaseLicense");
        return status;
    }

    /**
     * Manages the license offline request received from the Agents.
     * 
     * Generates a session offline grant event in the log.
     * 
     * @param param the request parameters
     * @return the status of the operation
     */
    public LicStatus offlineRequestLicense(RequestParam param) {
        trace.entry("offlineRequestLicense");
        trace.data("Offline Request Parameters {0}", param);

        LicStatus status = null;

        // Used to store the license object of the current agent request
        LicenseEntry license = null;

        // Used to transport the unique identifier of this offline usage.
        long transactionID = 0L;

        // stores the event the method returns
        SessionGrantEvent event = null;

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(param.getComponentID());

        // If the component is not found in the local cache register it
        // for a cache rebuild AND return an error msg
        if (component == null) {
            trace.debug("Component not found");

            status = new LicStatus(-14, 65543, "LS Offline Request: Product not found.");

            cacheBuilder.registerComponent(param.getComponentID());

            trace.exit("offlineRequestLicense");
            return status;
        }

        // If the component is not the leaf (release) component return an error msg
        if (component.getTreeLevel() != 3) {
            trace.debug("Component not at the leaf level");

            status = new LicStatus(-14, 65543, "LS Offline Request: Product not found at the leaf level.");

            trace.exit("offlineRequestLicense");
            return status;
        }

        try {
            // The license usage locks the component entries hierarchy
            lockComponents(component, 1);

            // The compIDHierarchy is necessary for license validation.
            List compIDHierarchy = getCompIDHierarchy(component);

            // Check if a valid reusable transaction is available in cache
            // the reusable transactions cache keys are agentID
            List entries = (List) component.getOfflineReusableCache().get(new Long(param.getAgentID()));

            // select among all the reusable transactions a valid one and remove invalid entries
            TransactionEntry reusable = findOfflineReusableEntry(entries, component, param, compIDHierarchy);
            if (reusable != null) {
                // true while the reusable multiusage transaction has to be used
                boolean reuseMultiusage = true;
                long requestTransactionID = 0L;

                // The reusable transaction belongs to another license:
                // check if the license sent by the agent is still valid
                if (reusable.getLicenseID() != param.getLicenseID()) {
                    license = runtimeCache.getLicenseEntry(param.getLicenseID());

                    trace.trace("Check if the license {0} is still valid", param.getLicenseID());

                    if (license != null) {
                        synchronized (license) {
                            trace.debug("License locked");

                            if (license.isValid(param, compIDHierarchy)) {
                                trace.trace("License is still valid, ignore the reusable transaction");

                                reuseMultiusage = false;

                                if (param.isCapacityChanged()) {
                                    trace.debug("The agent has sent a capacity change");
                                    trace.debug("Create a license offline regrant event");

                                    event = new LicenseOfflineRegrant();
                                } else {
                                    trace.debug("Create a license offline update event");
                                    event = new LicenseOfflineUpdate();
                                }

                                // the same transaction is used
                                requestTransactionID = param.getTransactionID();
                                transactionID = param.getTransactionID();

                                status = new LicStatus(0, 0, "LS Offline Request: Grant licensed, reuse previous license.");
                            }
                        }
                        trace.debug("License unlocked");
                    }
                }

                // Joining a reusable transaction extends its duration to the new release date,
                // updates its capacity if changed, and adds the agent's session ID to it.
                if (reuseMultiusage) {
                    trace.trace("Reuse a previous multiusage transaction");

                    reusable.extendDuration(param.getReleaseDate());

                    // Set the regrant with different capacity...
                    if (param.isCapacityChanged(reusable)) {
                        // set the new capacity parameters
                        reusable.setCapacityByRequest(param);
                        trace.debug("Request capacities differ from reusable trans capacities");

                        // create regrant event...
                        trace.debug("Create a license offline regrant event");

                        event = new LicenseOfflineRegrant();

                    } else {
                        // or update event
                        trace.debug("Create a license offline update event");
                        event = new LicenseOfflineUpdate();
                    }

                    // ...the same license is the one of the reusable transaction
                    license = runtimeCache.getLicenseEntry(reusable.getLicenseID());

                    // ...the reusable transaction is used as key
                    transactionID = reusable.getID();

                    // keep the agent transaction id only if it is already a session of the reusable transaction
                    if (param.getTransactionID() != 0L && reusable.getSessionIDs().contains(new Long(param.getTransactionID()))) {
                        requestTransactionID = param.getTransactionID();
                        trace.debug("Don't change the transaction id sent by agent");
                    } else {
                        requestTransactionID = idGenerator.createUsageTransactionID();
                        trace.debug("Change transaction id sent by agent from {0} to {1}", new Object[] {
                                new Long(param.getTransactionID()).toString(), new Long(requestTransactionID).toString()
                        });
                    }

                    reusable.addSessionID(requestTransactionID);

                    // session status is always ok
                    status = new LicStatus(0, 0, "LS Offline Request: Grant multiusage.");
                }

                // Prepare the response object
                status.setTransactionID(requestTransactionID);
                status.setComponentID(component.getID());
                // The license here cannot be null: it is either the agent's own valid license or
                // the reusable transaction's license. That one is in the cache because
                // findOfflineReusableEntry dropped entries whose license was missing.
                status.setLicenseID(license.getID());

            } else {
                
            	// No reusable transactions
                trace.trace("There isn't a valid reusable transaction");

                // A zero transaction ID means a first offline request. A nonzero one continues a
                // previous offline session whose license is rechecked.
                if (param.getTransactionID() == 0L) {

                	trace.trace("New offline request");
                    
                    // A valid generated transaction identifier is assigned ...
                    transactionID = idGenerator.createUsageTransactionID();

                    trace.debug("New generated transaction: {0}", transactionID);

                    // ...a valid license is retrieved...
                    trace.trace("Look for a valid license");
                    license = lookForValidLicense(param, component, false);

                    if (license == null) {
                        // No licenses available
                        trace.trace("There isn't a valid license, grant an unlicensed session");

                        // No license is mapped to the Grant event
                        trace.debug("Create an unlicensed offline grant event");
                        event = new UnlicensedOfflineGrant();

                        // An unlicensed session is mapped to the status object delivered to the Agent
                        status = new LicStatus(2, 65542, "LS Offline Request: Grant unlicensed.");

                    } else {
                        // A valid license/multilicense is available on LS
                        trace.trace("A valid license is found, grant it offline. LicenseID: {0} ", license.getID());

                        // A license grant is ... 
                        trace.debug("Create a license offline grant event");
                        event = new LicenseOfflineGrant();

                        // A licensed session is mapped to status object delivered to the Agent
                        status = new LicStatus(0, 0, "LS Offline Request: Grant licensed.");
                    }

                } else {
                        trace.trace("Use previuos generated transaction for offline request not closed");
                        
                    	// A transaction ID is received. 
                        // The transaction id is mapped to the new grant.
                        // We must look for another license if:
                        //  - Invalid license ID
                        //  - Invalid license

                        // The transaction identifier delivered from the Agent is used ...
                        transactionID = param.getTransactionID();

                        trace.debug("Transaction: {0}", transactionID);
                        
                        // The license identifier delivered from the Agent (the previous licenseID)
                        // is used to retrieve the license object.
                        license = runtimeCache.getLicenseEntry(param.getLicenseID());

                        trace.trace("Check if the license {0} is still valid or unlicensed", param.getLicenseID());

                        boolean found = false;

                        if (license != null) {

                            synchronized (license) {
                                trace.debug("License locked");

                                //check if the grant license can still be used ...
                                if (license.isValid(param, compIDHierarchy)) {

                                    trace.trace("License is still valid");
                                    
                                    found = true;

                                    // if the request is with different capacities...
                                    // ...set up regrant event
                                    if (param.isCapacityChanged()) {
                                        trace.debug("The agent has sent a capacity change");
                                        trace.debug("Create a license offline regrant event");

                                        event = new LicenseOfflineRegrant();

                                    } else {
                                        // set up update event
                                        trace.debug("Create a license offline update event");
                                        event = new LicenseOfflineUpdate();
                                    }

                                    // transaction status is ok
                                    status = new LicStatus(0, 0, "LS Offline Request: Grant licensed, reuse previous license.");
                                }

                            }
                            trace.debug("License unlocked");
                        }
                        
                        // if no licensed to regrant... see if unlicensed session can be continued
                        if (!found) {
                            // search for a new license...
                            trace.trace("License not longer valid or unlicensed");
                            trace.trace("Look for a valid license");
                            license = lookForValidLicense(param, component, false);

                            // ...if no licensed found (license or pool)...
                            if (license == null) {
                                trace.trace("There isn't a valid license");

                                // update if the session is still unlicensed
                                if (param.getLicenseID() == 0L) {
                                    trace.trace("The session was already unlicensed so extend it");
                                    
                                    trace.debug("Create a license offline update event");

                                    event = new LicenseOfflineUpdate();

                                    // regrant if the session has changed his status
                                } else {
                                    trace.trace("The session is not longer licensed so regrant it as unlicensed");
                                    trace.debug("Create an unlicensed offline regrant event");

                                    event = new UnlicensedOfflineRegrant();
                                }

                                // the transaction is demoted to unlicensed
                                status = new LicStatus(2, 65542, "LS Offline Request: Grant unlicensed, reuse previous transaction.");
                                
                                // else a new valid license is found...
                            } else {
                                trace.trace("A valid license is found, regrant it offline. LicenseID: {0} ", license.getID());
                                trace.debug("Create a licensed offline regrant event");

                                // set up event
                                event = new LicenseOfflineRegrant();

                                // transaction status is ok
                                status = new LicStatus(0, 0, "LS Offline Request: Grant licensed, reuse previous transaction.");
                            }
                        }
                }

                // Prepare the response object
                status.setTransactionID(transactionID);
                status.setComponentID(component.getID());
                status.setLicenseID(license != null ? license.getID() : 0L);
            }
                
            // create new transaction entry
            // it is used to fill the grant event
            trace.trace("Prepare offline event to send");
            trace.debug("Create a transaction object");
            // Offline transactions are not added to usage counters or the global cache. They are
            // built only to fill the event and, for a multi-use license, to be kept as a reusable
            // entry.
            TransactionEntry transaction = createTransaction(transactionID, param, license, component, true);

            // This new transaction is stored if a multiusage license is being used.
            if (reusable == null && license != null && license.isMultiInstanceEnabled()) {
                trace.trace("The license could be reusable for next calls");
                trace.data("Multi Use Rule: {0}", license.getMultiInstance());
                
            	// It create a new list if it doesnt exist yet for this agentID
                if (entries == null) {
                    trace.debug("This is the first reusable transaction for this agent, so create a new list");
                    entries = new ArrayList();
                    component.getOfflineReusableCache().put(new Long(param.getAgentID()), entries);
                }

                trace.trace("Store the reusable transaction");
                entries.add(transaction);
            } else 
                trace.trace("The transaction is not stored");

            fillSessionGrantEvent(event, transaction, component);

        } finally {

            // The license usage unlocks the component entries hierarchy
            unlockComponents(component, 1);
        }

        // The event is logged after the hierarchy lock is released, so slow logging does not block
        // other requests on the same components.
        try {
            if (event != null)
                logger.log(event);

        } catch (SlmException e) {
            trace.error(e);
        }

        trace.exit("offlineRequestLicense");
        return status;
    }

    /**
     * Manages the install license check received from the Agents.
     * 
     * If the license id is not found, a bad transaction status is returned to the client.
     * 
     * @param request the request parameters
     * @param licenseID the ID of the license to check
     * @return the status of the operation
     */
    public LicInstallStatus checkInstallLicense(RequestParam request, long licenseID) {
        trace.entry("checkInstallLicense");
        trace.data("Check install parameters: request {0}", request);
        trace.data("Check install parameters: licenseID {0}", licenseID);

        // This is the object returning the status to the client
        LicInstallStatus status;

        // Retrieve the license object
        LicenseEntry inst_license = runtimeCache.getLicenseEntry(licenseID);
        
        // If the license isnt available returns a bad transaction status
        if (inst_license == null) {
            trace.trace("Check install license failed: license id not found");
            
            status = new LicInstallStatus(-13);
            
            trace.exit("checkInstallLicense");
            return status;
        }

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(request.getComponentID());

        // If the component is not found in the local cache return an error msg
        if (component == null) {
            trace.trace("Check install license failed: release not found in cache");
            
            status = new LicInstallStatus(-13);
            
            trace.exit("checkInstallLicense");
            return status;
        }

        List compIDHierarchy = null;

        // The version level is needed to read the version's parent ID, so release and version are
        // locked. The license is then checked after the components are unlocked.
        try {
            // Release and version levels are locked
            lockComponents(component, 2);

            compIDHierarchy = getCompIDHierarchy(component);

        } finally {
            unlockComponents(component, 2);
        }

        // Ok, now check the validity of the license object retrieved from the cache
        synchronized (inst_license) {
            trace.debug("License locked");
            
            if (inst_license.isValid(request, compIDHierarchy)) {
                // This is a valid license
                trace.trace("A valid license found for this check install license. LicenseID: {0}", inst_license.getID());
                
                // retrieve the parameters necessary
                int amount = request.getCapacityUnits(inst_license.getCapacityType());
                status = new LicInstallStatus(0, licenseID, amount);
            } else {
                // This is not a valid license object, return a "not valid" status to the client
                trace.trace("This license is not longer valid for this check install license");
                
                status = new LicInstallStatus(-13);
            }
        }
        
        trace.debug("License unlocked");
        trace.exit("checkInstallLicense");
        return status;
    }

    /**
     * Manages the offline install license request received from the Agents.
     * 
     * This is not service check_install_lic because we dont have the
     * license id that needs to be checked.
     * 
     * @param request the issued request
     * @return the status of the operation
     */
    public LicInstallStatus offlineRequestInstallLicense(RequestParam request) {
        trace.entry("offlineRequestInstallLicense");
        trace.data("Offline Request Install License Parameters {0}", request);

        // Used to store the license object of the current agent request
        LicenseEntry license = null;

        // Responding status object
        LicInstallStatus status = null;

        // Find the component in the runtimeCache
        ComponentEntry component = runtimeCache.getComponentEntry(request.getComponentID());

        // If the component is not found in the local cache register it
        // for a cache rebuild and grant unlicensed
        if (component == null) {
            trace.debug("Component not found. Grant unlicensed");

            status = new LicInstallStatus(2);

            cacheBuilder.registerComponent(request.getComponentID());

            trace.exit("offlineRequestInstallLicense");
            return status;
        }

        // if the release isnt the leaf component grant unlicensed
        if (component.getTreeLevel() != 3) {
            trace.debug("Component not at the leaf level");

            status = new LicInstallStatus(2);

            trace.exit("offlineRequestInstallLicense");
            return status;
        }

        // Only the search runs under the hierarchy lock. No usage is recorded, so the install
        // license found is not reserved.
        try {
            // The license usage locks the component entries hierarchy
            lockComponents(component, 1);

            // search for a new one...
            trace.trace("Look for a valid license");
            license = lookForValidLicense(request, component, true);
            
        } finally {
            unlockComponents(component, 1);
        }

        if (license != null) {
            // a license is found so return it
            trace.trace("Install license grant with license: " + license.getID());
            
            // Initialize the status object with the license id
            // and the amount to return...
            int amount = request.getCapacityUnits(license.getCapacityType());
            status = new LicInstallStatus(0, license.getID(), amount);
        } else {
            // No license found: grant unlicensed
            status = new LicInstallStatus(2);
        }

        trace.exit("offlineRequestInstallLicense");
        return status;

    }

    /**
     * Checks for stale transactions on all the releases.
     * 
     * If the transaction expires, a license cleanup (release) event
     * is generated and stored.
     */
    public void cleanupAllStaleLicenses() {
        trace.trace("Cleanup All Stale License");

        // find all the component entries
        List componentEntryList = runtimeCache.getReleases();

        for (Iterator i = componentEntryList.iterator(); i.hasNext();) {
            // select the release only...
            ComponentEntry component = (ComponentEntry) i.next();

            cleanupStaleLicense(component);
        }
    }

    /**
     * Regrant all the sessions in the input set
     * 
     * Calls the cleanUsage and internalRequestLicense
     * to rebalance the licensed and unlicensed uses.
     * 
     * @param component the component entry to regrant
     * @param regranted the set of TE to regrant for the same component
     */
    public void regrantTransactions(ComponentEntry component, Set regranted) {
        trace.entry("regrantTransactions");
        trace.data("ComponentID {0}", component.getID());

        try {
            lockComponents(component, 1);

            for (Iterator j = regranted.iterator(); j.hasNext(); ) {
                TransactionEntry transaction = (TransactionEntry) j.next();

                // create the new regrant request
                RequestParam regrantRequest = new RequestParam(transaction);

                trace.trace("Regranting Transaction {0}", regrantRequest.getTransactionID());

                // update usages
                cleanUsage(component, transaction);

                // request license regrant / update 
                internalRequestLicense(regrantRequest, component);
            }

        } finally {
            unlockComponents(component, 1);
        }

        trace.exit("regrantTransactions");
    }

    /**
     * Regrant all the expired sessions.
     * 
     * Cycles on each expired license and calls the
     * regrant ruotine.
     * 
     * Calls the cleanUsage and internalRequestLicense
     * to rebalance the licensed and unlicensed uses.
     */
    public void regrantExpiredLicenses() {
        trace.entry("Regrant All Expired License");

        // HashMap with set of transaction to regrant for each component
        Map regrantedForEachComponent = new HashMap();

        // Expired sessions are first collected per release under each license's lock, then
        // regranted per component. Regranting calls cleanUsage, which locks the license and
        // changes its transaction list; doing that inside this loop would modify the list being
        // iterated.
        List licenses = runtimeCache.getLicenses();

        // cycle on licenses
        for (Iterator i = licenses.iterator(); i.hasNext();) {
            LicenseEntry license = (LicenseEntry) i.next();

            trace.data("License ID: {0}", license.getID());
            
            synchronized (license) {
                trace.debug("License locked");
                
                if (license.isExpired()) {
                    trace.data("License expired");

                    // cycle on the sessions linked to the license
                    List transactions = license.getTransactions();
                    for (Iterator j = transactions.iterator(); j.hasNext();) {
                        TransactionEntry transaction = (TransactionEntry) j.next();

                        Long componentID = new Long(transaction.getReleaseID());

                        // if not exist the set of TE to regrant for the specified componentID it is created.
                        if (!regrantedForEachComponent.containsKey(componentID)) {
                            regrantedForEachComponent.put(componentID, new HashSet());
                        }

                        Set regranted = (Set) regrantedForEachComponent.get(componentID);

                        // add the last TE to the regrant list
                        regranted.add(transaction);

                    }
                }
            }
            
            trace.debug("License unlocked");
            
        }

        for (Iterator j = regrantedForEachComponent.keySet().iterator(); j.hasNext();) {
            Long componentID = (Long) j.next();

            // Find the component in the runtimeCache
            ComponentEntry component = runtimeCache.getComponentEntry(componentID.longValue());

            Set regranted = (Set) regrantedForEachComponent.get(componentID);
            regrantTransactions(component, regranted);
        }

        trace.exit("Regrant All Expired License");
    }

    /**
     * Regrant all the sessions for a specific agent if the capacity changes.
     * 
     * Cycles on the agent sessions and calls the regrant routine.
     * 
     * @param agent the agent object
     */
    public void regrantByCapacityChange(Agent agent) {
        trace.entry("regrantByCapacityChange");

        // find all the component entries
        List componentEntryList = runtimeCache.getReleases();

        // cycle on the releases and regrant the licensed sessions
        // of the agent whose capacity is changed
        for (Iterator k = componentEntryList.iterator(); k.hasNext();) {
            // select the release only...
            ComponentEntry component = (ComponentEntry) k.next();

            // lock the component
            try {
                lockComponents(component, 1);

                Set closes = new HashSet();

                Set transactionCache = component.getTransactionCache().entrySet();

                // add the TE to close set if the agentID is the same and the
                // session is licensed
                for (Iterator m = transactionCache.iterator(); m.hasNext();) {
                    Map.Entry cachedEntry = (Map.Entry) m.next();
                    TransactionEntry transactionEntry = (TransactionEntry) cachedEntry.getValue();
                    trace.debug("TransactionID {0}", transactionEntry.getID());

                    // Only licensed sessions of this agent are collected. Unlicensed ones have no
                    // capacity tied to a license.
                    if (agent.getID() == transactionEntry.getAgentID() && transactionEntry.getLicenseID() != 0L) {
                        closes.add(transactionEntry);
                    }
                }

                // for each close
                for (Iterator j = closes.iterator(); j.hasNext();) {
                    TransactionEntry transaction = (TransactionEntry) j.next();

                    // this request is created just to use the linear way to
                    // fill in grant events.
                    RequestParam regrantRequest = new RequestParam(agent, transaction);

                    // if the capacity is changed...
                    if (regrantRequest.isCapacityChanged(transaction)) {
                        trace.trace("Regranting Transaction");

                        // update usages
                        cleanUsage(component, transaction);

                        // declare variables
                        TransactionEntry temp = null;
                        // The transaction is licensed, so its license is expected in the cache. A
                        // missing entry would fail on the next line.
                        LicenseEntry linkedEntry = runtimeCache.getLicenseEntry(transaction.getLicenseID());

                        trace.debug("LicenseID {0}", linkedEntry.getID());
                        
                        synchronized (linkedEntry) {
                            trace.debug("License locked");
                            
                            int delta = 0;
                            if (linkedEntry.isIPLA()) {
                                // re-basing can be on positive or negative deltas
                                delta = linkedEntry.getIPLAReqLic(regrantRequest.getLparHash(), regrantRequest.getLparCapacity(), regrantRequest.getPoolHash(),
                                        regrantRequest.getPoolCapacity(), regrantRequest.getNodeHash(), regrantRequest.getNodeCapacity());
                            } else {
                                delta = regrantRequest.getCapacityUnits(transaction.getCapacityType());
                            }

                            // regrant session
                            temp = updateUsage(delta, regrantRequest, linkedEntry, component);
                        }
                        
                        trace.debug("License unlocked");

                        // create the event
                        LicenseRegrant event = new LicenseRegrant();
                        fillSessionGrantEvent(event, temp, component);

                        // Store the event
                        try {
                            logger.log(event);

                        } catch (SlmException e) {
                            trace.error(e);
                        }
                    }
                }

            } finally {
                // unlock the component
                unlockComponents(component, 1);
            }
        }

        trace.exit("regrantByCapacityChange");
    }

    /**
     * Resets the HWM for the specific licenseID.
     * 
     * @param licenseID the license identifier
     * @return the status of the operation
     */
    public LicStatus resetLicenseHWM(long licenseID) {
        trace.entry("resetLicenseHWM");
        trace.data("Reset License HWM Parameter: LicenseID {0}", licenseID);

        // find the license entry with the supplied licenseID
        LicenseEntry license = runtimeCache.getLicenseEntry(licenseID);

        LicStatus status;
        if (license != null) {
            synchronized (license) {
                trace.debug("License locked");

                // reset high water mark
                trace.debug("License HWM reset");

                license.resetHWM();

                status = new LicStatus(0, "LS Reset License HWM: HWM reset.");
            }
            
            trace.debug("License unlocked");
            
        } else {
            trace.debug("License Not Found");

            // create a return status with the error
            status = new LicStatus(-15, "LS Reset License HWM: License Not Found.");
        }

        trace.exit("resetLicenseHWM");
        return status;
    }

    /**
     * Resets the HWM for the specific prouctID, versionID, releaseID.
     * 
     * Call the resetHWM routines cycling on the component entries.
     * 
     * @param componentID the component identifier
     * @return the status of the operation
     */
    public LicStatus resetComponentHWM(long componentID) {
        trace.entry("resetComponentHWM");
        trace.data("Reset Component HWM Parameters: ComponentID {0}", componentID);

        // Used for locking purposes
        int lock_level = 3;
        LicStatus status = null;

        //find the component entry list
        List componentEntryList = runtimeCache.getReleases();

        // find the release/version/product with matching componentID
        for (Iterator i = componentEntryList.iterator(); i.hasNext();) {
            ComponentEntry component = (ComponentEntry) i.next();

            trace.debug("Match at release level");
            if (component.getID() == componentID) {
                // find release level
                lock_level = 3;

                // reset high water mark
                status = resetHWM(component, lock_level);
                // Each matching release resets its own chain. The returned status is that of the
                // last match, and it stays null when nothing matches.
                continue;

            }

            long parent = component.getParentID();
            trace.debug("Match at Version level");
            if (parent == componentID) {
                // find version level
                lock_level = 2;

                // reset high water mark
                status = resetHWM(component, lock_level);
                continue;
            }

            if (parent != 0L) {
                ComponentEntry version = runtimeCache.getComponentEntry(parent);
                if (version != null) {
                    trace.debug("Match at product level");
                    if (version.getParentID() == componentID) {
                        // find product level
                        lock_level = 1;

                        // reset high water mark
                        status = resetHWM(component, lock_level);
                        continue;
                    }
                }
            }

        }

        // no matching component was found
        if (status == null) {
            trace.debug("Product Not Found");

            // create the status with the error
            status = new LicStatus(-14, "LS Reset Component HWM: Product Not Found.");
        }

        trace.exit("resetComponentHWM");
        return status;
    }

    /**
     * Resets the HWM of every release in the catalog, with its version and product.
     */
    public void resetAllHWM() {
        trace.trace("Reset All HWM");
        for (Iterator i = runtimeCache.getReleases().iterator(); i.hasNext();)
            resetHWM((ComponentEntry) i.next(), 1);
    }

    /**
     * Returns a snapshot of all the active sessions.
     * 
     * Cycle on all the component entries and returns a list of sessions.
     * 
     * @param temp a temporary list
     * @return the current timestamp
     */
    public long synchSnapshot(List temp) {
        trace.entry("synchSnapshot");

        // if temp is null return now
        if (temp == null) {
            // return an invalid criticalTimestamp
            return 0L;
        }

        // generate a criticalTimestamp
        long criticalTimestamp = System.currentTimeMillis();

        // find all the component entries
        List componentEntryList = runtimeCache.getReleases();

        // for each ComponentEntry in the DB
        for (Iterator i = componentEntryList.iterator(); i.hasNext();) {
            // select the release only...
            ComponentEntry component = (ComponentEntry) i.next();
            trace.debug("ReleaseID {0}", component.getID());

            // lock the release level
            try {
                lockComponents(component, 3);

                Set transactionCache = component.getTransactionCache().entrySet();

                // add a license grant for each session in the release cache
                for (Iterator j = transactionCache.iterator(); j.hasNext();) {
                    Map.Entry cachedEntry = (Map.Entry) j.next();
                    TransactionEntry transactionEntry = (TransactionEntry) cachedEntry.getValue();
                    trace.debug("TransactionID {0}", transactionEntry.getID());

                    // Every live session, licensed or not, is reported as a LicenseGrant.
                    LicenseGrant snapshot = new LicenseGrant();
                    fillSessionGrantEvent(snapshot, transactionEntry, component);
                    temp.add(snapshot);
                }

            } finally {
                // unlock the release level
                unlockComponents(component, 3);
            }
        }

        trace.exit("synchSnapshot");
        // return the critical timestamp
        return criticalTimestamp;
    }

    /**
     * Executes a license request.
     * 
     * Cycles on the components hierarchy for available licenses.
     * Update the usages on each level and fill the events to log.
     * 
     * @param param the request parameters
     * @param component the component entry to start the search
     * @return the status of the operation
     */
    private LicStatus internalRequestLicense(RequestParam param, ComponentEntry component) {
        // loop controller helper
        int componentLevel = 0;
        int positionIndex = 0;

        // identifies that there is at least one valid license for this request
        boolean valid = false;

        // declare variables
        ComponentEntry componentEntry;
        LicenseEntry licenseEntry;
        SessionGrantEvent event = null;
        LicStatus status = null;
        TransactionEntry temp = null;

        trace.trace("Cycle on the components hierarchy");
        componentEntry = component;
        positionIndex = 0;

        // start to scan the level looking for a valid license.
        // if a valid license is found, cycle stops and the return status is generated
        for (; componentLevel < TreeLevel.TREE_LEVEL_ID.length && status == null && componentEntry != null; componentEntry = runtimeCache.getComponentEntry(componentEntry
                .getParentID()), componentLevel++) {
            trace.trace("Component hierarchy level: {0}", componentEntry.getTreeLevel());
            
            // The capacity types are scanned starting from a random one and wrapping around, so
            // every type is visited exactly once per level. Concurrent requests are spread over
            // licenses of different capacity types instead of always draining the first one.
            int index = getUniformRandomLicensePosition(CapacityType.CAPACITY_TYPE.length);
            for (int capacityInc = 0; status == null && capacityInc != CapacityType.CAPACITY_TYPE.length; index = (index + 1) % CapacityType.CAPACITY_TYPE.length, capacityInc++) {
                // Set the capacity type to search
                int capacityType = CapacityType.CAPACITY_TYPE[index];
                trace.debug("Capacity type: {0}", capacityType);

                // check if license entry list exists for CapacityTpye
                List licensesByCapType = componentEntry.getLicEntryList(capacityType);
                if (licensesByCapType == null) {
                    continue;
                }

                // If a license list exists for the capacity type, look for a valid license

                // Initialize the license array position index and store the number of entry in the list
                // to perform a round-robin on it
                positionIndex = getLinearDecreaseRandomLicensePosition(licensesByCapType.size());

                int licenseInc = 0;
                // The loop stops as soon as status is set. A granted license therefore ends every
                // enclosing loop, because each loop condition also tests status == null.
                for (; status == null && licenseInc != licensesByCapType.size(); positionIndex = (positionIndex + 1) % licensesByCapType.size(), licenseInc++) {
                    int licenseIndex = positionIndex;
                    licenseEntry = (LicenseEntry) licensesByCapType.get(licenseIndex);
                    trace.debug("License: {0}", licenseEntry.getID());
                    
                    synchronized (licenseEntry) {
                        trace.debug("License locked");
                        
                        // Hide install license from the list, it cannot be used in this function
                        if (licenseEntry.isInstallLicense())
                            continue;
                        
	                    // If this licensed is valid...
    	                if (licenseEntry.isValid(param)) {
                            // it means that there is at least a valid license for this request
        	                valid = true;

                            // get the license available units
                            int totalRows = licenseEntry.getQuantity();
                            int inUse = licenseEntry.getInUse();
                            int availableUnits = totalRows - inUse;

                            // calc the amount of units to add
                            int units = 0;
                            if (licenseEntry.isIPLA()) {
                                trace.debug("Is an IPLA license");
                                
                            	// calc the amount of units to add (handle the rollback in case of failure)
                                units = licenseEntry.getIPLAReqLic(param.getLparHash(), param.getLparCapacity(), param.getPoolHash(), param.getPoolCapacity(), param.getNodeHash(), param
                                        .getNodeCapacity());
                            } else {
                                units = param.getCapacityUnits(capacityType);
                            }

                            // has to be a hard stop license and if the number of units to add is higher than the available unit ...
                            if (!param.isMustGrant() && licenseEntry.isHardStop() && units > availableUnits) {
                                // ... not available unit -> license/pool not valid and move to the next
                                trace.debug("This license has no units available for this request");

                                // the IPLA count is rolled back
                                if (licenseEntry.isIPLA()) {
                                    trace.debug("Rollback requested units for IPLA");
                                    licenseEntry.getIPLADelLic(param.getLparHash(), param.getLparCapacity(), param.getPoolHash(), param.getPoolCapacity(), param.getNodeHash(), param
                                            .getNodeCapacity());
                                }

                            } else {

                                // update the usage and generate a transaction entry
                                temp = updateUsage(units, param, licenseEntry, component);

                                // create the event
                                if (param.getTransactionID() == 0L) {
                                    // create a license grant
                                    trace.debug("Create a license grant event");

                                    event = new LicenseGrant();
                                } else {
                                    // create a license regrant
                                    trace.debug("Create a license regrant event");

                                    event = new LicenseRegrant();
                                }

                                fillSessionGrantEvent(event, temp, component);
                                // Store the event
                                try {
                                    logger.log(event);

                                } catch (SlmException e) {
                                    trace.error(e);
                                }

                                // create a return status...
                                // use the units parameters to check if this use is in overage or not
                                if (units <= availableUnits) {
                                    status = new LicStatus(0, 0, "LS Request: License granted.");
                                    trace.trace("License granted: " + licenseEntry.getID());
                                } else {
                                    status = new LicStatus(1, 0, "LS Request: License granted in overuse.");
                                    trace.trace("License granted in overuse: " + licenseEntry.getID());
                                }

                                // add sessionID to the status to the event object
                                status.setTransactionID(temp.getID());
                                status.setMultiInstance(licenseEntry.getMultiInstance());
                            }

                        } else {
                        	// This license is not valid, fall thru to the next iteration
                        	trace.debug("This license is not valid for this request");
                        }
                        
                    } // End synchronized (licenseEntry)
                	
                	trace.debug("License unlocked");
                    
                } // end of for licenseInc
            } // end of for capacityInc
        } // end of for componentLevel

        //check if the component hierarchy is a complete chain
        if (componentLevel == TreeLevel.TREE_LEVEL_ID.length && componentEntry != null) {
            // detected a malformed catalog case, high severity
            trace.log("MALFORMED CATALOG DETECTED NAVIGATING THE HIERARCHY.");
        }

        // if we didnt find any valid license
        if (status == null) {
            // account me as unlicensed if the component... 
            //  is not under license control and no valid licenses were found...
            //  or the grant is mandatory
            if (!component.isLicenseControl() && !valid || param.isMustGrant()) {
                // create an empty license entry
                licenseEntry = null;

                // update the usage and generate a transaction entry
                temp = updateUsage(1, param, licenseEntry, component);

                // create the event
                if (param.getTransactionID() == 0L) {
                    // create an unlicensed grant
                    trace.debug("Create an unlicensed grant event");

                    event = new UnlicensedGrant();

                } else {
                    // create an unlicensed regrant
                    trace.debug("Create an unlicensed regrant event");

                    event = new UnlicensedRegrant();
                }
                fillSessionGrantEvent(event, temp, component);
                // Store the event
                try {
                    logger.log(event);

                } catch (SlmException e) {
                    trace.error(e);
                }

                // create a return status...
                // ...with the session id
                status = new LicStatus(2, 65542, "LS Request: Unlicensed use granted");
                status.setTransactionID(temp.getID());
                // Unlicensed sessions carry no multi-use rule.
                status.setMultiInstance(0);
                trace.trace("Grant unlicensed");
            } else {
                // create a deny event
                trace.debug("Create a deny event");

                SessionDenyEvent deny = new LicenseDeny();
                fillSessionDenyEvent(deny, param, component);

                // Store the event
                try {
                    logger.log(deny);

                } catch (SlmException e) {
                    trace.error(e);
                }

                // create a return status with the error
                // If a valid license was found for the request but not used,
                // the deny is for non availability of licenses.
                if (valid) {
                    status = new LicStatus(-11, 65545, "LS Request: Deny - No enough licenses.");
                    status.setSpanFlag(true);
                    trace.trace("Deny no enough licenses, enable the span flag");
                } else {
                    status = new LicStatus(-11, 65544, "LS Request: Deny - No valid licenses.");
                    status.setSpanFlag(false);
                    trace.trace("Deny no valid licenses, disable the span flag");
                }
            }
        }

        return status;
    }

    /**
     * Selects a valid reusable transaction matching the request.
     * 
     * Controls performed on all the reusable transaction:
     *  - if invalid license is found: remove it
     *  - if a removable transaction is found: remove it
     *  - a transaction of the license of the request is returned at once.
     *  
     * Otherwise the methods cycles on the whole reusable list cleaning it
     * and returns the last reusable transaction found.
     *
     * @param entryList list of transactions
     * @param component a component entry object
     * @param request the request being procssed
     * @param hierarchy the component IDs hierarchy used for validation
     * @return the reusable transaction or null
     */
    private TransactionEntry findOfflineReusableEntry(List entryList, ComponentEntry component, RequestParam request, List hierarchy) {
        TransactionEntry transaction = null;

        if (entryList != null) {
            for (Iterator i = entryList.iterator(); i.hasNext();) {
                TransactionEntry temp = (TransactionEntry) i.next();

                boolean memento = false;
                LicenseEntry license = null;

                if (temp != null) {
                    // retrieve the license from the transaction
                    license = runtimeCache.getLicenseEntry(temp.getLicenseID());

                    // check if the license is valid
                    if (license == null) {
                        memento = true;
                    } else {
                        synchronized (license) {
                            trace.debug("License locked");
                            
                            // isRemovable is tested before isReusable, so a transaction that is
                            // both is dropped rather than reused.
                            if (temp.isRemovable(request, license, hierarchy)) {
                                // mark the transaction to be removed from the list
                                memento = true;
                            } else if (temp.isReusable(request, license)) {
                                transaction = temp;
                                trace.debug("Offline reusable transaction: {0}", transaction.getID());
                                
                                // if the transaction uses the same license as
                                // the request, it is returned at once
                                if (request.getLicenseID() == license.getID()) {
                                    trace.trace("Own reusable offline transaction is found");
                                    
                            		// Returning from inside synchronized releases the monitor. The
                            		// iteration stops early, so entries later in the list are not
                            		// cleaned on this call.
                            		return transaction;
                                    
                                }
                                
                                trace.trace("A valid reusable offline transaction is found");
                            }
                        }
                        
                        trace.debug("License unlocked");
                    }

                    // remove transaction is not valid from the component cache
                    if (memento) {
                        trace.trace("Reusable transaction is not valid, remove it");
                        
                    	// Removal goes through the iterator so that the list from
                    	// getOfflineReusableCache is modified in place without a
                    	// ConcurrentModificationException.
                    	i.remove();
                        trace.debug("Offline reusable transaction is not valid and is removed: {0}", temp.getID());
                    }
                }
            }
        }

        // With no own-license match, this is the last reusable entry in list order, or null when
        // the list is null, empty or holds only removable entries.
        return transaction;
    }

    /**
     * Used to cleanup stale licenses for the specified release.
     * 
     * Each transaction whose check period expired is cleaned
     * and a license cleanup event is generated.
     * 
     * @param component the release component entry
     */
    private void cleanupStaleLicense(ComponentEntry component) {
        trace.entry("cleanupStaleLicense");
        trace.data("Parameters: ComponentID {0}", component.getID());

        // holds the stale transactions
        Set closes = new HashSet();

        // look for the stale transactions
        try {
            lockComponents(component, 3);

            Set transactionCache = component.getTransactionCache().entrySet();

            // if the transaction expired, add it to the cleanup set
            for (Iterator m = transactionCache.iterator(); m.hasNext();) {
                Map.Entry cachedEntry = (Map.Entry) m.next();
                TransactionEntry transactionEntry = (TransactionEntry) cachedEntry.getValue();

                if (isStale(transactionEntry)) {
                    trace.debug("Transaction {0} expired", transactionEntry.getID());

                    closes.add(transactionEntry);
                }
            }

        } finally {
            // unlock the release level
            unlockComponents(component, 3);
        }

        // cleanup all the stale transactions
        if (!closes.isEmpty()) {
            try {
                // lock the component entries hierarchy
                lockComponents(component, 1);

                for (Iterator j = closes.iterator(); j.hasNext();) {
                    // clean the current transaction cache
                    TransactionEntry transaction = (TransactionEntry) j.next();
                    // skip the transaction if it was released, regranted or checked meanwhile
                    if (component.getTransactionCache().get(new Long(transaction.getID())) != transaction
                            || !isStale(transaction))
                        continue;
                    trace.trace("Check period expired, cleanup Transaction {0}", transaction.getID());
                    LicenseCleanup event = new LicenseCleanup();

                    // The event is filled before cleanUsage removes the transaction from the
                    // caches. The fill uses only the transaction object, so the order affects only
                    // what is read, never a lookup.
                    fillSessionReleaseEvent(event, transaction, component);
                    cleanUsage(component, transaction);

                    // Store the event
                    try {
                        logger.log(event);

                    } catch (SlmException e) {
                        trace.error(e);
                    }
                }
            } finally {
                // unlock the component entries hierarchy
                unlockComponents(component, 1);
            }
        }

        trace.exit("cleanupStaleLicense");
    }

    /**
     * A transaction is stale once its check period has expired; a grace period of 5 minutes
     * is added to the check period.
     */
    private static boolean isStale(TransactionEntry transaction) {
        return System.currentTimeMillis() > 300000L + transaction.getCheckTime() + transaction.getCheckPeriod();
    }

    /**
     * Lock the component entries hierarchy.
     * 
     * Lock is made from subleaf to upper parent.
     * Level 3 locks the release only, level 2 also the version,
     * level 1 also the product.
     *
     * @param component the component to start the locking from
     * @param level indicate the hierarchy level to lock
     */
    private void lockComponents(ComponentEntry component, int level) {
        // lock from inside
        trace.trace("lockComponents");
        trace.debug("Try to lock Release level");
        trace.debug("Lock componentID: {0}", component.getID());

        // The release is always locked first and the product last, following the class ordering
        // rule. Every path locks in the same order, which avoids deadlock between requests on the
        // same hierarchy.
        component.lock();

        trace.debug("Release level locked");
        ComponentEntry version = null;
        ComponentEntry product = null;

        // lock all object in the level entries
        if (level == 2 || level == 1) {
            // find and lock the upper level componentID
            trace.debug("Try to lock Version level");

            version = runtimeCache.getComponentEntry(component.getParentID());
            if (version != null) {
                trace.debug("Lock componentID: {0}", version.getID());

                version.lock();
                trace.debug("Version level locked");
            } else {
                trace.debug("Version level doesn't exist");
            }
        }

        // The product can only be found through the version, so a missing version also leaves the
        // product unlocked.
        if (level == 1 && version != null) {
            // find and lock the upper level componentID
            trace.debug("Try to lock Product level");

            product = runtimeCache.getComponentEntry(version.getParentID());
            if (product != null) {
                trace.debug("Lock componentID: {0}", product.getID());

                product.lock();
                trace.debug("Product level locked");
            } else {
                trace.debug("Product level doesn't exist");
            }

        }
    }

    /**
     * Unlock the component entries hierarchy.
     * 
     * Unlock from upper parent to sublaef.
     *
     * @param component the component to start the unlock from
     * @param level the hierarchy level to unlock
     */
    private void unlockComponents(ComponentEntry component, int level) {
        // unlock from inside
        trace.trace("unlockComponents");

        // declare variables
        ComponentEntry product = null;
        // Parents are looked up again rather than reused from the lock call. If the cache changed
        // the parent entries in between, a different object could be unlocked than the one locked.
        ComponentEntry version = runtimeCache.getComponentEntry(component.getParentID());
        if (version != null) {
            product = runtimeCache.getComponentEntry(version.getParentID());
        }

        // Unlocking runs product, version, release, the reverse of the locking order.
        if (level == 1) {
            trace.debug("Try to unlock Product level");

            if (product != null) {
                trace.debug("Unlock componentID: {0}", product.getID());
                product.unlock();
                trace.debug("Product level unlocked");
            } else {
                trace.debug("Product level doesn't exist");
            }
        }

        if (level == 2 || level == 1) {
            trace.debug("Try to unlock Version level");

            if (version != null) {
                trace.debug("Unlock componentID: {0}", version.getID());

                version.unlock();
                trace.debug("Version level unlocked");
            } else {
                trace.debug("Version level doesn't exist");
            }

        }

        // unlock all object in the list
        trace.debug("Try to unlock Release level");
        trace.debug("Unlock componentID: {0}", component.getID());

        component.unlock();
        trace.debug("Release level unlocked");
    }

    /**
     * Resets the HWM for the specific componentID on the component hierarchy
     * 
     * @param component the component object to start the lock from
     * @param level the component hierarchy level to lock 
     * @return the status of the operation
     */
    private LicStatus resetHWM(ComponentEntry component, int level) {
        trace.entry("resetHWM");
        trace.data("Reset HWM: from ReleaseID {0} ...", component.getID());
        // The placeholder {1} is used while only one argument is passed.
        trace.data("Reset HWM: ... to treeLevel {1}", level);

        // declare variables
        ComponentEntry componentEntry = null;
        int loopsCounter = 0;

        // lock the componentEntries hierarchy
        try {
            lockComponents(component, level);

            trace.trace("Cycle on the components hierarchy to reset HWM");
            // cycle on the component entry hierarchy and reset the High Water Mark
            componentEntry = component;
            loopsCounter = 0;
            // The walk starts at the release and resets each level until the tree level equals the
            // requested level. Level 1 therefore resets release, version and product; level 3
            // resets the release only.
            for (; loopsCounter < TreeLevel.TREE_LEVEL_ID.length && componentEntry != null; componentEntry = runtimeCache.getComponentEntry(componentEntry.getParentID()), loopsCounter++) {
                trace.trace("Component hierarchy level: {0}", componentEntry.getTreeLevel());
                
            	// Reset unlicensed sessions High Water Mark
                componentEntry.resetUnlicensedHWM();
            	// Reset high water mark
                componentEntry.resetHWM();

                // stop at level component (supplied in function parameters)
                if (componentEntry.getTreeLevel() == level)
                    break;
            }

            // check that the hierarchy was not longer than expected
            if (loopsCounter == TreeLevel.TREE_LEVEL_ID.length && componentEntry != null) {
                // detected a malformed catalog case, high severity
                trace.log("MALFORMED CATALOG DETECTED NAVIGATING THE HIERARCHY.");
            }

        } finally {
            unlockComponents(component, level);
        }

        LicStatus status = new LicStatus(0, "LS Reset Component HWM: HWM reset.");

        trace.exit("resetHWM");
        return status;
    }

    /**
     * Cleans the usage for a transaction.
     * 
     * Fills in the data in the cache calling
     * decrementInUse or decrementUnlicensedInUse methods.
     * 
     * The removed sessions must be cleaned consistently
     * cleaning all the caches in uppper levels.
     *
     * @param component the component object with the cache to clean
     * @param transaction the transaction to cleanup
     */
    private void cleanUsage(ComponentEntry component, TransactionEntry transaction) {
        trace.entry("cleanUsage");

        // declare variables
        int decrementUnits = 1;
        int loopsCounter = 0;

        // manage the usage on license
        if (transaction.getLicenseID() != 0L) {
            trace.debug("License {0}", transaction.getLicenseID());
            
            LicenseEntry license = runtimeCache.getLicenseEntry(transaction.getLicenseID());

            if (license != null) {
                synchronized (license) {
                    trace.debug("License locked");
                    
                    trace.debug("Clean licensed use");
                    
                    // get the decrement units...
                    if (license.isIPLA()) {
                        decrementUnits = license.getIPLADelLic(transaction.getLparHash(), transaction.getLparCapacity(), transaction.getPoolHash(), transaction.getPoolCapacity(),
                                transaction.getNodeHash(), transaction.getNodeCapacity());
                    } else {
                        decrementUnits = transaction.getInUse();
                    }
                    
                    license.delInUse(decrementUnits);
                    
                    license.getTransactions().remove(transaction);
                }
                
                trace.debug("License unlocked");
            } else
                trace.log("ERROR IN CLEANING TRANSACTION: License Entry is null");
        }

        trace.trace("Cycle on the components hierarchy to clean usage");
        // remove the transaction from the caches of the
        // release, version and product levels
        loopsCounter = 0;
        // Release, version and product are resolved from the IDs stored on the transaction, not by
        // walking parents. This matches the entries that were filled even if the catalog changed
        // since the grant. A missing level is skipped.
        for (; loopsCounter < TreeLevel.TREE_LEVEL_ID.length; loopsCounter++) {
            trace.trace("Component hierarchy level: {0}", TreeLevel.TREE_LEVEL_ID[loopsCounter]);
            
            ComponentEntry tempEntry = null;
            // choose component cache depending on level
            if (TreeLevel.TREE_LEVEL_ID[loopsCounter].intValue() == 3) {
                // release level
                tempEntry = component;
            } else if (TreeLevel.TREE_LEVEL_ID[loopsCounter].intValue() == 2) {
                // version level
                tempEntry = runtimeCache.getComponentEntry(transaction.getVersionID());
            } else {
                // product level
                tempEntry = runtimeCache.getComponentEntry(transaction.getProductID());
            }

            if (tempEntry != null) {
                // manage the usage on component
                trace.trace("Component: {0}", tempEntry.getID());
                
                // cleanup the session lists
                if (transaction.getLicenseID() != 0L) {
                    // remove from session status
                    trace.debug("Clean licensed use session");
                    tempEntry.decrementInUse();
                } else {
                    // for unlicensed cases
                    trace.debug("Clean unlicensed use session");
                    tempEntry.decrementUnlicensedInUse();
                }

                // remove from the cache
                tempEntry.getTransactionCache().remove(new Long(transaction.getID()));
            }
        }

        // remove from global transaction cache
        runtimeCache.removeTransactionEntry(transaction.getID());

        trace.exit("cleanUsage");
    }

    /**
     * Updates the usage of the specific license.
     * 
     * Fills in the data in the cache calling
     * addInUse and incrementInUse methods.
     * 
     * The new sessions must be managed consistently
     * filling all the caches in upper levels.
     *
     * @param units the capacity units of the new session
     * @param request the request being procssed
     * @param license the license to update
     * @param component the component object where the cache is filled in
     * @return the transaction added to the cache
     */
    private TransactionEntry updateUsage(int units, RequestParam request, LicenseEntry license, ComponentEntry component) {
        trace.entry("updateUsage");

        // get the transaction ID
        long transactionID = request.getTransactionID();
        if (transactionID == 0L)
            transactionID = idGenerator.createUsageTransactionID();

        // create the transaction entry
        TransactionEntry transaction = createTransaction(transactionID, request, license, component, false);

        // add the new transaction to the cache
        if(license != null) {
            trace.debug("Update licensed use");

            // The units given here, not the transaction's own inUse, are added to the license. For
            // IPLA they come from getIPLAReqLic, which may differ from the capacity stored on the
            // transaction.
            license.addInUse(units);
            license.getTransactions().add(transaction);
        }

        // add the session to global TE cache
        runtimeCache.setTransactionEntry(transaction);

        // declare variables
        ComponentEntry tempEntry;
        int loopsCounter = 0;

        // cycle to add the new transaction to the components hierarchy
        trace.trace("Cycle on the components hierarchy to update usage");
        tempEntry = component;
        loopsCounter = 0;
        // Every level from the release upward gets the transaction and one session count, whatever
        // the unit amount. The walk stops after TREE_LEVEL_ID.length levels or at a missing
        // parent.
        for (; loopsCounter < TreeLevel.TREE_LEVEL_ID.length && tempEntry != null; tempEntry = runtimeCache.getComponentEntry(tempEntry.getParentID()), loopsCounter++) {
            trace.trace("Component hierarchy level: {0}", tempEntry.getTreeLevel());
            
        	// add to the transaction cache
            tempEntry.getTransactionCache().put(new Long(transaction.getID()), transaction);

            // update the session info
            if(license != null) {
                trace.debug("Update licensed use session");
                tempEntry.incrementInUse();
            } else {
                trace.debug("Update unlicensed use session");
                tempEntry.incrementUnlicensedInUse();
            }
        }

        // check that the hierarchy was not longer than expected
        if (loopsCounter == TreeLevel.TREE_LEVEL_ID.length && tempEntry != null) {
            // detected a malformed catalog case, high severity
            trace.log("MALFORMED CATALOG DETECTED NAVIGATING THE HIERARCHY.");
        }

        trace.exit("updateUsage");
        return transaction;
    }

    /**
     * Creates a new transaction.
     * 
     * No license is required.
     * Filled in all the fields in request & license objects.
     * 
     * @param transactionID the new transaction identifier
     * @param request the request parameters
     * @param license the license object
     * @param component the component object
     * @param offline offline flag
     * @return the TE created
     */
    private TransactionEntry createTransaction(long transactionID, RequestParam request, LicenseEntry license, ComponentEntry component, boolean offline) {
        trace.trace("createTransaction");

        // declare variables
        int licType;
        int units;
        int capacityType;
        long licenseID;
        int multiInstance;

        // retrieve license information
        if (license == null) {

            // there is no license available
            licType = -1;
            units = 1;
        } else {
            licType = license.getLicenseType();

            // calculate units
            if (license.isIPLA()) {
                // the lpar capacity is used for an mlicense with an lpar
                if (licType == 10 && request.getLparHash() != 0L) {
                    units = request.getLparCapacity();
                } else {
                    units = request.getNodeCapacity();
                }

            } else {
                units = request.getCapacityUnits(license.getCapacityType());
            }
        }

        // create entry for log purposes
        TransactionEntry transaction = new TransactionEntry(transactionID);

        // retrieve values from license
        if (license != null) {
            capacityType = license.getCapacityType();
            licenseID = license.getID();
            multiInstance = license.getMultiInstance();
            trace.debug("License {0}", licenseID);

        } else {
            capacityType = 0;
            licenseID = 0L;
            multiInstance = 0;
        }

        // get request parameter
        transaction.setReleaseID(component.getID());
        transaction.setVersionID(component.getParentID());

        // avoid product null pointer
        ComponentEntry version = runtimeCache.getComponentEntry(component.getParentID());
        // The product ID stays unset when the version is missing from the cache.
        if (version != null) {
            transaction.setProductID(version.getParentID());
        }

        transaction.setCapacityType(capacityType);

        // set time
        if (offline == false) {
            // interval for next check
            transaction.setCheckPeriod(request.getCheckPeriod() * 1000L);
            // current time
            transaction.setCheckTime(System.currentTimeMillis());
            transaction.setGrantDate(System.currentTimeMillis());
        } else {
            // offline dates are supplied by the request
            transaction.setGrantDate(request.getGrantDate());
            transaction.setReleaseDate(request.getReleaseDate());
        }

        transaction.setDivisionID(request.getDivisionID());
        transaction.setAgentID(request.getAgentID());
        transaction.setAgentHostname(request.getAgentHostname());
        transaction.setNodeID(request.getNodeID());
        transaction.setNodeTag(request.getNodeTag());
        transaction.setLogonName(request.getLogonName());
        transaction.setGroupName(request.getGroupName());

        transaction.setLicenseID(licenseID);
        transaction.setInUse(units);
        transaction.setMultiInstance(multiInstance);
        transaction.setLparHash(request.getLparHash());
        transaction.setLparCapacity(request.getLparCapacity());
        transaction.setPoolHash(request.getPoolHash());
        transaction.setPoolCapacity(request.getPoolCapacity());
        transaction.setNodeHash(request.getNodeHash());
        transaction.setNodeCapacity(request.getNodeCapacity());
        transaction.setLicenseType(licType);

        // fill in capacity map
        for (int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++)
            transaction.putCapacityUnits(CapacityType.CAPACITY_TYPE[i], request.getCapacityUnits(CapacityType.CAPACITY_TYPE[i]));

        return transaction;
    }

    /**
     * Fill the session grant event fields with data from (TE, ComponentEntry).
     * 
     * @param sessionGrantEvent the event to complete
     * @param transactionEntry the TE with data
     * @param component the component object to get the names
     */
    private void fillSessionGrantEvent(SessionGrantEvent sessionGrantEvent, TransactionEntry transactionEntry, ComponentEntry component) {
        // grant parameter
        sessionGrantEvent.setGrantDate(transactionEntry.getGrantDate());
        sessionGrantEvent.setTransactionID(transactionEntry.getID());
        // component parameter....
        sessionGrantEvent.setComponentID(transactionEntry.getReleaseID());
        sessionGrantEvent.setCapacityType(transactionEntry.getCapacityType());
        // request parameter...
        sessionGrantEvent.setAgentID(transactionEntry.getAgentID());
        sessionGrantEvent.setLogonName(transactionEntry.getLogonName());
        sessionGrantEvent.setGroupName(transactionEntry.getGroupName());
        sessionGrantEvent.setNodeID(transactionEntry.getNodeID());
        sessionGrantEvent.setDivisionID(transactionEntry.getDivisionID());
        sessionGrantEvent.setAgentHostname(transactionEntry.getAgentHostname());
        sessionGrantEvent.setNodeTag(transactionEntry.getNodeTag());
        // component name
        sessionGrantEvent.setComponentName(component.getName() + " " + component.getVersion());
        sessionGrantEvent.setLicenseID(transactionEntry.getLicenseID());

        // Amount and IPLA fields are set only for licensed sessions.
        if (transactionEntry.getLicenseID() != 0L) {
            // capacity... this license is licensed!
            sessionGrantEvent.setAmount(transactionEntry.getInUse());

            if (transactionEntry.isIPLA()) {
                // if it is an ILPA license

                // pas the node capacity
                sessionGrantEvent.setNodeCapacity(transactionEntry.getNodeCapacity());
                // pass the pool and lpar capacity
                sessionGrantEvent.setPoolCapacity(transactionEntry.getPoolCapacity());
                sessionGrantEvent.setLparCapacity(transactionEntry.getLparCapacity());
                // pass node hash
                sessionGrantEvent.setNodeHash(transactionEntry.getNodeHash());

                // lpar and pool hashes are passed only for an mlicense
                if (transactionEntry.getLicenseType() == 10) {
                    sessionGrantEvent.setLparHash(transactionEntry.getLparHash());
                    sessionGrantEvent.setPoolHash(transactionEntry.getPoolHash());
                } else {
                    sessionGrantEvent.setLparHash(0L);
                    sessionGrantEvent.setPoolHash(0L);
                }
            }
        }

        // Mask agentID
        sessionGrantEvent.setUnmaskedAgentID(transactionEntry.getAgentIDNoPPolicy());
        // Add release date
        sessionGrantEvent.setReleaseDate(transactionEntry.getReleaseDate());
    }

    /**
     * Fill the session release event fields with data from (TE, ComponentEntry).
     * 
     * @param sessionReleaseEvent the event to complete
     * @param transactionEntry the TE with data
     * @param component the component object to get the names
     */
    private void fillSessionReleaseEvent(SessionReleaseEvent sessionReleaseEvent, TransactionEntry transactionEntry, ComponentEntry component) {
        // release parameter
        sessionReleaseEvent.setReleaseDate(System.currentTimeMillis());
        sessionReleaseEvent.setTransactionID(transactionEntry.getID());

        // component parameter....
        sessionReleaseEvent.setComponentID(transactionEntry.getReleaseID());
        sessionReleaseEvent.setCapacityType(transactionEntry.getCapacityType());

        // request parameter...
        sessionReleaseEvent.setAgentID(transactionEntry.getAgentID());
        sessionReleaseEvent.setLogonName(transactionEntry.getLogonName());
        sessionReleaseEvent.setGroupName(transactionEntry.getGroupName());
        sessionReleaseEvent.setNodeID(transactionEntry.getNodeID());
        sessionReleaseEvent.setDivisionID(transactionEntry.getDivisionID());
        sessionReleaseEvent.setAgentHostname(transactionEntry.getAgentHostname());
        sessionReleaseEvent.setNodeTag(transactionEntry.getNodeTag());

        // component name
        sessionReleaseEvent.setComponentName(component.getName() + " " + component.getVersion());
    }

    /**
     * Fill the session deny event fields with data from request.
     * 
     * @param sessionDenyEvent the event to complete
     * @param request the request params
     * @param component the component object to get the names
     */
    private void fillSessionDenyEvent(SessionDenyEvent sessionDenyEvent, RequestParam request, ComponentEntry component) {

        // Mask sensible data
        request.setSensitiveData();

        sessionDenyEvent.setAgentID(request.getAgentID());
        sessionDenyEvent.setLogonName(request.getLogonName());
        sessionDenyEvent.setGroupName(request.getGroupName());
        sessionDenyEvent.setNodeID(request.getNodeID());
        sessionDenyEvent.setAgentHostname(request.getAgentHostname());
        sessionDenyEvent.setNodeTag(request.getNodeTag());
        sessionDenyEvent.setDenyDate(System.currentTimeMillis());
        sessionDenyEvent.setComponentID(request.getComponentID());
        sessionDenyEvent.setDivisionID(request.getDivisionID());
        sessionDenyEvent.setComponentName(component.getName() + " " + component.getVersion());

    }

    /**
     * Look for a valid license.
     * 
     * Looks for a valid license on the component hierarchy.
     * Runtime licenses and install licenses are searched separately.
     * 
     * If we find a license that is not valid we continue searching the next one.
     *
     * @param request the request parameters
     * @param component the component object to start the search from
     * @param lookForInstall true to look for install licenses only
     * @return the find valid license or null
     */

    private LicenseEntry lookForValidLicense(RequestParam request, ComponentEntry component, boolean lookForInstall) {
        // declare variables
        LicenseEntry valid = null;

        // cycle to look for a valid license for the request
        ComponentEntry tempEntry = null;
        LicenseEntry licenseEntry = null;
        int loopsCounter = 0;
        int licenseIndex = 0;
        int index;
        int capacityInc;
        int licenseInc;

        // cycle on the component entry hierarchy
        trace.trace("Cycle on the components hierarchy");
        tempEntry = component;
        loopsCounter = 0;
        for (; loopsCounter < TreeLevel.TREE_LEVEL_ID.length && valid == null && tempEntry != null; tempEntry = runtimeCache.getComponentEntry(tempEntry.getParentID()), loopsCounter++) {
            trace.trace("Component hierarchy level: {0}", tempEntry.getTreeLevel());

            // cycle on the license capacity types
            trace.trace("Cycle on licenses");

            index = getUniformRandomLicensePosition(CapacityType.CAPACITY_TYPE.length);
            for (capacityInc = 0; valid == null && capacityInc != CapacityType.CAPACITY_TYPE.length; index = (index + 1) % CapacityType.CAPACITY_TYPE.length, capacityInc++) {
                // Set the capacity type to search
                int capacityTypeID = CapacityType.CAPACITY_TYPE[index];
                trace.debug("Capacity type: {0}", capacityTypeID);

                // check if license entry list exists for CapacityTpye
                List licensesByCapacityType = tempEntry.getLicEntryList(capacityTypeID);
                if (licensesByCapacityType == null)
                    continue;

                // If a license list exists for the capacity type, look for a valid license
                // performing a round robin cycling on that list
                licenseInc = 0;
                licenseIndex = getLinearDecreaseRandomLicensePosition(licensesByCapacityType.size());
                for (; valid == null && licenseInc != licensesByCapacityType.size(); licenseIndex = (licenseIndex + 1) % licensesByCapacityType.size(), licenseInc++) {

                    // extract the license
                    licenseEntry = (LicenseEntry) licensesByCapacityType.get(licenseIndex);
                    trace.debug("License: {0}", licenseEntry.getID());

                    // check if it is a licenseentry or an installentry based on the type of license
                    synchronized (licenseEntry) {
                        trace.debug("License locked");

                        // Select a run time license entry or an install license entry
                        // Continue looking for another license if this one doesnt match
                        if (lookForInstall == false && licenseEntry.isInstallLicense())
                            continue;

                        if (lookForInstall && !licenseEntry.isInstallLicense())
                            continue;

                        // If this licensed is valid...
                        if (licenseEntry.isValid(request)) {
                            // this is a valid license...
                            trace.trace("A valid license found for this request");
                            valid = licenseEntry;
                        } else {
                            trace.trace("This license is not valid for this request");
                        }

                    }
                    trace.debug("License unlocked");
                }
            }
        }
        if (loopsCounter == TreeLevel.TREE_LEVEL_ID.length && tempEntry != null) {
            // detected a malformed catalog case, high severity
            trace.log("MALFORMED CATALOG DETECTED NAVIGATING THE HIERARCHY.");
        }

        return valid;
    }

    /**
     * Returns a list with the relevant component IDs.
     * 
     * @param component the component object
     * @return a list with component hierachy
     */
    private List getCompIDHierarchy(ComponentEntry component) {
        //Used to retrieve the Component hierarchy
        ComponentEntry parentEntry = null;
        List compIDHierarchy = new ArrayList();

        // retrieve last level as mandatory
        compIDHierarchy.add(new Long(component.getID()));

        // react to parent version null pointer
        parentEntry = runtimeCache.getComponentEntry(component.getParentID());
        if (parentEntry == null) {
            trace.debug("Version not found in cache");
        } else {
            // retrieve second level
            compIDHierarchy.add(new Long(parentEntry.getID()));

            // retrieve third level as the parent of the version
            compIDHierarchy.add(new Long(parentEntry.getParentID()));
        }

        return compIDHierarchy;
    }

    /**
     * Random number generator between 0 and count-1
     */
    private int getUniformRandomLicensePosition(int count) {
        // Math.random() is in [0,1), so the result is always in 0..count-1. A zero count returns
        // 0.
        return (int) (Math.random() * count);
    }

    /**
     * Random number generator between 0 and count-1
     * using the function Math.abs(r1 * count + r2 * count - count) % count
     * where r1, r2 random numbers between 0 and 1
     */
    private int getLinearDecreaseRandomLicensePosition(int count) {
        // The sum of two uniform values minus count lies in (-count, count); its absolute value is
        // triangular, so low positions are most likely and the likelihood falls linearly toward
        // count-1. For example, with count 4, position 0 is picked about 7/16 of the time and
        // position 3 about 1/16. The trailing modulo only guards the rare case where the cast
        // yields count itself. A zero count would divide by zero, so callers only pass the size of
        // a list they have already iterated.
        return (int) Math.abs(Math.random() * count + Math.random() * count - count) % count;
    }

    /**
     * Fills the usage figures of the capacity view from the cache: the view id is
     * componentID * CapacityCache.NUM_OF_CAP_TYPE + capacity type. The in-use quantity is that of
     * the component's sessions of the capacity type; the cache keeps the high-water mark per
     * component. parent[0] gets the component id. Returns false if the component is not cached.
     */
    public boolean fillCapacityView(CapacityView v, long[] parent) {
        long componentID = v.getID() / CapacityCache.NUM_OF_CAP_TYPE;
        int capType = (int) (v.getID() % CapacityCache.NUM_OF_CAP_TYPE);
        trace.data("find component {0}", componentID);
        ComponentEntry component = runtimeCache.getComponentEntry(componentID);
        if (component == null)
            return false;

        int inUse = 0;
        try {
            runtimeCache.lockComponent(component);
            for (Iterator i = component.getTransactionCache().values().iterator(); i.hasNext();) {
                TransactionEntry transaction = (TransactionEntry) i.next();
                if (transaction.getCapacityType() == capType)
                    inUse += transaction.getInUse();
            }
            trace.trace("filling capacity view");
            v.setInUse(inUse);
            v.setHWM(component.getHWM());
            v.setHWMDate(component.getHWMDate());
            v.setType(capType);
        } finally {
            runtimeCache.unlockComponent(component);
        }
        parent[0] = componentID;
        return true;
    }

    /**
     * Fills the usage figures of the license view from the cache; parent[0] gets the component
     * of the license. Returns false if the license is not cached.
     */
    public boolean fillLicenseView(LicenseView v, long[] parent) {
        LicenseEntry license = runtimeCache.getLicenseEntry(v.getLicense().getID());
        if (license == null || license.getComponentIDs().isEmpty())
            return false;

        trace.trace("filling license view");
        synchronized (license) {
            v.setInUse(license.getInUse());
            v.setHWM(license.getHWM());
        }
        parent[0] = ((Long) license.getComponentIDs().iterator().next()).longValue();
        return true;
    }

    /**
     * Fills the usage view of the session (transaction) v.getID() from the cache; parent gets
     * its license, component and division ids. Returns false if the session is not cached.
     */
    public boolean fillUsageView(UsageView v, long[] parent) {
        TransactionEntry transaction = runtimeCache.getTransactionEntry(v.getID());
        if (transaction == null)
            return false;

        trace.trace("filling usage view");
        v.setInUse(transaction.getInUse());
        v.setCheckTime(transaction.getCheckTime());
        v.setCheckPeriod(transaction.getCheckPeriod());
        v.setLogonName(transaction.getLogonName());
        v.setGroupName(transaction.getGroupName());
        v.setHostname(transaction.getAgentHostname());
        v.setNodeTag(transaction.getNodeTag());
        v.setGrantDate(transaction.getGrantDate());

        parent[0] = transaction.getLicenseID();
        parent[1] = transaction.getReleaseID();
        parent[2] = transaction.getDivisionID();
        return true;
    }

    /**
     * The usage report of the components of snapshotReport: under each active cached component,
     * one report a capacity type with licenses (id componentID * CapacityCache.NUM_OF_CAP_TYPE +
     * capacity type), under it one a license, under it the sessions of the license. The given
     * agents select the sessions; without them the divisions and the host name prefix do.
     */
    public Report snapshotReportByComponent(Report snapshotReport, long[] divisionIDs, String hostnameRegEx, long[] agentIDs) {
        Set divisions = null;
        Set agents = null;
        Report rootReport = new Report(0);

        trace.trace("Usage snapshot report");
        if (snapshotReport == null)
            return rootReport;

        if (agentIDs != null) {
            agents = new HashSet();
            for (int i = 0; i < agentIDs.length; i++)
                agents.add(new Long(agentIDs[i]));
        }
        else if (divisionIDs != null) {
            divisions = new HashSet();
            for (int i = 0; i < divisionIDs.length; i++)
                divisions.add(new Long(divisionIDs[i]));
        }

        for (int compIndex = 0; compIndex < snapshotReport.size(); compIndex++) {
            long compID = snapshotReport.getSubReport(compIndex).getRootID();
            trace.data("Usage snapshot report: component {0}", compID);
            ComponentEntry component = runtimeCache.getComponentEntry(compID);
            if (component == null || !component.isActive()) {
                trace.debug("Usage snapshot report: component doesn't exist or is not active");
                continue;
            }
            Report compReport = new Report(compID);
            try {
                runtimeCache.lockComponent(component);
                for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++) {
                    List licenses = component.getLicEntryList(capType);
                    if (licenses == null)
                        continue;
                    Report capReport = new Report(compID * CapacityCache.NUM_OF_CAP_TYPE + capType);
                    for (Iterator i = licenses.iterator(); i.hasNext();) {
                        LicenseEntry license = (LicenseEntry) i.next();
                        Report licReport = new Report(license.getID());
                        for (Iterator t = component.getTransactionCache().values().iterator(); t.hasNext();) {
                            TransactionEntry transaction = (TransactionEntry) t.next();
                            String hostname = transaction.getAgentHostname();
                            // License and capacity reports are added even when no session matches.
                            if (transaction.getLicenseID() == license.getID() &&
                                ((agents != null && agents.contains(new Long(transaction.getAgentID()))) ||
                                 (agents == null && (divisions == null || divisions.contains(new Long(transaction.getDivisionID()))) &&
                                  (hostnameRegEx == null || (hostname != null && hostname.startsWith(hostnameRegEx))))))
                                licReport.putSubReport(new Report(transaction.getID()));
                        }
                        capReport.putSubReport(licReport);
                    }
                    compReport.putSubReport(capReport);
                }
            } finally {
                runtimeCache.unlockComponent(component);
            }
            rootReport.putSubReport(compReport);
        }
        return rootReport;
    }

}
