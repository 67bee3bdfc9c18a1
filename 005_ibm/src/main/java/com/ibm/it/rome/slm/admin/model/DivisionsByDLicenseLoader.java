package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loads the list of divisions for a distributed license.
 *
 */
public class DivisionsByDLicenseLoader extends AbstractPageLoader {
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.PageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
	 */
  protected void loadImpl (DataModel model, Result result, int startIndex, int endIndex, Locale locale) {
  	
    DivisionData divisionData = null;
    
    //	LOOP: for each row into the Division table (from <code>initial</code> to
    //		  <code>initial + range</code>)
    for (int i = startIndex; i <= endIndex; i++) { 
      
      //	Retrieve the data.
      divisionData = (DivisionData) result.getChildAt(i).getEntityData();
      //	Ensure the Division exists
      try {
      	// Failed rows keep their slot as failed entries, so the result indexes still match.
      	divisionData.load();
      } catch (SlmException e) {	
      	model.newFailedEntry();
      	tracer.debug ("Fail to load the Entity Data");
      	continue;				
      }      
      
      //	Adding the entries to be displayed into the HTML.
      model.newEntry();
                
      // Division main attributes
      model.addValue("name", getValue(divisionData.getName()));

      try {
        // A level that cannot be localized shows an empty cell, not "-".
        model.addValue("securityLevel", SecurityLevelDisplay.getLocalizedSecurityLevel(divisionData.getSecurityLevel(), locale));
      } catch (SlmException e) {
      	model.addValue("securityLevel", "");        
      }
      
      // Assigned agents count comes from the row's loaded data.
      model.addValue("assignedAgents", String.valueOf(divisionData.getAssignedAgent()));
    }
  }
}
