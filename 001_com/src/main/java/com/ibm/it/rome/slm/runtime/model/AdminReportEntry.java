package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.blreport.Report;

/**
 * Result page entry for the report hierarchy, which can also carry a Report and a view class.
 */
public class AdminReportEntry extends ResultPageEntry {

	//Entry type for reports hierarchy root (capacity based license)
	public static final String ROOT_ENTRY_TYPE = "RootEntry";
	//Entry type for reports hierarchy agent id
	public static final String AGENT_ENTRY_TYPE = "AgentEntry";
	//Entry type for reports hierarchy product
	public static final String PRODUCT_ENTRY_TYPE = "ProductEntry";
	//Entry type for reports hierarchy capacity
	public static final String CAPACITY_ENTRY_TYPE = "CapacityEntry";
	//Entry type for reports hierarchy metric license
	public static final String LICENSE_ENTRY_TYPE = "LicenseEntry";
	public static final String SESSION_ENTRY_TYPE = "SessionEntry";

	/**
	 * Stays null until setReport is called.
	 */
	Report report = null;


	protected AdminReportEntry(String s) {
		super(s);
	}

	protected AdminReportEntry (String s, int i){
		super(s, i);
	}

	protected AdminReportEntry(String s, int i, Class c){
		super(s, i);
		viewClass = c;
	}

	protected AdminReportEntry(String s, Class c){
		super(s);
		viewClass = c;
	}

	public Report getReport(){
		return report;
	}
	public void setReport(Report r){
		this.report = r;
	}
}
