/*
 * Supplies the data for the software-on-agent report. fetchData reads the agent id, network
 * address, server id and optional table filter and sort settings from the report parameters, then
 * loads a SoftwareOnAgentPanelBean with them. getBeans wraps that bean's product table in a row
 * cursor and adds a filter description, and getParameters returns the stored address and server
 * id. Both therefore need fetchData to have run first.
 */
package com.ibm.license.mgmt.ui.software;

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
 * Report data provider for Software on Agent report
 * 
 */
public class SoftwareOnAgentDataProvider implements IReportDataProvider {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Report name
	 */
	private static final String REPORT_NAME = "SoftwareOnAgentReport";
	/**
	 * Network address parameter key name
	 */
	private static final String PARAM_KEY_NETWORK_ADDRESS = "paramNetworkAddress";
	/**
	 * Server id parameter key name
	 */
	private static final String PARAM_KEY_SERVER_ID = "paramServerId";
	/**
	 * Software on Agent panel bean
	 */
	private SoftwareOnAgentPanelBean softwareOnAgentPanelBean;
	/**
	 * Network Address
	 */
	private String networkAddress;
	/**
	 * Server Id
	 */
	private String serverId;
	/**
	 * Locale which should be used
	 */
	private Locale locale;
	/** Trace feeder*/
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SoftwareOnAgentPanelBean.class);
	/** MessageFeeder*/
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(SoftwareOnAgentPanelBean.class);

	/**
	 * {@inheritDoc}
	 * Method prepares panel bean
	 */
	public void fetchData(Map<String, String> reportParameters, Locale locale) throws ReportException {
		tracer.entry("fetchData");
		
		this.locale = locale;
		long agentId = 0;
		ColumnFilterDescriptor[] productTableFilterCriteria = null;
		ColumnSortDescriptor[] sortCriteria = null;
		
		try {
			// A missing agntid passes null to parseLong, which also throws NumberFormatException,
			// so an absent or non-numeric id ends in ReportException CODUI7005E and no bean is
			// built.
			agentId = Long.parseLong(reportParameters.get("agntid"));
		} catch (NumberFormatException e) {
			tracer.jlog("callingMethod", "Parsing report data provider parameters failed for report "
					+ REPORT_NAME);
			tracer.jerror("fetchData", e);
			throw new ReportException("CODUI7005E", null);
		}
		
		//Extract filter from report parameters
		try {
			// Extraction failures here and for sorting are only logged; the criteria stay null and
			// are passed to the bean as null.
			productTableFilterCriteria = ReportSupport.extractTableFilterCriteria(
					"productDetails", reportParameters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		//Extract sort order from report parameters
		try {
			sortCriteria = ReportSupport.extractTableSortCriteria(
					"productDetails", reportParameters, REPORT_NAME);
		} catch (ReportException e) {
			tracer.jerror("fetchData", e);
			feeder.log(e);
		}
		
		// prepare table data
		networkAddress = reportParameters.get("netwrk");
		// Kept in fields because getParameters returns them later; either may be null when its key
		// is absent.
		serverId = reportParameters.get("servid");
		
		softwareOnAgentPanelBean = new SoftwareOnAgentPanelBean(agentId, locale, networkAddress, serverId);
		// The sort and filter criteria are handed to the bean only after load has run.
		softwareOnAgentPanelBean.load();
		
		//Set additional filter and sort criteria from report data provider parameters
		softwareOnAgentPanelBean.setProductTableSortCriteria(sortCriteria);
		softwareOnAgentPanelBean.setProductTableFilterCriteria(productTableFilterCriteria);
		
		tracer.exit("fetchData");
		
	}

	/**
	 * {@inheritDoc}
	 * Method which return ResultSet and Filter Expression as HashMap    
	 */
	public Map getBeans() {
		tracer.entry("getBeans");
		
		// The cursor reads the bean on each call instead of copying rows, so it sees the bean's
		// filtered rows at the moment the result set asks.
		IRowCursor products = new IRowCursor() {
			public ItemDescriptor[] fetchRow(int rowIndex){
				return softwareOnAgentPanelBean.getProductTableRowAt(rowIndex);
			}

			public int getRowCount() {
				return softwareOnAgentPanelBean.getProductTableFilteredRowCount();
			}};
		
		ResultSet listItemsResultSet = new ResultSet(products);

		Map beans = new HashMap();
		beans.put("software", listItemsResultSet);

		String[][] filterValues = null;
		String reportId = "agents";
		ColumnDescriptor[] cd = softwareOnAgentPanelBean.getProductTableRowStructure();
		ColumnFilterDescriptor[] cfd = softwareOnAgentPanelBean.getProductTableFilterCriteria();
		
		//Add filter expression
		try {
			// If building the filter expression fails, the error is logged and the map holds only
			// the "software" entry.
			beans.put("filters", ReportSupport.extractFilterExpression(
			    reportId, cd, cfd, locale));
		} catch (ReportException e) {
			tracer.jerror("getBeans", e);
			feeder.log(e);
		}
        
        tracer.exit("getBeans");
		return beans;
    }
    
    public Map getParameters() {
        
        // These keys differ from the agntid, netwrk and servid keys that fetchData reads, and the
        // filter criteria entry is always an empty string.
        HashMap params = new HashMap();
        params.put(PARAM_KEY_NETWORK_ADDRESS, networkAddress);
        params.put(PARAM_KEY_SERVER_ID, serverId);
        params.put("paramFilterCriteria","");
        return params;
    }
    
	public String[] getRolesAllowed() {
		return new String[] {"all_authenticated_lmt_users"};
	}

}
