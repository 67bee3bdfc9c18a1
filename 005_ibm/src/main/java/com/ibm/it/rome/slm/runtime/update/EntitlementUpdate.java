/*
 * Downloads entitlement changes (component flags, users, licenses and deleted license IDs) made
 * since the time in the "entitlementUpdateTime" control field. It applies them in one transaction
 * while holding the reserved lock. Components are updated first, and IDs missing from the local
 * table are collected in a set. Licenses linked to any unknown component are then skipped, and the
 * download time is not advanced, so the next call receives the same data again. Each license
 * insert, update or delete refreshes the cache time of the runtime components it touches through
 * updateCacheTime. Users no longer linked to a license are removed before the commit.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.runtime.data.UserHandler;
import com.ibm.it.rome.slm.scp.client.EntitlementUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for processing entitlement information.
 */
public class EntitlementUpdate {
    
    /**
     * The trace handler.
     */
    private TraceHandler.TraceFeeder trace;
    
    /**
     * Reference to the RuntimeCore concurrency flag.
     */
    private ConcurrentLock lock;
    
    /**
     * Reference to the control manager.
     */
    private ControlManager control;
    
    /**
     * Constructor for the class.
     */
    public EntitlementUpdate() {
    
        // The lock is the same RuntimeCore object used by the other update classes, so their
        // reserved sections never overlap.
        super();
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        control = ControlManager.getInstance();
        
    }
    
