package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads the list of customers to be displayed.
 */
public class CustomerLoader extends AbstractPageLoader {
	
	//	Copyright
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	
	//	Customer Data
	private CustomerData customerData = null;
	
	//	Base name of the country names bundle.
	private static final String COUNTRY_BUNDLE_BASE_NAME = "country";
	
	//	Country names bundle.
	private ResourceBundle countryBundle = null;
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.PageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
	 */
	public void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) {
		//	Tracing.
		tracer.entry("loadImpl");
		//	Loading the country names bundle.
		countryBundle=ResourceBundle.getBundle(COUNTRY_BUNDLE_BASE_NAME,locale);
		
		//	LOOP: for each row into the Customer table (from <code>initial</code> to
		//		  <code>initial + range</code>).
		for (int i = startIndex; i <= endIndex; i++) {
			//	Retrieve the data.
			customerData = (CustomerData) result.getChildAt(i).getEntityData();
			//	Ensure the Customer exists
			try {
				// A row whose entity cannot be loaded still takes a slot as a failed entry, so the
				// rows on the page stay aligned with the result indexes.
				customerData.load();
			} catch (SlmException e) {	
				model.newFailedEntry();
				tracer.debug ("Fail to load the Entity Data");
				continue;				
			}
			
			//	Adding the entries to be displayed into the HTML.
			model.newEntry();			

			// newEntry() must come before the addValue calls, which fill the entry just opened.
			model.addValue("customerName", customerData.getName());
			
			//	Get the customer country from the country bundle.
			try {
				// A null country code shows "-"; a code with no entry in the bundle falls through
				// to the catch below.
				model.addValue("customerCountry", (customerData.getCountryCode() != null) ? countryBundle.getString(customerData.getCountryCode()) : "-");
			} catch (MissingResourceException mre) {
				model.addValue("customerCountry", DisplayNamesBundle.getStringFromBundle(locale, "unknownCustomer"));
				// The {0} placeholder is never filled, so the log line does not name the missing
				// key.
				tracer.debug("Key {0} not found in country bundle. Unknown country set.");
			}
			
			//	Security level.
			try {
				// If the security level cannot be localized, the cell shows the "undefined" text
				// instead of failing the whole row.
				model.addValue("securityLevel", SecurityLevelDisplay.getLocalizedSecurityLevel(customerData.getSecurityLevel(), locale));
			} catch (SlmException e) {
				tracer.trace("It was not possible to get the localized resource to display security level.");
				model.addValue("securityLevel", DisplayNamesBundle.getStringFromBundle(locale, "undefined"));
			}				
			
			//	Role (actually, the profile).
			model.addValue("role", UserRoleDisplay.getLocalizedUserRole((customerData.getProfileId() != null) ? customerData.getProfileId().intValue() : 0L, locale));
		}	

		//	Tracing.
		tracer.exit("loadImpl");
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Returns a fresh loader rather than a copy, so no customer data or bundle carries over to
		// the clone.
		return new CustomerLoader();
	}

}
