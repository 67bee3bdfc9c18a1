package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Data about an Administrator
 */
public class AdministratorData extends EntityData {

    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

    private String name;

    /**
     * get an administrator by id.
     * The administrator is not loaded from the db.
     */
    public AdministratorData(long id) {
        // Only the id is set; name stays null until load is called.
        super(id);
    }

    public AdministratorData() {
    }

    /**
     * Get the administrator name
     * return the administrator logon name
     */
    public String getLogonName() {
        return name;
    }

    /**
     * Set the administrator name
     */
    public void setLogonName(String s) {
        name = s;
    }

    /**
     * load the AdministratorData.
     */
    public void load() throws SlmException {
        // Reads from the database only once; later calls keep the cached name.
        if (!isLoaded) {
            Administrator admin = new Administrator();
            admin.load(id);
            name = admin.getLogonName();
        }
        // Set even when already loaded, so the flag never goes back to false here.
        isLoaded = true;
    }

    /**
     * The string representation of this administrator
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[ id=").append(id).append(",");
        // The trailing comma before the closing bracket is part of the output format.
        s.append("name=").append(name).append(",");
        s.append("]");
        return s.toString();
    }
}
