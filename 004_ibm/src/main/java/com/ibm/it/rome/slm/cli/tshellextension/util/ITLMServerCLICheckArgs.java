/*
 * Checks and converts command-line argument strings for the server CLI commands into typed values:
 * rate type codes, positive rate values, future start dates, organization and division ids found
 * through the business objects, an output format and an output file path. Each helper either
 * returns the converted value, or just returns for the id checks, or prints a bundled error
 * message and throws EdiException. Callers can therefore stop at the first bad argument. Name
 * lookups first pass the raw text through doubleQuoteParamCleaner. parseDate caches its formatter
 * in an instance field, so the first pattern it receives stays in use for that instance.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.license.mgmt.system.SlmException;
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
 * The helpers are protected, so they are meant to be called from subclasses or from this package.
 * The constants of ITLMServerCLIDefs are usable here without qualification.
 */
public class ITLMServerCLICheckArgs implements ITLMServerCLIDefs {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ITLMServerCLICheckArgs.class);

    public static final String ORGANIZATION_FLAG = "-organization";
    public static final String DIVISION_FLAG = "-division";

    public static final String NAME_FLAG = "-n";
    public static final String ID_FLAG = "-i";

    public static final String START_TIME_FLAG = "-S";

    public static final String RATE_TYPE_FLAG = "-N";
    public static final String RATE_VALUE_FLAG = "-R";

    public static final String VIRTUAL_ENABLED = "-e";
    public static final String VIRTUAL_DISABLED = "-d";

    public static final String TIME_FORMAT = "yyyy-MM-dd-HH.mm.ss";
    /**
     * This zone and the locale below are used only by assignStartTime, to read the calendar year
     * of a parsed date.
     */
    private TimeZone timeZone = TimeZone.getTimeZone("GMT");
    private Locale locale = Locale.US;
    /**
     * These are the only strings accepted after -N. assignRateType maps them to the DAY, WEEK and
     * MONTH codes below, so "30" becomes MONTH, which is 3, not 30.
     */
    public static final String DAY_FLAG = "1";
    public static final String WEEK_FLAG = "7";
    public static final String MONTH_FLAG = "30";
	public static final int YES = 1;
	public static final int NO = 0;
	public static final int DAY = 1;
	public static final int WEEK = 2;
	public static final int MONTH = 3;

    public static final String XML_TYPE = "xml";
    public static final String CSV_TYPE = "csv";

    public static final String PROB_FLAG = "-p";

    /**
     * This formatter is built on the first parseDate call and reused after that. No time zone is
     * set on it, so SimpleDateFormat parses in the JVM default zone.
     */
    private DateFormat GMT_DAY_FORMAT;
    /**
     * A correctly formatted date has its first '-' at index 4, right after a four-digit year.
     */
    private final char YEAR_TO_MONTH_SEP = '-';

    /**
     * Parse errors come out as IllegalArgumentException, not EdiException. assignStartTime depends
     * on this to tell a bad format apart from a date that is out of range.
     */
    private Date parseDate (String timeFormat, String day) throws EdiException
    {
        Date theDay = null;
        // The pattern passed on the first call fixes the format, and later calls with another
        // pattern still use it. Non-lenient parsing rejects out-of-range fields such as month 13.
        if(GMT_DAY_FORMAT == null)
        {
            Calendar tmpCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            GMT_DAY_FORMAT = new SimpleDateFormat(timeFormat, Locale.US);
            GMT_DAY_FORMAT.setLenient(false);
        }
        try
        {
            theDay = GMT_DAY_FORMAT.parse(day);
        }
        catch(ParseException pe)
        {
            trace.error(pe);
            throw new IllegalArgumentException("input not valid " + day);
        }
        // check that the exception is thrown in all the cases in which
        // a wrong date is inserted
        int skimming = day.indexOf(YEAR_TO_MONTH_SEP);
        if(skimming != 4) {
            trace.jlog("parseDate", "The year field is not in the yyyy format");
            throw new IllegalArgumentException("input not valid " + day);
        }
        return theDay;
    }

    /**
     * Removes one pair of surrounding double quotes so that quoted names match stored ones. For
     * example, "\"My Org\"" becomes My Org. Text with a quote on only one side, such as "\"abc",
     * is returned unchanged.
     */
    protected String doubleQuoteParamCleaner(String param) {
        trace.debug("doubleQuoteParamCleaner param: " + param);
        String retVal;
        if (param.startsWith("\"") && param.endsWith("\""))
            retVal = param.substring(1, param.length() - 1);
        else
            retVal = param;
        return retVal;
    }

    /**
     * Accepts only integers of 1 or more. "0" or "-3" prints CODCL7554E with "0" as the bound.
     * Non-numeric text such as "abc", or a value past int range such as "99999999999", fails
     * Integer.parseInt and prints CODCL7040E instead.
     */
    protected int assignRateValue(String arg) throws EdiException {
        trace.debug("assignRepetition(" + arg + ")");
        int retVal = -1;
        try {
            int numAsInt = Integer.parseInt(arg);
            if ((numAsInt < 0) || (numAsInt == 0)) {
                EdiBundle.printMessage("CODCL7554E", new Object[] {arg, RATE_VALUE_FLAG, "0"}, Level.ERROR,
                                       this.getClass().getName(), "assignRepetition");
                throw new EdiException();
            }
            retVal = numAsInt;
        } catch (NumberFormatException numForEx) {
            EdiBundle.printMessage("CODCL7040E", new Object[] {arg, RATE_VALUE_FLAG}, Level.ERROR,
                                   this.getClass().getName(), "assignRepetition");
            throw new EdiException();
        }
        return retVal;
    }

    /**
     * The value must match TIME_FORMAT, must be strictly later than the current time and must have
     * a GMT year of 2037 or less. For example, "2038-01-01-00.00.00" is rejected for its year, and
     * any time already passed is rejected too; both give CODCL7557E. A string that does not parse
     * gives CODCL7540E, which shows the expected pattern.
     */
    protected java.util.Date assignStartTime(String startTime) throws EdiException {
        Date actualStartDate = null;
        try {
            actualStartDate = parseDate(TIME_FORMAT, startTime);
            Date currentTime = new Date();
            Calendar now = Calendar.getInstance(
            		this.timeZone,this.locale);
            // The calendar is used only to pull out the year in GMT. The comparison with the
            // current time uses the Date values directly.
            now.setTime(actualStartDate);
            if (actualStartDate.after(currentTime) == false
                || now.get(Calendar.YEAR) > 2037)
            {
                // Target timestamp is in the past or after 2037, therefore it is not valid
                trace.jlog("parseCommand(String[])","The passed end date parameter ( -S ) has not a valid value");
                EdiBundle.printMessage("CODCL7557E", new Object[] {},
                                                     Level.ERROR,
                                                     this.getClass().getName(),
                                                     "parseCommand(String[])");
                throw new EdiException();
            }
        } catch (IllegalArgumentException iaEx) {
            trace.jlog("parseCommand(String[])","The passed end date parameter ( -S ) has not a valid format");
            EdiBundle.printMessage("CODCL7540E",
                                   new Object[] {startTime, START_TIME_FLAG, TIME_FORMAT},
                                   Level.ERROR,
                                   this.getClass().getName(), "parseCommand(String[])");
            throw new EdiException();
        }
        trace.jdata("parseCommand(String[])", "assigned start time: " + startTime);
        return actualStartDate;
    }

    /**
     * Lower-casing makes no difference to the digit strings accepted here. "1" gives DAY (1), "7"
     * gives WEEK (2) and "30" gives MONTH (3). Anything else, such as "31", prints wrongTypeOfArgs
     * and throws.
     */
    protected int assignRateType(String arg) throws EdiException {
        trace.debug("assignRate(" + arg + ")");
        int retVal = -1;
        String lowerCaseArg = arg.toLowerCase();
        if(lowerCaseArg.equals(DAY_FLAG) || lowerCaseArg.equals(WEEK_FLAG) ||
        		lowerCaseArg.equals(MONTH_FLAG)) {
            if(lowerCaseArg.equals(DAY_FLAG))
            {
                retVal = DAY;
                trace.jdata("assignRateType(arg)", "assigned rateType: " + retVal);

            }
            else if(lowerCaseArg.equals(WEEK_FLAG))
            {
                retVal = WEEK;
                trace.jdata("assignRateType(arg)", "assigned rateType: " + retVal);
            }
            else
            {
                retVal = MONTH;
                trace.jdata("assignRateType(arg)", "assigned rateType: " + retVal);
            }
        } else {
            trace.log("rate type not allowed: " + arg);
            EdiBundle.printMessage(
                "wrongTypeOfArgs", new Object[] {RATE_TYPE_FLAG, lowerCaseArg}, Level.ERROR, this.getClass().getName(), "assignRate");
            throw new EdiException();
        }
        return retVal;
    }


    /**
     * Resolves a division name to its oid. The lookup returns an enumeration of Long oids, which
     * is copied into a list so it can be counted. A name must match exactly one division; zero
     * matches give CODCL7551E and a lookup failure gives CODCL7544E.
     */
    protected long getDivisionId(String divNameParam) throws EdiException {
        trace.debug("getDivisionId: " + divNameParam);
        long retValue;
        divNameParam = doubleQuoteParamCleaner(divNameParam);
        trace.jdebug("getDivisionId", "Division Name to check: " + divNameParam);
        try {
            Enumeration allDivisionsEnum =
                DivisionBO.findByNameDivision(divNameParam);
            ArrayList allDivisions = new ArrayList();
            while (allDivisionsEnum.hasMoreElements()) {
                allDivisions.add(allDivisionsEnum.nextElement());
            }

            if (allDivisions.size() == 0) {
                trace.jlog("getDivisionId", "The division '" + divNameParam + "' is not existent");
                EdiBundle.printMessage("CODCL7551E", new Object[] {divNameParam}, Level.ERROR,
                                       this.getClass().getName(), "getDivisionId");
                throw new EdiException();
            }
            // The name is ambiguous. Before failing, each match is printed to standard output as a
            // tab-separated line of organization name, division name and oid, so the user can see
            // what the candidates are.
            if (allDivisions.size() > 1) {
                trace.jlog("getDivisionId", "The division '" + divNameParam + "' is not existent");
                EdiBundle.printMessage("CODCL7552E", new Object[] {divNameParam}, Level.ERROR,
                                       this.getClass().getName(), "getDivisionId");
                // One CustomerBO and one DivisionBO are reloaded for each candidate instead of
                // creating new objects per row.
                CustomerBO custBO = new CustomerBO();
                DivisionBO divBO = new DivisionBO();
                for (int i = 0; i < allDivisions.size(); i++) {
                    divBO.load(((Long) allDivisions.get(i)).longValue());
                    custBO.load(divBO.getCustomerOid());
                    System.out.println(custBO.getName() + "\t" + divBO.getName() +
                                       "\t" + divBO.getOid());
                }
                throw new EdiException();
            }
            trace.jdebug("getDivisionId", "Division name exists: "+ divNameParam);
            Long divNum = (Long)allDivisions.get(0);
            retValue = divNum.longValue();
        } catch (SlmException noDivEx) {
            EdiBundle.printMessage("CODCL7544E", new Object[] {divNameParam}, Level.ERROR,
                                          this.getClass().getName(), "getDivisionId");
            trace.jlog("getDivisionId", "Error loading division name: " + divNameParam);
            throw new EdiException();

        } finally {
            // This trace line runs whether the lookup succeeded or threw.
            trace.jdata("getDivisionId", "assigned division name: " + divNameParam);
        }
        return retValue;
    }

    /**
     * Resolves an organization name to its oid. A null result from findByName means there is no
     * such organization and prints organizationNotExistent. An SlmException from the lookup prints
     * CODCL7044E. Both paths throw EdiException.
     */
    protected long getCustomerId(String custNameParam) throws EdiException {
        trace.debug("getCustomerId: " + custNameParam);
        long retValue;
        custNameParam = doubleQuoteParamCleaner(custNameParam);
        trace.debug("Organization Name to check: " + custNameParam);
        try {
            CustomerBO nameExist = CustomerBO.findByName(custNameParam);
            if (nameExist == null) {
                trace.jlog("getCustomerId", "The organization '" + custNameParam + "' is not existent");
                EdiBundle.printMessage(
                    "organizationNotExistent", new Object[] {custNameParam}, Level.ERROR, this.getClass().getName(), "getCustomerId");
                throw new EdiException();
            }
            trace.jdebug("getCustomerId", "Organization Name exists, id: " + nameExist.getOid());
            retValue = nameExist.getOid();
        } catch(SlmException noOrgEx) {
            EdiBundle.printMessage("CODCL7044E", new Object[] {custNameParam}, Level.ERROR,
                                   this.getClass().getName(), "getCustomerId");
            trace.jlog("getCustomerId", "Error loading organization name:" + custNameParam);
            throw new EdiException();
        } finally {
            trace.jdata("getCustomerId", "checked organization name: " + custNameParam);
        }
        return retValue;
    }

    /**
     * Only confirms that a division oid exists; returning normally means it does. A missing id
     * reuses the name-based message CODCL7551E, with the id as its argument. A lookup failure
     * prints CODCL7544E.
     */
    protected void  checkDivisionId(long divIdParam) throws EdiException {
        trace.debug("checkDivisionId: " + divIdParam);
        trace.jdebug("checkDivisionId", "Division Id to check: " + divIdParam);
        try {
            boolean idExists = DivisionBO.checkExistence(divIdParam);
            if (idExists == false) {
                trace.jlog("checkDivisionId", "The division '" + divIdParam + "' is not existent");
                EdiBundle.printMessage(
                    "CODCL7551E", new Object[] {new Long(divIdParam)}, Level.ERROR, this.getClass().getName(), "checkDivisionId");
                throw new EdiException();
            }
            trace.jdebug("getDivisionId", "Division id exists: "+ divIdParam);
        } catch (SlmException noDivEx) {
            EdiBundle.printMessage("CODCL7544E", new Object[] {new Long(divIdParam)}, Level.ERROR,
                                          this.getClass().getName(), "getDivisionId");
            trace.jlog("checkDivisionId", "Error loading division id: " + divIdParam);
            throw new EdiException();

        } finally {
            trace.jdata("checkDivisionId", "assigned division id: " + divIdParam);
        }
    }

    /**
     * The organization counterpart of checkDivisionId. It returns normally only when CustomerBO
     * reports that the oid exists. Otherwise it prints organizationNotExistent, or CODCL7044E on a
     * lookup error, and throws.
     */
    protected void checkCustomerId(long custNameParam) throws EdiException {
        trace.debug("checkCustomerId: " + custNameParam);
        trace.jdebug("checkCustomerId", "Organization id to check: " + custNameParam);
        try {
            boolean idExists = CustomerBO.checkExistence(custNameParam);
            if (idExists == false) {
                trace.jlog("checkCustomerId", "The organization '" + custNameParam + "' is not existent");
                EdiBundle.printMessage(
                    "organizationNotExistent", new Object[] {new Long(custNameParam)}, Level.ERROR, this.getClass().getName(), "checkCustomerId");
                throw new EdiException();
            }
            trace.jdebug("checkCustomerId", "Organization id exists: " + custNameParam);
        } catch (SlmException noOrgEx) {
            EdiBundle.printMessage("CODCL7044E", new Object[] {new Long(custNameParam)}, Level.ERROR,
                                   this.getClass().getName(), "checkCustomerId");
            trace.jlog("checkCustomerId", "Error loading organization name:" + custNameParam);
            throw new EdiException();
        } finally {
            trace.jdata("checkCustomerId", "checked organization name: " + custNameParam);
        }
    }

    /**
     * Matching ignores case, and the value is returned in lower case. For example, "XML" returns
     * "xml". Any other value prints CODCL7025E.
     */
    protected String assignOutputFormat(String outFmtArg) throws EdiException {
        trace.debug("assignOutputFormat(" + outFmtArg + ")");
        String caseLessArg = outFmtArg.toLowerCase();
        if(caseLessArg.equals(XML_TYPE) || caseLessArg.equals(CSV_TYPE)) {
            return caseLessArg;
        }
        trace.log("output format not allowed: " + outFmtArg);
        EdiBundle.printMessage("CODCL7025E", new Object[] {caseLessArg}, Level.ERROR,
                               this.getClass().getName(), "assignOutputFormat");
        throw new EdiException();
   }

    /**
     * Works out the file to write. An existing file or directory that cannot be written is
     * rejected with CODCL7550E. An existing writable directory gets a file name built from
     * dmpDirName and outFmt. A writable file, or a path that does not exist yet, is returned as
     * given after quote stripping; the file is not created here.
     */
    protected String assignOutputDir(String assDirName, String dmpDirName,
                                     String outFmt) throws EdiException {
        trace.debug("assignOutputDir param: " + assDirName);
        String retVal = null;
        assDirName = doubleQuoteParamCleaner(assDirName);
        File fileOutputArg = new File(assDirName);
        if ((fileOutputArg.isFile() && (fileOutputArg.canWrite() == false))
            || (fileOutputArg.isDirectory() && (fileOutputArg.canWrite() == false))) {
            trace.log("assignOutputDir:output cannot be written:" + fileOutputArg.getAbsolutePath());
            EdiBundle.printMessage("CODCL7550E",new Object[] {assDirName}, Level.ERROR,
                                   this.getClass().getName(), "assignOutputDir");
       	     throw new EdiException();
        } else if(fileOutputArg.isDirectory()) {
            // For example, directory "/tmp" with dump name "dump" and format "csv" gives
            // "/tmp/dump.csv" on a system whose separator is '/'.
            retVal = assDirName + File.separator + dmpDirName + "." + outFmt;
            trace.log("is dir the file name will be" + retVal);
        } else {
            if(fileOutputArg.isFile() == false) {
                trace.log("file doe not exists will be created:" + fileOutputArg.getAbsolutePath());
            }
            retVal = assDirName;
      	}
        return retVal;
    }
}
