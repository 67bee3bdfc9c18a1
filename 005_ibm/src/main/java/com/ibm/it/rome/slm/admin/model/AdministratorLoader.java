/*
 * For each result row in an inclusive index range, loads the administrator by the row's id and
 * writes its logon, last, first and middle names into the data model as one entry. If loading
 * throws, it adds a failed entry for that row instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AdministratorLoader extends AbstractPageLoader {
  
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
  private Administrator admin;

  public void loadImpl(DataModel dm, Result qr, int minIndex, int maxIndex, Locale locale) {

    tracer.entry("loadImpl");

    // A single object is reloaded for every id instead of being created once per row.
    Administrator admin = new Administrator();
    long id;

    // Both bounds are inclusive, so minIndex 0 and maxIndex 2 process three rows.
    for (int i=minIndex; i<=maxIndex; i++) {
      id = qr.getChildAt(i).getEntityData().getId();
      try {
        admin.load(id);
        tracer.trace("Administrator loaded.");
      } catch (SlmException exc) {
        // Mark the row as failed and go on with the next one
        dm.newFailedEntry();
        tracer.debug("Fail to load the Entity Data ");
        continue;
      }
      // A row whose load failed gets only newFailedEntry, never newEntry or any values.
      dm.newEntry();
      String userName = getValue(admin.getLogonName());
      dm.addValue("userName", userName);
      tracer.debug("USER_NAME_ID: "+userName);
      String lastName = getValue(admin.getLastName());
      dm.addValue("lastName", lastName);
      tracer.debug("LAST_NAME_ID", lastName);
      String firstName = getValue(admin.getFirstName());
      dm.addValue("firstName", firstName);
      tracer.debug("FIRST_NAME_ID: "+firstName);
      String middleName = getValue(admin.getMiddleName());
      dm.addValue("middleName", middleName);
      tracer.debug("MIDDLE_NAME_ID: "+middleName);
    }                                                        
    tracer.exit("loadImpl");
  }

  /**
   * Returns a brand-new loader, and no state is copied.
   */
  public Object clone() {
    return new AdministratorLoader();
  }
}
