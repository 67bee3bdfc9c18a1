/*
 * Fills the inherited result container with the administrators returned by SelectionBuilder, each
 * keyed by its numeric ID with its text as the label. doSearch reads inherited settings
 * (maxResultLength, isEmptyResultAllowed, isAllAllowed, userSession) and records truncation in
 * isResultTruncated.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public class AdministratorSearchOperation extends UnbufferedSearchOperation {

	public AdministratorSearchOperation(){
		super();
	}

  public AdministratorSearchOperation(String[] arguments){
    super(arguments);
  }

	 public void doSearch()throws SlmException{
		tracer.trace("Entering <doSearch>");

		objectsResult = new KeyValueContainer(maxResultLength, false);

		Object[] errCapsule = null;

		SelectionBuilder selectionBuilder = new SelectionBuilder();
		tracer.trace("Fetching data from database");
		List selectionList = selectionBuilder.selectAllAdministrators();

		// An empty list is an error only when empty results are disallowed; the message argument
		// is the localized word for account.
		if(selectionList.isEmpty() && !isEmptyResultAllowed){
			tracer.trace("No entries found...leaving <doSearch>");
			errCapsule = new Object[] { DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "account")};
			throw new SlmException("CODWI8700E", errCapsule, errCapsule);
		}

		// Only sets the flag; the loop below still puts every selection into the container.
		if(selectionList.size() > maxResultLength){
			isResultTruncated = true;
			tracer.trace("List of entries will be truncated for workload limitation");
		}

    //adds "ALL" option according to isAllAllowed
    if(selectionList.size() > 1 && isAllAllowed){
    	// The ALL entry goes in first, and only when there are two or more administrators and
    	// isAllAllowed is set.
    	objectsResult.put(
          SearchOperationConstants.ALL_KEY,
          "allListed");
    }

    for(int i=0; i< selectionList.size(); i++){
      Selection selection = (Selection)selectionList.get(i);
      Long key = new Long(selection.getID());
      String label = selection.getText();
      objectsResult.put(key,label);
    }//end-for
    tracer.trace("{0} list entries loaded", objectsResult.size());
    // Placeholder entry, reached only when the list was empty and empty results were allowed.
    if(objectsResult.isEmpty()){
    	objectsResult.put(
					SearchOperationConstants.EMPTY_LIST_KEY,
					"");
    }
   	tracer.trace("Leaving <doSearch>");
  }//end-doSearch

}
