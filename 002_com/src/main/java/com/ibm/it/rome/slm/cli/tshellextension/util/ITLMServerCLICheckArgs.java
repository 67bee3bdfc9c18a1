package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CLI Arg Check - functions for parsing args
 */
public class ITLMServerCLICheckArgs implements ITLMServerCLIDefs {

    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            ITLMServerCLICheckArgs.class);

    /**
     * Flags are compared case-sensitively, so -S (start time), -N (rate type) and -R (rate value)
     * stay distinct from -n and -i.
     */
    public static final String ORGANIZATION_FLAG = "-organization";

    public static final String DIVISION_FLAG = "-division";

    public static final String NAME_FLAG = "-n";

    public static final String ID_FLAG = "-i";

    public static final String START_TIME_FLAG = "-S";

    public static final String RATE_TYPE_FLAG = "-N";

    public static final String RATE_VALUE_FLAG = "-R";

    public static final String VIRTUAL_ENABLED = "-e";

    public static final String VIRTUAL_DISABLED = "-d";

    // Defines the 'standard' time format to be used
    public static final String TIME_FORMAT = "yyyy-MM-dd-HH.mm.ss";

    // For checking the start time
    private TimeZone timeZone = TimeZone.getTimeZone("GMT");

    /**
     * This locale and the GMT time zone are used only to read the year of a parsed start time, so
     * the 2037 limit is checked in GMT.
     */
    private Locale locale = Locale.US;

    // Accepted rate type values
    public static final String DAY_FLAG = "1";
    /**
     * Rate types are matched as exact strings: "7" is accepted but "07" or " 7" is rejected. They
     * map to the codes DAY, WEEK and MONTH below, not to day counts.
     */
    public static final String WEEK_FLAG = "7";
    public static final String MONTH_FLAG = "30";
    public static final int YES = 1;
    public static final int NO = 0;

    /**
     * These are the codes that assignRateType returns: 1, 2 or 3.
     */
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    
    // Output formats
    public static final String XML_TYPE = "xml";
    public static final String CSV_TYPE = "csv";
    
    
    public static final String PROB_FLAG = "-p";
    

    /**
     * This is created on the first parseDate call and then reused, so later calls parse with the
     * pattern from that first call.
     */
    private DateFormat GMT_DAY_FORMAT;

    private final char YEAR_TO_MONTH_SEP = '-';

    /**
     * This method is used to parse the date input using the given format
     *
     * @param format 
     * @param inputDate 
     * @throws EdiException 
     * @return  the parsed date
     */
    private Date parseDate(String format, String inputDate) throws EdiException {
        Date ret = null;

        // yyyy-MM-dd-HH.mm.ss
        if (GMT_DAY_FORMAT == null) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

            // With strict parsing, out-of-range fields such as month 13 are rejected instead of
            // rolling over. No zone is set here, so input is read in the JVM default zone.
            GMT_DAY_FORMAT = new SimpleDateFormat(format, Locale.US);
            GMT_DAY_FORMAT.setLenient(false);

        }

        try {
            // parse(String) reads only a leading match, so trailing text after a valid date is
            // accepted.
            ret = GMT_DAY_FORMAT.parse(inputDate);
        } catch (ParseException pe) {
            trace.error(pe);
            // The parse failure becomes an IllegalArgumentException, which assignStartTime catches
            // to report a format error.
            throw new IllegalArgumentException("input not valid " + inputDate);
        }
        // visual cross check
        if (inputDate.indexOf(YEAR_TO_MONTH_SEP) != 4) {
            trace.jlog("parseDate", "The year field is not in the " + "yyyy format");
            throw new IllegalArgumentException("input not valid " + inputDate);
        }
        return ret;
    }

    /**
     * Utility function to remove the opening and closing double quotes in a command line parameters
     * 
     * @param param 
     * @return  the input string without the first and the last characters if both are double quotes
     */
    protected String doubleQuoteParamCleaner(String param) {
        trace.debug("doubleQuoteParamCleaner param: " + param);
        // A quote is stripped only when there is a matching pair at both ends; a lone "\"" is
        // returned unchanged. A null param throws NullPointerException.
        String result = param;
        if (param.length() >= 2 && param.startsWith("\"") && param.endsWith("\""))
            result = param.substring(1, param.length() - 1);
        return result;
    }

    /**
     * This method returns the number of rate
     *
     * @param value 
     * @throws EdiException 
     * @return the parsed rate value as an int
     */
    protected int assignRateValue(String value) throws EdiException {
        trace.debug("assignRepetition(" + value + ")");
        int valueRate = -1;
        try {
            // The value must be a positive int. Zero and negatives are reported as
            // invalidNumberValue; non-numeric text or values outside the int range are reported as
            // invalidNumberFormat.
            valueRate = Integer.parseInt(value);
            if (valueRate < 0 || valueRate == 0) {
                EdiBundle.printMessage("edi.invalidNumberValue", new Object[] {
                        value, RATE_VALUE_FLAG, "0" }, Level.ERROR,
                        getClass().getName(), "assignRepetition");
                throw new EdiException();
            }
            return valueRate;
        } catch (NumberFormatException nfe) {
            // the repetition value is not correct => Exception
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {
                    value, RATE_VALUE_FLAG }, Level.ERROR,
                    getClass().getName(), "assignRepetition");
            throw new EdiException();
        }
    }

    /**
     * This method is used to parse the start time input into a date
     *
     * @param stime 
     * @throws EdiException 
     * @return  the parsed start time
     */
    protected Date assignStartTime(String stime) throws EdiException {
        Date startTime;
        try {
            // To parse the date
            startTime = parseDate(TIME_FORMAT, stime);
            Date actualDate = new Date();
            Calendar temp = Calendar.getInstance(timeZone, locale);
            temp.setTime(startTime);

            // To be sure that the input time is after the current date
            if (!startTime.after(actualDate) || temp.get(Calendar.YEAR) > 2037) {
                // The start date has not a valid value
                trace.jlog("parseCommand(String[])",
                        "The passed end date parameter ( -S ) has not a valid value");
                EdiBundle.printMessage("hwscanconf.ErrorTimeValue",
                        new Object[] {}, Level.ERROR, getClass().getName(),
                        "parseCommand(String[])");
                throw new EdiException();
            }

        } catch (IllegalArgumentException e) {
            // Only format errors from parseDate arrive here. The EdiException thrown by the range
            // check above is not an IllegalArgumentException, so it passes straight out.
            trace.jlog("parseCommand(String[])",
                    "The passed end date parameter ( -S ) has not a valid format");
            // The start date has not a valid format
            EdiBundle.printMessage("hwscanconf.ErrorParsingDate", new Object[] {
                    stime, START_TIME_FLAG, TIME_FORMAT }, Level.ERROR,
                    getClass().getName(), "parseCommand(String[])");
            throw new EdiException();
        }
        trace.jdata("parseCommand(String[])", "assigned start time: " + stime);
        return startTime;
    }

    /**
     * This method returns the type of the rate
     *
     * @param arg 
     * @throws EdiException 
     * @return the rate type
     */
    protected int assignRateType(String arg) throws EdiException {
        trace.debug("assignRate(" + arg + ")");
        // Lowercasing does not change the digit values accepted here; it only affects what is
        // echoed in the error message.
        String temp = arg.toLowerCase();
        if (!temp.equals(DAY_FLAG) && !temp.equals(WEEK_FLAG) &&
                !temp.equals(MONTH_FLAG)) {

            trace.log("rate type not allowed: " + arg);
            EdiBundle.printMessage("wrongTypeOfArgs", new Object[] {
                    RATE_TYPE_FLAG, temp }, Level.ERROR,
                    getClass().getName(), "assignRate");
            throw new EdiException();

        } else if (temp.equals(DAY_FLAG)) {
            trace.jdata("assignRateType(arg)", "assigned rateType: " + DAY);
            return DAY;
        } else if (temp.equals(WEEK_FLAG)) {
            trace.jdata("assignRateType(arg)", "assigned rateType: " + WEEK);
            return WEEK;
        } else {
            trace.jdata("assignRateType(arg)", "assigned rateType: " + MONTH);
            return MONTH;
        }

    }

    /**
     * This method returns the id of the division passed
     *
     * @param name 
     * @throws EdiException 
     * @return 
     *  <ul>
     *  <li> the division id if a division for a name was found
     *  <li> an exception of type EDIException if a division for a name wasn't found
     *  </ul>
     */
    protected long getDivisionId(String name) throws EdiException {
        trace.debug("getDivisionId: " + name);
        DivisionHome divisionHome = new DivisionHome();
        name = doubleQuoteParamCleaner(name);
        trace.jdebug("getDivisionId", "Division Name to check: " + name);
        try {
            // Each element is a division oid as a Long.
            Enumeration divNameEnum = divisionHome.findByNameDivision(name);
            ArrayList divList = new ArrayList();
            while (divNameEnum.hasMoreElements())
                divList.add(divNameEnum.nextElement());
            if (divList.size() == 0) {
                trace.jlog("getDivisionId", "The division '" + name + "' is not existent");
                EdiBundle.printMessage("hwscan.wrongdivision",
                        new Object[] { name }, Level.ERROR, getClass().getName(), "getDivisionId");
                throw new EdiException();
            } else if (divList.size() > 1) {
                trace.jlog("getDivisionId", "The division '" + name + "' is not existent");
                EdiBundle.printMessage("hwscan.multipledivision",
                        new Object[] { name }, Level.ERROR, getClass().getName(), "getDivisionId");
                // One Customer and one Division instance are reloaded on every iteration instead
                // of being created per match.
                Customer tmp = new Customer();
                Division cust = new Division();
                for (int i = 0; i < divList.size(); i++) {
                    cust.load(((Long) divList.get(i)).longValue());
                    tmp.load(cust.getCustomerOid());
                    System.out.println(tmp.getName() + "\t" + cust.getName() + "\t" + cust.getOid());
                }
                throw new EdiException();
    
            }
            trace.jdebug("getDivisionId", "Division name exists: " + name);
        return ((Long) divList.get(0)).longValue();
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingDivision", new Object[] {
                    name }, Level.ERROR, getClass().getName(),"getDivisionId");
            trace.jlog("getDivisionId", "Error loading division name: " + name);
            throw new EdiException();
        } finally {
            // This runs on success and on every failure path alike.
            trace.jdata("getDivisionId", "assigned division name: " + name);
        }
    }

    /**
     * This method returns the id of the customer passed
     *
     * @param name 
     * @throws EdiException 
     * @return 
     *  <ul>
     *  <li> the customer id if the customer with that name exists
     *  <li> an exception of type EDIException if a customer for a name wasn't found
     *  </ul> 
     */
    protected long getCustomerId(String name) throws EdiException {
        trace.debug("getCustomerId: " + name);
        CustomerHome customerHome = new CustomerHome();
        name = doubleQuoteParamCleaner(name);
        trace.debug("Organization Name to check: " + name);
        try {
            // Only the first match is used; further organizations with the same name are ignored.
            Enumeration custNameEnum = customerHome.findByCustomerName(name);
            if (!custNameEnum.hasMoreElements()) {
                trace.jlog("getCustomerId", "The organization '" + name + "' is not existent");
                EdiBundle.printMessage("organizationNotExistent",
                        new Object[] { name }, Level.ERROR, getClass().getName(),"getCustomerId");
                throw new EdiException();
            } else {
                Long foundId = (Long) custNameEnum.nextElement();
                trace.jdebug("getCustomerId", "Organization Name exists, id: " + foundId);
                return foundId.longValue();
            }
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {
                    name }, Level.ERROR, getClass().getName(),"getCustomerId");
            trace.jlog("getCustomerId", "Error loading organization name:" + name);
            throw new EdiException();
        } finally {
            trace.jdata("getCustomerId", "checked organization name: " + name);
        }

    }

    /**
     * This method check the existence of a division
     *
     * @param id 
     * @throws EdiException if a division for that id wasn't found or could not be loaded
     */
    protected void checkDivisionId(long id) throws EdiException {
        trace.debug("checkDivisionId: " + id);
        DivisionHome divisionHome = new DivisionHome();
        trace.jdebug("checkDivisionId", "Division Id to check: " + id);
        try {
        // A false result means the id was not found. A lookup failure arrives as SlmException and
        // gets a separate message.
        if (!divisionHome.checkExistence(id)) {
            trace.jlog("checkDivisionId", "The division '" + id + "' is not existent");
            EdiBundle.printMessage("hwscan.wrongdivision",
                    new Object[] { new Long(id) }, Level.ERROR, getClass().getName(), "checkDivisionId");
            throw new EdiException();
        }
            trace.jdebug("getDivisionId", "Division id exists: " + id);
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingDivision", new Object[] {
                    new Long(id) }, Level.ERROR, getClass().getName(),"getDivisionId");
            trace.jlog("checkDivisionId", "Error loading division id: " + id);
            throw new EdiException();
        } finally {
            trace.jdata("checkDivisionId", "assigned division id: " + id);
        }
    }

    /**
     * This method check the existence of a customer
     *
     * @param id 
     * @throws EdiException if a customer for that id wasn't found or could not be loaded
     */
    protected void checkCustomerId(long id) throws EdiException {
        trace.debug("checkCustomerId: " + id);
        CustomerHome customerHome = new CustomerHome();
        trace.jdebug("checkCustomerId", "Organization id to check: " + id);
        try {
        if (!customerHome.checkExistence(id)) {
            trace.jlog("checkCustomerId", "The organization '" + id + "' is not existent");
            EdiBundle.printMessage("organizationNotExistent",
                    new Object[] { new Long(id) }, Level.ERROR, getClass().getName(),"checkCustomerId");
            throw new EdiException();
        }
            trace.jdebug("checkCustomerId", "Organization id exists: " + id);
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {
                    new Long(id) }, Level.ERROR, getClass().getName(),"checkCustomerId");
            trace.jlog("checkCustomerId", "Error loading organization name:" + id);
            throw new EdiException();
        } finally {
            trace.jdata("checkCustomerId", "checked organization name: " + id);
        }

    }

    /**
     * Verify that the output format string is either xml or csv
     *
     * @param arg output format string
     * @throws EdiException 
     * @return output format string lowercase if arg is validated
     */
    protected String assignOutputFormat(String arg) throws EdiException {
        trace.debug("assignOutputFormat(" + arg + ")");
        // The lowercase form is returned so callers can compare it directly against XML_TYPE or
        // CSV_TYPE.
        String temp = arg.toLowerCase();
        
        if (!temp.equals(XML_TYPE) && !temp.equals(CSV_TYPE)) {
            trace.log("output format not allowed: " + arg);
            EdiBundle.printMessage("dataexp.WrongOutputFormat", new Object[] { temp }, Level.ERROR, getClass().getName(),"assignOutputFormat");
            throw new EdiException();
        }
        return temp;
    }

    /**
     * Builds the output file name from a file or directory argument
     *
     * @param arg 
     * @param fileNamePrefix 
     * @param fileExt 
     * @throws EdiException 
     * @return 
     *  <ul>
     *  <li> the full output file name
     *  <li> an exception of type EDIException if the output file or directory is not writable
     *  </ul>
     */
    protected String assignOutputDir(String arg, String fileNamePrefix, String fileExt) throws EdiException {
        trace.debug("assignOutputDir param: " +arg);
        String fName = null;
        arg = doubleQuoteParamCleaner(arg);
        File file = new File(arg);
        
        // Only an existing file or directory that is not writable is rejected. A path that does
        // not exist passes without checking its parent directory.
        if((file.isFile() && !file.canWrite())||((file.isDirectory())  && (!file.canWrite()))){
            trace.log("assignOutputDir:output cannot be written:"+file.getAbsolutePath());
            EdiBundle.printMessage("errorAccesingFile", new Object[] { arg},  Level.ERROR, getClass().getName(),"assignOutputDir");
            throw new EdiException();
        }
        
        if(file.isDirectory()){
            // For a directory, the file name is built inside it. For example, "/tmp" with prefix
            // "report" and extension "csv" gives "/tmp/report.csv".
            fName= arg+File.separator+fileNamePrefix+"."+fileExt;   
            trace.log("is dir the file name will be"+fName);
        }
        else if(file.isFile()){
            fName=arg;
        }
        else{
            trace.log("file doe not exists will be created:"+file.getAbsolutePath());
            // A path that does not exist is used as the file name exactly as given.
            fName=arg;
        }
        return fName;
    }
}
