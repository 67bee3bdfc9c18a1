package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVReader;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.entities.Entity;
import com.ibm.it.rome.slm.admin.edi.entities.EntityDefs;
import com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLReaderEDI;
import com.ibm.log.Level;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This implementation is used to implement the import data functionality
 * It parses the input xml and csv files and writes the read entities
 * to the database through a DBWriter.
 */
public final class ImportCommand extends AbstractCommand implements XMLContentHandler, CSVContentHandler {
   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    // The max number of command line parameters expected.
    private static final int MAX_ARGS = 3;
    // The min number of command line parameters expected.
    private static final int MIN_ARGS = 1;

    // The input files to be converted
    private File[] xmlFilesToConvert;
    // The input files to be converted
    private File[] csvFilesToConvert;
    private DBWriter dbWriter;

    /**
     * Default constructor
     * @param args An array of String containing the command line arguments.
     * @exception EdiException
     */
    public ImportCommand(String[] args) throws EdiException {
        super();
        final String method = "default constructor";
        this.trace = new TraceHandler.TraceFeeder(getClass());
        this.trace.entry(method);
        this.status = new StatusHandler("import");
        if (args.length < ImportCommand.MIN_ARGS || args.length > ImportCommand.MAX_ARGS) {
            this.trace.log("Wrong number of arguments: " + args.length);
            // The message argument is the number of parameters
            EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] {new Integer(args.length)}, Level.ERROR, getClass().getName(), "ImportCommand");
            EdiBundle.printMessage("dataimp.syntax");
            throw new EdiException();
        }
        this.trace.debug("ImportCommand:number of arguments: " + args.length);

        parseCommand(args);
        this.trace.exit(method);
    }

    /**
     * Check that the command line arguments are correct.
     * It checks for input arguments.
     * If correct the instance input and all the filters are set.
     * @param args An array of String containing the command line arguments.
     * @exception EdiException
     */
    protected void parseCommand(String[] args) throws EdiException {
        // Only positions 0 and 1 are examined; the "-c" case advances cursor itself past the
        // customer name, so with three arguments the loop ends after the name and the default
        // branch is never reached.
        for(int cursor = 0; cursor < args.length; cursor++) {
            switch (cursor) {
            case 0:
                // The first argument must be the input path, so anything that looks like a flag
                // (starting with "-") is rejected here.
                if (checkAdmittedFlags(args[cursor], new String[] {"-"})) {
                    EdiBundle.printMessage("dataimp.syntax");
                    throw new EdiException();
                }
                assignInputFiles(args[cursor]);
                break;
            case 1:
                // Position 1 accepts only "-c", and it must be followed by a customer name; "-c"
                // as the last argument is reported as an invalid customer.
                if (args[cursor].equals("-c")) {
                    if (args.length > ++cursor){
                        assignCustomerNameFilter(args[cursor]);
                    } else {
                        EdiBundle.printMessage("edi.InvalidCustomer");
                        throw new EdiException();
                    }
                } else {
                    EdiBundle.printMessage("dataimp.syntax");
                    throw new EdiException();
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * XML files are always processed before CSV files. The finally block closes the writer whether
     * or not processing fails, and clears it so a later call would create a fresh one.
     */
    public void execute() throws EdiException {
        this.trace.debug("execute");
        try {
            startXMLProcessing();
            startCSVProcessing();
        } catch (EdiException e) {
            throw e;
        } finally {
            if (this.dbWriter != null) {
                this.dbWriter.close();
                this.dbWriter = null;
            }
        }
    }

    /** It starts the data import by parsing each file in
     * xmlFilesToConvert array.
     */
    private void startXMLProcessing() throws EdiException {
        this.trace.debug("startXMLProcessing");
        XMLReaderEDI xml = new XMLReaderEDI();
        xml.setContentHandler(this);
        xml.setDateFormatter(this.status.getCurrentDateFormat());
        // A failure on one file is reported and the loop moves on, so one bad file does not stop
        // the import of the rest; the processed-file count is raised only for files that parsed
        // without error.
        for(int cursor = 0; cursor < this.xmlFilesToConvert.length; cursor++) {
            try {
                this.status.setCurrentInput(this.xmlFilesToConvert[cursor]);
                xml.parse(this.xmlFilesToConvert[cursor]);
                this.status.increaseProcessedFiles();
                xml.clean();
            } catch (EdiException e) {
                EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[] {this.xmlFilesToConvert[cursor].getAbsolutePath()}, Level.ERROR, getClass().getName(), "startXMLProcessing");
            } catch (Exception e) {
                this.trace.error(e);
                EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[] {this.xmlFilesToConvert[cursor].getAbsolutePath()}, Level.ERROR, getClass().getName(), "startXMLProcessing");
            }
        }
    }

    /** It starts the data import by parsing each file in
     * csvFilesToConvert array.
     */
    private void startCSVProcessing() throws EdiException {
        this.trace.debug("startCSVProcessing");
        CSVReader csv = new CSVReader();
        csv.setContentHandler(this);
        csv.setDateFormatter(this.status.getCurrentDateFormat());
        // Same per-file recovery as the XML loop: an error is printed with the file path and the
        // next CSV file is still attempted.
        for(int cursor = 0; cursor < this.csvFilesToConvert.length; cursor++) {
            try {
                this.status.setCurrentInput(this.csvFilesToConvert[cursor]);
                csv.parse(this.csvFilesToConvert[cursor]);
                this.status.increaseProcessedFiles();
                csv.clean();
            } catch (EdiException e) {
                EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[] {this.csvFilesToConvert[cursor].getAbsolutePath()}, Level.ERROR, getClass().getName(), "startCSVProcessing");
            } catch (Exception e) {
                this.trace.error(e);
                EdiBundle.printMessage("edi.errorReadingEntityFile", new Object[] {this.csvFilesToConvert[cursor].getAbsolutePath()}, Level.ERROR, getClass().getName(), "startCSVProcessing");
            }
        }
    }

    /**
     * ContentHandler interface method to process the CSV files
     */
    public void handleEntities(CSVEntity[] entities) throws EdiException {
        this.trace.debug("handleEntities");
        int cursor;
        // When every entity in the block is filtered out, the method returns before a writer is
        // created, so an input that matches nothing never opens a database connection.
        if (this.filter != null) {
            // Filtered as the XML entities are (administrators always kept).
            ArrayList kept = new ArrayList();
            for (int i = 0; i < entities.length; i++) {
                if (!(entities[i] instanceof Entity) || this.filter.matchFilter((Entity) entities[i])
                        || entities[i].getName().equalsIgnoreCase(EntityDefs.ADMINISTRATOR)) {
                    kept.add(entities[i]);
                }
            }
            entities = (CSVEntity[]) kept.toArray(new CSVEntity[kept.size()]);
            if (0 == entities.length) {
                this.trace.debug("all the entities have been filtered");
                return;
            }
        }
        // Lazy DBWriter creation
        if (null == this.dbWriter) {
            try {
                this.dbWriter = new DBWriter();
            } catch (EdiException e) {
                EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, getClass().getName(), "handleEntities");
                throw e;
            }
        }
        for (cursor = 0; cursor < entities.length; cursor++) {
            try {
                // Each entity is written on its own; a failed write is reported and skipped, and
                // only successful writes raise the processed-entity count.
                this.dbWriter.write((DBEntity) entities[cursor]);
                this.status.increaseProcessedEntities();
            } catch (EdiException e) {
                EdiBundle.printMessage("edi.GoNextEntity", null, Level.ERROR, getClass().getName(), "handleEntities");
            }
        }
    }

    /**
     * ContentHandler interface method to process the XML files
     */
    public void handleEntities(XMLEntity[] entities) throws EdiException {
        this.trace.debug("handleEntities");
        int cursor;
        if (this.filter != null) {
            entities = this.filter.filter(entities);
            if (0 == entities.length) {
                this.trace.debug("all the entities have been filtered");
                return;
            }
        }
        // Unlike the CSV variant, a failure here is not reported with the database initialization
        // message; the EdiException goes straight to the caller.
        if (null == this.dbWriter) {
            this.dbWriter = new DBWriter();
        }
        for(cursor = 0; cursor < entities.length; cursor++) {
            try {
                this.dbWriter.write((DBEntity) entities[cursor]);
                this.status.increaseProcessedEntities();
            } catch (Exception e) {
                EdiBundle.printMessage("edi.GoNextEntity", null, Level.ERROR, getClass().getName(), "handleEntities");
            }
        }
    }

    /**
     * ContentHandler interface method to cleanup the status when the end of an input file has been reached
     */
    public void endData() throws EdiException {
        // No writer exists yet when no entity has been handled so far
        if (this.dbWriter != null) {
            // Runs at the end of each input file, so the import is finalized once per file through
            // the shared writer.
            this.dbWriter.finalizeImport();
        }
        this.trace.debug("endData");
    }

    /** It assigns input files to instance variables.
     * If the path is a directory its files are used, otherwise the path itself;
     * the files are split into the xmlFilesToConvert and csvFilesToConvert arrays.
     * @param path The source path.
     */
    private void assignInputFiles(String path) throws EdiException {
        this.trace.debug("assignInputFiles" + " path: " + path);
        // A path wrapped in double quotes has the quotes stripped, e.g. "\"C:\\data\"" becomes
        // "C:\\data".
        if (path.startsWith("\"") && path.endsWith("\"")) {
            path = path.substring(1, path.length()-1);
        }
        this.trace.debug("assignInputFiles" + " path: " + path);

        File inputPath = new File(path);
        if (!inputPath.exists()) {
            this.trace.log("assignInputDir:input does not exist:" + inputPath.getAbsolutePath());
            EdiBundle.printMessage("edi.PathNotExist", new Object[] {inputPath.getAbsolutePath()}, Level.ERROR, getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }
        if (inputPath.isDirectory()) {
            // Only the direct children of the directory are examined; subdirectories are not
            // descended into.
            this.filterFiles(inputPath.listFiles());
        } else {
            this.filterFiles(new File[] {inputPath});
        }

        // Here we have to check if there are files to process
        // otherwise throw an exception
        if (0 == this.xmlFilesToConvert.length &&  0 == this.csvFilesToConvert.length) {
            EdiBundle.printMessage("edi.NoInputFiles", null, Level.ERROR, getClass().getName(), "assignInputFiles");
            throw new EdiException();
        }
    }


    /**
     * Filter the provided files so that only xml/csv files are included into the xmlFilesToConvert/csvFilesToConvert list;
     * related csv files (_target, _user, _component, _profile, _distribution) are skipped.
     * @param files
     */
    private void filterFiles(File[] files) {
        this.trace.debug("filterFiles: number of files" + files.length);
        ArrayList xmlList = new ArrayList(files.length);
        ArrayList csvList = new ArrayList(files.length);
        String fileName = null;
        for (int cursor = 0; cursor < files.length; cursor++) {
            fileName = files[cursor].getName();
            // The match is on the name suffix alone, so a name like "fooxml" also counts; an XML
            // match wins over the CSV test.
            if (fileName.endsWith("xml")) {
                xmlList.add(files[cursor]);
                continue;
            }
            // Files ending in _target, _user, _component, _profile or _distribution are not imported
            // on their own; CSVReader reads them as related files of a main CSV entity.
            if (fileName.endsWith("csv") && !(fileName.endsWith("_target.csv")
            || fileName.endsWith("_user.csv")
            || fileName.endsWith("_component.csv")
            || fileName.endsWith("_profile.csv")
            || fileName.endsWith("_distribution.csv"))) {
                csvList.add(files[cursor]);
                continue;
            }
        }
        // Files are processed in descending order of File, e.g. b.xml before a.xml.
        Collections.sort(xmlList, Collections.reverseOrder());
        Collections.sort(csvList, Collections.reverseOrder());
        this.xmlFilesToConvert = (File[]) xmlList.toArray(new File[xmlList.size()]);
        this.csvFilesToConvert = (File[]) csvList.toArray(new File[csvList.size()]);
    }
}
