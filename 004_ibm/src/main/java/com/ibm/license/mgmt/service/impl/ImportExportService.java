/*
 * Turns imports of the software catalog, the PVU table and discovery scans into works handed to
 * the WorkScheduler singleton, and returns the string that scheduleWork yields. Each catalog and
 * PVU import takes compressed bytes or a path, and each also has a default-location form that
 * first runs a website lookup action synchronously, driven by system properties. Status and cancel
 * calls go back to the same scheduler by work id. Scheduler and action failures arrive as
 * SlmException and leave as ServiceException with the same code and parameters.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.scheduler.WorkScheduler;
import com.ibm.license.mgmt.scheduler.works.AsyncWorkNames;
import com.ibm.license.mgmt.scheduler.works.ImportDiscoveryScanWork;
import com.ibm.license.mgmt.scheduler.works.ImportPVUTableWork;
import com.ibm.license.mgmt.scheduler.works.ImportSoftwareCatalogWork;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.GetPVUAndCatalogWebsiteAction;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Starts the imports as works of the WorkScheduler and reports on them. The websites of the
 * software catalog and of the PVU table are the newest matching files of the directories named
 * by the system properties websiteWithCatalogs / regexOfFileWithCatalog / dateFormatInCatalogFile
 * and websiteWithPVUs / regexOfFileWithPVU / dateFormatInPVUFile.
 */
public class ImportExportService implements IImportExportService {

	/**
	 * Static trace feeder shared by all calls; methods record entry and exit under their own
	 * names.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ImportExportService.class);

	/**
	 * Single path to the scheduler for every import: scheduleWork receives the built work and
	 * customerId, and an SlmException is rethrown through ServiceUtility as a ServiceException
	 * keeping its code and text parameters.
	 */
	private static String schedule(com.ibm.license.mgmt.scheduler.works.AbstractWork work, long customerId) throws ServiceException {
		try {
			return WorkScheduler.getInstance().scheduleWork(work, customerId);
		} catch (SlmException e) {
			throw ServiceUtility.convertSlmException(e);
		}
	}

	/**
	 * Only stores the bytes on the work and schedules it; this method does no checking of the
	 * content itself.
	 */
	public String importSoftwareCatalog(byte[] compressedFile, long customerId) throws ServiceException {
		trace.entry("importSoftwareCatalog");
		ImportSoftwareCatalogWork work = new ImportSoftwareCatalogWork();
		work.setCompressedFile(compressedFile);
		trace.exit("importSoftwareCatalog");
		return schedule(work, customerId);
	}

	/**
	 * Same as the byte variant, except the work receives a path instead of content.
	 */
	public String importSoftwareCatalog(String path, long customerId) throws ServiceException {
		trace.entry("importSoftwareCatalog");
		ImportSoftwareCatalogWork work = new ImportSoftwareCatalogWork();
		work.setPath(path);
		trace.exit("importSoftwareCatalog");
		return schedule(work, customerId);
	}

	/**
	 * The website lookup runs synchronously before anything is scheduled, so a failed lookup
	 * throws here and no work is created.
	 */
	public String importSoftwareCatalogFromDefaultLocation(long customerId) throws ServiceException {
		trace.entry("importSoftwareCatalogFromDefaultLocation");
		ImportSoftwareCatalogWork work = new ImportSoftwareCatalogWork();
		try {
			// The catalog work takes a java.net.URL, so the website text is parsed here; a
			// MalformedURLException is traced and reported as CODIF8121E with no parameters.
			work.setUrl(new URL(getWebsiteWithSoftwareCatalog()));
		} catch (MalformedURLException e) {
			trace.jerror("importSoftwareCatalogFromDefaultLocation", e);
			throw new ServiceException("CODIF8121E", null);
		}
		trace.exit("importSoftwareCatalogFromDefaultLocation");
		return schedule(work, customerId);
	}

	public String importPVUTable(byte[] compressedFile, long customerId) throws ServiceException {
		trace.entry("importPVUTable");
		ImportPVUTableWork work = new ImportPVUTableWork();
		work.setCompressedFile(compressedFile);
		trace.exit("importPVUTable");
		return schedule(work, customerId);
	}

