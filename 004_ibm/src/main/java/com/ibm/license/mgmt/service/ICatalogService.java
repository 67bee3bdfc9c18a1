package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.CatalogImportStatusBean;

/**
 * The business service of CatalogService; see its implementation in the impl package.
 */
public interface ICatalogService {

    CatalogImportStatusBean getCatalogImportStatus() throws ServiceException;

    /**
     * The catalog arrives as raw bytes. getCatalogImportStatus reports on the import.
     */
    void importSoftwareCatalog(byte[] catalogBits) throws ServiceException;
}
