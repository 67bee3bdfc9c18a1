package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Locale;
import java.util.Map;

/**
 * Provides the data displayed within a report.
 */

public interface IReportDataProvider 
{
	
    /**
     * Copyright.
     */
    String COPYRIGHT = Copyright.COPYRIGHT_2007; 
    
	/**
	 * Fetches the data to be displayed within the report. The report's data is stored into a map.   
	 * @param params Map containing mapping parameter name-> parameter value
	 * @param locale Client's locale
	 * @throws ReportException
	 */
	void fetchData (Map<String, String> params, Locale locale) throws ReportException;
	
	/**
	 * Returns the map containing: name->parameter value
	 */
	Map 	 getParameters();
	
	/**
	 * Returns an array containing all roles allowed to view the report  
	 */
	String [] getRolesAllowed();
	
	/**
	 * Returns the map of beans holding the report's data.
	 */
	Map 	 getBeans();
	
	
	
}
