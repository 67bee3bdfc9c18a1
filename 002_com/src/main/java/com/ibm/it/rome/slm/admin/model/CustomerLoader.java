/*
 * Fills a DataModel with one entry per customer in an inclusive index range of a Result. Each
 * customer's data is loaded first; if that fails, a failed entry is added and the loop moves on.
 * Otherwise the entry gets the customer name, a country name localized through the country
 * resource bundle, and the customer's roles localized from its profile ids.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CustomerLoader extends AbstractPageLoader {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private CustomerData customerData = null;
	private static final String COUNTRY_BUNDLE_BASE_NAME = "country";
	private ResourceBundle countryBundle = null;
	
/**
 * CustomerLoader constructor.
 */
public CustomerLoader() {
	super();
}

/**
 * Method loadImpl
 * @param model
 * @param result
 * @param iFirstResult
 * @param iLastResult
 */
public void loadImpl(DataModel model, Result result, int iFirstResult, int iLastResult, Locale locale) {
	tracer.entry("loadImpl");
	countryBundle = ResourceBundle.getBundle(COUNTRY_BUNDLE_BASE_NAME, locale);
	// Both bounds are inclusive, so first 0 and last 2 visit three results.
	for (int iResult = iFirstResult; iResult <= iLastResult; iResult++) {
        // Loads the customer to be used to fill the model.
        customerData = (CustomerData) result.getChildAt(iResult).getEntityData();
        try {
            customerData.load();
        } catch (SlmException slmExc) {
        	// A failed load leaves a failed entry in place of the row, and continue skips adding
        	// any values to it.
        	model.newFailedEntry();
        	tracer.debug("Fail to load the entity data.");
        	continue;
        }
        // load other data
		model.newEntry();
		model.addValue("customerName", customerData.getName());
        try {
		    // A null country code shows "-". A code missing from the bundle makes getString throw
		    // MissingResourceException, which the catch turns into the localized unknown text.
		    model.addValue("customerCountry", customerData.getCountryCode() != null ? countryBundle.getString(customerData.getCountryCode()) : "-");
        } catch (MissingResourceException ex) {
            model.addValue("customerCountry", DisplayNamesBundle.getStringFromBundle(locale, "unknownCustomer"));
            tracer.debug("Key {0} not found in country bundle. Unknown country set.");
        }
		model.addValue("roles", UserRoleDisplay.getLocalizedUserRoles(getProfileIds(customerData), locale));
	}
	tracer.exit("loadImpl");
}

    /**
     * @param customerData
     * @return the profile ids of the customer, or a single 0 if it has none
     */
    private static final long[] getProfileIds(CustomerData customerData) {
        // Null ids become 0 and a null array becomes {0}, so the role lookup always gets at least
        // one id; [3, null] gives [3, 0].
        Integer[] profileIds = customerData.getProfileIds();
        long[] result = null;
        long[] toReturn = {0};
        if(null != profileIds){
            result = new long[profileIds.length];
            for(int i = 0; i < result.length; i++){
                result[i] = (long) ((profileIds[i] != null) ? profileIds[i].intValue() : 0);
            }
        }else{
            result = toReturn;
        }
        return result;
    }

    /**
	 * Returns a new, empty loader.
	 */
    public Object clone() {
        // Returns a fresh loader, not a copy of the current customer data or bundle.
        return new CustomerLoader();
    }
}
