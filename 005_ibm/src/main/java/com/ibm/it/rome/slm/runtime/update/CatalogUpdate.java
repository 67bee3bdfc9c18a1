/*
 * Downloads catalog changes (vendors, components and modules) from the admin server and merges
 * them into the local tables. receiveCatalog starts from the time stored in the
 * "catalogUpdateTime" control field and runs the client. Only on return code 0 does it take the
 * reserved lock and write everything in one transaction, with vendors first, then components, then
 * modules. Runtime components, and the non-runtime components that runtime modules link to, get a
 * fresh cache time and their parents dragged to cache through one shared set. When the
 * "emptyCatalog" control field is "true", lookups are skipped and rows go through the handlers'
 * prepared-statement calls. The flag is then cleared, and after the commit the new download time
 * is saved.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.CacheBuilder;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Vendor;
import com.ibm.it.rome.slm.runtime.data.VendorHandler;
import com.ibm.it.rome.slm.scp.client.CatalogUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for the download of the catalog
 * (vendors, components and modules).
 */
public class CatalogUpdate {

    /**
     * The trace handler.
     */
    private TraceHandler.TraceFeeder trace;
    
    /**
     * Reference to the RuntimeCore concurrency flag.
     */
    private ConcurrentLock lock;
    
    /**
     * Reference to the control manager
     */
    private ControlManager control;
    
    /**
     * Cache tools.
     */
    private CacheBuilder builder;
    
    /**
     * Constructor for the class.
     */
    public CatalogUpdate() {
    
        // The trace feeder, the shared lock and the two singletons are fetched once here and
        // reused by every receiveCatalog call on this instance.
        super();
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        control = ControlManager.getInstance();
        builder = CacheBuilder.getInstance();
        
    }
    
