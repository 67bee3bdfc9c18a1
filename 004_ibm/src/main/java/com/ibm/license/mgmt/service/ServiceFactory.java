package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.impl.AgentService;
import com.ibm.license.mgmt.service.impl.CatalogService;
import com.ibm.license.mgmt.service.impl.DiscoveryService;
import com.ibm.license.mgmt.service.impl.DivisionService;
import com.ibm.license.mgmt.service.impl.ImportExportService;
import com.ibm.license.mgmt.service.impl.NotificationService;
import com.ibm.license.mgmt.service.impl.ProcessorService;
import com.ibm.license.mgmt.service.impl.ProductService;
import com.ibm.license.mgmt.service.impl.ReportService;
import com.ibm.license.mgmt.service.impl.ServerService;
import com.ibm.license.mgmt.service.impl.SharedFileSystemService;
import com.ibm.license.mgmt.service.impl.SoftwareInventoryService;
import com.ibm.license.mgmt.service.impl.SoftwareScanService;

/**
 * 
 * The class that returns LMT business services entry point.
 */
public class ServiceFactory {

	/**
	 * Copyright statement to be loaded into the class file
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Return agent service
	 * 
	 * @return agent service
	 */
	public static IAgentService getAgentService() {
		// Each getter returns a new instance on every call; nothing is cached or shared, so
		// callers holding a service do not see state from other callers.
		return new AgentService();
	}

	/**
	 * Return server service
	 * 
	 * @return server service
	 */
	public static IServerService getServerService() {
		// Callers receive only the interface type, so the implementation class can change without
		// touching them.
		return new ServerService();
	}

	/**
	 * Return catalog service
	 * 
	 * @return catalog service
	 */
	public static ICatalogService getCatalogService() {
		// No arguments are passed, so each implementation must be usable right after its
		// no-argument constructor.
		return new CatalogService();
	}

	/**
	 * Return report service
	 * 
	 * @return report service
	 */
	public static IReportService getReportService() {
		return new ReportService();
	}

	/**
	 * Get software inventory service
	 * 
	 * @return software inventory service
	 */
	public static ISoftwareInventoryService getSoftwareInventoryService() {
		return new SoftwareInventoryService();
	}

	/**
	 * Get division service
	 * 
	 * @return division service
	 */
	public static IDivisionService getDivisionService() {
		return new DivisionService();
	}

	/**
	 * Get discovery service
	 * 
	 * @return discovery service
	 */
	public static IDiscoveryService getDiscoveryService() {
		return new DiscoveryService();
	}

	/**
	 * Get product service
	 * 
	 * @return product service
	 */
	public static IProductService getProductService() {
		return new ProductService();
	}

	/**
	 * Get software scan service
	 * 
	 * @return software scan service
	 */
	public static ISoftwareScanService getSoftwareScanService() {
		return new SoftwareScanService();
	}

	/**
	 * Get shared file system service
	 * 
	 * @return shared file system service
	 */
	public static ISharedFileSystemService getSharedFileSystemService() {
		return new SharedFileSystemService();
	}

	/**
	 * Get processor service
	 * 
	 * @return processor service
	 */
	public static IProcessorService getProcessorService() {
		return new ProcessorService();
	}

	/**
	 * Get import export service
	 * 
	 * @return import export service
	 */
	public static IImportExportService getImportExportService() {
		return new ImportExportService();
	}
	
	/**
	 * Get notification service
	 * 
	 * @return notification service
	 */
	public static INotificationService getNotificationService() {
		// A new service added to the factory follows the same pattern: a static getter that
		// returns its interface type and builds a fresh implementation.
		return new NotificationService();
	}

}
