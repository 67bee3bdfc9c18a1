/*
 * Shared base for the data import and export actions. It holds the customer name, an entity filter
 * built from that name or from an agent id, a date formatter, a list of created files and a list
 * of per-entity status beans. Its helpers create a randomly named temp directory, unpack a zip
 * byte array into it while recording every file and directory made, and delete a file list in
 * repeated passes. getMappedEntity turns a numeric entity code into an entity name.
 */
package com.ibm.tlcm.actions.data;

import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractCLIAction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public abstract class AbstractImportExportAction extends AbstractCLIAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
	 * These package-private fields are read and written directly by subclasses such as the export
	 * action.
	 */
	String customerName;
	/**
	 * Stays null until an assign method creates it; both assign methods reuse an existing filter
	 * and overwrite its OrganizationName entry.
	 */
	EntityFilter filter = null;

	String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Locale.US keeps the pattern's output independent of the server's default locale.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT,
													  Locale.US);
	
	/**
	 * Filled by extractByteArrayZip with subdirectories first, then extracted files, then the temp
	 * root, so the whole set can later be handed to deleteFiles.
	 */
	List<File> createdFiles = new ArrayList<File>();
	
	List<OperationStatusBean> operationStatusBeans = new ArrayList<OperationStatusBean>();
	
	public OperationStatusBean[] getOperationStatusBeans() {
		trace.entry("getOperationStatusBeans");
		// The empty array only supplies the element type; toArray allocates one of the right size.
		OperationStatusBean[] osBeans = operationStatusBeans.toArray(new OperationStatusBean[] {});
		trace.exit("getOperationStatusBeans");
		return osBeans;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
		
	void assignCustomerNameFilter(String CustomerNameFilter) throws SlmException {
		trace.entry("assignCustomerNameFilter");
	    trace.debug("assignCustomerNameFilter: " + CustomerNameFilter);
	    // The name is cleaned before any check, and a null or empty result leaves the filter
	    // unchanged.
	    String OrganizationNameFilter = doubleQuoteParamCleaner(CustomerNameFilter);
	    if (OrganizationNameFilter != null && !OrganizationNameFilter.equals("")) {
			// The lookup only confirms that the customer exists; if it is missing, an SlmException
			// is thrown and the filter is left as it was.
			CustomerBO c = CustomerBO.findByName(OrganizationNameFilter);
			if (c == null) {
				throw new SlmException ("CODIF8034E");
			}
			if (null == this.filter) {
				this.filter = new EntityFilter();
			}
			String CustomerField = "OrganizationName";
			this.filter.setStringFilter(CustomerField, OrganizationNameFilter);
		}
		trace.exit("assignCustomerNameFilter");
	}

	void assignAgentAsCustomerNameFilter(long agentId) throws SlmException {
		trace.entry("assignAgentAsCustomerNameFilter");
		try {
			// only checks that the agent exists
			AgentBO.findByID(agentId);
		} catch (SlmException e) {
			// Only error code CODDB2002E is mapped to a new exception carrying the agent id; any
			// other SlmException is rethrown unchanged.
			if (e.getErrorCode().equals("CODDB2002E")) {
				throw new SlmException("CODIF8032E",
						new Object[]{agentId});
			}
			throw e;
		}
		if (null == this.filter) {
			this.filter = new EntityFilter();
		}
		// The agent id goes into the OrganizationName entry as decimal text, for example agent 17
		// gives "17", replacing any customer name set earlier.
		String OrganizationNameFilter = Long.toString(agentId);
		String CustomerField = "OrganizationName";
		this.filter.setStringFilter(CustomerField, OrganizationNameFilter);
		trace.exit("assignCustomerNameFilter");
	}

	/**
	 * Builds a directory named "ilmt_" plus a random number next to a throwaway temp file; that
	 * file only supplies the temp location's path and is deleted in the finally block.
	 */
	File createTempDir(String prefix)
	throws IOException {
		Random randomNumberGenerator = new Random();
		// nextInt(9000000) gives 0 to 8999999, so the number spans 1000000 to 9999999 and always
		// has seven digits; for example, 0 yields ilmt_1000000.
		int rndNumber = 1000000 + randomNumberGenerator.nextInt(9000000);

		File tmpFile = null;
		File tmpFileDir = null;
		try {
			tmpFile = File.createTempFile("ilmt", null);
			tmpFileDir = new File (tmpFile.getParent(), "ilmt_" + rndNumber);
        	tmpFileDir.mkdir();
			
		} finally {
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
		return tmpFileDir;
	}
	
	List<File> extractByteArrayZip(byte[] elaboratingContents) throws SlmException {
	    trace.entry("extractByteArrayZip");
		ZipUtility zipUtility = new ZipUtility();
	    
		try {
			// The bytes are written to dia.zip inside the new directory and unpacked, and the
			// archive is deleted before listing, so it is not part of the returned list.
			File tmpFileDir = createTempDir("ilmt");
			File tmpFile = new File (tmpFileDir, "dia.zip"); 
			// Creates the local file and write the bytes to it
			BufferedOutputStream osTmpFile = new BufferedOutputStream(new FileOutputStream(tmpFile));
			osTmpFile.write(elaboratingContents);
			osTmpFile.close();
			
			zipUtility.unzip(tmpFile);
			tmpFile.delete();
			
			List<File> endedFileList = new ArrayList<File>();
			List<File> endedFileDirList = new ArrayList<File>();
			
			// buildFileList adds each subdirectory after its contents, so nested directories come
			// before their parents in endedFileDirList.
			buildFileList(tmpFileDir, endedFileList, endedFileDirList);
			createdFiles.addAll(endedFileDirList); //add subdirectories
			createdFiles.addAll(endedFileList);    //add extracted files
			createdFiles.add(tmpFileDir);
			
			trace.exit("extractByteArrayZip");
			// Only regular files are returned; directories are tracked in createdFiles alone.
			return endedFileList;			
		} catch (IOException e) {
			trace.jerror("extractByteArrayZip", e);
			throw new SlmException("CODIF8028E");
		} catch (Exception e) {
			trace.jerror("extractByteArrayZip", e);
			throw new SlmException("CODIF8028E");
		}
	}
	
	/**
	 * Works in passes: each pass tries every file and collects the ones that fail, and it recurses
	 * on them only when that pass deleted at least one. A pass that deletes nothing therefore ends
	 * the recursion. For example, with [dir, fileInDir], the first pass removes fileInDir, and the
	 * second removes the now-empty dir.
	 */
	void deleteFiles(List<File> fileList) {
	    trace.entry("deleteFiles");
		int countCancelled = 0;
		List<File> toBeCancelled = new ArrayList<File>();
		
		Iterator<File> fileIterator = fileList.iterator();
		while (fileIterator.hasNext()) {
			File currentFile = fileIterator.next();
			boolean cancelled = currentFile.delete();
			if (cancelled) {
				countCancelled++;
			} else {
				toBeCancelled.add(currentFile);
			}
		}
		// retry the ones not deleted (e.g. directories emptied in this pass)
		if (countCancelled > 0 && toBeCancelled.size() > 0) {
			deleteFiles(toBeCancelled);
		}
		trace.exit("deleteFiles");
	}

	private void buildFileList(File directory, List<File> endedFileList, List<File> deleteFileDir) {
	    trace.entry("buildFileList");
		File[] files = directory.listFiles();
		
		for (int i = 0; i < files.length; i++) {
			
			if (files[i].isDirectory()) {
				buildFileList(files[i], endedFileList, deleteFileDir);
				deleteFileDir.add(files[i]);
			}
			else {
				endedFileList.add(files[i]);
			}
		}
		trace.exit("buildFileList");
	}
	
	/**
	 * Codes 1, 2, 3 and 5 map to entity names; any other code, including 4, gives null.
	 */
	String getMappedEntity(int arg) {
		String entityName = null;
		switch (arg) {
		case 1:
			entityName = "ScanGroup";
			break;
		case 2:
			entityName = "Node";
			break;
		case 3:
			entityName = "Topology";
			break;
		case 5:
			entityName = "Deployment";
			break;
		default:
		}
		return entityName;
	}
}
