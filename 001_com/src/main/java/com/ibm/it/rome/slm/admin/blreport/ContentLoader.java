package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.Module;
import com.ibm.it.rome.slm.admin.bl.ModuleHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.UsageHandler;
import com.ibm.it.rome.slm.admin.bl.UsageSession;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.admin.bl.VendorHome;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Date;
import java.util.List;

/**
 * A class used to load the view elements related to the entities with specified oids.
 */
public class ContentLoader {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";
    private SlmSystem system;
    private TraceHandler.TraceFeeder trace;
    private String[] viewName; 
    
    /** 
     * Creates an instance.
     * @param classes the view classes of the entities that will be loaded, one per level.
     */
    public ContentLoader(Class[] classes) {
        system = SlmSystem.getInstance();
        trace = new TraceHandler.TraceFeeder(this);
        // One slot per level of the Report tree; recursiveLoad indexes it by depth, so the tree
        // must be no deeper than classes.length.
        viewName = new String[classes.length];
        for(int i=0; i<classes.length; i++) {
            viewName[i]=classes[i].getName();
            // Keeps only the simple class name, e.g. "com.x.LicenseView" becomes "LicenseView",
            // which recursiveLoad matches against literal names.
            viewName[i]=viewName[i].substring(viewName[i].lastIndexOf('.')+1);
            Object[] testo = {new Integer(i), viewName[i]};
            trace.data("View name for level {0}: {1}", testo);
        }
    }
    
    private LicenseView createDefaultLicenseView (long oid) {
        LicenseView view = new LicenseView(oid);
        // A key, not text: the localized flag tells the UI to translate it.
        view.description =  "defaultLicenseDescription";
        view.setDescriptionLocalized(true);
        // Throws NumberFormatException if the property is missing or not an integer.
        view.capacityType = Integer.parseInt(system.getProperty("defaultCapacityType"));
        view.multiInstance = Integer.parseInt(system.getProperty("defaultMultiInstance"));
        // Quantity and threshold of -1 mark values that do not apply to a default license.
        view.targetType = 1;
        view.threshold = -1;
        view.quantity = -1;
        
        return view;
    }
    
    private LicenseView createDeletedLicenseView (long oid) {
        LicenseView view = new LicenseView(oid);
        // Deleted licenses get -1 in every numeric field so the UI can tell them from real ones;
        // capacityType keeps its zero default.
        view.description =  "deletedLicenseDescription";
        view.setDescriptionLocalized(true);
        view.multiInstance = -1;
        view.targetType = -1;
        view.threshold = -1;
        view.quantity = -1;
        
        return view;
    }

    private AgentView loadAgentView(long id) throws SlmException {
        Agent agent = new Agent();
        Node node = null;
        Division division = new Division();
        Server server = new Server();
        AgentHome agentHome = new AgentHome();
        NodeHome nodeHome = new NodeHome();
        DivisionHome divisionHome = new DivisionHome();
        ServerHome serverHome = new ServerHome();
        // Null means the agent is gone; recursiveLoad then drops this whole subtree.
        if(!agentHome.checkExistence(id)) {
            return null;
        } 
        agent.load(id);
        // A missing node is tolerated and leaves nodeName unset; division and server fall back to
        // empty instances, so their names come from unloaded objects.
        if(agent.getNodeOid()!=0 && nodeHome.checkExistence(agent.getNodeOid())) {
            node = new Node();
            node.load(agent.getNodeOid());
        }
        if(divisionHome.checkExistence(agent.getDivisionOid())) {
            division.load(agent.getDivisionOid());
        }
        if(serverHome.checkExistence(agent.getServerOid())) {
            server.load(agent.getServerOid());
        }
        // Agent exists: create the AgentView element
        AgentView view = new AgentView(id);
        view.hostname = agent.getHostname();
        view.osName = agent.getOsName();
        view.osVersion = agent.getOsVersion();
        view.ipAddress = agent.getIpAddress();
        if(node!=null) view.nodeName= node.getTag();
        view.serverName = server.getName();
        view.divisionName = division.getName();

        return view;
    }
    
