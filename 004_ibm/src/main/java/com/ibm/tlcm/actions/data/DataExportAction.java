/*
 * Exports one entity type from the database as XML and returns it zipped as a byte array. doAction
 * builds the organization filter from the agent id or the customer name, then lets DBReader load
 * the entity and call back into this class. handleEntities filters each batch, creates a temp
 * directory and XML writer on the first batch that is not empty, writes the entities, and records
 * one status bean per entity. endData closes the writer and zips the directory into the bytes
 * returned by getExportedXML, and doAction's finally block deletes the written files and
 * directory.
 */
package com.ibm.tlcm.actions.data;

import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.admin.edi.db.DBContentHandler;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBReader;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLWriterEDI;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.system.SlmException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataExportAction extends AbstractImportExportAction implements DBContentHandler {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Set by setEntity or setBundleEntity; it is null when the code has no mapping, and it is
	 * passed to DBReader as it is.
	 */
	private String exportedEntity = null;
	private XMLWriterEDI XMLWriter = null;
	/**
	 * Holds the organization name taken out of the filter for Topology and Administrator exports,
	 * which are then loaded with no filter.
	 */
	private String OrganizationToFilter = null;
	/**
	 * Created on the first written batch and removed in doAction's finally block.
	 */
	private File endedFileDir = null;
	/**
	 * Set while zipping in getXmlDirectoryAsZIP, so doAction's finally block can delete each
	 * listed file.
	 */
	private File[] endedFileList = null;
	private byte[] tmpXMLExportedContents = null;
	/**
	 * When set, this takes precedence over customerName in doAction.
	 */
	private Long agentId;
	private boolean useExtId = false;
	
	public void setEntity(int arg) {
		trace.entry("setEntity");
		exportedEntity = getMappedEntity(arg);
		trace.exit("setEntity");
	}

	/**
	 * Always selects Deployment, code 5, and records the agent id, which doAction puts into the
	 * filter in place of a customer name.
	 */
	public void setBundleEntity(long arg, boolean useExtId) {
		trace.entry("setBundleEntity");
		exportedEntity = getMappedEntity(5);
		this.agentId = arg;
		this.useExtId  = useExtId;
		trace.exit("setBundleEntity");
	}

	public byte[] getExportedXML() {
		return tmpXMLExportedContents;
	}
	
	/**
	 * Do DataExportAction
	 */
	@Override
	protected void doAction() throws SlmException {
		trace.debug("doAction");

		// A fresh list is created for each run, so statuses from an earlier run of the same action
		// do not carry over.
		this.operationStatusBeans = new ArrayList<OperationStatusBean>();
		
		if (agentId != null) {
			this.assignAgentAsCustomerNameFilter(this.agentId.longValue());
		}
		else if (this.customerName != null) {
			this.assignCustomerNameFilter(this.customerName);
		}

		try {
			DBReader dbReader;
			try {
				dbReader = new DBReader();
			} catch (EdiException e) {
				trace.jerror("doActon", e);
				throw new SlmException("CODDB2001E");
			}	
			dbReader.setContentHandler(this);
			// For these two entities, the organization name is saved and the filter dropped, so
			// the reader gets no filter and handleEntities skips filtering.
			if ((exportedEntity != null) &&
				(exportedEntity.equalsIgnoreCase("Topology") ||
				(exportedEntity.equalsIgnoreCase("Administrator")))) {
					OrganizationToFilter = this.filter.getStringFilter("OrganizationName");
					this.filter = null;
			}
			try {
				dbReader.load(exportedEntity, this.filter);
			} catch (EdiException e) {
				// Uses the exception's own message code when it has one and falls back to a fixed
				// code otherwise.
				String msgCode = e.getMsgCode();
				if (msgCode == null) {
					msgCode = "CODDB3013E";
				}
				throw new SlmException(msgCode);
			}
			dbReader.close();
		} finally {
			// This runs whether loading succeeds or fails and removes the XML files and their
			// directory; the zip bytes already stored in tmpXMLExportedContents stay in memory.
			if (this.endedFileList != null) {
				for (File f : this.endedFileList) {
					f.delete();
				}
			}
			if (this.endedFileDir != null) {
				this.endedFileDir.delete();
			}
		}
	}

	public void handleEntities(DBEntity[] entities) throws EdiException {
		trace.debug("handleEntities");
		// Perform the filtering only if the filters are defined and the agent is not set
		if (this.filter != null && exportedEntity != "Deployment") {
			entities = filter.filter(entities);
			// A batch emptied by the filter returns before any writer or directory exists. If
			// every batch is emptied, endedFileDir stays null and endData fails.
			if (0 == entities.length) {
				trace.debug("all the entities have been filtered");
				return;
			}
		}
		if (null == XMLWriter) {
			// Runs only when a new writer is started, so later batches reuse the same directory.
			try {
				this.endedFileDir = createTempDir("ilmt_export_");
			} catch (IOException e) {
				trace.jerror("handleEntities", e);
				trace.debug("Cannot create temporary file for exported XML");
				this.endedFileDir.delete();
				throw new EdiException();
			}
			// Set the first entity name
			XMLWriter = new XMLWriterEDI();
			// The first entity of the first batch initializes the writer with the "export" name
			// and the shared formatter; later batches reuse the writer until endData resets it.
			XMLWriter.initialize("export", (XMLEntity) entities[0], this.endedFileDir, formatter);
		}
		for (int i = 0; i < entities.length; i++) {
			XMLWriter.write((XMLEntity) entities[i]);
			OperationStatusBean osBean = new OperationStatusBean();
			osBean.setTarget(entities[i].getName());
			// Each written entity gets its own bean, with its name as the target and status 1.
			osBean.setStatus(1);
			this.operationStatusBeans.add(osBean);
		}
	}

	/**
	 * Handle ending the data
	 */
	public void endData() throws EdiException {
		trace.debug("endData");
		if (XMLWriter != null) {
			try {
				XMLWriter.close();
				// Clearing the reference lets a later run start a new writer.
				XMLWriter=null;	
			} catch (IOException e) {
				trace.error(e);
				throw new EdiException("CODIF1501E");
			}
		}
		// Put the contents in the array
		try {
			// No directory means no batch got past filtering, so nothing was written, and the
			// export ends with an error instead of an empty zip.
			if (this.endedFileDir == null) {
				trace.jlog("endData", "No data exist for export");
				throw new SlmException("CODIF8044E");
			}
			tmpXMLExportedContents = getXmlDirectoryAsZIP(this.endedFileDir);
		} catch (SlmException e1) {
			trace.error(e1);
			// The SlmException is rewrapped with the same error code because this callback can
			// only throw EdiException.
			throw new EdiException(e1.getErrorCode());
		}
	}

	public String getOrganizationToFilter() {
		return OrganizationToFilter;
	}
	
	/**
	 * Zips the directory's top-level entries into a temp .zip, reads that back into memory in
	 * 4096-byte chunks, then deletes the temp zip. The listing is kept in endedFileList for the
	 * cleanup in doAction.
	 */
	private byte[] getXmlDirectoryAsZIP(File dir) throws SlmException {
		trace.entry("readXmlFile");
		this.endedFileList = dir.listFiles();
		try {
			ZipUtility zipUtility = new ZipUtility();
			ArrayList<File> endedFileListOnly = new ArrayList<File>();
			// ZipUtility.zip is called with a List, so the array is copied into one element by
			// element.
			for (File f : this.endedFileList) {
				endedFileListOnly.add(f);
			}
			File tmpFile = File.createTempFile( "ilmt_export", ".zip" );
			zipUtility.zip(endedFileListOnly, tmpFile);
			// Opens a buffered InputStream to read file content
			BufferedInputStream bisFile = new BufferedInputStream(new FileInputStream(tmpFile));
			// Creates a byte buffer to load content
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at the end of the stream, and the loop stops on any count that is
			// not above zero.
			while ((length = bisFile.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			bisFile.close();
			tmpFile.delete();
			trace.exit("readXmlFile");
			return os.toByteArray();
		} catch (IOException e) {
		    trace.jerror("getXmlFileAsZIP", e);
		    throw new SlmException("CODIF8029E");
		} catch (Exception e) {
			trace.jerror("getXmlFileAsZIP", e);
			throw new SlmException("CODIF8029E");
		}
	}
}
