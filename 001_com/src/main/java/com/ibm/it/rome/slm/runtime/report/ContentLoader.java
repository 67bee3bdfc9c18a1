/*
 * Turns a Report tree of IDs into a Content tree of loaded views, picking the kind of view for
 * each tree level from the view classes given to the constructor. loadContent opens a Transaction
 * and stores it in a field that every load method passes to its data handlers. It then walks the
 * report recursively and commits, or on SlmException rolls back before rethrowing. Capacity,
 * license and usage views are also filled through LicenseManager, which returns further IDs in
 * long arrays that the loader then resolves. A null view drops that node and its whole subtree.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.runtime.data.Entity;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.Vendor;
import com.ibm.it.rome.slm.runtime.data.VendorHandler;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

public class ContentLoader {
    
    
    /**
     * Shared singleton whose fill calls complete capacity, license and usage views.
     */
    private LicenseManager server  = LicenseManager.getInstance();
    private SlmSystem      system  = SlmSystem.getInstance();
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    
    /**
     * Simple class names indexed by tree level; recursiveLoad compares them against fixed names to
     * pick a loader.
     */
    private String[]  viewName;
    /**
     * Set only while loadContent runs and cleared in its finally block, so the private load
     * methods work only when reached from inside that call.
     */
    private Transaction transaction;

            //--------------------//
            //    Constructors    //
            //--------------------//

    public ContentLoader(Class[] viewClass) {
        // One entry per level, so a report tree deeper than viewClass.length makes recursiveLoad
        // index past the array.
        viewName = new String[viewClass.length];
        for (int i = 0; i < viewClass.length; i++) {
            viewName[i] = viewClass[i].getName();
            // Strips the package, so "com.ibm.it.rome.slm.runtime.report.AgentView" becomes
            // "AgentView", the form recursiveLoad matches.
            viewName[i] = viewName[i].substring(viewName[i].lastIndexOf('.') + 1);
            trace.data("View name for level {0}: {1}", new Object[] {new Integer(i), viewName[i]});
        }
    }

            //------------------------//
            //    PRIVATE SERVICES    //
            //------------------------//

    private License createDefaultLicense(long licenseID) {
        // Builds an in-memory license that is not read from the database. Capacity type and
        // multi-instance come from system properties through Integer.parseInt, which throws
        // NumberFormatException if a property is missing or not an integer.
        License license = new License(licenseID);
        license.setSoftwareName("defaultLicenseDescription");
        license.setCapacityType(Integer.parseInt(system.getProperty("defaultCapacityType")));
        license.setMultiInstance(Integer.parseInt(system.getProperty("defaultMultiInstance")));
        license.setExpirationDate(Long.MAX_VALUE);
        license.setTargetType(1);
        license.setThreshold(-1);
        license.setQuantity(-1);
        return license;
    }

    private AgentView loadAgentView(long agentID) throws SlmException {
        AgentHandler           agentHandler = new AgentHandler(transaction);
        NodeHandler             nodeHandler = new NodeHandler(transaction);
        DivisionHandler     divisionHandler = new DivisionHandler(transaction);
        Agent             agent;
        Node               node;
        Division       division;
        AgentView            av;

        agentHandler.bindLinks(false);
        divisionHandler.bindLinks(false);

        // Only a missing agent yields null; a missing node or division still produces a view with
        // that field null.
        agent = agentHandler.loadAgent(agentID);
        if (agent == null)
            return null;

        node = nodeHandler.loadNode(agent.getNodeID());
        division = divisionHandler.loadDivision(agent.getDivisionID());

        av = new AgentView(agent);
        av.setNode(node);
        av.setDivision(division);
        return av;
    }

    private CapacityView loadCapacityView(long ID) throws SlmException {
        ComponentHandler componentHandler = new ComponentHandler(transaction);
        CapacityView                   cv = new CapacityView();
        long[]                    idVector = new long[1];
        Component                component;

        cv.setID(ID);

        // After a true return the code reads idVector[0] as the ID of the component to attach; a
        // false return yields no view, and so does an unknown component below.
        if (!server.fillCapacityView(cv, idVector))
            return null;

        component = componentHandler.loadComponent(idVector[0]);
        if (component == null)
            return null;

        cv.setComponent(component);
        return cv;
    }

    private ComponentView loadComponentView(long componentID) throws SlmException {
        ComponentHandler componentHandler = new ComponentHandler(transaction);
        VendorHandler       vendorHandler = new VendorHandler(transaction);
        Component    component, parent;
        Vendor                     vendor;
        ComponentView                cv;

        component = componentHandler.loadComponent(componentID);
        if (component == null)
            return null;

        // Parent and vendor are not checked for null; the view is built with whatever the handlers
        // return.
        parent = componentHandler.loadComponent(component.getParentID());
        vendor = vendorHandler.loadVendor(component.getVendorID());

        cv = new ComponentView(component);
        cv.setParent(parent);
        cv.setVendor(vendor);
        return cv;
    }

    public Content loadContent(Report report) throws SlmException {
        try {
            trace.trace("Loading content");
            // A fresh transaction per call; every handler created during the walk shares it, so
            // the whole load commits or rolls back as one.
            transaction = new Transaction();
            Content content = recursiveLoad(report, 0);
            transaction.commit();
            trace.trace("Content loaded successfully");
            return content;
        }
        catch (SlmException e) {            
            if (transaction != null)
                transaction.rollback();
            throw e;
        }
        finally {
            // Runs after both success and failure, so a later call never sees the finished
            // transaction.
            transaction = null;
        }
    }

    private EntityView loadEntityView(long id) {
        // Makes no database call; the view only wraps a bare Entity carrying the ID.
        return new EntityView(new Entity(id));
    }

    private LicenseView loadLicenseView(long licenseID) throws SlmException {
        LicenseHandler  licenseHandler = new LicenseHandler(transaction);
        ComponentHandler componentHandler = new ComponentHandler(transaction);
        LicenseView                   lv;
        License              license = null;
        long[]              idVector = new long[1];
        Component          component;

        licenseHandler.bindLinks(false);

        // Negative identifiers denote a default license built from system properties
        if (licenseID < 0L) {
            license = createDefaultLicense(licenseID);
        }
        else {
            license = licenseHandler.loadLicense(licenseID);
            if (license == null)
                return null;
        }

        lv = new LicenseView(license);
        // Starts unlocalized; only the default-license branch below sets it to true, once the
        // component is confirmed.
        lv.setDescriptionLocalized(false);

        if (!server.fillLicenseView(lv, idVector))
            return null;

        component = componentHandler.loadComponent(idVector[0]);
        if (component == null)
            return null;

        lv.setComponent(component);

        if (licenseID < 0L) {
            // A default license is linked to its component only here, because createDefaultLicense
            // has no component ID.
            lv.getLicense().linkComponent(idVector[0]);
            lv.setDescriptionLocalized(true);
        }
        return lv;
    }

    private ModuleView loadModuleView(long moduleID) throws SlmException {
        ModuleHandler moduleHandler = new ModuleHandler(transaction);
        moduleHandler.bindLinks(false);
        Module module = moduleHandler.loadModule(moduleID);
        if (module == null)
            return null;
        return new ModuleView(module);
    }

    private UsageView loadUsageView(long usageID) throws SlmException {
        UsageView uv = new UsageView();
        // Slots as used below: [0] license ID, [1] component ID for a default license, [2]
        // division ID.
        long[] idVector = new long[3];

        uv.setID(usageID);
        uv.setDescriptionLocalized(false);

        if (!server.fillUsageView(uv, idVector))
            return null;

        LicenseHandler  licenseHandler = new LicenseHandler(transaction);
        DivisionHandler divisionHandler = new DivisionHandler(transaction);
        License license;
        Division division;

        licenseHandler.bindLinks(false);
        divisionHandler.bindLinks(false);

        // A negative license ID gets a default license linked directly to idVector[1]; unlike
        // loadLicenseView, the component itself is not loaded.
        if (idVector[0] < 0) {
            license = createDefaultLicense(idVector[0]);
            license.linkComponent(idVector[1]);
            uv.setDescriptionLocalized(true);
        }
        else {
            license = licenseHandler.loadLicense(idVector[0]);
            if (license == null)
                return null;
        }

        // The division must exist; a missing division drops the usage view even if its license was
        // found.
        division = divisionHandler.loadDivision(idVector[2]);
        if (division == null)
            return null;

        uv.setLicense(license);
        uv.setDivision(division);
        return uv;
    }

            //--------------------------------//
            //    Private Services: Loading   //
            //--------------------------------//

    private Content recursiveLoad(Report report, int level)
																																				throws SlmException {
        EntityView view = null;
        // The ID of this report node is resolved with the view kind for the current level; roots
        // built by ReportBuilder carry ID 0, so level 0 receives 0.
        long rootID = report.getRootID();

        trace.data("Loading {0} matching identifier {1}", new Object[] {viewName[level], new Long(rootID)});

        // A name that matches none of these leaves view null, which drops the node.
        if (viewName[level].equals("EntityView"))
            view = loadEntityView(rootID);
        else if (viewName[level].equals("AgentView"))
            view = loadAgentView(rootID);
        else if (viewName[level].equals("CapacityView"))
            view = loadCapacityView(rootID);
        else if (viewName[level].equals("ComponentView"))
            view = loadComponentView(rootID);
        else if (viewName[level].equals("LicenseView"))
            view = loadLicenseView(rootID);
        else if (viewName[level].equals("ModuleView"))
            view = loadModuleView(rootID);
        else if (viewName[level].equals("UsageView"))
            view = loadUsageView(rootID);

        trace.data("Loaded {0}", view);
        if (view == null)
            return null;

        Content      content = new Content(view);
        Report subReport;

        // Children load at level + 1 in sub-report order; failed children are skipped, so the
        // content tree may have fewer nodes than the report tree.
        for (int i = 0; i < report.size(); i++) {
            subReport = report.getSubReport(i);
            Content subContent = recursiveLoad(subReport, level + 1);
            if (subContent != null)
                content.putSubContent(subContent);
        }
        return content;
    }

    
}
