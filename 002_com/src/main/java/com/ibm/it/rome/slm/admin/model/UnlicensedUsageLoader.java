/*
 * Fills a data model with one row for each unlicensed product entity in an inclusive range of a
 * report result's children. Each row gets the product name, the vendor, the count of unlicensed
 * agents, a localized severity name and a severity image key. Entities that fail to load become
 * failed entries instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.SeverityEnumeration;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Page loader for the unlicensed usage report.
 */
public class UnlicensedUsageLoader extends AbstractPageLoader {
    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";
    /**
     * Empty Constructor.
     */
    public UnlicensedUsageLoader() {
    }


    
    /**
     * @param model
     * @param result
     * @param loBound
     * @param hiBound
     * @param l
     */
    public void loadImpl(DataModel model, 
                          Result result, 
                          int loBound,
                          int hiBound,
                          Locale l) {
        tracer.entry("loadImpl");
        UnlicensedEventData eventData ;

        createNumberFormat(l);
        // Built once before the loop, because every row uses the same locale to turn a severity
        // code into its display name.
        SeverityEnumeration se = new SeverityEnumeration(l);
        for (int i = loBound; i <= hiBound; i++) {
            eventData = (UnlicensedEventData) result.getChildAt(i).getEntityData();
            
            try {
               	eventData.load();
			} catch (SlmException e) {
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			
			model.newEntry();
			model.addValue("productName",getValue(eventData.getName()));
			model.addValue("productVendor",getValue(eventData.getVendor()));
			model.addValue("unlicensedAgents",getValue(new Integer(eventData.getUnlicensedAgents())));
			model.addValue("unlicensedSeverity",getValue(new Integer(eventData.getSeverity())));
			model.addValue("unlicensedSeverity", (se.getName(new Short(eventData.getSeverity()))));
			// The image key is stored under a header name derived from the unlicensedSeverity
			// column key.
			model.addValue(AbstractDataModel.buildImgReportHeader("unlicensedSeverity"),SeverityEnumeration.getImgKey(eventData.getSeverity()));										
        }
        
        tracer.exit("loadImpl");
    }

    /**
     * Returns a new instance of this page loader.
     *
     * @return Object
     */     
    public Object clone() {
        return new UnlicensedUsageLoader();
    }

}
