/*
 * Reads the catalog update date from a stored control value and exposes it as a Date. doAction
 * calls the private reader, which fetches the value under the key "CATALOG_UPDATE" and parses it
 * as a day. A null parse result raises an SlmException, and getCatalogVersion returns null until
 * doAction has succeeded.
 */
package com.ibm.tlcm.actions.catalog;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.Date;

public class GetCatalogVersionAction extends AbstractAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	private Date catalogVersion = null;

	private Date getCatalogVersionFromDB() throws SlmException {
		ControlHandlerBO controlHadler = new ControlHandlerBO();
		String dateStr = controlHadler.getValue("CATALOG_UPDATE");
		Date parsedDate = DB2Utility.parseDay(dateStr);
		// A null result means the stored text could not be turned into a day, so no date is stored
		// and the action fails.
		if (parsedDate == null) {
			trace.exit("getCatalogVersionFromDB");
			throw new SlmException("CODIF8012E");
		} 
		return parsedDate;
	}
	
	/**
	 * Do GetCatalogVersionAction
	 */
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		catalogVersion = getCatalogVersionFromDB();
		trace.exit("doAction");
	}

	public Date getCatalogVersion() {
		trace.entry("getCatalogVersion");
		trace.exit("getCatalogVersion");
		return catalogVersion;
	}
}
