/*
 * Fills a key/value result of node names for a drop-down. doSearch reads the admin id from the
 * session's operation context and a short mode from the AgentsCriterion argument, then asks a
 * SelectionBuilder for nodes. It copies each Selection whose text is non-empty into objectsResult,
 * keyed by its oid. The mode chooses all nodes, only nodes without running agents, or only nodes
 * with running agents, and an ALL option is added when more than one entry is listed.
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

public class NodeSearchOperation extends UnbufferedSearchOperation
{
	public static final short ALL_NODES = 1;
	public static final short NODES_WITHOUT_RUNNING_AGENTS = 2;
	public static final short NODES_WITH_RUNNING_AGENTS = 3;
	
	public NodeSearchOperation()
	{
		super();
	}
	
	public NodeSearchOperation(String[] paramNames)
	{
		super(paramNames);
	}
	
	public void doSearch() throws SlmException
	{
		Selection aSelection;
		List elementsList=null;
		tracer.trace("Entering <doSearch>");
		String aText = null;
		objectsResult = new KeyValueContainer(maxResultLength, true);
		
		// Retrieving additional data from the operation context object
		//
		OperationContext theContext = (OperationContext) userSession.getAttribute("operationContext");
				
		long	adminOid = Long.valueOf(theContext.getValue()).longValue();
		// The argument's first chosen value must be a Short; values other than 1, 2 and 3 fall to
		// the default branch and list all nodes.
		short mode = ((Short)((ShortArgument)arguments.get("AgentsCriterion")).getChosenValues()[0]).shortValue();
		SelectionBuilder sb = new SelectionBuilder();
		tracer.trace("Fetching data from database");
		
		switch (mode)
		{
			case ALL_NODES:
				elementsList = sb.getNodes(adminOid,maxResultLength);
				break;
			case NODES_WITHOUT_RUNNING_AGENTS:
				elementsList = sb.getActiveNodes(adminOid, false, maxResultLength);
				break;
			case NODES_WITH_RUNNING_AGENTS:
				elementsList = sb.getActiveNodes(adminOid, true, maxResultLength);
				break;
			default:
				elementsList = sb.getNodes(adminOid,maxResultLength);
				break;
		}
		
		if(!isEmptyResultAllowed && elementsList.isEmpty())
		{
			tracer.trace("No entries found...leaving <doSearch>");
			Object theArguments[] = { DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"product")};
			
			throw new SlmException("CODWI8700E",theArguments,theArguments);
		}
		
		// Truncation is judged on the raw list size, before entries with empty text are dropped.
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

			aText = aSelection.getText();
			// Selections with null or empty text are skipped, so objectsResult can hold fewer
			// entries than the list, for example 2 of 3.
			if(aText != null && !aText.equals("")) //avoid putting in the map eventual empty values
			{	
				objectsResult.put(new Long(aSelection.getOid()),aText);
			}
		}
		tracer.trace("{0} objects loaded", objectsResult.size());
		
		// Here the count is taken on objectsResult after filtering, and it includes the ALL entry
		// if the earlier check put one there.
		if ((objectsResult.size() > 1) && isAllAllowed)
		{
			// Adding "ALL" option in the drop down list
			objectsResult.put(SearchOperationConstants.ALL_KEY,"allListed");
		}

		
		tracer.trace("Leaving <doSearch>");
	}
	
}
