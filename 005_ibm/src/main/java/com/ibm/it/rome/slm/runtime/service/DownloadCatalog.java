/*
 * Serves a catalog download to one agent as a session that stays open across several calls. start
 * takes a shared lock with a timeout, opens a transaction, loads the agent, records the service
 * time and opens component and module result sets chosen by the agent's version. The caller then
 * drains getComponent and getModule one object at a time and finishes with end, which closes the
 * result sets, commits or rolls back, and releases the lock. The lock and transaction stay in
 * fields until end runs or a failure calls rollbackService, and results are reported both as
 * booleans and through returnCode.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.CatalogBuilder;
import com.ibm.it.rome.slm.runtime.core.ConcurrentLock;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

/**
 * <p>
 * Service class which is responsible for:
 * <ul>
 * <li>Check if the request can be accepted</li>
 * <li>Opens the result sets (components and modules) used to retrieve objects</li>
 * <li>Guarantees the isolation of current transaction from changes on the source table
 * </ul>
 * <p>
 * Objects retrived from the tables are exposed outside using getter methods. The calller is suggested to explicitely
 * terminate the service by invoking the end() method.
 */

public class DownloadCatalog {

    private TraceHandler.TraceFeeder trace;

    /**
     * Shared lock obtained from the runtime core; held from a successful startService until
     * endService or rollbackService releases it.
     */
    private ConcurrentLock lock;

    /**
     * One transaction per start, shared by the agent, component and module handlers, so the result
     * sets read one view until end commits or rolls it back.
     */
    private Transaction t = null;

    /**
     * True only between a successful start and end or a rollback; both result-set getters and
     * getCatalogFileURI check it first.
     */
    private boolean open = false;

    private long agentID;

    /**
     * Caller-supplied time passed unchanged to every catalog count and load query.
     */
    private long downloadTime;

    /**
     * Time taken from SequenceTimer when the transaction is prepared; getDownloadTime returns this
     * value, not downloadTime.
     */
    private long currentTime;

    /**
     * Operating system of the loaded agent; filters every catalog query and forms part of the
     * catalog file name.
     */
    private String osName;

    /**
     * 0 after a committed end, -1 for an unknown agent, -506 when the lock is not obtained in
     * time, -507 when the catalog file threshold is exceeded, and -999 on interruption or a data
     * error.
     */
    private int returnCode;

    private ComponentHandler hComponent;

    private ModuleHandler hModule;

    private AgentHandler hAgent;

    /**
     * Null until a prepare method opens it, and still null after the threshold check sets -507.
     */
    private ResultIterator components = null;

    private ResultIterator modules = null;

    private SlmSystem system;

    private CatalogBuilder catalogBuilder;

    public DownloadCatalog ()
    {
        trace = new TraceHandler.TraceFeeder(this);
        lock = RuntimeCore.getInstance().getConcurrentLock();
        system = SlmSystem.getInstance();
        catalogBuilder = CatalogBuilder.getInstance();
    }

    public void setAgentID(long agentID)
    {
        this.agentID = agentID;
    }

    public void setDownloadTime(long downloadTime)
    {
        this.downloadTime = downloadTime;
    }

    public int getReturnCode()
    {
        return returnCode;
    }

    /**
     * Returns the time recorded during start, so it has a value only after start reached the
     * transaction step.
     */
    public long getDownloadTime()
    {
        return currentTime;
    }

    public boolean isOpen()
    {
        return open;
    }

    /**
     * Joins the URL, image name, OS name and extension taken from system properties, with each
     * slash in the OS name turned into a dash; an OS name "A/B" contributes "A-B". Returns an
     * empty string when the service is not open, so osName is read only after start has set it.
     */
    public String getCatalogFileURI()
    {
        String uri = new String();

        if (open)
            uri = new StringBuffer().append(system.getProperty("catalogImageURL"))
                        .append(system.getProperty("catalogImageName"))
                        .append(osName.replace('/', '-'))
                        .append(system.getProperty("catalogImageExtention"))
                        .toString();
        return uri;
    }

    /**
     * Sets open to true only when startService() succeeds; callers should still check the return
     * code, not just isOpen().
     */
    public boolean start()
    {
        trace.entry("start");
        trace.trace("Starting download catalog service");
        trace.data("Request received from agent {0}", agentID);
        trace.data("Download time specified: {0}", downloadTime);

        // open all the instances
        boolean startService = startService();

        // set the status to open
        open = startService;

        trace.exit("start");
        return startService;
    }

    public boolean end(boolean commit)
    {
        trace.entry("end");

        // call the close method
        boolean endService = endService(commit);

        // mark the state of the instane to closed
        open = false;

        trace.exit("end");
        return endService;
    }

