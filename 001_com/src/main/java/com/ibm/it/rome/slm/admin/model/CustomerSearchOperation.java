/*
 * Builds the key/value list of customers that belong to the session user. getCustomers resolves
 * that user's administrator record by logon name, finds the customer oids linked to it, and loads
 * each customer to read its name. doSearch rejects an empty list unless empty results are allowed,
 * flags truncation and may add an ALL entry. It then stores each non-empty name under its oid, and
 * adds an empty-list marker if nothing was stored. The result stays in objectsResult for callers
 * to read after doSearch.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * The CustomerSearchOperation returns a list of customer names and identifiers.
 */
public class CustomerSearchOperation extends UnbufferedSearchOperation {
	
/**
 * Creates a new customer search operation from a <code>String</code> array.
 * @param operationInputData the operation input data
 */
	public CustomerSearchOperation(
		String[] operationInputData){
		super(operationInputData);
	}
	
	public CustomerSearchOperation(){
	}

/**
 * Search method.
 */
	public void doSearch() throws SlmException {

		tracer.trace("Entering <doSearch>");

		// A new container on each call keeps repeated searches from adding to an earlier result.
		// It is sized by maxResultLength.
		objectsResult=new KeyValueContainer(maxResultLength, false);

		List customers;
        Selection selectionOne;
		String selectionText;
		
		// customers list fetch
		customers=getCustomers(	userSession.getUserId(),
								userSession.getLocale());
		
		//check : is the list empty?
		if ((customers.isEmpty())&&(!isEmptyResultAllowed)){
			tracer.trace("No entries found...leaving <doSearch>");
			Object[] messageArguments={DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "customer")};
			throw new SlmException (
						"CODWI8700E", 
						messageArguments, 
						messageArguments);
		}

		//add the ALL key in case
		if (customers.size()>maxResultLength){
			isResultTruncated=true;
			tracer.trace("List of entries will be truncated for workload limitation");
		}
		// ALL_KEY is added before the entries, and only when there are two or more customers, so a
		// single customer never gets an "all" option.
		if ((customers.size()>1)&&(isAllAllowed)){
			objectsResult.put(SearchOperationConstants.ALL_KEY,"allListed");
		}
		
		//scroll the list
		for (int i=0; i<customers.size(); i++){

			//create list entry
			selectionOne=(Selection)customers.get(i);
			selectionText=selectionOne.getText();

			//check : is this entry valid?
			if ((selectionText!=null)&&(!selectionText.equals(""))){
				objectsResult.put(new Long(selectionOne.getOid()), selectionText);
			}
		
		} //endfor

		tracer.trace("{0} list entries loaded",objectsResult.size());

		// The result can be empty even when customers were found, if every name was empty. The
		// marker key is then stored with empty text.
		if (objectsResult.isEmpty()){
			objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
		}

		tracer.trace("Leaving <doSearch>");
	
	}
	
	/**
	 * A static method has no instance tracer, so it builds its own.
	 */
	private final static List getCustomers (String administrator,
											Locale userLocale)
				throws SlmException{

		TraceHandler.TraceFeeder tracer=new TraceHandler.TraceFeeder(CustomerSearchOperation.class);
	
		List customersListOut=null;
		Enumeration customersListIn=null;

		//access secondary entities
		AdministratorHome administratorHome=new AdministratorHome();
		CustomerHome customerHome=new CustomerHome();
		
		//load the customers of the administrator
		tracer.trace("Searching for data on database");
		// The enumeration yields Long customer oids, which the loop below casts.
		customersListIn=customerHome.findByAdministrator(administratorHome.findByLogonName(administrator));

		//prepare entity interface
		Customer customer=new Customer();
		customer.setLocale(userLocale);

			Long customerOid=null;
			Selection customerSelection=null;

		customersListOut=new ArrayList();
		 
		tracer.trace("Fetching data from database");
		while (customersListIn.hasMoreElements()){
			customerOid=(Long)customersListIn.nextElement();
			customer.load(customerOid.longValue());
			customerSelection=new Selection(customerOid.longValue());
			customerSelection.setText(customer.getName());
			customersListOut.add(customerSelection);
		}	
		
		return customersListOut;

	}
	
} //endclass
