/*
 * Application error built only from a wrapped exception, whose message it reports.
 */
package com.ibm.it.rome.slm.catalogmanager;

public class DBCorruptedException extends ApplicationException {

	public DBCorruptedException(Exception ex) {
		super(ex);
	}

}
