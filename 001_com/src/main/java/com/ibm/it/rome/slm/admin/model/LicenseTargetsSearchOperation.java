/*
 * Builds an oid-to-text list of license targets of one chosen type. The SEARCH_MODE parameter
 * picks one of three SelectionBuilder queries, each capped at maxResultLength. The list may open
 * with an "all" entry. It is flagged as truncated when the cap is reached, and it gets an
 * empty-list marker when it ends up with no entries.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseTargetsSearchOperation extends UnbufferedSearchOperation implements TargetType {

	private static Map targetTypeReverseMap = new HashMap(4);

	// Search parameter keys and search mode values
	public  static final String SEARCH_MODE = "searchMode";
	/**
	 * doSearch's switch matches these values by number, so 0, 1 and 2 must stay in step with its
	 * cases.
	 */
	public  static final Integer ALLOWED = new Integer(0);
	public  static final Integer NOT_ALLOWED_FROM_DB = new Integer(1);
	public  static final Integer NOT_ALLOWED_FROM_OBJ = new Integer(2);
	public  static final String LICENSE_ID = "licenseOid";
	public  static final String CURRENT_TARGETS = "currentTargets";
	
	public LicenseTargetsSearchOperation() {
	    super();
	    // Until the caller sets parameters, the operation searches in ALLOWED mode for license oid
	    // -1.
	    setParameter(SEARCH_MODE, ALLOWED);
	    setParameter(LICENSE_ID, new Long(-1));
	}
	
	/**
	 * Search operation for targets for license, using the allowed targets search mode by default.
	 * @param mandatoryGroup the mandatory argument for the operation
	 */
	public LicenseTargetsSearchOperation(String[] mandatoryGroup) {
	    super(mandatoryGroup);
	    setParameter(SEARCH_MODE, ALLOWED);
	    setParameter(LICENSE_ID, new Long(-1));
	}
	
	/**
	 * Perform main search operation
	 * @throws SlmException
	 */
	public void doSearch() throws SlmException { 
	    tracer.trace("Entering <doSearch>");
	    objectsResult = new KeyValueContainer(maxResultLength, true);
	    Long targetOid = null;
	    String targetName = null;
	    Long componentOid = null;
		
		//Take chosen parameter from session and arguments
	    long customer = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue()).longValue();	
	    long licenseOid = ((Long)(parameters.get(LICENSE_ID))).longValue();		   	
	    // The target type id also indexes TARGET_TYPE for the error message, so it must be a valid
	    // index there.
	    Integer targetTypeId = (Integer)((IntArgument) arguments.get("TargetType")).getChosenValues()[0];
	    String targetInitials = (String)((StringArgument) arguments.get("TargetInitials")).getChosenValues()[0];
	    
	    SelectionBuilder builder = new SelectionBuilder();
	    int searchType = ((Integer)parameters.get(SEARCH_MODE)).intValue();
	    
	    tracer.trace("Fetching data from database");
	    List selections = null;
	    switch (searchType) {
	        case 0:
	            selections = builder.getLicenseTargets(targetTypeId, licenseOid, maxResultLength);
	            break;
	    	case 1:
	    	    selections = builder.getNotLinkedTargets(targetInitials, targetTypeId, licenseOid, customer, maxResultLength);
	    	    break;
			case 2:
			    // Mode 2 reads CURRENT_TARGETS, which the constructors never set, so the caller
			    // must supply it as a long[].
			    selections = builder.getCustomerTargets(targetInitials, targetTypeId, (long[])parameters.get(CURRENT_TARGETS), customer, maxResultLength);
			    break;
	    	// Any mode other than 1 or 2 runs the same query as mode 0.
	    	default:
	    	    selections = builder.getLicenseTargets(targetTypeId, licenseOid, maxResultLength);
	    }
	    	    
	    // An empty result is an error unless empty results are allowed. The message names the
	    // target type through its localized label.
	    if (selections.isEmpty() && !isEmptyResultAllowed) {
	    	tracer.trace("No entries found...leaving <doSearch>");
	        Object[] value = new Object[]{DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),TARGET_TYPE[targetTypeId.intValue()])};
			throw new SlmException("CODWI8700E",value,value);
	    }
	    // Reaching the cap counts as truncated. For example, with a maxResultLength of 100 and
	    // exactly 100 rows returned, the flag is set even if no more rows exist.
	    if (selections.size() >= maxResultLength) {
	        isResultTruncated = true;
	    	tracer.trace("List of entries will be truncated for workload limitation");
	    }
	    // Manage the values for the fictitious object title
	    if (selections.size() > 1 && isAllAllowed) {
	    	objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");
	    }
	    for (int i = 0; i < selections.size(); i++) {
	        Selection sel = (Selection)selections.get(i);
	        objectsResult.put(new Long(sel.getOid()), sel.getText());
	    }
	    tracer.trace("{0} list entries loaded", objectsResult.size());
	    // This is reached only when empty results are allowed, and it leaves the container holding
	    // the empty-list marker instead of nothing.
	    if (objectsResult.isEmpty()) {
	    	objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY, "");
	    }
	    tracer.trace("Leaving <doSearch>");
	}
}
