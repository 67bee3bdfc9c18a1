/*
 * Fills a key/value result for a user drop-down tied to one license. doSearch reads the admin id
 * from the session's operation context, the license id and search mode from the parameters, and a
 * name filter from the UserInitials argument. It then asks a SelectionBuilder for users and copies
 * each Selection's oid and text into objectsResult. The search mode chooses users already allowed
 * on the license, users not allowed as read from the database, or users not allowed relative to a
 * long[] of ids in the CURRENTLY_ALLOWED_USERS parameter, which mode 2 needs set before doSearch
 * runs.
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

import java.util.List;

public class LicenseUsersSearchOperation extends UnbufferedSearchOperation
{
	/**
	 * Parameter key whose Integer value selects the switch branch in doSearch; the three constants
	 * below are its accepted values 0, 1 and 2.
	 */
	public static final String SEARCH_MODE = "searchMode";
	
	public static final Integer ALLOWED = new Integer(0);
	public static final Integer NOT_ALLOWED_FROM_DB = new Integer(1);
	public static final Integer NOT_ALLOWED_FROM_OBJ = new Integer(2);
	
	public static final String LICENSE_ID = "licenseOid";
	public static final String CURRENTLY_ALLOWED_USERS = "currentlyAllowedUsers";
	
	/**
	 * Both constructors default to the allowed-users mode and a license id of -1, so doSearch
	 * finds values to unbox even when the caller sets neither parameter.
	 */
	public LicenseUsersSearchOperation()
	{
		super();
		setParameter(SEARCH_MODE,ALLOWED);
		setParameter(LICENSE_ID,new Long(-1));
	}
	
	public LicenseUsersSearchOperation(String[] parameterNames)
	{
		super(parameterNames);
		setParameter(SEARCH_MODE,ALLOWED);
		setParameter(LICENSE_ID,new Long(-1));
	}
	
	public void doSearch() throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		objectsResult = new KeyValueContainer(maxResultLength, true);
		Selection aSelection;
		List elementsList=null;
		
		// Retrieving additional data from the operation context object
		//
		OperationContext theContext = (OperationContext) userSession.getAttribute("operationContext");
		
		long adminOid = Long.valueOf(theContext.getValue()).longValue();
		
		// retrieving license id
		//
		long licenseID = ((Long)parameters.get(LICENSE_ID)).longValue();
		
		// Retrieving search filter
		//
		String filter = (String)((StringArgument)arguments.get("UserInitials")).getChosenValues()[0];
		// An empty filter is passed on as null, so the builder gets no name condition rather than
		// an empty one.
		if(filter.equals(""))
		{
			filter = null;
		}
		
		SelectionBuilder sb = new SelectionBuilder();
		int mode = ((Integer)parameters.get(SEARCH_MODE)).intValue();
	
		//trace data
		tracer.trace("Fetching data from database");
		// Mode values outside 0..2 fall to the default branch, which runs the same query as mode
		// 0.
		switch(mode)
		{
			case 0:
				//case allowed user list
				elementsList = sb.getLicenseUsers(licenseID, maxResultLength);
			break;
			case 1:
				//case not allowed user list from database
				elementsList = sb.getNotAllowedUsers(filter,licenseID,adminOid,maxResultLength);
			break;
			case 2:
				//case not allowed user list from data contained in the object
				elementsList = sb.getCustomerUsers(filter,(long[])parameters.get(CURRENTLY_ALLOWED_USERS), 
												adminOid,maxResultLength);
			break;
			default:
				//case default allowed user list
				elementsList = sb.getLicenseUsers(licenseID, maxResultLength);
			break;
		}
		
		if(elementsList.isEmpty() && !isEmptyResultAllowed)
		{
			tracer.trace("No entries found...leaving <doSearch>");
			Object theArguments[] = { DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"user")};
			
			throw new SlmException("CODWI8700E",theArguments,theArguments);
		}
		
		// A list whose size reaches maxResultLength sets isResultTruncated; for example, 100
		// entries with a limit of 100.
		if (elementsList.size() >= maxResultLength)
		{
			isResultTruncated=true;
			tracer.trace("List of entries will be truncated for workload limitation");
		}
	
		if ((elementsList.size() > 1) && isAllAllowed)
		{
			// Adding "ALL" option in the drop down list
			objectsResult.put(SearchOperationConstants.ALL_KEY,"allListed");
		}
		
		for( int i=0 ; i<elementsList.size() ; i++)
		{
			aSelection = (Selection)elementsList.get(i);
			objectsResult.put(new Long(aSelection.getOid()),aSelection.getText());
		}
		tracer.trace("{0} list entries loaded", objectsResult.size());
		
		// Reached only with an empty list that isEmptyResultAllowed let through; the placeholder
		// key keeps the result from being empty.
		if(objectsResult.isEmpty())
		{
			objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
		}
		
		tracer.trace("Leaving <doSearch>");
	}
}