    /**
     * Returns the next component, or null when the service is closed, no result set was opened, or
     * the set is exhausted. A read error sets -999 and rolls back, which releases the lock and
     * clears open, so later calls also return null.
     */
    public Component getComponent()
    {
        if (open && components!=null)
        {
            try {
                if (components.hasNext())
                {
                    Component component = (Component)components.next();
                    trace.data("Sending component {0}", component);
                    return component;
                }
                else
                {
                    return null;
                }
            }
            catch (SlmException ex) {
                returnCode = -999;
                rollbackService();
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Same pattern as getComponent over the module result set; the two iterators are independent
     * and can be drained in either order.
     */
    public Module getModule()
    {
        if (open && modules!=null)
        {
            try {
                if (modules.hasNext())
                {
                    Module module =(Module)modules.next();
                    trace.data("Sending module {0}", module);
                    return module;
                }
                else
                {
                    return null;
                }
            }
            catch (SlmException ex) {
                returnCode = -999;
                rollbackService();
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /* --- Private Methods --- */

    private boolean startService()
    {
        // *** request shared lock to access catalog tables ***

        try
        {
            String property = system.getProperty("lockTimeout");
            // lockTimeout is read as seconds and converted to milliseconds, so "30" waits up to
            // 30000 ms for the shared lock.
            if (!lock.requestShared(Long.parseLong(property) * 1000L))
            {
                trace.trace("Service denied: lock is not available");
                returnCode = -506;
                return false;
            }
        }
        catch (InterruptedException ex)
        {
            trace.debug("Thread interrupted while waiting for shared lock");
            returnCode = -999;
            // No lock is held on either early return here, so nothing is released.
            return false;
        }

        // *** prepare transaction ***

        try {
            // record now time
            currentTime = SequenceTimer.getInstance().getTime();

            // create transaction and handler
            t = new Transaction();
            // All three handlers use the same transaction t, so their queries and the final commit
            // or rollback apply together.
            hAgent = new AgentHandler(t);
            hComponent = new ComponentHandler(t);
            hModule = new ModuleHandler(t);

            // bind agent
            hAgent.bindLinks(false);

            // load agent
            Agent agent = hAgent.loadAgent(agentID);
            // An unknown agent rolls back the transaction and releases the lock acquired above;
            // start then reports false.
            if (agent==null)
            {
                trace.debug("Agent {0} unknown",agentID);
                returnCode = -1;
                rollbackService();
                return false;
            }
            trace.trace("Request accepted: retrieving catalog");

            // Set before either prepare method runs, because both filter their queries by it.
            osName = agent.getOsName();

            // prepare catalog images depending on agent version

            if (Version.compareVersion(agent.getVersion(),"2.1") >=0)
            {
                // Agents whose version compares at or above "2.1" get the complete catalog; older
                // agents get the runtime catalog.
                trace.log("Preparing COMPLETE catalog ...");
                prepareCompleteCatalog();
            }
            else
            {
                trace.log("Preparing RUNTIME catalog ...");
                prepareRuntimeCatalog();
            }

        } catch (SlmException ex) {
            // A data error while preparing rolls back and releases the lock, leaving open false.
            returnCode = -999;
            rollbackService();
            return false;
        }

        return true;
    }

    /**
     * When a catalog file is ready, the catalog is refused if it exceeds thresholdHttpCatalog:
     * modules are checked alone first, then together with components. With a threshold of 1000,
     * 600 modules pass the first check, but adding 500 components gives 1100, so -507 is set and
     * no result sets are opened. The lock and transaction stay held until end.
     */
    private void prepareCompleteCatalog() throws SlmException {

        if (catalogBuilder.catalogFileReady())
        {
            // catalog file service is enabled, check thrushold
            int parseInt = Integer.parseInt(system.getProperty("thresholdHttpCatalog"));
            int countCatalogModules = hModule.countCatalogModules(downloadTime, osName);
            if (countCatalogModules> parseInt)
            {
                returnCode = -507;
                return;
            }
            int countCatalogComponents = hComponent.countCatalogReleases(downloadTime, osName);
            if ( (countCatalogModules+countCatalogComponents)> parseInt)
            {
                returnCode = -507;
                return;
            }
        }

        // create complete images
        components = hComponent.loadCatalogReleases(downloadTime, osName);
        modules = hModule.loadCatalogModules(downloadTime, osName);
    }

    /**
     * Opens the runtime component and module result sets for older agents, with no threshold
     * check.
     */
    private void prepareRuntimeCatalog() throws SlmException {

        // create runtime images
        components = hComponent.loadRuntimeReleases(downloadTime, osName);
        modules = hModule.loadRuntimeModules(downloadTime, osName);
    }

    private boolean endService(boolean commit)
    {
        // end on a service that is not open returns false and does nothing, because a failed start
        // or rollbackService has already released the lock.
        if (!open)
            return false;

        try {
            // close the result sets
            if (components!=null)
                components.close();
            if (modules!=null)
                modules.close();

            // if commit is not requested then close the transaction with rollback
            // in other cases commit the changes
            if (commit==false)
            {
                t.rollback();
            }
            else
            {
                // returnCode becomes 0 only on commit; a rollback keeps the earlier code, such as
                // -507.
                returnCode = 0;
                t.commit();
            }

            // release the shared lock
            lock.releaseShared();

        } catch (SlmException ex) {
            returnCode = -999;
            rollbackService();
            return false;

        }
        return true;
    }

    /**
     * Rolls back when a transaction exists and ignores any failure of that rollback. It then
     * releases the shared lock and clears open on every call.
     */
    private void rollbackService()
    {
        if (t!=null)
        {
            try {
                t.rollback();
            } catch (SlmException ex1) {
            }
        }
        lock.releaseShared();
        open = false;
    }

}
