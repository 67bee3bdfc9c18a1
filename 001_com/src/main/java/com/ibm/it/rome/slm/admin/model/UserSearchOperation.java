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
 * Serves search arguments listing users fetched from the database through a SelectionBuilder.
 * <para>Keys : selection.getOid()</para>
 * <para>Values: selection.getText()</para>
 * The users are filtered by the UserInitials argument, and the UserSearchCriterion argument
 * is passed on to the query.
 * This class is to be considered an UnbufferedSearchOperation, and so it never stores its
 * results in the user session buffer.
 */
public class UserSearchOperation extends UnbufferedSearchOperation {

  /**
   * Users are matched by the UserInitials filter, and UserSearchCriterion is passed to the query.
   */
  public UserSearchOperation() {
    super();
  }

  public UserSearchOperation(String[] arg_names) {
    super(arg_names);
  }

	/**
	 * Loads from the database the users matching the chosen initials filter
	 * and puts them in the result container.
	 */
	public void doSearch() throws SlmException {
    tracer.trace("Entering <doSearch>");
		// The container is sized to maxResultLength; the meaning of the true flag is not shown.
		objectsResult = new KeyValueContainer(maxResultLength,true);

		/* Retrieve operation context */
		long rootID = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue());

		/* Retrieve arguments value */
		String usersFilter = (String) ((StringArgument) arguments.get("UserInitials")).getChosenValues()[0];
		// An empty initials string becomes null, meaning no initials restriction in the query.
		if (usersFilter.equals("")) {
		  usersFilter = null;
    }
		short searchCriteria = ((Short) ((ShortArgument) arguments.get("UserSearchCriterion")).getChosenValues()[0]).shortValue();

		SelectionBuilder selBuilder = new SelectionBuilder();
		tracer.trace("Fetching data from database");
		List selections = selBuilder.getUsersByInitialsField(usersFilter, rootID, searchCriteria, maxResultLength);
		if((selections.isEmpty()) && (!isEmptyResultAllowed)) {
			tracer.trace("No entries found...leaving <doSearch>");
			String thr = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "user");
			Object[] thrAr= new Object[1];
			thrAr[0]=thr;
			throw new SlmException("CODWI8700E", thrAr, thrAr);
		}
		// The query is capped at maxResultLength, so reaching the cap is treated as a possibly
		// truncated list.
		if (selections.size() >= maxResultLength) {
      isResultTruncated = true;
      tracer.trace("List of entries will be truncated for workload limitation");
    }
		//--- Aggiunta alla mappa degli elementi moltepilcabili
		if ( (selections.size() > 1) && isAllAllowed ) {
			objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");
		}
		for (int i = 0; i < selections.size(); i++) {
			Selection sel = (Selection) selections.get(i);
			objectsResult.put( new Long(sel.getOid()), sel.getText());
		}
		tracer.trace("{0} list entries loaded", objectsResult.size());
		// An empty result, allowed only when isEmptyResultAllowed is set, gets a single
		// EMPTY_LIST_KEY entry so callers can tell it apart; RowsCounter counts that case as 0.
		if(objectsResult.isEmpty()) objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY, "");
		tracer.trace("Leaving <doSearch>");
	}

}
