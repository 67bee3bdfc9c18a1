/*
 * Loads the single division chosen in the Division argument and stores it as the only result,
 * keyed by its oid. A division that is missing from the database is reported as a not-found search
 * error instead of a database error.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

public class InventorySchedulingDivisionSearchOperation extends UnbufferedSearchOperation {
	
	public InventorySchedulingDivisionSearchOperation() {
	    super();
	}
	
	public InventorySchedulingDivisionSearchOperation(String[] mandatoryGroup) {
	    super(mandatoryGroup);
	}
	
	public void doSearch() throws SlmException { 
	    tracer.trace("Entering <doSearch>");
	    
	    Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue()).longValue();	
	    objectsResult = new KeyValueContainer();
	    
	    // Only the first chosen value is used, and it must be a Long oid.
	    long divisionOid = ((Long)(((Argument)arguments.get("Division")).getChosenValues()[0])).longValue();
	    tracer.trace("Loading Division");
	    InventorySchedulingDivision div = new InventorySchedulingDivision();
	    try {
	    	div.load(divisionOid);
	    } catch (SlmException e) {
	        // This code marks a row that no longer exists. It is turned into CODWI8700E, with the
	        // localized word for division passed as both argument arrays.
	        if ("CODDB2002E".equals(e.getErrorCode())) {
	            Object[] value = new Object[]{DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"division")};
				throw new SlmException("CODWI8700E",value,value);
	        }
	        tracer.error(e);
	        throw e;
	    }
	    objectsResult.put(new Long(divisionOid),div);
	    tracer.trace("Division loaded...leaving <doSearch>");
	}
}
