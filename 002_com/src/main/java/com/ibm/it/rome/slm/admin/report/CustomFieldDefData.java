package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A custom field definition in the list of the definitions of a kind of object: its id
 * and whether the customer uses it.
 */
public class CustomFieldDefData extends EntityData {


	/**
	 * False until setActive; load never changes it.
	 */
	private boolean active = false;

	public CustomFieldDefData(long id) {
		super(id);
	}

	/**
	 * The query sets all the data of the definition, so there is nothing more to read.
	 */
	public void load() throws SlmException {
		// Only marks the data as loaded, with no database read.
		isLoaded = true;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