    private AverageView loadAverageView(long id) throws SlmException {
        // The id carries the raw bits of the average value;
        // no database query is executed.
        AverageView view = new AverageView(id);
        // Inverse of Double.doubleToLongBits, so any double, including negatives and NaN,
        // round-trips through the id.
        view.average = Double.longBitsToDouble(id);
        return view;
    }
    
    private CapacityView loadCapacityView(long id, Long customer, Date from, Date to) throws SlmException {
        
        // The id packs a component oid and a capacity type as oid*5+type, e.g. 37 gives component
        // 7 and type 2; types must stay in 0..4.
        long componentOid = id/5;
        // The cast binds before the modulo, so the long is narrowed to int first; ids above the
        // int range yield a wrong type.
        int capacityType = (int)id%5;
        
        CapacityView view = new CapacityView(id);
        view.componentOid = componentOid; 
        view.capacityType = capacityType;
       
        // if no customer is specified, the totalGranted and HWM values are not loaded.
        if (customer!=null) {
            
            long customerOid = customer.longValue();
            UsageHandler usageHandler = new UsageHandler();
            
            // The totalGranted is calculated at the time corresponding to the upper limit of
            // the time window to be considered
            if (to!=null) {
                // Evaluated at the window end only; with no end date totalGranted keeps its
                // default.
                view.totalGranted = usageHandler.getComponentUsageQuantityByCapacity(
                        customerOid, componentOid, to, capacityType);
            }
            
            // If the time window to be considered is completely specified, the HWMs calculated  
            // over this time window are retrieved
            if (from!=null && to!=null) {
                view.HWM = usageHandler.getComponentUsageHighWaterMarks(
                        customerOid, componentOid, from, to, capacityType);
            }
        }
       
        return view;
    }
    
    private ComponentView loadComponentView(long id, Long customer) throws SlmException {
        Component component = new Component();
        Component parent = null;
        Vendor vendor = null;
        Entitlement entitlement = null;
        
        ComponentHome componentHome = new ComponentHome();
        VendorHome vendorHome = new VendorHome();
        EntitlementHome entitlementHome = new EntitlementHome();
        
        if(!componentHome.checkExistence(id)) {
            return null;
        } else {
            component.load(id);
            // The catalog component keeps no parent, so parentName stays unset.
            if(component.getVendorOid()!=0 && vendorHome.checkExistence(component.getVendorOid()))
            {
                vendor = new Vendor();
                vendor.load(component.getVendorOid());
            }
            if(customer!=null) {
                long customerOid = customer.longValue();
                // Entitlement flags are set only when a customer is given and an entitlement
                // exists; otherwise they stay unset.
                if(entitlementHome.checkExistence(id, customerOid)) {
                    // The entitlement of the Customer to the Component exists.
                    long oid = entitlementHome.findByComponentCustomer(id, customerOid);
                    entitlement = new Entitlement();
                    entitlement.load(oid);
                }
            }
            // Component exists: create the ComponentView element
            ComponentView view = new ComponentView(id);
            view.name = component.getName();
            view.version = component.getVersion();
            view.osName = component.getOs();
            view.category = "";
            if(vendor!=null) view.vendorName = vendor.getName();
            if(parent!=null) view.parentName = parent.getName();
            if(entitlement!=null) {
                view.setNeedResponse(new Boolean(entitlement.getEnforcementLevel() == Entitlement.ENFORCEMENT_LEVEL_HIGH));
                view.setRunOffline(new Boolean(entitlement.getRunOffline()));
            }
            return view;
        }
    }
    
    /**
     * Loads the view elements related to a given identifier.
     * The "customer" is supposed to be unspecified; any customer related
     * item is then left null.
     * @return the content containing all the loaded elements.
     * @throws SlmException if some error occurrs in the database access.
     */
    public Content loadContent(Report ids) throws SlmException {
        // Customer and both dates are null, so customer and time dependent fields stay unset.
        Content content = null;
        trace.trace("Loading content");
        content = recursiveLoad(ids, 0, null, null, null);
        trace.trace("Content loaded successfully");
        return content;
    }
    
