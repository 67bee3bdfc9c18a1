package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.Command;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class is the base class for all commands.
 */
abstract class AbstractCommand implements Command, CommandsDefs {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

    /**
     * Relative input files are resolved against this directory, which is the sibling of the admin
     * ear directory under the same root (or in the server folder, outside that layout).
     */
    private static final String CLIPATH = new StringBuffer().append("cli").append(File.separator).toString();

    // Attribute for command tracing
    protected TraceHandler.TraceFeeder trace = null;

    protected StatusHandler status;

    /**
     * Flag that says if an entities filter on customer name has been assigned
     */
    private int customerNameFilterCounter = 0;

    /**
     * Entities filter
     */
    protected EntityFilter filter;

    /**
     * These three fields are created lazily by the first parseDate call and reused for every later
     * call on this instance.
     */
    private DateFormat GMT_DAY_FORMAT;
    private Calendar GMT_CAL;
    private TimeZone TZ;


    protected abstract void parseCommand(String[] args) throws EdiException;

    /**
     * Checks if command flag is contained in admittedFlags[]
     *
     * @param param         flag
     * @param admittedFlags array
     * @return boolean
     */
    protected boolean checkAdmittedFlags(String param, String[] admittedFlags) {
        // This is a prefix match, so a flag such as "-if" also matches an admitted "-i", and a
        // param equal to any prefix also passes.
        int i;
        for (i = 0; i < admittedFlags.length; i++) {
            if (param.startsWith(admittedFlags[i])) {
                return true;
            }
        }
        return false;

    }

    /**
     * Assigns the output directory
     *
     * @param param output path
     * @throws EdiException rised if output path does not exist
     */
    protected File assignOutputDir(String param) throws EdiException {
        //check if the path exists and if is a directory

        trace.debug(new StringBuffer().append("assignOutputDir param: ").append(param).toString());

        File outputPath;

        // Quotes are stripped first, so a quoted path containing spaces resolves to the same
        // directory as an unquoted one.
        param = doubleQuoteParamCleaner(param);
        outputPath = new File(param);

        // A path that exists but cannot be written is rejected in the same way as a path that does
        // not exist.
        if (outputPath.isDirectory() && outputPath.canWrite()) {
            return outputPath;
        }

        trace.log(new StringBuffer().append("assignOutputDir:output cannot be written:").append(outputPath.getAbsolutePath
                ()).toString());
        EdiBundle.printMessage("edi.PathNotExist", new Object[]{outputPath.getAbsolutePath()}, Level.ERROR, getClass()
                .getName(), "assignOutputDir");
        throw new EdiException();

    }

    /*
     * Removes surrounding double quotes from string params
    */
    protected String doubleQuoteParamCleaner(String rawParam) {
        trace.debug(new StringBuffer().append("doubleQuoteParamCleaner param: ").append(rawParam).toString());
        // Only a matching pair of quotes is removed; a single leading quote alone, or a lone "\""
        // of length one, is returned unchanged.
        if (rawParam.startsWith("\"") && rawParam.endsWith("\"")) {
            return rawParam.substring(1, rawParam.length() - 1);
        }
        return rawParam;
    }

    /*
    * Prints Operation Statistics
    */
    public void printStatistics() {
        EdiBundle.printMessage("edi.numberOfsuccessfullyProcessedFiles", new String[]{Integer.toString(status
                .getProcessedFilesNumber())});
        EdiBundle.printMessage("edi.numberOfsuccessfullyProcessedEntities", new String[]{Integer.toString(status
                .getProcessedEntitiesNumber())});
        // The status handler is closed here, so this method is meant to be called once, after
        // processing has ended.
        long execTime = status.close();
        // Elapsed time is truncated to whole seconds and then one is added, so 0 ms prints 1 and
        // 2500 ms prints 3.
        long timeElapsed = execTime / 1000 + 1; // whole seconds plus one
        EdiBundle.printMessage("edi.CommandTimeElapsed", new Object[]{new Long(timeElapsed)});
    }

    /**
     * Assigns the customer name in order to filter the entities query
     *
     * @throws EdiException rised if the customer name parameter is missing or appears more than once
     */
    protected void assignCustomerNameFilter(String param) throws EdiException {
        trace.debug(new StringBuffer().append("assignCustomerNameFilter: ").append(param).toString());

        param = doubleQuoteParamCleaner(param);

        trace.debug(new StringBuffer().append("assignCustomerNameFilter: ").append(param).toString());

        // The counter is incremented before the check, so the second and every later call fail
        // even if the earlier one threw on an empty name.
        if (customerNameFilterCounter++ != 0) {
            trace.log("customer name filter assigned twice");
            EdiBundle.printMessage("dataexp.CustomerNameFilterAssignedTwice", null, Level.ERROR, getClass().getName(),
                    "assignCustomerNameFilter");
            throw new EdiException();
        }

        //Updates customer name filter
        if (null == filter) {
            filter = new EntityFilter();
        }

        // The empty check runs after quote stripping, so an argument of just "" is rejected as
        // well.
        if (param.equalsIgnoreCase(""))  //check customer not empty
        {
            EdiBundle.printMessage("edi.InvalidCustomer", null, Level.ERROR, getClass().getName(),
                    "assignCustomerNameFilter");
            throw new EdiException();
        }

        filter.setStringFilter("OrganizationName", param);
    }


