/*
 * Report entity that fetches an administrator's logon name by id through the business-layer
 * Administrator, caches it, and shows it with the id in toString.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

public class AdministratorData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
		"All rights reserved.";
	private  String name;

	public AdministratorData(long id) {
		super(id);
	}

	public AdministratorData() {
		super();
	}

	/**
	 * Restituisce i nome dell'administrator.
	 * @return il nome dell'administrator.
	 */
	public String getLogonName() {
		// Null until load() has run.
		return name;
	}

	/** {@inheritDoc} */
	public void load() throws SlmException {
		// Loads at most once; if Administrator.load throws, isLoaded stays false, so a later call
		// tries again.
		if(!isLoaded) {
			Administrator administrator = new Administrator();
			administrator.load(id);
			this.name = administrator.getLogonName();
		}
		isLoaded = true;
	}

    /**
     * Formatta i dati in una stringa 
     * @return la stringa formattata
     */
    public String toString() {
        // For id 7 and name admin the result is "[ id=7,name=admin,]", with a trailing comma.
        StringBuffer sb = new StringBuffer("[ ")
            .append("id=").append(id).append(",")
            .append("name=").append(name).append(",")
        .append("]");
        return sb.toString();
    }
}