    /**
     * Loads the view elements related to a specified customer.
     * The "Time Window" is supposed to be unspecified; any time related
     * item is then left null.
     * @return the content containing all the loaded elements.
     * @throws SlmException if some error occurrs in the database access.
     */
    public Content loadContent(Report ids, long customer) throws SlmException {
        Content content = null;
        trace.trace("Loading content");
        content = recursiveLoad(ids, 0, new Long(customer), null, null);
        trace.trace("Content loaded successfully");
        return content;
    }
    
    
    /**
     * Loads the view elements related to a specified customer and to a time window
     * specified by only its end.
     * @return the content containing all the loaded elements.
     * @throws SlmException if some error occurrs in the database access.
     */
    public Content loadContent(Report ids, long customer, Date to) throws SlmException {
        Content content = null;
        trace.trace("Loading content");
        content = recursiveLoad(ids, 0, new Long(customer), null, to);
        trace.trace("Content loaded successfully");
        return content;
    }
    
    /**
     * Loads the view elements related to a specified customer and to a time window
     * specified by its beginning and its end.
     * @return the content containing all the loaded elements.
     * @throws SlmException if some error occurrs in the database access.
     */
    public Content loadContent(Report ids, long customer, Date from, Date to) throws SlmException {
        Content content = null;
        trace.trace("Loading content");
        content = recursiveLoad(ids, 0, new Long(customer), from, to);
        trace.trace("Content loaded successfully");
        return content;
    }
    
    private DateView loadDateView(long id) throws SlmException {
        DateView view = new DateView(id);
        // -1 is reserved for "no date", so the epoch instant one millisecond before 1970 cannot be
        // represented.
        if (id == -1L) {
            view.date = null;
        } else {
            view.date = new Date(id);
        }
        return view;
    }
    
    private EntityView loadEntityView(long id) {
        return new EntityView(id);
    }
    
    private HwmView loadHwmView(long id) throws SlmException {
        // The id carries the hwm value itself;
        // no database query is executed.
        HwmView view = new HwmView(id);
        view.hwm = id;
        return view;
    }
    
    private LicenseView loadLicenseView(long id, Date from, Date to) throws SlmException {
        UsageHandler usageHandler = new UsageHandler();
        License license = new License();
        Component component = new Component();
        LicenseHome licenseHome = new LicenseHome();
        new ComponentHome();
        LicenseView view = new LicenseView(id);
        view.setDescriptionLocalized(false);
        
        // Special treatment for the Default licenses
        if (id<0) {
            // Default license: is always existent... 
            view = createDefaultLicenseView(id);
            // ... and its Component always exists too
            component.load(-id);
            view.componentName = component.getName();
        
        } else {
            // With an end date the license is read as it was at that time; without one, its
            // current version is read.
            if (to!=null) {
                // A time window is specified
                try {
                    // license exists at the time considered
                    license.load(id, to);
                } catch (SlmException e) {
                    if (!"CODDB2002E".equals(e.getErrorCode())) throw e;
                    // This "historical" version of the License is not in the DB  
                    // anymore
                    view = createDeletedLicenseView(id);
                    return view;
                }
            } else {
                // No time window has been specified: the "Non temporal"
                // version of the License is accessed; it must exist.
                
                if(!licenseHome.checkExistence(id)) {
                    // In this case, the license is not in the DB anymore
                    view = createDeletedLicenseView(id);
                    return view;
                }
                // license exists now
                license.load(id);
            }
            // The license exists, regardless the mode of access (atemporal/temporal)
            // First, its Component must be loaded. Then the view elements are gotten.
            // Both the "from" and the "to" dates are needed to load HWMs.
            // The terms of the license are those of its procured license.
            ProcuredLicense procured = license.loadProcuredLicense();
            component.load(procured.getComponentOids()[0]);
            view.description = procured.getSoftwareName();
            view.capacityType = procured.getCapacityType();
            view.hardStop = procured.getHardStop();
            view.multiInstance = procured.getMultiInstance() ;
            view.startDate = procured.getStartDate();
            view.expirationDate = procured.getExpirationDate();
            view.quantity = license.getQuantity();
            view.threshold = procured.getThreshold();
            view.componentName = component.getName();
            view.targetType = license.getTargetType();
            
            // If a time window is specified, the HWM is retrieved
            if (from !=null && to!=null) {
                List hwm = usageHandler.getLicenseUsageWaterMarks(id, from, to);
                // The first item holds the HWM and its time
                view.hwm = ((Long)((List)hwm.get(0)).get(0)).longValue();
                view.hwmTime = (Date)((List)hwm.get(0)).get(1);
            }
            
        }
        
        return view;
    }
    
