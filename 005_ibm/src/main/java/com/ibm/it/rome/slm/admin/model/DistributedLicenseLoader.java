package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.common.model.TargetTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.LicenseData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loads the list of distributed licenses to be displayed.
 *
 */
public class DistributedLicenseLoader extends AbstractPageLoader {
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.PageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
	 */
	public void loadImpl (DataModel model, Result result, int startIndex, int endIndex, Locale locale) {
		//	Variables
		LicenseData licenseData = null;
		//	Target type displayer.
		LocalizedEnumeration targetEnum = new TargetTypeEnumeration(locale);
		//	LOOP: for each row into the License table (from <code>initial</code> to
		//		  <code>initial + range</code>).
		for (int i = startIndex; i <= endIndex; i++) {
			//	Retrieve the data.
			licenseData = (LicenseData) result.getChildAt(i).getEntityData();
			//	Ensure the License Data exists
			try {
				// A row that fails to load becomes a failed entry and the loop goes on to the next
				// index.
				licenseData.load();
			} catch (SlmException e) {	
				model.newFailedEntry();
				tracer.debug ("Fail to load the Entity Data");
				continue;				
			}
						
            //	Adding the entries to be displayed into the HTML.
			model.newEntry();
				
			//	License data loaded, building output
			model.addValue("distributedLicenseReference", getValue(licenseData.getReferenceCode()));
			// Shows the quantity to show, which need not be the raw quantity.
			model.addValue("distributedQuantity", Integer.toString(licenseData.getQuantityToShow()));
			//	Setting values
			model.addValue("targetType", getValue(targetEnum.getName(new Integer(licenseData.getTargetType()))));					
						
			//	Loading the number of targets unless the target type is 1 or all targets are allowed.
			if (licenseData.getTargetType() == 1) {
				model.addValue("numberOfTargets", "-");
			} else if (licenseData.isAllTargets()) {
				model.addValue("numberOfTargets", DisplayNamesBundle.getStringFromBundle(locale, "allAllowedTargets"));
			} else {
				model.addValue("numberOfTargets", String.valueOf(licenseData.getNumTargets()));
			}
				
			//	Loading the number of users unless the license type is 101 or all users are allowed.
			if ((licenseData.getLicenseType() == 101) || 
				licenseData.isAllUsers()) {
				model.addValue("numberOfUsers", DisplayNamesBundle.getStringFromBundle(locale, "allAllowedUsers"));
			} else {
				model.addValue("numberOfUsers", String.valueOf(licenseData.getNumUsers()));
			}	
		}	
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Returns a new, stateless instance; nothing is copied.
		return new DistributedLicenseLoader();
	}

}