    /**
     * Import licenses from server.
     */
    public void receiveEntitlement() {
        
        // Kept outside the try so the catch can roll it back; it is null if the failure comes
        // before the transaction is created.
        Transaction transaction = null;
        trace.entry("receiveEntitlement");
        
        // tries to download the new entitlement
        String lastTime = control.getControl("entitlementUpdateTime");
        trace.trace("Receiving entitlement (last time: {0})", lastTime);
        EntitlementUpdateClient client = new EntitlementUpdateClient();
        // The control value must parse as a long; otherwise NumberFormatException is thrown before
        // the lock is requested.
        client.setDownloadTime(Long.parseLong(lastTime));
        RuntimeCore core = RuntimeCore.getInstance();
        // If the exchange fails, nothing is written and the stored time is kept.
        if (!client.execute()) {

            this.trace.debug("Communication error: execute()");

        } else {

            this.trace.debug("Communication successful");
            int returnCode = client.getReturnCode();
            switch (returnCode) {
                case 0:
                    
                    this.trace.trace("Entitlement received successfully");
                    
                    // reserves lock for the critical phase
                    try {
                        // Requested only after the download, so the network exchange is never done
                        // while holding the reserved lock.
                        lock.requestReserved(true);
                    } catch (InterruptedException e1) {
                        // The lock was not taken, so this return stays outside the try whose
                        // finally releases it.
                        trace.trace("Interrupted while waiting for reserved lock");
                        trace.exit("receiveEntitlement");
                        return;
                    }
                    try {
                        // A single timestamp is shared by every update time and cache time written
                        // in this run.
                        long currentTime = SequenceTimer.getInstance().getTime();
    
                        ComponentHandler componentHandler;
                        LicenseHandler licenseHandler;
                        UserHandler userHandler;
                        transaction = new Transaction();
                        componentHandler = new ComponentHandler(transaction);
                        licenseHandler = new LicenseHandler(transaction);
                        userHandler = new UserHandler(transaction);
                        // Update mode is set once and kept for the whole run: components are never
                        // inserted here, and updateCacheTime stores through this same handler.
                        componentHandler.createEntities(false);
                        
                        List licenses = client.getLicenses();
                        List deleted = client.getDeletedLicenses();
                        List components = client.getComponents();
                        List users = client.getUsers();
                        Iterator i;
                        // Holds Long IDs of components with no local row. IDs found while checking
                        // licenses are added too, so a repeated bad link is rejected without
                        // another lookup.
                        Set unknownComponents = new HashSet();
                        
                        // the download time is updated only if no unknown component was found 
                        boolean allowSet = true;
    
                        // updates components
                        i = components.iterator();
                        while (i.hasNext()) {
                            
                            Component newComponent = (Component)i.next();
                            Component oldComponent = componentHandler.loadComponent(newComponent.getID());
                            if (oldComponent==null) {
                                
                                this.trace.data("Skipping unknown component {0}", newComponent);
                                unknownComponents.add(new Long(newComponent.getID()));
                                // The stored download time is kept, so the same entitlement is
                                // requested again on the next call.
                                allowSet = false;
                                
                            } else {
                                
                                // Only the four entitlement flags are copied; the catalog fields
                                // and the runtime flag stay as CatalogUpdate left them.
                                oldComponent.setActive(newComponent.isActive());
                                oldComponent.setLicenseControl(newComponent.getLicenseControl());
                                oldComponent.setNeedResponse(newComponent.getNeedResponse());
                                oldComponent.setRunOffline(newComponent.getRunOffline());
                                oldComponent.setUpdateTime(currentTime);
                                // Only runtime components get a new cache time when their flags
                                // change.
                                if (oldComponent.isRuntime()) {
                                    oldComponent.setCacheTime(currentTime);
                                }
                                this.trace.data("Storing component {0}", oldComponent);
                                componentHandler.storeComponent(oldComponent);

                            }
                            
                        }
                        
                        // replaces related users
                        i = users.iterator();
                        while (i.hasNext()) {
                            
                            User user = (User)i.next();
                            trace.data("Storing user {0}", user);
                            // Users are stored before licenses, and any that end up unlinked are
                            // removed at the end of the run.
                            userHandler.storeUser(user);
                            
                        }
    
                        // adds or updates licenses
                        i = licenses.iterator();
                        while (i.hasNext()) {
                            
                            // Reset for each license; it also ends the link check at the first
                            // unknown component.
                            boolean skipLicense = false;
                            License newLicense = (License)i.next();
                            long[] linkedComponents = newLicense.getLinkedComponents();
                            
                            // verifies existence of components
                            for (int ind=0; ind<linkedComponents.length && !skipLicense; ind++) {
                                
                                Long linkedID = new Long(linkedComponents[ind]);
                                // The set is checked first, and the database only when the ID is
                                // not in it. For example, a license linking 5 and 7 where 7 has no
                                // row is skipped and 7 is recorded, so a later license linking 7
                                // is skipped without a lookup.
                                if (unknownComponents.contains(linkedID)
                                        || componentHandler.loadComponent(linkedComponents[ind])==null) {
                                    
                                    this.trace.data("Unknown component: skipping license {0}", newLicense);
                                    unknownComponents.add(linkedID);
                                    skipLicense = true;
                                    allowSet = false;
                                    
                                }
                                
                            }
                            
                            if (!skipLicense) {
                                
                                // The stored license is loaded to decide between insert and update
                                // and to find links that the new version drops.
                                License oldLicense = licenseHandler.loadLicense(newLicense.getID());
                                if (oldLicense!=null) {
    
                                    // set cacheTime to currentTime for removed links
                                    long[] oldLinkedComponents = oldLicense.getLinkedComponents();
                                    // Components linked before but not in the new version get a
                                    // cache refresh. For example, old links {1,2,3} and new links
                                    // {2,3,4} refresh 1 here, and 2, 3 and 4 in the loop after the
                                    // store.
                                    for (int ind=0; ind<oldLinkedComponents.length; ind++) {
                                        
                                        long linkedID = oldLinkedComponents[ind];
                                        if (!newLicense.hasLinkedComponent(linkedID)) {                                    
                                            updateCacheTime(componentHandler, linkedID, currentTime);
                                        }
                                        
                                    }
                                    
                                    // set existing license in update mode
                                    licenseHandler.createEntities(false);
                                    
                                } else {
                                    
                                    // With no stored license, the handler switches to insert mode
                                    // for this store.
                                    licenseHandler.createEntities(true);
                                    
                                }
                                this.trace.data("Storing license {0}", newLicense);
                                // The downloaded license replaces the stored one.
                                licenseHandler.storeLicense(newLicense);
                                    
                                // set cacheTime to currentTime for the entire license
                                for (int ind=0; ind<linkedComponents.length; ind++) {
                                    // Every component the stored license now links gets its cache
                                    // time refreshed.
                                    updateCacheTime(componentHandler, linkedComponents[ind], currentTime);
                                }
                
                            }
                            
                        }
                        
                        // deletes licenses (and set cache time)
                        i = deleted.iterator();
                        while (i.hasNext()) {
                            
                            // Entries in the deleted list are Long license IDs.
                            long licenseID = ((Long)i.next()).longValue();
                            License oldLicense = licenseHandler.loadLicense(licenseID);
                            // An ID with no stored license is ignored.
                            if (oldLicense!=null) {
                                
                                trace.data("Deleting license {0}", oldLicense);
                                licenseHandler.removeLicense(licenseID);
                                // Links are read from the license object loaded before the
                                // removal, so the components it used to cover still get their
                                // cache time refreshed.
                                long[] linkedComponents = oldLicense.getLinkedComponents();
                                for (int ind=0; ind<linkedComponents.length; ind++) {
                                    updateCacheTime(componentHandler, linkedComponents[ind], currentTime);
                                }
                                
                            }
                            
                        }
                        
                        // removes any user record that is not linked to a license
                        userHandler.removeUnlinkedUsers();
    
                        // commits
                        transaction.commit();
                        
                        // sets the proper download time (only if no unknown component was found)
                        if (allowSet) {
                            // Reached only after a successful commit and only if no unknown
                            // component was met, so a partial run is downloaded again.
                            String newTime = (new Long(client.getDownloadTime())).toString();
                            control.setControl("entitlementUpdateTime", newTime);
                        }
                        
                        // if components are inserted/updated, forces catalog file update
                        if (components.size()>0) {
                            // Only component changes request a catalog file update; changes to
                            // licenses and users alone do not.
                            core.setUpdateCatalogFile(true);
                        }
                        
                    } catch (SlmException e) {
                        
                        // Any exception thrown by the rollback is swallowed, and the stored
                        // download time is left unchanged.
                        if (transaction != null) {
                            try {
                                transaction.rollback();
                            } catch (Exception e1) { }
                        }
                        
                    } finally {
                        
                        // Runs on both the commit and failure paths, once the lock is held.
                        lock.releaseReserved();
                        
                    }
                    break;
                case -501:
                    
                	// An unknown-server refusal asks RuntimeCore to force a plugin; nothing is
                	// written.
                	RuntimeCore.getInstance().forcePlugin();
                    this.trace.trace("Request refused: unknown server");
                	break;
                case -999:
                    
                    // The admin server's internal error is only traced, and the next call retries
                    // from the same time.
                    this.trace.trace("Internal error on admin server");
                    break;
                default:
                    // Any other return code is traced with its value and otherwise ignored.
                    this.trace.debug("Unknown return code: value {0}", returnCode);
                	break;
            }

        }

        // Every path that passed the early lock return ends here.
        trace.exit("receiveEntitlement");
        
    }
    
    /**
     * Updates the cacheTime field of a specific component if it is a runtime component.
     * @param componentHandler The handler used for database access.
     * @param linkedID Component to be updated.
     * @param currentTime Current time in long format.
     * @throws SlmException Error during database access.
     */
    private void updateCacheTime(ComponentHandler componentHandler, long linkedID, long currentTime)
            throws SlmException {
        // The component is loaded through the caller's handler, so the store below uses the update
        // mode set in receiveEntitlement.
        Component component = componentHandler.loadComponent(linkedID);
        // Non-runtime components are left untouched; only runtime ones get the new cache time and
        // are written back.
        if (component.isRuntime()) {
        	component.setCacheTime(currentTime);
            this.trace.data("Updating cacheTime for component {0}", component);
            componentHandler.storeComponent(component);
        }        
    }
    
}
