/*
 * Supplies the agents report with its data: fetchData builds and loads a report bean for the given
 * locale, then applies the table filter and sort criteria taken from the request's filter map.
 * getBeans and getParameters read from that same bean, so fetchData must run first; until then the
 * bean field is null. getBeans exposes the rows through a cursor over the bean, together with a
 * readable filter expression, while getParameters returns the agent totals.
 */
package com.ibm.license.mgmt.ui.agent;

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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * "DataProvider" class for the agent report. It is used during the running of
 * the report.
 * 
 */
public class AgentReportDataProvider implements IReportDataProvider {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final String REPORT_NAME = "AgentsReport";

    private static final String PARAM_KEY_INACTIVE_AGENTS = "paramInactiveAgents";

    private static final String PARAM_KEY_AGENTS_NUMBER = "paramAgentsNumber";

    /**
     * Set only in fetchData and shared by getBeans, getParameters and the row cursor built in
     * getBeans.
     */
    private AgentsReportBean agentsReportBean;

    /**
     * Kept from fetchData so getBeans can localize the filter expression it builds later.
     */
    private Locale locale;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            AgentReportDataProvider.class);

    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(
            AgentReportDataProvider.class);

    public void fetchData(final Map<String, String> filters, final Locale locale)
            throws ReportException {
        tracer.entry("fetchData");

        this.locale = locale;
        // A new bean is created on each call, so criteria set during an earlier run stay on the
        // old bean and do not carry over.
        agentsReportBean = new AgentsReportBean(locale);
        agentsReportBean.load();

        ColumnFilterDescriptor[] columnFilterDescriptors = null;
        // If extraction fails, the error is only traced and logged, the descriptors stay null, and
        // null is still handed to the bean; the report continues instead of failing.
        try {
            columnFilterDescriptors = ReportSupport.extractTableFilterCriteria(
                    "agents", filters, REPORT_NAME);
        } catch (final ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

        ColumnSortDescriptor[] columnSortDescriptors = null;
        try {
            columnSortDescriptors = ReportSupport.extractTableSortCriteria(
                    "agents", filters, REPORT_NAME);
        } catch (final ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

        // The criteria are applied after load. The range then starts at row 0 and uses the bean's
        // full row count, so with 120 agents the arguments are 0 and 120 rather than a single
        // page.
        agentsReportBean
                .setAgentsListTableSortCriteria(columnSortDescriptors);
        agentsReportBean
                .setAgentsListTableFilterCriteria(columnFilterDescriptors);
        agentsReportBean.setAgentsListTableRowsToBeRetrieved(0, agentsReportBean
                .getAgentsListTableRowCount());

        tracer.exit("fetchData");
    }

    public Map getBeans() {
        tracer.entry("getBeans");

        // The cursor reads the bean lazily on each call. Its row count is the filtered count, so
        // rows removed by the filters are not offered to the report.
        final IRowCursor cursor = new IRowCursor() {
            public ItemDescriptor[] fetchRow(final int rowIndex) {
                return agentsReportBean.getAgentsListTableRowAt(rowIndex);
            }

            public int getRowCount() {
                return agentsReportBean.getAgentsListTableFilteredRowCount();
            }
        };

        final ResultSet agentsResultSet = new ResultSet(cursor);
        final Map map = new HashMap();
        map.put("agents", agentsResultSet);

        // The filters entry is added only when the expression is built; on failure the map holds
        // just the agents result set.
        String[][] filters = null;

        final ColumnDescriptor[] columns = agentsReportBean
                .getAgentsListTableRowStructure();
        final ColumnFilterDescriptor[] filterDescriptors = agentsReportBean
                .getAgentsListTableFilterCriteria();
        try {
            filters = ReportSupport.extractFilterExpression(
                    "agents", columns,
                    filterDescriptors, locale);
            map.put("filters", filters);
        } catch (final ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

        tracer.exit("getBeans");
        return map;
    }

    public Map getParameters() {
        tracer.entry("getParameters");
        final HashMap params = new HashMap();
        // The keys must match the report's parameter names. The inactive value comes from the
        // bean's label getter, not from a count.
        params.put(PARAM_KEY_AGENTS_NUMBER, agentsReportBean.getAgentCount());
        params.put(PARAM_KEY_INACTIVE_AGENTS, agentsReportBean
                .getNumberOfInactiveAgentsLabel());
        tracer.exit("getParameters");
        return params;
    }

    public String[] getRolesAllowed() {
        tracer.entry("getRolesAllowed");
        tracer.exit("getRolesAllowed");

        // A fixed single role; no per-user check happens here.
        return new String[] { "all_authenticated_lmt_users" };
    }

}
