package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Model object that also has a password, which can be read, set and checked.
 */

public abstract class PasswordModelObject extends ModelObject {

	public PasswordModelObject() {
		super();
	}

	public abstract String getPassword();

	/**
	 * @param password
	 */
	public abstract void setPassword(String password);

	/**
	 * @param password
	 * @return boolean
	 * @throws SlmException
	 */
	public abstract boolean checkPassword(String password) throws SlmException;

}
