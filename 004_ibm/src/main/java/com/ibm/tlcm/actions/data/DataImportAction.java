package com.ibm.tlcm.actions.data;

import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.entities.MappingEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLReaderEDI;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.license.mgmt.service.beans.OperationStatusBean;
import com.ibm.license.mgmt.system.SlmException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Action that reads the T&L data and stores it in the database. The flow of the
 * information is as follows: BUFFER -> (creates temp files) -> TEMP_FILES ->
 * (XMLReaderEDI) -> DB_ENTITIES -> (DBWriter) -> DB
 */
public class DataImportAction extends AbstractImportExportAction implements
		XMLContentHandler {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** The object handling the low level writing to db */
	private DBWriter dbWriter;

	/** An array containing all the files that needs to be processed */
	private File[] xmlFilesToConvert;

	/** The stream last passed to the action */

	private byte[] importedData;

	/**
	 * Flag that is set to true if (and only if) the action must import the data
	 * from a file, and only one file can be extracted. When <tt>true</tt>,
	 * then in case of problems in the file (or more than one file extracted)
	 * the doAction() method throws an exception.
	 */
	private boolean allowOneFileOnly;

	/**
	 * Set to <tt>true</tt> only if the used wants to extract the data from
	 * the input file using the extID element, while using the "name" as the
	 * extID (used by TLM3.x users)
	 */
	private boolean useExtId;

	private OperationStatusBean currentStatusBean;

	/**
	 * Creates a new data import action.
	 */
	public DataImportAction() {
		dbWriter = null;
		importedData = null;
		allowOneFileOnly = false;
		useExtId = false;
		currentStatusBean = null;
	}

	/**
	 * Sets the flag that tells whether if the import operation has to import
	 * data from only one file. If this flag is set to <tt>true</tt>, then if
	 * more than one file is extracted (or one of the files cannot be correctly
	 * imported) the import operation fails with an exception.
	 * 
	 * @param allow
	 *            <tt>true</tt> if we have to expect only 1 file to be
	 *            extracted
	 */
	public void setAllowOneFileOnly(boolean allow) {
		String methodName = "setAllowOneFileOnly";
		trace.entry(methodName);
		allowOneFileOnly = allow;
		trace.exit(methodName);
	}

	/**
	 * Sets the zipped data to be imported.
	 * 
	 * @param input
	 *            data
	 */
	public void setInputByteStream(byte[] input) {
		importedData = input;
	}
	
	/**
	 * Sets the extID flag passed to the XMLReaderEDI.
	 * 
	 * @param use The flag value
	 */
	public void setUseExtId(boolean use) {
		useExtId = use;
	}

	/**
	 * Does the real work: imports data.
	 * 
	 * @see com.ibm.tlcm.actions.AbstractAction#doAction()
	 */
	@Override
	protected void doAction() throws SlmException {
		String methodName = "doAction";
		trace.entry(methodName);

		// Reset on every run so beans from an earlier import never count towards the single-file
		// checks below.
		operationStatusBeans = new ArrayList<OperationStatusBean>();
		if (customerName != null) {
			assignCustomerNameFilter(customerName);
		}

		try {
			// Get the list
			List<File> fileList = extractByteArrayZip(importedData);
			// An empty archive yields a zero-length array, which is rejected next with CODIF8037E.
			xmlFilesToConvert = fileList.toArray(new File[0]);
			if (xmlFilesToConvert.length == 0) {
				throw new SlmException("CODIF8037E");
			}
			// In single-file mode the archive must hold exactly one file; two or more extracted
			// files fail here before any parsing.
			if (allowOneFileOnly && xmlFilesToConvert.length != 1) {
				throw new SlmException("CODIF8039E");
			}
			// Each file adds one status bean, but handleEntities may add further beans when no
			// file bean is current, so the count is checked again afterwards.
			startXMLProcessing();
			if (allowOneFileOnly) {
				// the import task has its own operationStatusBean for each
				// imported file, so this test is quite simple
				Object requiredOperationStatusBean = null;
				if (operationStatusBeans.size() != 1) {
					throw new SlmException("CODIF8039E");
				} else {
					// Any status other than 1 (failed, filtered or entity error) makes a
					// single-file import fail as a whole.
					requiredOperationStatusBean = operationStatusBeans.get(0);
					// 1 = OK
					if (((OperationStatusBean) requiredOperationStatusBean)
							.getStatus() != 1) {
						throw new SlmException("CODIF8038E");
					}
				}
			}
		} catch (EdiException e) {
			trace.error(e);
			// Keeps the message code and parameters of the EDI error so the caller sees the same
			// message.
			throw new SlmException(e.getMsgCode(), e.getMsgParams());
		} finally {
			// Runs on success and on failure, so temporary files are always removed and the writer
			// is closed and dropped before the next run.
			deleteFiles(createdFiles);
			if (null != dbWriter) {
				dbWriter.close();
				dbWriter = null;
			}
		}
		trace.exit(methodName);
	}

	/**
	 * Continues the job of the XMLReadereEDI class: handles all the xml parsing
	 * process.
	 * 
	 * @throws EdiException
	 *             something went wrong
	 */
	private void startXMLProcessing() throws EdiException {
		// Parses each file in turn with one reader; a failure in one file is recorded in its bean
		// and the loop moves on to the next file.
		trace.debug("startXMLProcessing");
		XMLReaderEDI xmlReader = new XMLReaderEDI();
		xmlReader.setContentHandler(this);
		xmlReader.setDateFormatter(this.formatter);
		for (int i = 0; i < xmlFilesToConvert.length; i++) {
			OperationStatusBean currentOperationStatusBean = new OperationStatusBean();
			currentOperationStatusBean.setTarget(xmlFilesToConvert[i].getName());
			// 1 = file target
			currentOperationStatusBean
					.setTargetType(1);
			// Lets handleEntities report into this file's bean instead of creating one bean per
			// entity.
			currentStatusBean = currentOperationStatusBean;
			try {
				// The reader is reused across files, so its state is cleared before each parse.
				xmlReader.clean();
				xmlReader.parse(xmlFilesToConvert[i]);
				// 1 = OK, 0 = not yet set
				if (  currentOperationStatusBean.getStatus() == 
				      1  || 
				      currentOperationStatusBean.getStatus() == 	
				      0) {
				  // A status of 0 means no entity was handled, so an empty file still counts as
				  // OK; values 2, 3 and 4 set during parsing are kept.
				  currentOperationStatusBean.setStatus(1);
				} // else the status is already properly set
			} catch (EdiException ediException) {
				// CODIF8123E is thrown by handleEntities when the filter dropped entities, so the
				// file is marked 4 rather than failed.
				if ("CODIF8123E".equals(ediException
						.getMsgCode())) {
					// The entities have been filtered during the import
					currentOperationStatusBean
							.setStatus(4);
				} else {
				  currentOperationStatusBean.setStatus(2);
				}
			// We have a problem with the parser and it is not possible to recover
			} catch (Exception e) {
			  // Any other error is logged and marks the file as failed (2) without stopping the
			  // remaining files.
			  trace.error(e);
			  currentOperationStatusBean.setStatus(2);
			}
	    // adds the operation status bean to the data member list
			operationStatusBeans.add(currentOperationStatusBean);
		}
	}

	/**
	 * Gets the number of entities of class not <tt>MappingEntity</tt> in the
	 * given array.
	 * 
	 * @param anArray
	 *            the array containing the entities
	 * 
	 * @return the number of objects of non-bundle-mapping entities
	 */
	private int getNonBundleMappingEntitesCount(XMLEntity[] anArray) {
		// A null array counts as zero entities.
		int result = 0;

		if (null == anArray) {
			return result;
		}

		for (XMLEntity entity : anArray) {
			if (!(entity instanceof MappingEntity)) {
				result = result + 1;
			}
		}

		return result;
	}

	/**
	 * When called, all the entity objects that are in the array are added to
	 * the database.
	 * 
	 * @param entities
	 *            the array of entities to be added to the database
	 * @throws EdiException
	 *             something has gone wrong
	 */
	public void handleEntities(XMLEntity[] entities) throws EdiException {
		String methodName = "handleEntities";
		trace.debug(methodName);

		/*
		 * Filters the entities if a filter is enabled. If all the entities have
		 * been filtered, this method can be exited.
		 * 
		 * WARNING ! Do not filter bundle-mapping entities! Only system entities
		 * can be filtered during a custom import.
		 */
		if (null != filter) {
			// Counts exclude MappingEntity objects, so a filter that only drops bundle mappings
			// does not trigger the warning below.
			int entitiesSizeBeforeFilter = getNonBundleMappingEntitesCount(entities);
			// The filter may return a different array; everything after this point uses the
			// filtered one.
			entities = filter.filter(entities);
			int entitiesSizeAfterFilter = getNonBundleMappingEntitesCount(entities);

			// Dropping any non-mapping entity aborts this batch before writing and ends the whole
			// current file.
			if (entitiesSizeAfterFilter < entitiesSizeBeforeFilter) {

				trace.jlog(
						methodName,
						(entitiesSizeBeforeFilter - entitiesSizeAfterFilter)
								+ " non bundle-mapping entities were filtered out");

				// re-throws an exception so the state of the current
				// file import is set to WARNING
				throw new EdiException("CODIF8123E");
			} else if (0 == entities.length) {
				trace.debug(methodName, "all the entities have been filtered");
				return;
			}
		}

		if (null == dbWriter) {
			// Created lazily on the first batch and kept for all files until doAction closes it.
			dbWriter = new DBWriter();
		}
		for (int i = 0; i < entities.length; ++i) {
			DBEntity entity = (DBEntity) entities[i];

			OperationStatusBean currentOperationStatusBean = currentStatusBean;
			// Without a current file bean, each entity gets its own bean with target type 2.
			if (currentOperationStatusBean == null) {
				// Creates the entity status bean (containing info about the
				// entity we are working on)
				currentOperationStatusBean = new OperationStatusBean();
				currentOperationStatusBean.setTarget(entity.getName());
				// 2 = db entity target
				currentOperationStatusBean.setTargetType(2);
				this.operationStatusBeans.add(currentOperationStatusBean);
			}
			try {
				// Adds the object to the DB
				DBHome home = new DBHome(entity.getName());
				// Entities with no entity home are saved directly; the rest go through the shared
				// writer.
				if (home.getEntityHome() == null) {
					entity.save(null);
				} else {
					dbWriter.write(entity);
				}
				// set the status of the current operation to OK, unless an
				// earlier batch of the same file already failed
				if (currentOperationStatusBean.getStatus() != 3) {
					currentOperationStatusBean.setStatus(1);
				}
			} catch (Exception e) {
				currentOperationStatusBean
						.setStatus(3);
				// The first failing entity marks the bean 3 and skips the rest of this batch
				// without throwing, so parsing continues.
				break;
			}
		} // for
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler#endData()
	 */
	public void endData() throws EdiException {
		// Does nothing when no batch was ever written, since the writer is only created on first
		// use.
		if (null != dbWriter) {
			dbWriter.finalizeImport();
		}
		trace.debug("endData");
	}
}
