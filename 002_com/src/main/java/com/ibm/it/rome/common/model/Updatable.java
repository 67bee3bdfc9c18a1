/*
 * Contract for objects that persist or remove themselves, reporting failures through CmnException.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

public interface Updatable {
	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	public void save() throws CmnException;
	public void delete() throws CmnException;
}
