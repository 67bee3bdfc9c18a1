package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.WorkStatusBean;

/**
 * The business service of the imports that run in the background (software catalog, PVU
 * table, discovery scans): each import gives the id of its work, whose status can be asked for.
 */
public interface IImportExportService {

    /**
     * Each import takes its source as bytes, a path or the default location. It returns a work id
     * that getImportFileStatus and cancelImportFile accept.
     */
    String importSoftwareCatalog(byte[] compressedFile, long customerId) throws ServiceException;

    String importSoftwareCatalog(String path, long customerId) throws ServiceException;

    String importSoftwareCatalogFromDefaultLocation(long customerId) throws ServiceException;

    String importPVUTable(byte[] compressedFile, long customerId) throws ServiceException;

    String importPVUTable(String path, long customerId) throws ServiceException;

    String importPVUTableFromDefaultLocation(long customerId) throws ServiceException;

    String importDiscoveryScan(byte[] compressedXml, long customerId) throws ServiceException;

    /**
     * Looks up the work by its id within the given customer.
     */
    WorkStatusBean getImportFileStatus(String workId, long customerId) throws ServiceException;

    void cancelImportFile(String workId, long customerId) throws ServiceException;

    /** The id of the software catalog import in progress, or null when there is none. */
    String getSoftwareCatalogImportInProgress() throws ServiceException;

    /**
     * Names the site the software catalog comes from. The next method does the same for the PVU
     * table.
     */
    String getWebsiteWithSoftwareCatalog() throws ServiceException;

    String getWebsiteWithPVUTable() throws ServiceException;
}
