package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Page loader for the users report.
 */
public class UserLoader extends AbstractPageLoader {
	
	
    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";
	
	/**
	 * Empty constructor.
	 */
	public UserLoader() {
	   
	}

    /**
     * @param model DataModel
     * @param result Result
     * @param loNumber int
     * @param hiNumber int
     * @param locale Locale
     */
    public void loadImpl(DataModel model, 
                         Result result, 
                         int loNumber, 
                         int hiNumber,
                         Locale locale) {
        UserData userData;

        for (int i = loNumber; i <= hiNumber; i++) {
            userData = (UserData) result.getChildAt(i).getEntityData();
            try {
               	userData.load();
			} catch (SlmException e) {
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			model.newEntry();
			model.addValue("logonName", getValue(userData.getLogonName()));
			model.addValue("lastName", getValue(userData.getLastName()));
			model.addValue("firstName", getValue(userData.getFirstName()));
			model.addValue("middleName", getValue(userData.getMiddleName()));
			// Unlike UsersByDLicenseLoader, this loader also adds the employee number column.
			model.addValue("employeeNumber", getValue(userData.getEmployeeNo()));

        }
    }

    /**
     * Returns a new instance of this page loader.
     * @return Object
     */
    public Object clone() {
        return new UserLoader();
    }
}
