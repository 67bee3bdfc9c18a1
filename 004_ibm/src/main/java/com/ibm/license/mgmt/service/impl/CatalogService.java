package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.ICatalogService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.CatalogImportStatusBean;

/**
 * 
 * Implements calls related to the catalog service
 * 
 */
@Deprecated
public class CatalogService implements ICatalogService {

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * trace
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatalogService.class);

	/**
	 * 
	 * Constructor
	 */
	public CatalogService() {
		// Nothing to initialise. All methods of this class only write entry and exit traces.
		super();
	}

	/**
	 * 
	 * Return the catalog import status
	 * 
	 * @return catalog import status
	 * @throws ServiceException
	 */
	public CatalogImportStatusBean getCatalogImportStatus()
			throws ServiceException {
		// The entry and exit traces bracket the method even though no work runs between them.
		trace.entry("getCatalogImportStatus");
		// TODO: not implemented
		trace.exit("getCatalogImportStatus");
		return null;
	}

	/**
	 * 
	 * Import software catalog
	 * 
	 * @param catalogBits
	 *            software catalog file bits
	 * @throws ServiceException
	 */
	public void importSoftwareCatalog(byte[] catalogBits)
			throws ServiceException {
		trace.entry("importSoftwareCatalog");
		// TODO: not implemented
		trace.exit("importSoftwareCatalog");
	}
}
