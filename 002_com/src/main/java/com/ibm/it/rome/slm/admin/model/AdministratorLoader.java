/*
 * Builds one data-model entry per result row from firstRow to lastRow inclusive by loading the
 * administrator whose id that row carries and storing its logon, last, first and middle names. A
 * row whose load throws SlmException gets a failed entry instead and is skipped. A single
 * Administrator object is reused for every row.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * <p>Title: AdministratorLoader</p>
 * <p>Description:Administrator data loader </p>
 */
public class AdministratorLoader extends AbstractPageLoader {

    static final String COPYRIGHT = "(C) Copyright Example Systems 2001-2005. All rights reserved.";

    /**
     * Both bounds are inclusive, so firstRow 0 and lastRow 2 visit three rows, and each visited
     * row adds exactly one entry, normal or failed.
     */
    public void loadImpl(DataModel dm, Result rs, int firstRow, int lastRow, Locale l) {
        tracer.entry("loadImpl");

        // Reused across iterations, so each successful load replaces the previous row's values.
        Administrator administrator = new Administrator();

        for (int i=firstRow; i<=lastRow; i++) {
            long id = rs.getChildAt(i).getEntityData().getId();
            try {
                administrator.load(id);
                tracer.trace("Administrator loaded.");
            } catch (SlmException e) {
                // Recording a failed entry keeps entries in step with rows; continue skips the
                // name values.
                dm.newFailedEntry();
                tracer.debug("Fail to load the Entity Data ");
                continue;
            }

            // Opened before this row's four addValue calls.
            dm.newEntry();

            // loads logon name

            String logonName = getValue(administrator.getLogonName());
            dm.addValue("userName", logonName);
            tracer.debug("USER_NAME_ID: " +logonName);

            // loads last name

            String lastName = getValue(administrator.getLastName());
            dm.addValue("lastName", lastName);
            tracer.debug("LAST_NAME_ID", lastName);

            // loads first name

            String firstName = getValue(administrator.getFirstName());
            dm.addValue("firstName", firstName);
            tracer.debug("FIRST_NAME_ID: " +firstName);

            // loads middle name

            String middleName = getValue(administrator.getMiddleName());
            dm.addValue("middleName", middleName);
            tracer.debug("MIDDLE_NAME_ID: " +middleName);
        }

        tracer.exit("loadImpl");
    }
    
    /**
     * Returns a fresh loader and copies no state from this one.
     */
    public Object clone() {
        return new AdministratorLoader();
    }

}
