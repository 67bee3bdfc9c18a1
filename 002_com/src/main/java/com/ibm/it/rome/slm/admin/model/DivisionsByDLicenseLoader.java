/*
 * Loads one row per division in the inclusive Result index range, with its name and the number of
 * assigned agents. A division whose data fails to load gets a failed entry instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class DivisionsByDLicenseLoader  extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    protected void loadImpl(DataModel model, Result result, int startResultIndex, int resultSize, Locale locale) {
        DivisionData data;

        // With start 2 and resultSize 4, children 2, 3 and 4 are read.
        for (int i = startResultIndex; i <= resultSize; i++) {

            data = (DivisionData)result.getChildAt(i).getEntityData();            
            try{   
            	data.load();
            }catch (SlmException e){
				// The name and agent columns are skipped for this child.
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
            }

	          
              model.newEntry();
              model.addValue("name",  getValue(data.getName()));
              model.addValue("assignedAgents", String.valueOf(data.getAssignedAgent()));
        }
        
    }

}