    /**
     * Downloads the catalog changes since the last download time.
     */
    public void receiveCatalog() {
        
        // Declared outside the try so the catch can roll it back; it stays null if the failure
        // comes before the transaction exists.
        Transaction transaction = null;
        trace.entry("receiveCatalog");
        
        // retrieves the control fields
        boolean isEmptyCatalog = control.getControl("emptyCatalog").equals("true");
        
        // tries to download the new catalog
        String lastTime = control.getControl("catalogUpdateTime");
        // The stored time must be a decimal long: a non-numeric value makes Long.parseLong throw
        // NumberFormatException before any lock is taken or data touched.
        trace.trace("Receiving catalog (last time: {0})", lastTime);
        CatalogUpdateClient client = new CatalogUpdateClient();
        client.setDownloadTime(Long.parseLong(lastTime));
        RuntimeCore core = RuntimeCore.getInstance();
        // Whether the exchange fails or the return code is not 0, nothing is written and both
        // control fields keep their values, so the next call asks again from the same time.
        if (!client.execute()) {

            this.trace.debug("Communication error: execute()");

        } else {

            this.trace.debug("Communication successful");
            // 0 means the data can be applied; -501 and -999 are server refusals, and any other
            // value is only traced.
            int returnCode = client.getReturnCode();
            switch (returnCode) {
                case 0:
                    
                    this.trace.trace("Catalog received successfully");
                    
                    // reserves lock for the critical phase
                    try {
                        // The lock is requested only after the download has finished, so the
                        // network exchange never runs while other runtime work is blocked on the
                        // reserved lock.
                        lock.requestReserved(true);
                    } catch (InterruptedException e1) {
                        // The lock was not acquired, so this return must stay outside the try
                        // whose finally releases it.
                        trace.trace("Interrupted while waiting for reserved lock");
                        trace.exit("receiveCatalog");
                        return;
                    }
                    try {
                        // One timestamp is taken for the whole run, so every update time and cache
                        // time written below carries the same value.
                        long currentTime = SequenceTimer.getInstance().getTime();
                        
                        // All three handlers share this transaction, so the single commit or
                        // rollback covers vendors, components and modules together.
                        transaction = new Transaction();
                        VendorHandler vendorHandler = new VendorHandler(transaction);
                        ComponentHandler componentHandler = new ComponentHandler(transaction);
                        ModuleHandler moduleHandler = new ModuleHandler(transaction);
                        
                        // set passed to the cache builder when dragging parents to cache
                        Set caching = new HashSet();
                        List vendors = client.getVendors();
                        List components = client.getComponents();
                        List modules = client.getModules();
                        
                        // replaces vendors
                        Iterator i = vendors.iterator();
                        while (i.hasNext()) {
                            
                            Vendor vendor = (Vendor) i.next();
                            this.trace.data("Storing vendor {0}", vendor);
                            // Vendors are stored as received, with no lookup and no merging of
                            // fields.
                            vendorHandler.storeVendor(vendor);
                            
                        }
                        
                        // replaces components and drags runtime components' parents to cache
                        if (isEmptyCatalog) {
                            // In empty-catalog mode, statements for both handlers are prepared
                            // once. Component statements are closed after the component loop and
                            // module statements after the module loop.
                            componentHandler._prepareStatements();
                            moduleHandler._prepareStatements();
                        }
                        i = components.iterator();
                        while (i.hasNext()) {
                            
                            Component tempComponent = (Component) i.next();
                            Component oldComponent = null;
                            // On an empty catalog no row can exist yet, so the lookup is skipped
                            // and every downloaded component is treated as new.
                            if (!isEmptyCatalog) {
                                oldComponent = componentHandler.loadComponent(tempComponent.getID());
                            }
                            
                            if (oldComponent==null) {

                                this.trace.trace("Creating new component");
                                oldComponent = tempComponent;
                                // A new component gets the local defaults: inactive, no license
                                // control, no response needed, runs offline, not runtime and never
                                // cached. EntitlementUpdate later overwrites the first four flags
                                // for components it finds.
                                oldComponent.setActive(false);
                                oldComponent.setLicenseControl(false);
                                oldComponent.setNeedResponse(false);
                                oldComponent.setRunOffline(true);
                                oldComponent.setRuntime(false);
                                oldComponent.setCacheTime(0);
                                // true puts the handler in insert mode for the store below; the
                                // update branch passes false.
                                componentHandler.createEntities(true);
                                
                            } else {
                                
                                this.trace.trace("Updating existing component");
                                // Only catalog-owned fields are copied onto the stored record, so
                                // its active, license-control, response, offline, runtime and
                                // cache-time values survive the update.
                                oldComponent.setName(tempComponent.getName());
                                oldComponent.setVersion(tempComponent.getVersion());
                                oldComponent.setOsName(tempComponent.getOsName());
                                oldComponent.setLevel(tempComponent.getLevel());
                                oldComponent.setVendorID(tempComponent.getVendorID());
                                oldComponent.setParentID(tempComponent.getParentID());
                                oldComponent.setTreeLevel(tempComponent.getTreeLevel());
                                componentHandler.createEntities(false);
                                
                            }
                            
                            // stores the component
                            oldComponent.setUpdateTime(currentTime);
                            // A component created above has runtime set to false, so only existing
                            // runtime components reach the cache handling.
                            if (oldComponent.isRuntime()) {

                                // cache management
                                oldComponent.setCacheTime(currentTime);
                                // The same caching set is passed to every dragParentsToCache call
                                // in this run, including those for the components cached after the
                                // module loop.
                                builder.dragParentsToCache(transaction, oldComponent, currentTime, caching);
                                
                            }
                            this.trace.data("Storing component {0}", oldComponent);
                            // Outside empty-catalog mode, storeComponent honours the insert or
                            // update mode chosen above; in empty-catalog mode, rows go through the
                            // prepared statement.
                            if (!isEmptyCatalog) {
                                componentHandler.storeComponent(oldComponent);
                            } else {
                                componentHandler._setComponent(oldComponent);
                            }
                                
                        }
                        
                        // replaces modules and collects the linked components to cache
                        if (isEmptyCatalog) {
                            // Component statements are closed before modules are handled, because
                            // the module loop and the final caching loop load and store components
                            // through the handler's ordinary calls.
                            componentHandler._closeStatements();
                        }
                        // Collects the non-runtime components linked from runtime modules. They
                        // are written only after every module is stored, so the module loop itself
                        // never writes components.
                        HashSet componentsToCache = new HashSet(); 
                        i = modules.iterator();
                        while (i.hasNext()) {

                            Module tempModule = (Module)i.next();
                            // Taken from the downloaded module; the same IDs relink an existing
                            // module and choose which components to cache.
                            long[] linkedIDs = tempModule.getLinkedComponents();
                            Module oldModule = null;
                            if (!isEmptyCatalog) {
                                oldModule = moduleHandler.loadModule(tempModule.getID());
                            }
                            
                            if (oldModule==null) {

                                trace.trace("Creating new module");
                                oldModule = tempModule;
                                // A new module starts as non-runtime with no cache time, like a
                                // new component.
                                oldModule.setRuntime(false);
                                oldModule.setCacheTime(0);
                                moduleHandler.createEntities(true);
                                
                            } else {
                                
                                trace.trace("Updating existing module");
                                oldModule.setName(tempModule.getName());
                                oldModule.setSize(tempModule.getSize());
                                oldModule.setType(tempModule.getType());
                                oldModule.setOsName(tempModule.getOsName());
                                oldModule.setValue(tempModule.getValue());
                                oldModule.setScope(tempModule.getScope());
                                // Old links are cleared before the downloaded ones are added, so a
                                // component no longer listed by the server loses its link. For
                                // example, links {4,5} replaced by {5,6} end as {5,6}.
                                oldModule.clearAllComponents();
                                oldModule.linkAllComponents(linkedIDs);
                                moduleHandler.createEntities(false);
                                
                            }
                            
                            // stores the module
                            oldModule.setUpdateTime(currentTime);
                            // New modules have runtime false, so only existing runtime modules can
                            // pull their components into cache.
                            if (oldModule.isRuntime()) {

                                // cache management (without trying to cache other modules)
                                oldModule.setCacheTime(currentTime);                                   

                                // updates the list of components to cache
                                for (int ind=0; ind<linkedIDs.length; ind++) {
                                    
                                    Component tempComponent = componentHandler.loadComponent(linkedIDs[ind]);
                                    // A linked ID with no component row is skipped, and a
                                    // component that is already runtime is left alone because the
                                    // component loop has already handled it.
                                    if (tempComponent!=null && !tempComponent.isRuntime()) {
                                        
                                        this.trace.trace("Module drags to cache component {0}", new Long(linkedIDs[ind]));
                                        componentsToCache.add(tempComponent);
                                        
                                    }
                                    
                                }
                                    
                            }
                            trace.data("Storing module {0}", oldModule);
                            if (!isEmptyCatalog) {
                                moduleHandler.storeModule(oldModule);
                            } else {
                                moduleHandler._setModule(oldModule);
                            }
                                
                        }
                        
                        // writes the components to cache from linked modules
                        if (isEmptyCatalog) {
                            moduleHandler._closeStatements();
                        }
                        i = componentsToCache.iterator();
                        while (i.hasNext()) {

                            Component component = (Component) i.next();
                            // Linking from a runtime module makes the component runtime, and the
                            // update mode set next makes storeComponent rewrite its existing row.
                            component.setRuntime(true);
                            component.setCacheTime(currentTime);
                            this.trace.data("Caching component {0}", component);
                            componentHandler.createEntities(false);
                            componentHandler.storeComponent(component);
                            builder.dragParentsToCache(transaction, component, currentTime, caching);

                        }

                        // resets the special flag for empty table update mode
                        if (isEmptyCatalog) {
                            // The flag is cleared before the commit. If the control manager
                            // reports failure, the SlmException goes to the catch, which rolls
                            // back the whole transaction.
                            if (!control.setControl("emptyCatalog", "false")) {
                                throw new SlmException("CODDB2001E");
                            }
                        }
                        
                        // commits the transaction
                        transaction.commit();
                        
                        // sets the proper download time
                        String newTime = (new Long(client.getDownloadTime())).toString();
                        // Written only after a successful commit and using the time reported by
                        // the server, so a rolled-back run leaves the old time in place.
                        control.setControl("catalogUpdateTime", newTime);
                        
                        // if components or modules were inserted/updated, forces catalog file update
                        if (components.size()>0 || modules.size()>0) {
                            // A download with only vendor changes does not request a catalog file
                            // update.
                            core.setUpdateCatalogFile(true);
                        }
                        
                    } catch (SlmException e) {
                        
                        // A failure during rollback is swallowed. Neither control field is changed
                        // on this path.
                        if (transaction != null) {
                            try {
                                transaction.rollback();
                            } catch (SlmException e1) { }
                        }
                        
                    } finally {
                        
                        // Runs on both the commit and failure paths, and is reached only after the
                        // lock was acquired.
                        lock.releaseReserved();
                        
                    }
                    break;
                case -501:
                    
                	// An unknown-server refusal asks RuntimeCore to force a plugin; no catalog
                	// data is written.
                	RuntimeCore.getInstance().forcePlugin();
                    this.trace.trace("Request refused: unknown server");
                	break;
                case -999:

                    // The admin server's internal error is only traced, and the stored time is
                    // kept for the next attempt.
                    this.trace.trace("Internal error on admin server");
                    break;
                default:
                    // Any other code is traced with its value and otherwise ignored.
                    this.trace.debug("Unknown return code: value {0}", returnCode);
                	break;
            }

        }

        trace.exit("receiveCatalog");
        
    }
    
}
