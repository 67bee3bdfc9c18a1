/*
 * Supplies data for the audit report summary report. fetchData reads the report id from the
 * "rptid" parameter and loads a product panel bean and a summary panel bean for that id and
 * locale. getBeans then exposes the product bean's table rows as a ResultSet, and getParameters
 * copies summary figures and text from the summary bean into a parameter map. Both of those read
 * fields that fetchData sets, so fetchData must run before either of them.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.IRowCursor;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ResultSet;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is a data provider for Audit Report Summary BIRT report.
 */
public class AuditReportSummaryReportDataProvider implements
        IReportDataProvider {

    /**
     * copyright statement
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * These are the map keys used by getParameters, and each one names a single value taken from
     * the summary panel bean.
     */
    private static final String PARAM_KEY_SOFT_CAT_VER = "paramSoftCatVer";

    private static final String PARAM_KEY_PVU_TABLE_VER = "paramPVUTableVer";

    private static final String PARAM_KEY_STATUS = "paramStatus";

    private static final String PARAM_KEY_TITLE = "paramTitle";

    private static final String PARAM_KEY_DISCOVERED_SYSTEMS = "paramDiscoveredSystems";

    private static final String PARAM_KEY_SYS_NO_AGENTS = "paramSysNoAgents";

    private static final String PARAM_KEY_COMMENTS = "paramCommnets";

    private static final String PARAM_KEY_EXCLUDED_DISCOVERED = "paramExcludedDiscovered";

    /**
     * Set by fetchData and read by getParameters; it stays null until fetchData has run.
     */
    private AuditReportSummaryPanelBean auditReportSummaryPanelBean;

    /**
     * Set by fetchData; the row cursor built in getBeans reads this field each time a row or the
     * row count is requested.
     */
    private AuditReportSummaryProductPanelBean auditReportSummaryProductPanelBean;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            AuditReportSummaryReportDataProvider.class);

    /**
     * Constructor.
     */
    public AuditReportSummaryReportDataProvider() {
    }

    /**
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map,
     *      java.util.Locale)
     */
    public void fetchData(Map<String, String> parameters, Locale locale)
            throws ReportException {
        tracer.entry("fetchData");

        int i = 0;

        // parseInt throws NumberFormatException when the parameter is absent or not a decimal
        // integer; for example, "12" gives 12.
        int reportID = Integer.parseInt(parameters.get("rptid"));

        // Get Product Panel Bean
        auditReportSummaryProductPanelBean = new AuditReportSummaryProductPanelBean(
                locale, reportID);
        // The flag is set before load is called, so load runs with it already in place.
        auditReportSummaryProductPanelBean.setUsedForReports(true);
        auditReportSummaryProductPanelBean.load();

        // Get Summary Panel Bean
        auditReportSummaryPanelBean = new AuditReportSummaryPanelBean(locale,
                reportID);
        auditReportSummaryPanelBean.load();

        tracer.exit("fetchData");
    } // end fetchData

    /**
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getBeans()
     */
    public Map getBeans() {
        tracer.entry("getBeans");

        ResultSet productBean;
        // The cursor copies no rows now; each call reads the product panel bean field, so it
        // serves whatever table that bean currently holds.
        IRowCursor rowCursor = new IRowCursor() {

            public ItemDescriptor[] fetchRow(int index) {
                return auditReportSummaryProductPanelBean
                        .getTableRowAt(index);
            }

            public int getRowCount() {
                return auditReportSummaryProductPanelBean.getTableRowCount();
            }

        };

        productBean = new ResultSet(rowCursor);

        HashMap map = new HashMap();
        // The product rows are published under the single key summaryBean, while the summary
        // figures travel as parameters instead.
        map.put("summaryBean", productBean);

        tracer.exit("getBeans");
        return map;

    } // end getBeans

    /**
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getParameters()
     */
    public Map getParameters() {

        Map parametersMap = new HashMap();

        // Every value here comes straight from the summary bean loaded by fetchData, so this
        // method depends on fetchData having run first.
        parametersMap.put(PARAM_KEY_SYS_NO_AGENTS,
                auditReportSummaryPanelBean.getNumOfSystemsWithoutAgents());
        parametersMap.put(PARAM_KEY_TITLE, auditReportSummaryPanelBean
                .getFlatTitle());

        parametersMap.put(PARAM_KEY_PVU_TABLE_VER,
                auditReportSummaryPanelBean.getPVUTableVersion());
        parametersMap.put(PARAM_KEY_SOFT_CAT_VER,
                auditReportSummaryPanelBean.getSoftwareCatalogVersion());
        parametersMap.put(PARAM_KEY_STATUS, auditReportSummaryPanelBean
                .getStatusReport());

        String reportDescription = auditReportSummaryPanelBean.getReportDescription();
        // A missing description is replaced by an empty string, so the comments entry is never
        // null.
        if (reportDescription == null) {
            reportDescription = "";
        }
        parametersMap.put(PARAM_KEY_COMMENTS, reportDescription);

        parametersMap.put(PARAM_KEY_DISCOVERED_SYSTEMS,
                auditReportSummaryPanelBean.getTotalNumOfSystems());

        parametersMap
                .put(PARAM_KEY_EXCLUDED_DISCOVERED, auditReportSummaryPanelBean
                        .getNumOfExcludedDiscoveredSystems());

        return parametersMap;
    }

    public String[] getRolesAllowed() {
        // Access is granted to this one role name only.
        return new String[] { "all_authenticated_lmt_users" };
    }
} // end class
