/*
 * Fills a data model with one row for each unlicensed-usage detail entity in a range of a report
 * result's children. For each child it loads the entity data and adds a failed entry if the load
 * throws. Otherwise it adds the agent name, the division, the discovery date in the locale's short
 * date format, and the last scan time formatted as GMT.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.UnlicensedEventDetailsData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Detail loader for the unlicensed usage report.
 */
public class UnlicensedUsageDetailLoader extends AbstractPageLoader {


    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";

    /**
     * Empty constructor.
     */
    public UnlicensedUsageDetailLoader() {}

    public void loadImpl(
    		DataModel model, 
    		Result result, 
    		int loNumber, 
    		int hiNumber,
            Locale locale) {

        tracer.entry("loadImpl");

        UnlicensedEventDetailsData eventDetailsData;	
        DateFormat df=null;
        String lastScan=null;
        // Both bounds are inclusive, so loNumber 0 and hiNumber 9 visit ten children.
        for (int i = loNumber; i <= hiNumber; i++) {

            eventDetailsData = (UnlicensedEventDetailsData) result.getChildAt(i).getEntityData();
            // If the load fails, a failed entry takes the place of a row and the loop moves to the
            // next child without adding any values.
            try {
            	eventDetailsData.load();
            } catch (SlmException e) {
                model.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }         
            model.newEntry();
            model.addValue("agentName", getValue(eventDetailsData.getAgentName()));
            model.addValue("division", getValue(eventDetailsData.getDivisionName()));
            df=null;
            
            String dateDiscovered = null;
            // dateDiscovered is added only when a start date exists, so an entry can lack that
            // value. lastScanTime is different: it is always added, even when lastScan stays null.
            if(eventDetailsData.getStartDate()!=null){
            	df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            	model.addValue("dateDiscovered", getValue(eventDetailsData.getStartDate(), df));
            }
            lastScan= null;
            if(eventDetailsData.getLastScanDate() != null){
            	lastScan = DateUtil.formatToGMT(eventDetailsData.getLastScanDate(), locale, true);	
            	
            }
            

            model.addValue("lastScanTime", getValue(lastScan));
        }    
        tracer.exit("loadImpl");
    }

    /**
     * Returns a new instance of this page loader.
     *
     * @return Object
     */
    public Object clone() {
        return new UnlicensedUsageDetailLoader();
    }

}
