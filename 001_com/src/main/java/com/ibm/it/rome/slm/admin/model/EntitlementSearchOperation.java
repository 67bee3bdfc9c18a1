package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This Operation searches for the entitlements owned by a specified
 * customer, applying some search criteria
 */
public class EntitlementSearchOperation extends BufferedSearchOperation {

	// Customer Oid
	long customerOid;

	/**
	 * Instantiates a new <code>EntitlementSearchOperation</code>
	 */
	public EntitlementSearchOperation() {
		super();	
	}

	/**
	 * Instantiates a new <code>EntitlementSearchOperation</code>
	 * 
	 * @param tableHeader Array of strings to be associated
	 * 	with the same number of results columns 
	 */
	public EntitlementSearchOperation(String[] tableHeader) {
		super(tableHeader);
	}

	/**
	 * This method performs the actual search operation. The arguments
	 * are called:
	 *  <ul>
	 *   <li>ProductInitials	String
	 *   <li>Product	long array
	 *   <li>Platform	String array
	 *   <li>SWVendor	long array
	 *   <li>ExpirationCriterion	short
	 * 	</ul>
	 */
	public void doSearch() throws SlmException {

		tracer.trace("Entering <doSearch>");

		long[] componentOid = null; 
		// The customer oid is read from the session's operation context as a string and parsed; a
		// value that is not a number throws NumberFormatException.
		customerOid = Long.valueOf(
			((OperationContext)userSession.getAttribute ( "operationContext" )).getValue()).longValue();

		tracer.trace("Getting chosen values from arguments");
	    String initials = (String) ((StringArgument) arguments.get("ProductInitials")).getChosenValues()[0];
	    Object[] values = ((StringArgument) arguments.get("Product")).getChosenValues();
		// Warning: long does not work inside a "contains" statement
		List l = Arrays.asList(values);
		// Search for all the products beginning with given initials
		if (l.contains(SearchOperationConstants.ALL_KEY) && (initials.equals(""))) {
			tracer.trace("All Components chosen");
			componentOid = null;
			initials = null;
		}
		else if (!(l.contains(SearchOperationConstants.ALL_KEY)) && (initials.equals(""))) { 
			// One or more products chosen
			componentOid = new long[values.length];
			for (int i=0; i<values.length; i++){
				componentOid[i] = ((Long)values[i]).longValue();
			}
			initials = null;
			tracer.trace("{0} Components chosen", new Integer(componentOid.length));		
		}
		else if (l.contains(SearchOperationConstants.ALL_KEY) && (!initials.equals(""))) {
			// Search for products with a given FC
			componentOid = null;
			tracer.trace("All Components beginning with {0} chosen", initials);		
		}
		else if (!l.contains(SearchOperationConstants.ALL_KEY) && (!initials.equals(""))){
			// One or more products chosen
			componentOid = new long[values.length];
			for (int i=0; i<values.length; i++){
				componentOid[i] = ((Long)values[i]).longValue();
			}
			initials = null;
			tracer.trace("{0} Components chosen", new Integer(componentOid.length));		
		}

		values = null;
		
		values = ((StringArgument) arguments.get( "Platform" )).getChosenValues();
		String[] platform = new String[values.length];
		for (int i=0; i<values.length; i++) {
			platform[i]=(String)values[i];
			// Choosing the localized "all listed" entry anywhere in the list drops the platform
			// filter (null).
			if ((platform[i].equals(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allListed")))) {
				platform = null;
				break;
			}
		}

		values = null;
		
		values = ((StringArgument) arguments.get("SWVendor")).getChosenValues();
		long[] swVendorOid = new long[values.length];
		for (int i=0; i<values.length; i++) {
			swVendorOid[i]=((Long)values[i]).longValue();
			// A single ALL key among the vendors drops the vendor filter (null).
			if ((new Long(swVendorOid[i]).equals(SearchOperationConstants.ALL_KEY))) {
				swVendorOid = null;
				break;
			}
		}

		short expirationFilter = ((Short)((ShortArgument)arguments.get("ExpirationCriterion")).getChosenValues()[0]).shortValue();
		tracer.trace("Expiration criterion: {0}", new Short(expirationFilter));

		// Perform find
		tracer.trace("Performing find");
		oidsResult = EntitlementProductHome.getInstance().find(
					customerOid, swVendorOid,
					platform, componentOid,
					initials, expirationFilter);
		oidsResult.trimToSize();
		
		// An empty result is reported to the user as error 9960, naming the localized word for
		// product.
		if (oidsResult.isEmpty()) {	
			tracer.trace("No components found...leaving <doSearch>");
			Object[] localizationArgs={DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")};
			throw new SlmException("CODWI8700E", localizationArgs, localizationArgs);
		}
		tracer.trace("{0} components found", new Integer(oidsResult.size()));
		tracer.trace("Leaving <doSearch>");
	}

	/**
	 * This method loads the Entitlements for this operation.
	 * 
	 * @param oids The <code>Vector </code> representing the oids of the entitlement
	 * 		to be loaded.
	 * @return The <code>Map </code> representing the entitlement identified
	 * 		by an entitlement's oid; a single fictitious entitlement when
	 * 		more than one product has been found
	 */
	protected Map getResultObjectsMap(Vector oids) throws CmnException {

		tracer.trace("Entering <getResultObjectList>");
		objectsResult = new KeyValueContainer(oids.size());

		// A single result gives an editable entity. Two or more give one fictitious product that
		// holds every key, so one save updates them all.
		if (oids.size() == 1) {

			EntitlementProduct ent = new EntitlementProduct(userSession.getLocale());
			long[] entOid = (long[])oids.elementAt(0);
			// If it is not a fictitious Entitlement
			if((new EntitlementHome()).checkExistence(entOid[0], customerOid)) {
			    try {
				    ent.load(entOid, customerOid);
			    } catch (SlmException e) {
				    if (!"CODDB2002E".equals(e.getErrorCode())) {
				        tracer.error(e);
				        throw e;
				    } else {
				        // Entitlement exists but was found removed
					    tracer.trace("Removed Entitlement Product found");
					    // A removed entitlement is still shown, marked removed, rather than
					    // failing the search.
					    ent.setRemoved(true);
				    }
			    }
			} else {
			    // Go to initialize fictitious entitlement
			    ent.loadFictitious(entOid[0], customerOid);
			}
			// Arguments are built after load so that their defaults show the loaded flag values.
			ent.setArguments();			
		    objectsResult.put(ent.getOid(), ent);
		    tracer.trace("Loaded {0} components", new Integer(objectsResult.size()));
		} else {
			tracer.trace("Multi-product choice detected...going to initialize fictitious Entitlement Product");
			EntitlementProduct ent = new EntitlementProduct(userSession.getLocale());
			// Here setArguments runs before setFictitious, so the arguments take the default
			// flags, which are all true.
			ent.setArguments();
			ent.setFictitious(customerOid);
			ent.setRealKeys(oids);
		    objectsResult.put(ent.getOid(), ent);
		}
		tracer.trace("Leaving <getResultObjectsMap>");
		return objectsResult;
	}
}
