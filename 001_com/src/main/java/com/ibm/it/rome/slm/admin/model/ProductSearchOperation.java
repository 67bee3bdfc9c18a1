/*
 * Fills a key/value result of software components for a drop-down. doSearch turns the SWVendor,
 * Platform and ProductInitials arguments into vendor ids, platform names and an initials filter,
 * each set to null when it should not restrict the query. It reads the admin id from the session's
 * operation context and runs one of three SelectionBuilder queries chosen by the
 * EntitlementCriterion parameter: all components, those entitled to the admin, or those not
 * entitled. Each returned Selection's oid and text goes into objectsResult after an optional ALL
 * entry; an empty list either throws or leaves a placeholder entry.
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

import java.util.Arrays;
import java.util.List;

public class ProductSearchOperation extends UnbufferedSearchOperation
{
	public static final String ENTITLEMENT_CRITERION = "EntitlementCriterion";
	
	/**
	 * Boxed values stored as the EntitlementCriterion parameter; they match the primitive short
	 * ids below, which the switch needs as constant case labels.
	 */
	public static final Short ALL_COMPONENTS = new Short("0");
	public static final Short ENTITLED_COMPONENTS = new Short("1");
	public static final Short NOT_ENTITLED_COMPONENTS = new Short("2");
	
	private static final short ALL_COMPONENTS_ID = 0;
	private static final short ENTITLED_COMPONENTS_ID = 1;
	private static final short NOT_ENTITLED_COMPONENTS_ID = 2;
	
	/**
	 * Both constructors default the criterion to all components, so doSearch finds a Short to
	 * unbox even when the caller sets none.
	 */
	public ProductSearchOperation()
	{
		super();
		setParameter(ENTITLEMENT_CRITERION,ALL_COMPONENTS);
	}
	
	public ProductSearchOperation(String[] parameterNames)
	{
		super(parameterNames);
		setParameter(ENTITLEMENT_CRITERION,ALL_COMPONENTS);
	}
	
	public void doSearch() throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		Selection aSelection;
		List elementsList=null;
		
		// The second constructor argument is false here, while the license and node searches pass
		// true.
		objectsResult = new KeyValueContainer(maxResultLength, false);
		
		// retrieving filter conditions
		//
		Object[] swVendorFilterValues = ((StringArgument)arguments.get("SWVendor")).getChosenValues();
		
		// Processing software vendor filter values: if the "ALL" id is present then this argument is set
		// to null. This will cause the SelectionBuilder object to avoid producing an SW vendor dependent
		// (sub)clause.
		long[] swVendorConditions;
		// Vendor choices are recognised as ALL by the ALL_KEY id; otherwise every chosen value
		// must be a Long, or the cast throws ClassCastException.
		if(Arrays.asList(swVendorFilterValues).contains(SearchOperationConstants.ALL_KEY))
		{
			swVendorConditions = null;
		} else
		{
			swVendorConditions = new long[swVendorFilterValues.length];
			for(int i = 0 ; i < swVendorFilterValues.length ; i ++)
			{
				swVendorConditions[i] = ((Long)swVendorFilterValues[i]).longValue();
			}
		}

		Object[] platformFilterValues = ((StringArgument)arguments.get("Platform")).getChosenValues();
		String[] platformConditions;
		// Handling platform filter values: if the "ALL" id is present then this argument is set
		// to null. This will cause the SelectionBuilder object to avoid producing a platform dependent
		// (sub)clause.
		if(Arrays.asList(platformFilterValues).contains(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"allListed")))
		{
			platformConditions = null;
		} else
		{
			platformConditions = new String[platformFilterValues.length];
			for(int i = 0 ; i < platformFilterValues.length ; i ++)
			{
				platformConditions[i] = (String)platformFilterValues[i];
			}
		}

		String productInitialsConditions = (String)((StringArgument)arguments.get("ProductInitials")).getChosenValues()[0];
		// An empty initials value is passed as null, giving no name condition.
		if(productInitialsConditions.equals(""))
		{
			productInitialsConditions = null;
		}
		
		OperationContext theContext = (OperationContext) userSession.getAttribute("operationContext");
				
		long	adminOid = Long.valueOf(theContext.getValue()).longValue();

		// Using a SelectionBuilder
		//
		SelectionBuilder sb = new SelectionBuilder();
		short searchMode = ((Short)parameters.get(ENTITLEMENT_CRITERION)).shortValue();
		//trace data
		tracer.trace("Fetching data from database");
		// Every branch passes 0 as the last argument, where the license and node searches pass
		// maxResultLength; values outside 0..2 fall to the default all-components query.
		switch(searchMode)
		{
			case ALL_COMPONENTS_ID:
				//case all components
				elementsList = sb.getComponents(swVendorConditions,
												platformConditions,
												productInitialsConditions,
												0);
				break;
			case ENTITLED_COMPONENTS_ID:
				//case adminEntitledComponents
				elementsList = sb.getEntitledComponents(swVendorConditions,
												platformConditions,
												productInitialsConditions,
												adminOid,
												0);
				break;
			case NOT_ENTITLED_COMPONENTS_ID:
				//case adminNotEntitledComponents
				elementsList = sb.getNotEntitledComponents(swVendorConditions,
												platformConditions,
												productInitialsConditions,
												adminOid,
												0);
				break;
			default:
				//case default all components
				elementsList = sb.getComponents(swVendorConditions,
												platformConditions,
												productInitialsConditions,
												0);
				break;
		}
		
		
		if(elementsList.isEmpty() && !isEmptyResultAllowed)
		{
			tracer.trace("No entries found...leaving <doSearch>");
			Object theArguments[] = { DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),"product")};
			
			throw new SlmException("CODWI8700E",theArguments,theArguments);
		}
		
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
		// keeps the result from being empty.
		if(objectsResult.isEmpty())
		{
			objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
		}
		
		tracer.trace("Leaving <doSearch>");
	}
}
