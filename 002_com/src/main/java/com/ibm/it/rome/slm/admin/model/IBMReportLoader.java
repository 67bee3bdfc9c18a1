/*
 * Fills a page data model with one row for each report in a slice of search results. loadImpl has
 * each report data object load itself, then writes its generation time, period dates, comment and
 * export flags and type under fixed keys as localized text. A report that fails to load still
 * takes a place in the model as a failed entry, so the rows stay aligned with the results. clone
 * returns a new loader and copies no state.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.IBMReportData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

public class IBMReportLoader
    extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " +
		"All rights reserved.";

	/**
	 * Load IBM report detailed.
	 */
	protected void loadImpl(DataModel dm, Result searchResults, 
		int startIndex, int endIndex, Locale locale)
   	{
		tracer.entry("loadImpl");
		String tmp;
		
		// Both bounds are inclusive: startIndex 0 and endIndex 9 give ten rows.
		for (int i=startIndex; i<=endIndex; i++)
		{
  					IBMReportData ibmReportData = (IBMReportData)searchResults.getChildAt(i).getEntityData();

					try
					{
						ibmReportData.load();
					}
					catch (SlmException e)
					{
						// The failed entry stands in for this result, and continue skips newEntry
						// and every addValue for it.
						dm.newFailedEntry ();
						tracer.debug ("Fail to load the Entity Data");
						continue;
					}
					
					dm.newEntry();

					dm.addValue("generationTime", DateUtil.formatToGMT (ibmReportData.getGenerationTime (), locale, true));
         			dm.addValue("reportStartDate", getDateValue(ibmReportData.getStartDate(),locale));
        			dm.addValue("reportEndDate", getDateValue(ibmReportData.getEndDate(),locale));
					// The localized yes and no words are fetched once per row and shared by both
					// boolean flags below.
					String yes = DisplayNamesBundle.getStringFromBundle(locale, "yes");
					String no = DisplayNamesBundle.getStringFromBundle(locale, "no");
        			tmp = ibmReportData.getHasComment()? yes: no;
         			dm.addValue("reportHasComment", getValue(tmp));
        			tmp = ibmReportData.getIsExported()? yes: no;
         			dm.addValue("reportIsExported", getValue(tmp));
         			
         			// If the type matches neither the test nor the production constant, result
         			// stays empty and reportType is set from getValue of an empty string.
         			String result = "";
         			
         			short type = ibmReportData.getType();
         			if(type == ReportConstants.IBM_REPORT_TEST.shortValue())
         				result = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "ibmReportTest");
         			if(type == ReportConstants.IBM_REPORT_PRODUCTION.shortValue())
         				result = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "ibmReportProduction");

         			dm.addValue("reportType",getValue(result));
					tracer.data("Component type " + result );
		}

		tracer.exit ("loadImpl");
	}
	
	public Object clone()
	{
		IBMReportLoader loader = new IBMReportLoader();
		return loader;
	}
}
