/*
 * Fills the scheduling page with one row per division: name, time of the last scan received,
 * scheduled start time, frequency type and frequency value. Each DivisionData is loaded first; a
 * load failure records a failed entry and skips the child. A failure reading only the last scan
 * time leaves a dash in that column.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * It loads the data of the divisions table for scheduling.
 */
public class DivisionsForSchedulingLoader  extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    protected void loadImpl(DataModel model, Result result, int startResultIndex, int resultSize, Locale locale) {
        DivisionData data;

        // The bounds are inclusive, so start 5 and resultSize 7 read three children.
        for (int i = startResultIndex; i <= resultSize; i++) {

            data = (DivisionData)result.getChildAt(i).getEntityData();            
            try{   
            	data.load();
            }catch (SlmException e){
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
            }

	          
              model.newEntry();
              model.addValue("name",  getValue(data.getName()));
              // Falls back to "-" when the last scan received cannot be read.
              try{
            	  model.addValue("lastScheduledScanTime", getValue(data.getLastScanReceived(), locale));
              }catch (SlmException e){
            	  model.addValue("lastScheduledScanTime", "-");
              }
              model.addValue("startScheduledScanTime", getValue(data.getScheduledStartTime(), locale));
	         // The rate type is an Integer, so it is checked for null before it is unboxed.
	         if(data.getScheduledRateType()!=null){
	             // rate types: 0 once, 1 daily, 2 weekly, 3 monthly
	             switch (data.getScheduledRateType().intValue()) {
	                  // Each known rate type selects a bundle key; any value outside 0 to 3 adds
	                  // no frequency type value for this row.
	                  case 0: 
	                 	 model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "once"));
	                	 break;
	                  case 1:
	                	 model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "days"));
	                   	 break;
	                  case 2:
	                 	 model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "weeks"));
	                 	 break;
	                  case 3:
	                 	 model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "months"));
	                 	 break;
	             }
	         }else{
	              // A null rate type shows a dash instead of a frequency type.
	              model.addValue("frequencyTypeScheduledScan", "-");
	         }
	         // Added whether or not the rate type is set.
	         model.addValue("frequencyValueScheduledScan",  getValue(data.getScheduledRateValue()));
        }
        
    }

}
