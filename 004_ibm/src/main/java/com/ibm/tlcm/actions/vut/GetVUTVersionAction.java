package com.ibm.tlcm.actions.vut;

import com.ibm.license.mgmt.admin.bl.VUTBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.Date;

/**
 * Action that reads the VUT version once in doAction and keeps it for getVUTVersion; the getter
 * returns null until doAction has run.
 */
public class GetVUTVersionAction extends AbstractAction {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001,2008. All rights reserved.";

	private Date vutVersion = null;

	/**
	 * Gets the current version of VUT.
	 * 
	 * @return VUTVersion
	 * @throws SlmException if no version is present.
	 */
	private Date getVUTVersionFromDB() throws SlmException {
		Date result = VUTBO.getVUTVersion();
		if (result == null) {
			// A missing version is an error, never a null result, so callers of doAction need no
			// null check.
			SlmException e = new SlmException("CODIF8011E");
			throw e;
		}
		return result;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		// Get version value.
		this.vutVersion = getVUTVersionFromDB();
		
		trace.exit("doAction");
	}
	
	/**
	 * 
	 * @return Current VUT version in LMT database.
	 */
	public Date getVUTVersion() {
		trace.entry("getVUTVersion");
		
		trace.exit("getVUTVersion");
		return vutVersion;
	}
}
