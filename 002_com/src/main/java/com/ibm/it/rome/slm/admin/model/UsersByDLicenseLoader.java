/*
 * Fills a data model with one row for each user entity in an inclusive range of a report result's
 * children. Each row holds the logon, last, first and middle names. Entities whose load fails
 * become failed entries.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class UsersByDLicenseLoader extends AbstractPageLoader {
    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";

	public UsersByDLicenseLoader() {}
	public void loadImpl(
		DataModel model,
		Result result,
		int loBound,
		int hiBound,
		Locale locale
	) {
		
		UserData usersByDLicenseData;

		// If hiBound is below loBound, the loop runs zero times and the model gets no entries.
		for (int i = loBound; i <= hiBound; i++) {
			usersByDLicenseData = (UserData) result.getChildAt(i).getEntityData();
            try {
               	usersByDLicenseData.load();
			} catch (SlmException e) {
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			model.newEntry();
			model.addValue("logonName", getValue(usersByDLicenseData.getLogonName()));
			model.addValue("lastName", getValue(usersByDLicenseData.getLastName()));
			model.addValue("firstName", getValue(usersByDLicenseData.getFirstName()));
			model.addValue("middleName", getValue(usersByDLicenseData.getMiddleName()));
		}
	}

}