    /**
     * Assigns the file name if it exists (the relative path is the "cli" directory)
     */
    protected File assignFile(String param) throws EdiException {
        // Remove the quotes
        if (param.startsWith("\"") && param.endsWith("\"")) {
            param = param.substring(1, param.length() - 1);
        }

        File f = new File(param);

        // If this is not an absolute file, prepend the standard path
        if (!f.isAbsolute()) {
            param = new StringBuffer().append(SlmRoot.getInstance().getCliRoot()).append(CLIPATH).append(param).toString();
        }

        File inputFile = new File(param);
        if (inputFile.exists() && !inputFile.isDirectory()) {
            trace.exit("assignFile");
            return inputFile;
        }

        // The trace shows f, the unresolved path, while the user message shows the resolved path.
        trace.jlog("assignFile", new StringBuffer().append("the input file does not exist ").append(f
                .getAbsolutePath()).toString());
        EdiBundle.printMessage("catalogmgr.fileerror", new Object[]{inputFile.getAbsolutePath()}, Level.ERROR, getClass()
                .getName(), "assignFile");
        throw new EdiException();
    }

    /**
     *       Fill  the String from file and return it
     *
     * */

    protected String fillStringFromXmlFile(File xmlFile) throws EdiException {
        trace.entry("fillStringFromXmlFile");
        FileInputStream fisXml = null;
        boolean errFile = false;
        String xmlFileString = null;
        try {
            fisXml = new FileInputStream(xmlFile);

            // The whole file is read into one array sized from its length, so files larger than
            // Integer.MAX_VALUE bytes are not supported.
            byte[] b = new byte[(int)xmlFile.length()];
            // A single read call is assumed to fill the buffer; the return value is not checked.
            fisXml.read(b, 0, (int)xmlFile.length());
            xmlFileString = new String(b, "UTF-8");

        } catch (IOException e) {
            errFile = true;
            trace.jerror("fillStringFromXmlFile", e);
        } finally {
            FileUtils.closeStream(fisXml);
        }
        // xmlFileString is null only when errFile is true, so the short-circuit keeps this length
        // call from throwing.
        if (errFile || (xmlFileString.length() == 0)) {
            EdiBundle.printMessage("eeimport.eeFileCorruptOrEmptyOrNoRead", null, Level.ERROR, getClass().getName(),
                "fillStringFromXmlFile");
            throw new EdiException();
        }
        trace.exit("fillStringFromXmlFile");
        return xmlFileString;
    }


    /**
     * Parses date from param string
     */
    protected Date parseDate(String defaultDateFormat, String param) throws EdiException {
        Date result;
        // Initialize the calendar in order to not repeat every the UTC created object
        if (TZ == null) {
            TZ = TimeZone.getTimeZone("UTC");
            GMT_CAL = Calendar.getInstance(TZ);
            // The pattern passed on the first call is fixed for this instance; later calls with a
            // different pattern still parse with the first one.
            GMT_DAY_FORMAT = new SimpleDateFormat(defaultDateFormat, Locale.US);
            GMT_DAY_FORMAT.setCalendar(GMT_CAL);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            GMT_DAY_FORMAT.setLenient(false);
        }
        try {
            result = GMT_DAY_FORMAT.parse(param);
        } catch (ParseException pe) {
            trace.error(pe);
            // A bad date surfaces as an unchecked IllegalArgumentException, not as an EdiException
            // like the other checks.
            throw new IllegalArgumentException(new StringBuffer().append("input not valid ").append(param).toString());
        }
        return result;
    }

    /**
     * Creates a zip file from a list of files
     *
     * @param f  output file
     * @param l  file list
     * @throws EdiException rised if error
     */
    protected void createZipFromList(File f, List l) throws EdiException {
        ZipOutputStream out = null;
        FileInputStream fis = null;
        byte[] buf = new byte[1024];
        int i;
        File currentFile;
        Iterator iterator = null;

        try {
            out = new ZipOutputStream(new FileOutputStream(f));
            iterator = l.iterator();
            while (iterator.hasNext()) {
                currentFile = (File) iterator.next();
                fis = new FileInputStream(currentFile);
                i = 0;
                // Create a new zip entry
                out.putNextEntry(new ZipEntry(currentFile.getName()));

                // Transfer bytes from the file to the ZIP file
                while ((i = fis.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
                out.closeEntry(); // Complete the entry
                // The stream is closed per file; the finally block closes it again only if an
                // exception left the last one open.
                FileUtils.closeStream(fis);

            }
        } catch (Exception e) {
            trace.jerror("createZipFromList(File,List)", e);
            throw new EdiException();
        } finally {
            FileUtils.closeStream(fis);
            FileUtils.closeStream(out);
        }
    }

}