    private ModuleView loadModuleView(long id) throws SlmException {
        
        Module module = new Module();
        ModuleHome moduleHome = new ModuleHome();
        
        if(!moduleHome.checkExistence(id)) {
            return null;
        } 
        module.load(id);
        ModuleView view = new ModuleView(id);
        view.name = module.getName();
        view.size = new Long(module.getFileSize());
        view.osName = module.getOsName();

        return view;
    }
    
    private UsageView loadUsageView(long id) throws SlmException {
        UsageHandler usageHandler = new UsageHandler();
        UsageSession session = null;
        session = usageHandler.getUsageSession(id);
        
        // Null means no such session; the subtree is then dropped.
        if(session==null) {
            return null;
        } 
        // Usage Session exists: create the UsageView element
        UsageView view = new UsageView(id);
        view.id = session.getUsageId();
        view.capacityType = session.getCapacityType();
        view.quantityGranted = session.getQuantityGranted();
        view.agentHostname = session.getAgentHostname();
        view.logonName = session.getLogonName();
        view.groupName = session.getGroupName();
        view.startTime = session.getStartTime();
        return view;
    }

    /*
     * Recursively loads the view elements, built using the database contents.
     * @param ids a node of the data structure containing the oid of the element to be loaded; 
     * this element, together with its descendants, will
     * be the data transfer element this method will create.
     * @param level the level within the ids data structure;
     * the first level is 0. 
     * @return a Content object containing all the loaded view elements.
     * @throws SlmException if a database access error occurrs.
     */
    private Content recursiveLoad(Report ids, int level, Long customer, Date from, Date to) throws SlmException {
        EntityView view = null;
        long id = ids.getRootID();
        
        // Throws ArrayIndexOutOfBoundsException if the tree is deeper than the view classes given
        // to the constructor.
        Object[] testo = {viewName[level],new Long(id)};
        trace.data("Loading {0} matching identifier {1}", testo);
        
        // An unrecognized view name leaves view null, which prunes this node and all its children.
        if(viewName[level].equals("EntityView")) {
            // EntityView has no match on the database.
            view = loadEntityView(id);

        } else if(viewName[level].equals("AgentView")) {
            view = loadAgentView(id);

        } else if(viewName[level].equals("CapacityView")) {
            view = loadCapacityView(id, customer, from, to);                        

        } else if(viewName[level].equals("ComponentView")) {
            view = loadComponentView(id, customer);                        

        } else if(viewName[level].equals("LicenseView")) {
            view = loadLicenseView(id, from, to);            

        } else if(viewName[level].equals("ModuleView")) {
            view = loadModuleView(id);

        } else if(viewName[level].equals("UsageView")) {
            view = loadUsageView(id);

        } else if(viewName[level].equals("HwmView")) {
            // No database queries here
            view = loadHwmView(id);

        } else if(viewName[level].equals("AverageView")) {
            // No database queries here
            view = loadAverageView(id);

        } else if(viewName[level].equals("DateView")) {
            // No database queries here
            view = loadDateView(id);
        
        }
        
        trace.data("Loaded {0}", view);
        
        // A missing entity removes its whole subtree, so children of deleted items never appear.
        if(view==null) {
            return null;
        } else {
            Content content = new Content(view);
            for(int i=0; i<ids.size(); i++) {
                Content sub = recursiveLoad(ids.getSubReport(i),level+1, customer, from, to);
                // Null children are skipped so the parent still appears with its remaining
                // children.
                if(sub!=null) {
                    content.putSubContent(sub);
                }
            }
            return content;
        }
    }
}