	public String importPVUTable(String path, long customerId) throws ServiceException {
		trace.entry("importPVUTable");
		ImportPVUTableWork work = new ImportPVUTableWork();
		work.setPath(path);
		trace.exit("importPVUTable");
		return schedule(work, customerId);
	}

	/**
	 * Unlike the catalog variant, the PVU work takes the website as a plain string through
	 * setAddress, so no URL parsing or CODIF8121E mapping happens here.
	 */
	public String importPVUTableFromDefaultLocation(long customerId) throws ServiceException {
		trace.entry("importPVUTableFromDefaultLocation");
		ImportPVUTableWork work = new ImportPVUTableWork();
		work.setAddress(getWebsiteWithPVUTable());
		trace.exit("importPVUTableFromDefaultLocation");
		return schedule(work, customerId);
	}

	/**
	 * The customer id goes both onto the work itself and to scheduleWork.
	 */
	public String importDiscoveryScan(byte[] compressedXml, long customerId) throws ServiceException {
		trace.entry("importDiscoveryScan");
		ImportDiscoveryScanWork work = new ImportDiscoveryScanWork();
		work.setCompressedXML(compressedXml);
		work.setCustomerId(customerId);
		trace.exit("importDiscoveryScan");
		return schedule(work, customerId);
	}

	/**
	 * Looks the work up by id, and an SlmException from that lookup is converted. The scheduler's
	 * status enum becomes the service integer through getWorkStatusMapping, so FAILED gives 2.
	 * Message code, parameters and progress are set on the bean as returned.
	 */
	public WorkStatusBean getImportFileStatus(String workId, long customerId) throws ServiceException {
		trace.entry("getImportFileStatus");
		WorkScheduler.StatusBean status;
		try {
			status = WorkScheduler.getInstance().getWorkStatus(workId);
		} catch (SlmException e) {
			throw ServiceUtility.convertSlmException(e);
		}
		WorkStatusBean bean = new WorkStatusBean();
		bean.setWorkStatus(ServiceUtility.getWorkStatusMapping(status.getStatus()));
		bean.setStatusCode(status.getStatusMessageCode());
		bean.setStatusCodeParams(status.getStatusMessageParams());
		bean.setProgress(status.getProgress());
		trace.exit("getImportFileStatus");
		return bean;
	}

	public void cancelImportFile(String workId, long customerId) throws ServiceException {
		trace.entry("cancelImportFile");
		// cancelScheduledWork reports failure by returning false rather than throwing; that false
		// becomes CODIF8085E, and no exit is traced on that path.
		if (!WorkScheduler.getInstance().cancelScheduledWork(workId)) {
			throw new ServiceException("CODIF8085E", null);
		}
		trace.exit("cancelImportFile");
	}

	/**
	 * Asks the scheduler for the running instance of the catalog import work name; no trace and no
	 * exception conversion happen here.
	 */
	public String getSoftwareCatalogImportInProgress() throws ServiceException {
		return WorkScheduler.getInstance().getInstanceInProgress(AsyncWorkNames.IMPORT_SOFTWARE_CATALOG_WORK);
	}

	public String getWebsiteWithSoftwareCatalog() throws ServiceException {
		return getWebsite("websiteWithCatalogs", "regexOfFileWithCatalog", "dateFormatInCatalogFile");
	}

	public String getWebsiteWithPVUTable() throws ServiceException {
		return getWebsite("websiteWithPVUs", "regexOfFileWithPVU", "dateFormatInPVUFile");
	}

	/**
	 * Reads the three named system properties and sets them on a fresh
	 * GetPVUAndCatalogWebsiteAction; the two public getters above differ only in the property
	 * names they pass.
	 */
	private String getWebsite(String directoryProperty, String regexProperty, String dateFormatProperty) throws ServiceException {
		trace.entry("getWebsite");
		SlmSystem system = SlmSystem.getInstance();
		GetPVUAndCatalogWebsiteAction action = new GetPVUAndCatalogWebsiteAction();
		action.setFtpDirectory(system.getProperty(directoryProperty));
		action.setFileRegex(system.getProperty(regexProperty));
		action.setDateFormat(system.getProperty(dateFormatProperty));
		// Execution must come before getWebsite, which reads the action's result; an action
		// failure leaves through ServiceUtility as a ServiceException, and nothing is returned.
		ServiceUtility.execute(action);
		trace.exit("getWebsite");
		return action.getWebsite();
	}
}
