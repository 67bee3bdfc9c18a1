/*
 * Supplies the data for an offering-capacity instances report. fetchData validates six string
 * parameters from the report context, parses three of them as longs, builds and loads an
 * InstancesPanelBean, and then applies any filter and sort criteria found in the context. It fails
 * if the bean queued an error message. getBeans and getParameters then read from that same bean,
 * so fetchData must run first. getBeans exposes the table rows through a cursor together with a
 * filter expression, and getParameters exposes the header values.
 */
package com.ibm.license.mgmt.ui.capacity.instances;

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

public class InstancesDataProvider implements IReportDataProvider {
	  final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	  /**
	   * Used only in trace text and as the report name passed to the ReportSupport extraction
	   * calls.
	   */
	  private static final String REPORT_NAME = "OfferingCapacityInstancesReport";

	  /**
	   * Keys under which getParameters publishes header values; they differ from the short keys
	   * that fetchData reads from the report context.
	   */
	  private static final String PARAM_KEY_OFFERING_NAME = "paramOfferingName";
	  private static final String PARAM_KEY_SERVER_ID = "paramServerID";
	  private static final String PARAM_PVU_PER_CORE = "paramPVUperCore";
	  private static final String PARAM_PROCESSOR_TYPE = "paramProcType";
	  private static final String PARAM_LAST_AGGR_DATE = "paramLastAggrDate";
	  
	  /**
	   * Set only by fetchData; getBeans and getParameters dereference it, so calling either one
	   * before fetchData throws a NullPointerException.
	   */
	  private InstancesPanelBean instancesPanelBean;
	  /**
	   * Kept so that getBeans can build the filter expression in the same locale the data was
	   * fetched with.
	   */
	  private Locale locale;

	  /** Trace feeder */
	  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(InstancesDataProvider.class);
	  
	/** Message Feeder */
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(InstancesDataProvider.class);

	@Override
	public void fetchData(Map<String, String> reportContext, Locale locale)	throws ReportException {
	    tracer.entry("fetchData");
		this.locale = locale;
		long productId = 0;
		long serverId = 0;
		long pvuPerCore = 0;
		
	    String offName = reportContext.get("offname");
	    if(offName == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "offname" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }

	    String prodIdStr = reportContext.get("prodid");
	    if(prodIdStr == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "prodid" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }
	    
	    String servIdStr = reportContext.get("servid");
	    if(servIdStr == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "servid" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }
	    
	    String pvcrStr = reportContext.get("pvcr");
	    if(pvcrStr == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "pvcr" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }
	    
	    String procType = reportContext.get("proctp");
	    if(procType == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "proctp" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }
	    
	    String serverName = reportContext.get("svrnam");
	    if(serverName == null){
			tracer.jerror("fetchData", new Throwable("Retrieving report parameter: " + "svrnam" + " failed for report " + REPORT_NAME));
			throw new ReportException("CODUI7005E", null);
	    }

	    // Any key that is present but not a plain decimal long, for example "12a", "" or " 12",
	    // makes Long.parseLong throw, and that error is turned into the same ReportException as a
	    // missing key.
	    try{
		    productId = Long.parseLong(prodIdStr);
		    serverId = Long.parseLong(servIdStr);
		    pvuPerCore = Long.parseLong(pvcrStr);
	    }catch(NumberFormatException e){
			tracer.jlog("callingMethod", "Parsing report data provider parameters failed for report " + REPORT_NAME);
			tracer.jerror("fetchData", e);
			throw new ReportException("CODUI7005E", null);
	    }
		
		// The bean is loaded before the sort, filter and row-range settings below are applied to
		// it.
		this.instancesPanelBean = new InstancesPanelBean(locale, offName, serverId, serverName, procType, pvuPerCore, productId);
		this.instancesPanelBean.load();

		// If extraction fails, the error is traced and logged but not rethrown, so the array stays
		// null and that null is passed to the bean as the criteria.
		ColumnFilterDescriptor[] tcfds = null;
		try {
			tcfds = ReportSupport.extractTableFilterCriteria("capacityInstances", reportContext, REPORT_NAME);
		} catch (ReportException re) {
			tracer.jerror("fetchData", re);
			feeder.log(re);
		}
		
		ColumnSortDescriptor[] tcsds = null;
		try {
			tcsds = ReportSupport.extractTableSortCriteria("capacityInstances", reportContext, REPORT_NAME);
		} catch (ReportException re) {
			tracer.jerror("fetchData", re);
			feeder.log(re);
		}
		
		this.instancesPanelBean.setTableSortCriteria(tcsds);
		this.instancesPanelBean.setTableFilterCriteria(tcfds);
		// Requests the range from row 0 to Integer.MAX_VALUE, so no page size limits the report.
		this.instancesPanelBean.setTableRowsToBeRetrieved(0, Integer.MAX_VALUE);
		
		// Only a queued message of type 1 aborts the report, and the first one found does so;
		// messages of any other type are ignored here.
		List messagesList = this.instancesPanelBean.getMessageQueue();
		TaskInformation ti = null;
		for (int i = 0; i < messagesList.size(); i++) {
			ti = (TaskInformation) messagesList.get(i);
			// type 1 marks an error message
			if(ti.getType() == 1){
				throw new ReportException("CODUI7005E", null);
			}
		}
	    tracer.exit("fetchData");
	}

	@Override
	public Map getBeans() {
	    tracer.entry("getBeans");
		// The cursor reads the bean on every call, so rows are fetched one index at a time, and
		// the row count is the filtered count rather than the total.
		IRowCursor cursor = new IRowCursor() {
			public ItemDescriptor[] fetchRow(int index) {
				return instancesPanelBean.getTableRowAt(index);
			}
			public int getRowCount() {
				return instancesPanelBean.getTableFilteredRowCount();
			}
		};
		ResultSet tableData = new ResultSet(cursor);
		HashMap bMap = new HashMap(); 
	    bMap.put("instancesTable", tableData);

	    final String[][] data = null;
	    
	    // The filter expression is built from the bean's column structure and its current filter
	    // criteria; if this fails, the "filters" entry is simply left out of the map.
	    ColumnDescriptor[] cds = instancesPanelBean.getTableRowStructure();
	    ColumnFilterDescriptor[] cfs = this.instancesPanelBean.getTableFilterCriteria();
		try {
			String[][] filterCriteria = ReportSupport.extractFilterExpression("capacityInstances", cds, cfs, this.locale);
		    bMap.put("filters", filterCriteria);
		} catch (ReportException re) {
			tracer.jerror("getBeans", re);
			feeder.log(re);
		}
		
	    tracer.exit("getBeans");
		return bMap;
	}

	@Override
	public Map getParameters() {
	    tracer.entry("getParameters");
		HashMap parameters = new HashMap(); 
		parameters.put(PARAM_KEY_OFFERING_NAME, this.instancesPanelBean.getUnformattedOfferingName());
		parameters.put(PARAM_KEY_SERVER_ID, this.instancesPanelBean.getUnformattedServerID());
		parameters.put(PARAM_PVU_PER_CORE, this.instancesPanelBean.getServerPVU());
		parameters.put(PARAM_PROCESSOR_TYPE, this.instancesPanelBean.getProcessorType());
		parameters.put(PARAM_LAST_AGGR_DATE, this.instancesPanelBean.getCapacityDate());
	    tracer.exit("getParameters");
		return parameters;
	}

	@Override
	public String[] getRolesAllowed() {
	    tracer.entry("getRolesAllowed");
	    tracer.exit("getRolesAllowed");
	    // Returns a new one-element array on each call.
	    return new String[]{"all_authenticated_lmt_users"};
	}

}
