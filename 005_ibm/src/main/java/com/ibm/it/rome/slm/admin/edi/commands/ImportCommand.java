/*
 * Implements the import command. The constructor validates the arguments, collects the XML and CSV
 * input files from a single file or a directory, and records up to two -c: organization filters.
 * execute parses all XML files and then all CSV files with readers that have this object as
 * content handler and deliver batches to handleEntities. Those batches are filtered and written to
 * the database through one DBWriter shared by both phases. Failing files and entities are reported
 * and skipped rather than ending the run, and the inherited StatusHandler counts the progress.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVReader;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLReaderEDI;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class ImportCommand extends AbstractCommand implements XMLContentHandler, CSVContentHandler {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
    /**
     * Counts include the command name at index 0. The minimum two are name and input path, and up
     * to two -c: filters may follow.
     */
    private static final int MAX_ARGS = 4;
    private static final int MIN_ARGS = 2;
    private File[] xmlFilesToConvert;
    private File[] csvFilesToConvert;

    private DBWriter dbWriter;

/**
 * This instantiate a <code>ImportCommand</code> entity.
 *
 */
    public ImportCommand(String[] args) throws EdiException {
    	super();

    	trace = new TraceHandler.TraceFeeder(this.getClass());

    	trace.entry("default constructor");

    	status = new StatusHandler(args[0]);
    	if ((args.length < MIN_ARGS) || (args.length > MAX_ARGS)) {
    		trace.log("Wrong number of arguments: " + args.length);
    		EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] { new Integer(args.length) }, Level.ERROR, this.getClass().getName(), "ImportCommand");
    		EdiBundle.printMessage("dataimp.syntax");
    		throw new EdiException();
    	}
		trace.debug("ImportCommand:number of arguments: " + args.length);

    	parseCommand(args);

    	trace.exit("default constructor");
    } //ImportCommand



	protected void parseCommand(String[] args) throws EdiException {
		// Index 0 is the command name and is skipped, index 1 is the input path, and indexes 2 and
		// 3 must both be -c: filters.
		for(int i=0; i<args.length; i++) {
			switch (i) {
				case 1:
					// The input path must not match the "-" flag. assignInputFiles runs here, so a
					// missing path or one with no importable files fails during construction.
					if (checkAdmittedFlags(args[i], new String[] {"-"})) {
						EdiBundle.printMessage("dataimp.syntax");
						throw new EdiException();
					}

					assignInputFiles(args[i]);
					break;
				case 2:
					// Only the text after the prefix becomes the filter, e.g. "-c:Sales" gives
					// "Sales".
					if (!checkAdmittedFlags(args[i], new String[] {"-c:"})) {
						EdiBundle.printMessage("dataimp.syntax");
						throw new EdiException();
					}

					assignCustomerNameFilter(args[i].substring("-c:".length()));
					break;
				case 3:
					if (!checkAdmittedFlags(args[i], new String[] {"-c:"})) {
						EdiBundle.printMessage("dataimp.syntax");
						throw new EdiException();
					}

					assignCustomerNameFilter(args[i].substring("-c:".length()));
					break;
				default:
					break;
			}
		}
	}



	public void execute() throws EdiException {
    	trace.debug("execute");

    	// XML files are imported before CSV files. The finally block closes the shared DBWriter
    	// whether the phases finish or throw, and it does so only if some batch created it.
    	try {
    		startXMLProcessing();
    		startCSVProcessing();
    	} catch (EdiException ee) {
    		throw ee;
    	} finally {
    		if(dbWriter != null) {
    			dbWriter.close();
    			dbWriter = null;
    		}
    	}
	}



	private void startXMLProcessing() throws EdiException {
		trace.debug("startXMLProcessing");

		XMLReaderEDI xmlReader = new XMLReaderEDI();
		xmlReader.setContentHandler(this);
		xmlReader.setDateFormatter(status.getCurrentDateFormat());

		// Each file is recorded as the current input before parsing. The processed-file count and
		// clean() are reached only after a successful parse. Any exception is reported with the
		// file's absolute path and the loop moves on, so execute can return normally even when
		// every file fails.
		for(int i=0; i<xmlFilesToConvert.length; i++) {
			try {
				status.setCurrentInput(xmlFilesToConvert[i]);
				xmlReader.parse(xmlFilesToConvert[i]);
				status.increaseProcessedFiles();
				xmlReader.clean();
			} catch(EdiException ee) {
				EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[]{xmlFilesToConvert[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "startXMLProcessing");
			} catch(Exception e) {
				trace.error(e);
				EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[]{xmlFilesToConvert[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "startXMLProcessing");
			}
		}
	}



	private void startCSVProcessing() throws EdiException {
		trace.debug("startCSVProcessing");

		CSVReader csvReader = new CSVReader();
		csvReader.setContentHandler(this);
		csvReader.setDateFormatter(status.getCurrentDateFormat());

		// CSV files follow the same per-file rules as the XML loop, reusing one reader and the
		// status date format for all of them.
		for(int i=0; i<csvFilesToConvert.length; i++) {
			try {
				status.setCurrentInput(csvFilesToConvert[i]);
				csvReader.parse(csvFilesToConvert[i]);
				status.increaseProcessedFiles();
				csvReader.clean();
			} catch(EdiException ee) {
				EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[]{csvFilesToConvert[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "startCSVProcessing");
			} catch(Exception e) {
				trace.error(e);
				EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[]{csvFilesToConvert[i].getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "startCSVProcessing");
			}
		}
	}



	public void handleEntities(CSVEntity[] entities) throws EdiException {
		trace.debug("handleEntities");

		// filter the entities.
		// if filter == null, returns the original list.
		if(filter != null) {
			// When filtering leaves no entities, the method returns before any DBWriter is
			// created.
			entities = filter.filter(entities);
			if(0 == entities.length) {
				trace.debug("all the entities have been filtered");
				return;
			}
		}

		// The DBWriter is created lazily on the first non-empty batch and then shared by both
		// reading phases. A creation failure is reported and rethrown to the caller.
		if(null == dbWriter) {
			try {
				dbWriter = new DBWriter();
			} catch(EdiException ee) {
				EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this.getClass().getName(), "handleEntities");
				throw ee;
			}
		}

		for(int i=0; i < entities.length; i++) {
			try {
				// Each entity is cast to DBEntity and written. An EdiException is reported and the
				// entity is skipped without being counted, while other exceptions leave the
				// method.
				dbWriter.write((DBEntity) entities[i]);

				status.increaseProcessedEntities();
			} catch(EdiException ee) {
				EdiBundle.printMessage("edi.GoNextEntity", null, Level.ERROR, this.getClass().getName(), "handleEntities");
				continue;
			}
		}
	}



	public void handleEntities(XMLEntity[] entities) throws EdiException {
		trace.debug("handleEntities");

		// filter the entities.
		// if filter == null, returns the original list.
		if(filter != null) {
			entities = filter.filter(entities);
			if(0 == entities.length) {
				trace.debug("all the entities have been filtered");
				return;
			}
		}

		if(null == dbWriter) {
			// Unlike the CSV handler, a DBWriter creation failure here propagates without its own
			// message.
			dbWriter = new DBWriter();
		}

		for(int i=0; i < entities.length; i++) {
			// Any exception from a single write is reported and that entity is skipped, so one bad
			// entity does not stop the batch.
			try {
				dbWriter.write((DBEntity) entities[i]);

				status.increaseProcessedEntities();
			} catch (Exception e) {
				EdiBundle.printMessage("edi.GoNextEntity", null, Level.ERROR, this.getClass().getName(), "handleEntities");
				continue;
			}
		}

		// The batch is classed by its first entity only. When that is LICENSE or PROCUREDLICENSE
		// (case-insensitive), licenses are distributed once after every such batch. An
		// SlmException is only traced, so the import continues.
		if ((entities[0].getName()).equalsIgnoreCase("LICENSE") ||
			(entities[0].getName()).equalsIgnoreCase("PROCUREDLICENSE")){
            LicenseHandler licenseHandler = new LicenseHandler();
        	try {
            	licenseHandler.distributeLicenses();
        	} catch (SlmException e){
            	trace.error(e);
        	} 
      	}
	}



	/**
	 * Nothing is flushed per file because writes go straight to the shared DBWriter, which execute
	 * closes.
	 */
	public void endData() throws EdiException {
		trace.debug("endData");
	}



	private void assignInputFiles(final String directoryPath) throws EdiException {
        trace.debug("assignInputFiles path: " + directoryPath);

        File inputDir = new File(directoryPath);
        // An input path that does not exist is reported with its absolute path and stops
        // construction.
        if (!inputDir.exists()) {
            trace.log("assignInputDir:input does not exist:" + inputDir.getAbsolutePath());
            EdiBundle.printMessage("edi.PathNotExist", new Object[] {inputDir.getAbsolutePath()}, Level.ERROR, this.getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }

        // A directory contributes only its direct entries, since listFiles does not descend. A
        // single file is still passed through the same extension filtering.
        if(inputDir.isDirectory()){
        	filterFiles(inputDir.listFiles());
        } else {
        	filterFiles(new File[] {inputDir});
        }

        // The command is rejected when neither list holds an importable file.
        if(xmlFilesToConvert.length == 0 && csvFilesToConvert.length == 0) {
        	EdiBundle.printMessage("edi.NoInputFiles", null, Level.ERROR, this.getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }
    }



    private void filterFiles(final File[] files) {
        trace.debug("filterFiles: number of files" + files.length);

        // Both lists are sized to the input count, the most either can hold.
        ArrayList xmlList = new ArrayList(files.length);
        ArrayList csvList = new ArrayList(files.length);
        String name;

        for(int i=0; i<files.length; i++) {
        	name = files[i].getName();
        	// The suffix check has no dot, so "dataxml" counts as XML. Names ending in neither
        	// "xml" nor "csv" are ignored.
        	if (name.endsWith("xml")) {
        		xmlList.add(files[i]);
        	} else if(name.endsWith("csv")) {
        		//controllo il formato modello
        		if(name.endsWith("_target.csv")) { //collegamento
        			continue;
        		}
        		if(name.endsWith("_user.csv")) { //assegnazione utente
        			continue;
        		}
        		if(name.endsWith("_component.csv")) { //assegnazione componente
        			continue;
        		}
        		if(name.endsWith("_profile.csv")) { //assegnazione profilo
        			continue;
        		}
         		csvList.add(files[i]);
        	}
        }
        // Reverse natural File order compares path names, so "b.csv" is parsed before "a.csv".
        Collections.sort(xmlList, Collections.reverseOrder());
        Collections.sort(csvList, Collections.reverseOrder());

        // Both arrays are replaced on every call with the typed results of this pass.
        xmlFilesToConvert = (File[])xmlList.toArray(new File[xmlList.size()]);
        csvFilesToConvert = (File[])csvList.toArray(new File[csvList.size()]);
    }
}
