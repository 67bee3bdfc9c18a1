package com.ibm.license.mgmt.ui.swcatalog.version;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.IRowCursor;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.report.ResultSet;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskInformation;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Retrieves required data and presents it in the form of a map suitable for the
 * report issuing mechanism.
 * 
 */
public class CatalogVersionReportDataProvider implements IReportDataProvider {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; //$NON-NLS-1$
    

    private static final String PARAM_KEY_AGENTS_WITH_OLD_CATALOG = "paramAgentsWithOldCatalog"; //$NON-NLS-1$
    private static final String PARAM_KEY_CATALOG_VERSION = "paramCatalogVersion"; //$NON-NLS-1$

    private CatalogVersionPanelBean cvReportBean;

    private String agentsWithOldCatalog;
    private Locale locale;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            CatalogVersionReportDataProvider.class);
    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(
            CatalogVersionReportDataProvider.class);

    /**
     * Loads the catalog version bean and applies to it the table filter and sort criteria extracted from the given
     * map.
     * 
     * @param filterCriteria
     *            contains all filter criteria necessary to extract required data as well as agents with catalog version
     *            older than the most recent one
     * @param locale
     *            locale of the report
     * @throws ReportException
     *             if the bean cannot be loaded, if it reports an error or if agents criterion is missing
     */
    public void fetchData(Map filterCriteria, Locale locale)
        throws ReportException {
        // fetchData must run before getBeans and getParameters, which read the bean and agents
        // value stored here.
        tracer.entry("fetchData"); //$NON-NLS-1$
        this.locale = locale;

        // A new bean is built on every call, so criteria and messages from an earlier fetch never
        // carry over.
        cvReportBean = new CatalogVersionPanelBean(locale);

        ColumnFilterDescriptor[] tableCatalogSummarUTMilterCriteria = null;
        try {
            // Any runtime failure while loading is reported as the generic CODUI7005E; the
            // original exception is dropped.
            cvReportBean.load();
        } catch (RuntimeException e) {
            ReportException ex = new ReportException("CODUI7005E", null); //$NON-NLS-1$
            throw ex;
        }

        // prepare an empty set of filter criteria for catalog version bean's tables, then try to fill it with
        // filter criteria from the given report criteria map
        try {

            // If extraction fails the filter stays null and the report is built without a filter
            // rather than aborted.
            tableCatalogSummarUTMilterCriteria = ReportSupport
                    .extractTableFilterCriteria("catalogVersion", filterCriteria, //$NON-NLS-1$
                            "SoftwareCatalogVersionsReport"); //$NON-NLS-1$
        } catch (ReportException e) {
            // criteria that cannot be extracted are only logged and left as null values
            tracer.jerror("fetchData", e); //$NON-NLS-1$
            feeder.log(e);
        }

        ColumnSortDescriptor[] tableCatalogSummarySortCriteria = null;
        try {
            // Sort criteria follow the same rule as the filter: a failure is logged and null is
            // passed on.
            tableCatalogSummarySortCriteria = ReportSupport
                    .extractTableSortCriteria("catalogVersion", filterCriteria, //$NON-NLS-1$
                            "SoftwareCatalogVersionsReport"); //$NON-NLS-1$
        } catch (ReportException e) {
            tracer.jerror("fetchData", e); //$NON-NLS-1$
            feeder.log(e);
        }
        // Criteria are applied before rows are requested, so the retrieved rows already reflect
        // filter and sort.
        cvReportBean.setTableCatalogSummarySortCriteria(tableCatalogSummarySortCriteria);

        cvReportBean.setTableCatalogSummaryFilterCriteria(tableCatalogSummarUTMilterCriteria);

        // Requests every row from index 0 up to Integer.MAX_VALUE, so the report is never paged.
        cvReportBean.setTableCatalogSummaryRowsToBeRetrieved(0, Integer.MAX_VALUE);

        // Scans the bean's messages after loading; the first error-type message aborts the whole
        // report.
        List errors = cvReportBean.getMessageQueue();
        for (int i = 0; i < errors.size(); i++) {
            TaskInformation next = (TaskInformation) errors.get(i);
            // type 1 marks an error message
            if (next.getType() == 1) {
                ReportException ex = new ReportException("CODUI7005E", null); //$NON-NLS-1$
                throw ex;
            }
        }

        // try extracting agents with an older catalog version
        agentsWithOldCatalog = (String) filterCriteria.get("agentsWithOldCatalog"); //$NON-NLS-1$

        // Both null and an empty string count as missing and fail with CODIF8001E; this check runs
        // only after the bean is fully prepared.
        if (agentsWithOldCatalog == null || agentsWithOldCatalog.equals("")) //$NON-NLS-1$
        {
            ReportException ex = new ReportException(
                    "CODIF8001E", null); //$NON-NLS-1$

            throw ex;
        }
        tracer.exit("fetchData"); //$NON-NLS-1$
    }

    /**
     * Supplies required beans to the report issuing mechanism.
     * <p>
     * 
     * This method can be invoked only after fetchData method is run. 
     * Otherwise the behaviour is undefined.
     */
    public Map getBeans() {
        tracer.entry("getBeans"); //$NON-NLS-1$

        // create a row cursor and a result set necessary to process and iterate on the data from table
        IRowCursor cursor = new IRowCursor() {
            // Rows are read lazily from the bean when the report iterates, not copied here.
            public ItemDescriptor[] fetchRow(int rowIndex) {
                return cvReportBean.getTableCatalogSummaryRowAt(rowIndex);
            }

            public int getRowCount() {
                // Uses the filtered count, so iteration covers only rows that passed the filter
                // criteria.
                return cvReportBean.getTableCatalogSummaryFilteredRowCount();
            }
        };
        ResultSet rs = new ResultSet(cursor);
        Map beans = new HashMap();
        beans.put("catalogVersion", rs); //$NON-NLS-1$

        String[][] allAgentsData = (String[][]) null;

        ColumnDescriptor[] tableCatalogSummaryColumnsStructure = cvReportBean
                .getTableCatalogSummaryRowStructure();
        ColumnFilterDescriptor[] tableCatalogSummarFilterCriteria = cvReportBean
                .getTableCatalogSummaryFilterCriteria();

        try // filter expression for agents table
        {
            // A failure here is only logged, so the returned map may lack the "filters" entry.
            beans.put("filters", ReportSupport.extractFilterExpression("agents", //$NON-NLS-1$ //$NON-NLS-2$
                    tableCatalogSummaryColumnsStructure, tableCatalogSummarFilterCriteria, locale));
        } catch (ReportException e) {
            tracer.jerror("fetchData", e); //$NON-NLS-1$
            feeder.log(e);
        }
        tracer.exit("getBeans"); //$NON-NLS-1$
        return beans;
    }

    /**
     * Supplies required parameters to the report issuing mechanism.
     * <p>
     * 
     * This method can be invoked only after fetchData method is run. Otherwise
     * the behaviour is undefined.
     */
    public Map getParameters() {
        tracer.entry("getParameters"); //$NON-NLS-1$
        Map params = new HashMap();
        // Null until fetchData has completed successfully.
        params.put(PARAM_KEY_AGENTS_WITH_OLD_CATALOG, agentsWithOldCatalog);
        params.put(PARAM_KEY_CATALOG_VERSION, (cvReportBean)
                .getCurrentCatalogVersion());
        params.put("paramFilterCriteria", cvReportBean.getTableCatalogSummaryFilterCriteria());
        
        tracer.exit("getParameters"); //$NON-NLS-1$
        return params;
    }

    /**
     * Supplies required roles to the report issuing mechanism.
     */
    public String[] getRolesAllowed() {
        tracer.entry("getRolesAllowed"); //$NON-NLS-1$
        tracer.exit("getRolesAllowed"); //$NON-NLS-1$
        // Only these two roles may issue this report.
        return new String[] { "softwareassetmanager", //$NON-NLS-1$
                "inventoryadministrator" //$NON-NLS-1$
        };
    }
}
