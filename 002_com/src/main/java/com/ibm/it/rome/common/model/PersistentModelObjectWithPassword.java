package com.ibm.it.rome.common.model;

/**
 * This interface is an extension of ModelObject which allows to interract with persistent 
 * objects which are supposed to have a password property.
 * As password is commonly sensible information we create this interface as extension to
 * the simple interface in order to hide them to common objects.
 * 
 */
public interface PersistentModelObjectWithPassword extends PersistentModelObject {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * @param password
	 */
	public abstract void setPassword(String password);

	public abstract String getPassword();

}
