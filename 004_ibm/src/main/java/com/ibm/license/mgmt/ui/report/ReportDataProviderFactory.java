/*
 * Maps report names to data provider classes and creates a new provider object for each request by
 * reflection. One shared factory is reached through getInstance. init fills the name-to-class map
 * with the built-in reports, and registerProvider can add or replace entries afterwards.
 * createReportDataProvider looks up the name, returns null when nothing is registered, and wraps
 * any instantiation failure in a ReportException. init, or registerProvider for the wanted names,
 * must run before providers are requested, because the map starts empty.
 */
package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.agent.AgentReportDataProvider;
import com.ibm.license.mgmt.ui.agent.missing.MissingAgentsDataProvider;
import com.ibm.license.mgmt.ui.capacity.AnalyzePrdCapacityDataProvider;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesDataProvider;
import com.ibm.license.mgmt.ui.capacity.server.ServersWithOfferingDataProvider;
import com.ibm.license.mgmt.ui.discoveryscans.DiscoveryScanDetailsDataProvider;
import com.ibm.license.mgmt.ui.processors.ProcessorsReportDataProvider;
import com.ibm.license.mgmt.ui.pvu.AuditReportDeltaSummaryDataProvider;
import com.ibm.license.mgmt.ui.pvu.AuditReportDetailsDataProvider;
import com.ibm.license.mgmt.ui.pvu.AuditReportSummaryReportDataProvider;
import com.ibm.license.mgmt.ui.pvu.DeltaReportDetailsDataProvider;
import com.ibm.license.mgmt.ui.sharedfs.ManageSharedFileSystemsReportDataProvider;
import com.ibm.license.mgmt.ui.sharedfs.SharedFileSystemDetailsReportDataProvider;
import com.ibm.license.mgmt.ui.software.ProductDetailsDataProvider;
import com.ibm.license.mgmt.ui.software.SoftwareOnAgentDataProvider;
import com.ibm.license.mgmt.ui.swcatalog.version.CatalogVersionReportDataProvider;
import com.ibm.license.mgmt.ui.swscan.SoftwareScanDetailsDataProvider;
import com.ibm.license.mgmt.ui.swscan.SoftwareScansDataProvider;

import java.util.HashMap;

/**
 * Factory for report data providers.
 * 
 * 
 */
public class ReportDataProviderFactory
{
    /**
     * Copyright.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** Map of data report providers. key = String, value = Class*/
    private HashMap<String, Class<? extends IReportDataProvider>> providers =
        new HashMap<String, Class<? extends IReportDataProvider>>();

    /**
     * Created on the first getInstance call and reused after that, so its providers map is the one
     * that init and registerProvider fill for every caller.
     */
    private static ReportDataProviderFactory instance;
    
    /**
     * Class for tracing.
     */
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ReportDataProviderFactory.class); // NOI18N
        
    /**
     * Gets the instance of ReportDataProviderFactory.
     * @return the instance of ReportDataProviderFactory
     */
    public static ReportDataProviderFactory getInstance ()
    {
        tracer.entry("getInstance");

        // Only the first call builds the factory; each later call returns that same object, so
        // providers registered earlier stay visible to all callers.
        if (instance == null)
        {
            instance = new ReportDataProviderFactory();
        }

        tracer.exit("getInstance");

        return instance;
    }
    
    /**
     * Default constructor.
     * 
     */
    private ReportDataProviderFactory()
    {        
    }
    
    /**
     * Registers the data providers of all known reports.
     */
    public void init()
    {
        tracer.entry("init");
        // Each name here is the key callers pass to createReportDataProvider. Nothing checks yet
        // whether the class can be instantiated, so a bad class only fails later, when that report
        // is requested.
        registerProvider("AgentsReport",AgentReportDataProvider.class);
        registerProvider("AuditReportSummary",AuditReportSummaryReportDataProvider.class);
       
        registerProvider("AuditReportDetails",AuditReportDetailsDataProvider.class);
        
        registerProvider("OfferingDetailsReport",ProductDetailsDataProvider.class);        
        
        registerProvider("SoftwareOnAgentReport",SoftwareOnAgentDataProvider.class);
        registerProvider("SoftwareCatalogVersionsReport",CatalogVersionReportDataProvider.class);
        registerProvider("SharedFileSystemsReport", ManageSharedFileSystemsReportDataProvider.class);
        registerProvider("ScanGroupsReport",SoftwareScansDataProvider.class);
        registerProvider("SoftwareScansDetailsReport",SoftwareScanDetailsDataProvider.class);

        registerProvider("SharedFileSystemDetailsReport", SharedFileSystemDetailsReportDataProvider.class);
        registerProvider("SystemsWithoutAgentsReport", MissingAgentsDataProvider.class);
        registerProvider("OfferingCapacityReport", AnalyzePrdCapacityDataProvider.class);
        registerProvider("ProcessorsReport"		 , ProcessorsReportDataProvider.class);
        
        registerProvider("OfferingCapacityServersReport", ServersWithOfferingDataProvider.class);
        registerProvider("OfferingCapacityInstancesReport"	, InstancesDataProvider.class);
        registerProvider("NetworkScanDetailsReport", DiscoveryScanDetailsDataProvider.class);
        
        registerProvider("AuditReportDeltaSummary", AuditReportDeltaSummaryDataProvider.class);
        registerProvider("AuditReportDeltaDetails", DeltaReportDetailsDataProvider.class);

        tracer.exit("init");
    }
    
    /**
     * Registers a provider for the specified report.
     * 
     * @param rptName  report name
     * @param dataProvClass  report data provider class
     */
    public void registerProvider(String rptName, Class<? extends IReportDataProvider> dataProvClass)
    {        
        tracer.entry("registerProvider");
        // HashMap.put replaces any class already stored under rptName, so registering a name again
        // overrides the earlier provider instead of adding a second one.
        providers.put(rptName, dataProvClass);
        tracer.exit("registerProvider");
    }

    /**
     * Creates and returns an IReportDataProvider of the specified class.
     * @param rptName  report name
     * @return IReportDataProvider instance or null if no provider has been 
     * registered for the specified report.
     * @throws ReportException
     */
    public IReportDataProvider createReportDataProvider(String rptName)
      throws ReportException
    {
        tracer.entry("createReportDataProvider");

        // An unknown name is not treated as an error: it is logged and null is returned, so
        // callers must check for null. The exit trace is not written on this path.
        if(!providers.containsKey(rptName))
        {
            tracer.jlog("createReportDataProvider","No DataReportProvider has been registered for " + rptName + " report.");
            return null;
        }

        try
        {
            // The map stores classes rather than instances, so every call builds a fresh provider
            // with its own state; newInstance needs an accessible no-argument constructor.
            Class<? extends IReportDataProvider> dataProvClass = providers.get(rptName);
            tracer.exit("createReportDataProvider");

            return (IReportDataProvider) dataProvClass.newInstance();            
        }
        catch(Exception e)
        {
            // Any reflective failure, such as an inaccessible or missing no-argument constructor
            // or an exception thrown by that constructor, is logged and turned into the generic
            // CODUI7005E error with no parameters. Callers receive the same code
            // ExportAuditReportServlet uses for an unparseable report id.
            tracer.jlog("createReportDataProvider", "Error occurrend while creating report data provider for report " + rptName);
            tracer.jerror("createReportDataProvider", e);
            throw new ReportException("CODUI7005E", null);
        }
    }
}
