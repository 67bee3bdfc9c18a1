/*
 * Feeds the audit report delta summary to the report engine. fetchData reads the report id from
 * the "rptid" parameter, builds and loads an AuditReportDeltaSummaryPanelBean for it, and stores
 * filter and sort criteria for its delta summary table. getBeans exposes that table through a row
 * cursor and a filter expression. getParameters passes the bean's title, version and comparison
 * labels on as named report parameters. getBeans and getParameters both read the bean created by
 * fetchData, so fetchData has to be called first; otherwise they throw NullPointerException.
 */
package com.ibm.license.mgmt.ui.pvu;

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
 * Implements Data Provider for Audit Report Delta Summary.
 * 
 * It retrieves Audit Report Delta Summary Bean and provides it to
 * Report Engine with data being displayed on report.
 * 
 */
public class AuditReportDeltaSummaryDataProvider implements IReportDataProvider {

	// Names and prefixes
	private static final String REPORT_NAME = "AuditReportDeltaSummary";

	/**
	 * Keys under which getParameters publishes the bean's labels in the returned map.
	 */
	private static final String PARAM_KEY_SOFT_CAT_VER = "paramSoftCatVer";
	private static final String PARAM_KEY_PVU_TABLE_VER = "paramPVUTableVer";	
	private static final String PARAM_KEY_COMPARED_TO = "paramComparedTo";
	private static final String PARAM_KEY_TITLE = "paramTitle";

	// Class attributes
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// Messages feeder
	private static MessageGenerator.MessageFeeder feeder = 
		new MessageGenerator.MessageFeeder(AuditReportDeltaSummaryDataProvider.class);

    private static TraceHandler.TraceFeeder tracer = 
            new TraceHandler.TraceFeeder(AuditReportDeltaSummaryDataProvider.class);
    
	// Bean to be opened
	private AuditReportDeltaSummaryPanelBean auditReportDeltaSummaryPanelBean;
	
	// Locale
	private Locale locale;

	// Data feeding methods
    public void fetchData(Map parms, Locale locale) throws ReportException {
    	tracer.entry("fetchData");
    	
    	// Memorize locale
    	this.locale = locale;
        
        //report id
        long reportId = 0;
        try
        {
            // The id is parsed as an int and then widened to long, so a value above
            // Integer.MAX_VALUE fails here. A missing "rptid" gives null, and parseInt(null) also
            // throws NumberFormatException. For example, "42" becomes 42L, while "abc" or no value
            // ends in CODUI7005E.
            reportId = Integer.parseInt((String)parms.get("rptid"));
        } catch (NumberFormatException e)
        {
        	// The text message names the report, and the exception trace that follows records the
        	// parse error itself.
        	tracer.jlog( "fetchData", 
        		"Parsing report data provider parameters failed for report "
        		+ REPORT_NAME );
        	tracer.jerror("fetchData", e);
            throw new ReportException("CODUI7005E", null);
        }
        
        //get bean
        auditReportDeltaSummaryPanelBean = new AuditReportDeltaSummaryPanelBean(reportId, locale);
        // Unlike in the processors provider, a RuntimeException from load is not caught here and
        // leaves fetchData unchanged.
        auditReportDeltaSummaryPanelBean.load();
        
        ColumnFilterDescriptor[] filters = null;
        //extracting filters
        try
        {
            // A parse failure is only traced and logged; the null criteria are still set on the
            // bean and the report goes on.
            filters = ReportSupport.extractTableFilterCriteria(
            		"deltaSummary",
                    parms, 
                    REPORT_NAME);
        } catch(ReportException e) {
        	tracer.jerror("fetchData", e);
        	feeder.log(e);
        }
        
        //extracting sort criteria
        ColumnSortDescriptor[] sortCriteria = null;
        try
        {
        	// Same handling as the filters: on failure the sort criteria stay null.
        	sortCriteria = ReportSupport.extractTableSortCriteria(
            		"deltaSummary",
                    parms, 
                    REPORT_NAME);
        } catch(ReportException e) {
        	tracer.jerror("fetchData", e);
        	feeder.log(e);
        }
        
        // add sort criteria and filterss to the bean
        auditReportDeltaSummaryPanelBean.setDeltaSummaryTableSortCriteria(sortCriteria);
        auditReportDeltaSummaryPanelBean.setDeltaSummaryTableFilterCriteria(filters);

        tracer.exit("fetchData");
    }

    public Map getBeans() {
    	tracer.entry("getBeans");
    	// Most important part: prepare result set
    	IRowCursor cursor = new IRowCursor() {
	    	// Rows are read from the bean on demand, and the count is the filtered count, so only
	    	// rows that passed the stored filters are shown.
	    	public ItemDescriptor[] fetchRow(int row) {
	    		return auditReportDeltaSummaryPanelBean.getDeltaSummaryTableRowAt(row);
	        }
	        public int getRowCount() {
	            return auditReportDeltaSummaryPanelBean.getDeltaSummaryTableFilteredRowCount();
	        } 
	    };

        ResultSet tableProcessorsResultSet = new ResultSet(cursor);

        //get Map
	    Map map = new HashMap();
        // The key "deltaSummary" matches the table name used to extract the criteria in fetchData.
        map.put("deltaSummary", tableProcessorsResultSet);
        
        // create filter expression
        String[][] filterExpression = null;
        
        //get row structure
        ColumnDescriptor[] rowStructure =
        	auditReportDeltaSummaryPanelBean.getDeltaSummaryTableRowStructure();
        ColumnFilterDescriptor[] filters =
        	auditReportDeltaSummaryPanelBean.getDeltaSummaryTableFilterCriteria();
        
        // creating filter expression
    	{
            try
            {
                // Turns the column structure and the active filters into a String[][] localized
                // with the stored locale. On failure the "filters" key is left out of the map and
                // the error is only logged.
                filterExpression = ReportSupport.extractFilterExpression(
                		"deltaSummary",
                        rowStructure, filters, locale);
                map.put("filters", filterExpression);
            } catch(ReportException e)
            {
                tracer.jerror("getBeans", e); 
                feeder.log(e);
            }
    	}

    	tracer.exit("getBeans");
        return map;
    }

    public Map getParameters() {
    	// Each of the four labels is read from the bean when this method is called, so it reflects
    	// the state the bean reached after load.
    	HashMap hashMap = new HashMap();
    	
    	hashMap.put(
    			PARAM_KEY_TITLE,
    			auditReportDeltaSummaryPanelBean.getLabelTitle());
    	
    	hashMap.put(
    			PARAM_KEY_PVU_TABLE_VER,
    			auditReportDeltaSummaryPanelBean.getLabelPVUTableVersion());
    	
    	hashMap.put(
    			PARAM_KEY_SOFT_CAT_VER,
    			auditReportDeltaSummaryPanelBean.getLabelSoftwareCatalogVersion());

		hashMap.put(
    			PARAM_KEY_COMPARED_TO,
    			auditReportDeltaSummaryPanelBean.getLabelComparedTo());
		
    	return hashMap;
    }

    public String[] getRolesAllowed() {
        // Returns a fresh one-element array holding the single role this provider declares.
        return new String[] {"all_authenticated_lmt_users"};
    }
}
