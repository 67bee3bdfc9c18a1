package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * The DivisionSearchOperation returns a list of division names and identifiers.
 */
public class DivisionSearchOperation extends UnbufferedSearchOperation {
	
	/**
	 * Creates a new division search operation from a <code>String</code> array.
	 * @param operationInputData the operation input data
	 */
	public DivisionSearchOperation(
		String[] operationInputData){
		super(operationInputData);
	}
	
	public DivisionSearchOperation(){
	}
	
	/**
	 * Search method.
	 */
	public void doSearch() throws SlmException {

		tracer.trace("Entering <doSearch>");

		objectsResult=new KeyValueContainer(maxResultLength, false);

		List divisions;
		Selection selectionOne;
		String selectionText;

		// divisions list fetch
		// service type is in operationContext
		OperationContext ctx=(OperationContext)userSession.getAttribute("operationContext");
		long serviceType = Long.valueOf(ctx.getValue()).longValue();
		SelectionBuilder builder = new SelectionBuilder();
		
		tracer.trace("Fetching data from database");
		divisions=builder.getDivisions(serviceType); 
		
		//check : is the list empty?
		if ((divisions.isEmpty())&&(!isEmptyResultAllowed)){
			tracer.trace("No entries found...leaving <doSearch>");
			Object[] messageArguments={DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "division")};
			throw new SlmException (
						"CODWI8700E", 
						messageArguments, 
						messageArguments);
		}
		
		//add the ALL key in case
		if (divisions.size()>maxResultLength){
			isResultTruncated=true;
			tracer.trace("List of entries will be truncated for workload limitation");
		}
		// The ALL entry is added only when there is more than one division.
		if ((divisions.size()>1)&&(isAllAllowed)){
			objectsResult.put(SearchOperationConstants.ALL_KEY,"allListed");
		}

		//scroll the list
		for (int i=0; i<divisions.size(); i++){

			//create list entry
			selectionOne=(Selection)divisions.get(i);
			selectionText=selectionOne.getText();

			//check : is this entry valid?
			if ((selectionText!=null)&&(!selectionText.equals(""))){
				objectsResult.put(new Long(selectionOne.getOid()), selectionText);
			}
		
		} //endfor

		tracer.trace("{0} list entries loaded",objectsResult.size());

		// EMPTY_LIST_KEY is added so that callers always receive at least one entry.
		if (objectsResult.isEmpty()){
			objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
		}

		tracer.trace("Leaving <doSearch>");
	
	}

}
