/*
 * Sends the software catalog to a client. doProcess reads the client's catalog timestamp and the
 * terminating line, then starts a DownloadCatalog from that date. While the operation's error code
 * and the send results stay 0, it writes the download time followed by the vendors, components and
 * modules tables, in that order. The operation is stopped before one response line reports the
 * final protocol code and operation code. The three send helpers follow one pattern: open a tagged
 * table, write one separator-joined line per record, close the table, and turn any exception into
 * code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ComponentInfo;
import com.ibm.it.rome.slm.admin.blservices.DownloadCatalog;
import com.ibm.it.rome.slm.admin.blservices.ModuleInfo;
import com.ibm.it.rome.slm.admin.blservices.VendorInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to send the catalog to the requesting client
 */
public class UpdateCatalogServer extends ServiceSkeleton
{
	private static final String service = "UpdateCatalog";
	/**
	 * Shared by all instances: the no-argument constructor uses the factory stored by the latest
	 * one-argument construction, or null if none has run.
	 */
	private static SlmContentStreamFactory slmStreamFactory;
	
	/**
	 * Constructor
	 */
	public UpdateCatalogServer()
	{
		super(UpdateCatalogServer.slmStreamFactory);
	}	

	/**
	 * 
	 * @param slmStreamFactory  Factory for SCP communication streams.
	 */
	public UpdateCatalogServer(SlmContentStreamFactory slmStreamFactory)
	{
		super(slmStreamFactory);
		UpdateCatalogServer.slmStreamFactory = slmStreamFactory;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.scp.service.ServiceSkeleton#doProcess(com.ibm.it.rome.slm.scp.SubjectIdentity)
	 */

	public int doProcess(SubjectIdentity subject)
	{
		int error_code = 0;
		int service_error_code = 0;
		try
		{
			trace.trace("Download Catalog starting here");

			long catalogTimestamp = Long.parseLong(getLine());
			getLine();
			if (!isWellEndedRequest())
			{
				trace.debug("Wrong end request : value {0}", getLastString());
				closeResponseContent(3, service_error_code, SCPerror.getMessage(3));
				return 3;
			}


			// Created only after the request has been validated. getRuntimeID throws on a runtime
			// server, and that ends in code 2 through the catch below.
			DownloadCatalog downloadOperation = new DownloadCatalog(getRuntimeID(), getRuntimePassword());
			
			downloadOperation.start(new Date(catalogTimestamp));					
			service_error_code = downloadOperation.getErrorCode();

			// If start failed, only the response line is written, and it carries the operation's
			// error code.
			if (service_error_code == 0) {
				
				// first step: write backs timestamp
				putLine(Long.toString(downloadOperation.getDownloadTime().getTime()));
				
				// second step: send vendors
				List vendors = downloadOperation.getVendors();
				// The error code is read again after each list is fetched, so a failed fetch skips
				// the remaining tables and is reported as the service code. A failed send likewise
				// stops the later steps through error_code.
				if ((service_error_code = downloadOperation.getErrorCode()) == 0) {
					error_code = sendVendors(vendors);							
						
					// third step: send components
					List components = downloadOperation.getComponents();
						
					if (error_code == 0 && (service_error_code = downloadOperation.getErrorCode()) == 0) {	
						error_code = sendComponents(components);
							
						// fourth step: send modules
						List modules = downloadOperation.getModules();
							
						if (error_code == 0 && (service_error_code = downloadOperation.getErrorCode()) == 0) {
							error_code = sendModules(modules);			
						}
					}
				}
			}
			
			// Reached after start whether the steps above succeeded or stopped early, as long as
			// nothing threw.
			downloadOperation.stop();
					
			trace.trace("Download Catalog successfull scperror {0} service error {1}", new Object[] {
				new Integer(error_code),
 			new Integer(service_error_code)});
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code));
		} catch (Exception e)
		{
			trace.error(e);
			error_code = 2;
			closeResponseContent(error_code, service_error_code, SCPerror.getMessage(error_code) + "/" + e);
		}
		return error_code;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.scp.service.SlmService#getServiceId()
	 */
	public String getServiceId()
	{
		return service;
	}

	/**
	 * Sends the components table to the client.
	 * @param components  list of ComponentInfo to send
	 * @return the scp error code
	 */
	private int sendComponents(List components)
	{
		final String tag = "components";
		try
		{
			int error_code = 0;
			openTable(tag);
			// A null or empty list still produces the opening and closing tags, so the client
			// receives an empty table rather than no table.
			if (components != null && !components.isEmpty()) {
				ScpStringBuffer buffer = new ScpStringBuffer(50);
				ComponentInfo info;
				for (Iterator iter = components.iterator(); iter.hasNext();) {
					info = (ComponentInfo) iter.next();
					// One buffer is reused for every row, and resetting its length keeps each row
					// from carrying the previous row's fields.
					buffer.setLength(0);
					buffer.append(info.componentId);
					buffer.appendSeparator();
					buffer.append(info.name);
					buffer.appendSeparator();
					buffer.append(info.version);
					buffer.appendSeparator();
					buffer.append(info.osName);
					buffer.appendSeparator();
					buffer.append(info.category);
					buffer.appendSeparator();
					buffer.append(info.description);
					buffer.appendSeparator();
					buffer.append(info.vendorId);
					putLine(buffer.toString());
				}			
			}
			closeTable(tag);
			return error_code;
		} catch (Exception e)
		{
			// Any failure here, including a ClassCastException from an element of the wrong type,
			// becomes code 2, which makes doProcess skip the tables that follow.
			return 2;
		}
	}

	/**
	 * Sends the modules table to the client.
	 * @param modules  list of ModuleInfo to send
	 * @return the scp error code
	 */
	private int sendModules(List modules)
	{
		final String tag = "modules";
		try
		{
			int error_code = 0;
			openTable(tag);
			if (modules != null && !modules.isEmpty()) {
				ScpStringBuffer buffer = new ScpStringBuffer(50);
				ModuleInfo info;
				for (Iterator iter = modules.iterator(); iter.hasNext();) {
					info = (ModuleInfo) iter.next();
					buffer.setLength(0);
					buffer.append(info.moduleId);
					buffer.appendSeparator();
					buffer.append(info.name);
					buffer.appendSeparator();
					buffer.append(info.size);
					buffer.appendSeparator();
					buffer.append(info.osName);
					buffer.appendSeparator();
					buffer.append(info.checksum);
					buffer.appendSeparator();
					// The last field holds the module's component ids, written by concatLongList.
					concatLongList(buffer, info.componentIds);					
					putLine(buffer.toString());
				}
			}
			closeTable(tag);
			return error_code;
		} catch (Exception e)
		{
			return 2;
		}
	}

	/**
	 * Sends the vendors table to the client.
	 * @param vendors  list of VendorInfo to send
	 * @return the scp error code
	 */
	private int sendVendors(List vendors)
	{
		final String tag = "vendors";
		try
		{
			int error_code = 0;
			openTable(tag);
			if (vendors != null && !vendors.isEmpty()) {
				// Vendor rows have only two fields, id and name, hence the smaller starting
				// capacity.
				ScpStringBuffer buffer = new ScpStringBuffer(30);
				VendorInfo info;
				for (Iterator iter = vendors.iterator(); iter.hasNext();) {
					info = (VendorInfo) iter.next();
					buffer.setLength(0);
					buffer.append(info.vendorId);
					buffer.appendSeparator();
					buffer.append(info.name);					
					putLine(buffer.toString());
				}
			}
			closeTable(tag);
			return error_code;
		} catch (Exception e)
		{
			return 2;
		}
	}
}
