/*
 * Implements a command-line command that builds a license usage report for one organization over
 * one to three whole months and packages it as a zip file. The constructor parses the flags into
 * fields, then execute() opens the database, derives start and end dates against the last
 * aggregated day, runs the license query, filters the result, streams it to XML, rewrites that XML
 * with the optional customer comment, and zips it with locale-specific resource files. The date
 * fields are shared state: checkCompleteDates() must run before buildQMap() and buildEMap(),
 * because it fills startD and rewrites endD. The database is terminated in a finally block
 * whatever the outcome.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.IBMReport;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportPLicense;
import com.ibm.it.rome.slm.admin.report.export.IPLAExportFilter;
import com.ibm.it.rome.slm.admin.report.export.IPLAReportTable;
import com.ibm.it.rome.slm.admin.report.export.IPLAXmlEntityStreamer;
import com.ibm.it.rome.slm.language.ClientSideResourceProvider;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.ReportUtils;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.report.export.XmlExportMap;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;
import com.ibm.it.rome.slm.util.XmlTransformer;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * Each instance handles one invocation; parsing happens in the constructor, so execute() can rely
 * on the four required values being set.
 */
public final class IBMReportCMD extends AbstractCommand
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. " + "All rights reserved.";
	/**
	 * Inclusive range of the -t value in months; parseCommand rejects anything outside 1 to 3.
	 */
	private int MIN_TF = 1;
	private int MAX_TF = 3;
	/**
	 * Eleven is the eight required tokens (-t, -e, -d and -o, each with a value) plus -test and -c
	 * with its value.
	 */
	private final int ALL_ARGS_NUMBER = 11;
	private final int REQUIRED_ARGS_NUMBER = 8;// minimum number of command arguments
	private final String TIMEFRAME_MONTHS_FLAG = "-t";
	private final String END_DATE_FLAG = "-e";
	private final String OUT_DIR_FLAG = "-d";
	private final String ORG_NAME_FLAG = "-o";
	private final String TEST_FLAG = "-test";
	private final String CUSTOMER_COMMENT_FLAG = "-c";
	private final String DATE_FORMAT = "yyyy-MM";
	private String[] ADMITTED_FLAGS = new String[]
	{TIMEFRAME_MONTHS_FLAG, END_DATE_FLAG, OUT_DIR_FLAG, ORG_NAME_FLAG, TEST_FLAG,
			CUSTOMER_COMMENT_FLAG};
	/**
	 * Sentinel meaning -t was never given; the final check in parseCommand compares repTimeFrame
	 * with it to detect a missing time frame.
	 */
	private int NOT_INT_INT_VAL = -123321;
	private final int MAX_COMMENT_LEN = 2000;
	private int repTimeFrame = NOT_INT_INT_VAL;
	/**
	 * Holds the month parsed from -e at first, then checkCompleteDates moves it to that month's
	 * last day or clamps it.
	 */
	private Date endD;
	private String orgName;
	private File outDir;
	private boolean isTest = false;
	private int currentArgsNum;
	private String customerComment;
	/**
	 * Set only by checkCompleteDates and null until then, so buildQMap and buildEMap must not run
	 * before it.
	 */
	private Date startD;

	/**
	 * Parsing at construction means an invalid command line throws EdiException before any
	 * database work is done.
	 */
	public IBMReportCMD(String[] params) throws EdiException
	{
		trace = new TraceHandler.TraceFeeder(IBMReportCMD.class);
		parseCommand(params);
	}

	protected void parseCommand(String[] args) throws EdiException
	{
		this.currentArgsNum = args.length;
		boolean argError = false;
		// The token count is checked before any flag is read, so seven well-formed tokens still
		// fail here with the syntax message.
		if (args.length > ALL_ARGS_NUMBER || args.length < REQUIRED_ARGS_NUMBER)
		{
			trace.jlog("parseCommand(String[])", "The number of input parameters is wrong: argsnum = "
					+ args.length);
			EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[]
			{new Integer(currentArgsNum)}, Level.ERROR, this.getClass().getName(),
					"parseCommand(String[])");
			EdiBundle.printMessage("ibmreport.syntax", null, Level.ERROR,
					this.getClass().getName(), "parseCommand(String[])");
			throw new EdiException();
		}
		else
		{
			// Only tokens at flag positions reach checkAdmittedFlags, because each value-taking
			// branch advances i past its value. The branches match flags with equalsIgnoreCase,
			// and a repeated flag simply overwrites the earlier value.
			for (int i = 0; i < args.length; i++)
			{
				if (!checkAdmittedFlags(args[i], ADMITTED_FLAGS))
				{
					trace.jlog("parseCommand(String[])", "The flag rsults not valid: " + args[i]);
					EdiBundle.printMessage("edi.WrongCommandArgs", new Object[]
					{args[i]}, Level.ERROR, this.getClass().getName(),
							"parseCommand(String[])");
					throw new EdiException();
				}
				if (args[i].equalsIgnoreCase(TIMEFRAME_MONTHS_FLAG))
				{
					i++;// move one pointer up
					// A value-taking flag as the last token has no value; this sets argError and
					// leaves the loop, and the shared check after the loop reports the syntax
					// error.
					if (i < args.length)
					{
						// get the month parameter
						String timeFrame = args[i];
						try
						{
							// check the month number
							repTimeFrame = Integer.parseInt(timeFrame);
						}
						catch (NumberFormatException nfe)
						{
							trace.jlog("parseCommand(String[])",
									"The passed time frame parameter ( " + TIMEFRAME_MONTHS_FLAG
											+ " ) has not a valid format");
							EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]
							{timeFrame, TIMEFRAME_MONTHS_FLAG}, Level.ERROR, this.getClass()
									.getName(), "parseCommand(String[])");
							throw new EdiException();
						}
						// check if the month number is in the allowed range
						if (repTimeFrame < MIN_TF || repTimeFrame > MAX_TF)
						{
							trace.jdata("run()", "The report time frame is out of the defined " +
									"range [ " + MIN_TF + "," + MAX_TF + " ]");
							EdiBundle.printMessage("ibmreport.timeframe", null, Level.ERROR, this
									.getClass().getName(), "execute()");
							throw new EdiException();
						}
						trace.jdata("parseCommand(String[])", "assigned timeframe: " + args[i]);
					}
					else
					{
						argError = true;
						break;
					}
				}
				else if (args[i].equalsIgnoreCase(END_DATE_FLAG))
				{
					// parse the end date
					i++;
					if (i < args.length)
					{
						String dateStr = args[i];
						try
						{
							// A malformed date is expected to surface as IllegalArgumentException,
							// which is turned into an EdiException naming the -e flag.
							endD = parseDate(DATE_FORMAT, dateStr);
						}
						catch (IllegalArgumentException iae)
						{
							trace.jlog("parseCommand(String[])", "The passed end date parameter ( "
									+ END_DATE_FLAG + " ) has not a valid format");
							EdiBundle.printMessage("edi.ErrorParsingDate", new Object[]
							{dateStr, END_DATE_FLAG}, Level.ERROR, this.getClass().getName(),
									"parseCommand(String[])");
							throw new EdiException();
						}
						trace.jdata("parseCommand(String[])", "assigned end date: " + args[i]);
					}
					else
					{
						argError = true;
						break;
					}
				}
				else if (args[i].equalsIgnoreCase(OUT_DIR_FLAG))
				{
					// move one step ahead
					i++;
					if (i < args.length)
					{
						outDir = assignOutputDir(args[i]);
						trace.jdata("parseCommand(String[])", "assigned out directory: " + args[i]);
					}
					else
					{
						argError = true;
						break;
					}
				}
				else if (args[i].equalsIgnoreCase(ORG_NAME_FLAG))
				{
					// move one step ahead
					i++;
					if (i < args.length)
					{
						String parOrgName = doubleQuoteParamCleaner(args[i]);
						orgName = parOrgName;
						trace.jdata("parseCommand(String[])", "assigned organization name: "
								+ parOrgName);
					}
					else
					{
						argError = true;
						break;
					}
				}
				else if (args[i].equalsIgnoreCase(TEST_FLAG))
				{
					// -test takes no value, so i is not advanced here.
					isTest = true;// just set it..it doesn't expect other parameters
					trace.jdata("parseCommand(String[])", "assigned the test flag");
				}
				else if (args[i].equalsIgnoreCase(CUSTOMER_COMMENT_FLAG))
				{
					i++;
					// When -c is the last token the comment stays null and the check below rejects
					// it; a blank value or one longer than 2000 characters is rejected the same
					// way.
					if (i < args.length) this.customerComment = args[i];
					/* check the customer comment */
					if (this.customerComment == null || this.customerComment.trim().length() == 0
							|| this.customerComment.length() > MAX_COMMENT_LEN)
					{
						trace.jlog("parseCommand(String[])",
								"the comments specified is invalid, at least a character "
										+ "must be inserted");
						argError = true;
						break;
					}
				}
			}// end of the FOR statement
			// check all the values
			if (argError || repTimeFrame == NOT_INT_INT_VAL || endD == null || outDir == null
					|| orgName == null)
			{
				// -test and -c are optional; the other four must all have been seen, otherwise the
				// same wrong-count and syntax messages as the length check are printed.
				trace.jdata("parseCommand(String[])",
						"Not all the required parameters have been assigned...exiting");
				EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[]
				{new Integer(currentArgsNum)}, Level.ERROR, this.getClass().getName(),
						"parseCommand(String[])");
				EdiBundle.printMessage("ibmreport.syntax", null, Level.ERROR, this.getClass()
						.getName(), "parseCommand(String[])");
				throw new EdiException();
			}
		}// end of the ELSE statement
	}

	public void execute() throws EdiException
	{
		try
		{
			// initialize the db..
			// throw the exception if an error occurs
			try
			{
				trace.jdata("execute()", "initializing the database..");
				// Initialization failures are reported and rethrown unchanged; the finally block
				// still calls DBHome.terminate().
				DBHome.initialize();
				trace.jdata("execute()", "database initialized the database");
			}
			catch (EdiException e)
			{
				trace.jdata("execute()", "A failure occurred while initializing the databse.");
				trace.jerror("execute()", e);
				EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this
						.getClass().getName(), "execute()");
				throw e;
			}
			// throw the exception if data aggregation is not aligned
			if (!checkCompleteDates(!isTest))
			{
				trace.jdata("execute()", "The timeframe is not aligned respect to the "
						+ "aggregation date");
				EdiBundle.printMessage("ibmreport.bltimeframe", null, Level.ERROR, this.getClass()
						.getName(), "execute()");
				throw new EdiException();
			}
			// build the query parameter map
			long customerId = DBHome.getCustomerId(orgName);
			QueryParameterMap map;
			XmlExportMap emap;
			try
			{
				Customer customer = new Customer();
				customer.load(customerId);
				map = buildQMap(customer);
				emap = buildEMap(customer);
				Query query = new QueryIBMReportPLicense();
				query.setQueryParameter(map);
				RootResult result = query.execute();
				IPLAExportFilter filter = new IPLAExportFilter();
				// The filters work on the result before it is streamed; filterByLicType also
				// reports which format the streamer must write.
				filter.filterByEmptyPeaks(result);
				boolean is22 = filter.filterByLicType(result);
				IPLAXmlEntityStreamer stream = new IPLAXmlEntityStreamer();
				// The streamer calls follow a fixed order: initialize, set the export map and
				// format, write the header, visit the result, then shut down before its XML file
				// is read back.
				stream.initialize();
				stream.setExportMap(emap);
				stream.set22_FORMAT(is22);
				stream.createHeader();
				stream.doVisit(result);
				stream.shutDown();
				String prefix = buildFileNamePrefix(outDir, customer);
				List fileList = null;
				try
				{
					Locale primary = Locale.getDefault() == null ? Locale.US : Locale.getDefault();
					fileList = ClientSideResourceProvider.getInstance().getIBMUseReportFiles(
							primary);
				}
				catch (CmnException ce)
				{
					trace.jerror("execute", ce);
					EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass()
							.getName(), "execute");
					throw new EdiException();
				}
				File newXmlFile = buildXMLFileName(prefix);
				// The streamed XML is rewritten into prefix.Xml with the customer comment, added
				// to the resource file list and zipped into prefix.Zip; prefix.Xml is deleted
				// after zipping.
				orderXML(newXmlFile, stream.getXmlFile(), customerComment);
				fileList.add(newXmlFile);
				createZipFromList(buildZipFileName(prefix), fileList);
				newXmlFile.delete();
				// warn if the reporting period is affected by duplicate nodes
				if (!new IBMReport().isAValidIPLAInterval(this.startD, this.endD))
				{
					trace.jlog("execute()", "The reporting period is affected by duplicate nodes "
							+ "problem");
					EdiBundle.printMessage("ibmreport.duplicatenodes", null, Level.ERROR, this
							.getClass().getName(), "execute");
				}
			}
			catch (SlmException slme)
			{
				trace.jerror("execute()", slme);
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass()
						.getName(), "execute");
				throw new EdiException();
			}
		}
		finally
		{
			// terminate the db
			DBHome.terminate();
		}
	}

	/**
	 * Computes the start and end dates of the reporting period and checks them against the last
	 * aggregation date.
	 */
	private boolean checkCompleteDates(boolean check)
	{
		try
		{
			Date aggregationDate = UsageDwhHandler.getLastDayWithAggregationData();
			// Works in GMT. The end month is moved to its last day by going to day 1, adding a
			// month and stepping back one day: an end month of March gives March 31.
			Calendar cmEnd = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cmEnd.setTime(this.endD);
			cmEnd.set(Calendar.DAY_OF_MONTH, 01);
			cmEnd.add(Calendar.MONTH, 1);
			cmEnd.add(Calendar.DAY_OF_MONTH, -1);
			this.endD = cmEnd.getTime();
			// without the check, clamp the end date to the last aggregation date
			if (!check && this.endD.after(aggregationDate))
			{
				this.endD = AggregationHandler.getLastGUIDateWithAggregationData();
			}
			// Steps back repTimeFrame-1 months and moves to day 1: with -t 3 and March 31 this
			// gives January 1, a three-month span.
			cmEnd.add(Calendar.MONTH, -(repTimeFrame - 1)); // start date
			cmEnd.set(Calendar.DAY_OF_MONTH, 01);
			this.startD = cmEnd.getTime();
			cmEnd.setTime(this.startD);
			cmEnd.set(Calendar.DAY_OF_MONTH, 01);
			this.startD = cmEnd.getTime();
			if (check && this.endD.after(aggregationDate))
			{
				trace.trace("Error: end date is in the future with respect to the last aggregation "
						+ "date");
				return false;
			}
			else if (!check && this.startD.after(aggregationDate))
			{
				trace.trace("Error: start date is in the future with respect to the last "
						+ "aggregation date");
				return false;
			}
			return true;
		}
		catch (SlmException slme)
		{
			trace.jerror("checkCompleteDates()", slme);
		}
		// An SlmException while reading aggregation dates counts as misaligned, so execute() fails
		// with the timeframe message.
		return false;
	}

	/**
	 * Collects the query inputs; PARTIAL_IPLA carries the -test flag so the query can produce a
	 * partial report.
	 */
	private QueryParameterMap buildQMap(Customer customer)
	{
		QueryParameterMap param = new QueryParameterMap();
		param.put(QueryParameterType.END_TIME, this.endD);
		param.put(QueryParameterType.START_TIME, this.startD);
		param.put(QueryParameterType.CUSTOMER_ID, new Long(customer.getOid()));
		param.put(QueryParameterType.PARTIAL_IPLA, new Boolean(isTest));
		return param;
	}

	/**
	 * Builds the header values for the export; the report dates come from a second buildQMap call,
	 * so they match the query exactly.
	 */
	private XmlExportMap buildEMap(Customer customer) throws SlmException
	{
		XmlExportMap map = new XmlExportMap();
		QueryParameterMap qmap = buildQMap(customer);
		SlmSystem slmSystem = SlmSystem.getInstance();
		map.put(XmlExportMap.TOOL_VERSION_KEY, slmSystem.getProperty("tlmVersion"));
		String control = (new ControlHandler()).getValue("CATALOG_UPDATE");
		// The catalog version is the first whitespace-separated token of the CATALOG_UPDATE
		// control value; a blank value makes nextToken throw NoSuchElementException.
		StringTokenizer controlContent = new StringTokenizer(control);
		String catalogVersion = controlContent.nextToken();
		map.put(XmlExportMap.CATALOG_VERSION_KEY, catalogVersion);
		map.put(XmlExportMap.REPORT_REQUEST_TIME_KEY, TimeManager.getDate());
		map.put(XmlExportMap.REPORT_GENERATION_TIME_KEY, TimeManager.getDate());
		map.put(XmlExportMap.USER_NAME_KEY, "TLCM-CLI");
		map.put(XmlExportMap.CUSTOMER_NAME_KEY, orgName);
		map.put(XmlExportMap.REPORT_START_DATE_KEY, qmap.get(QueryParameterType.START_TIME));
		map.put(XmlExportMap.REPORT_END_DATE_KEY, qmap.get(QueryParameterType.END_TIME));
		map.put(XmlExportMap.ADMIN_SERVER_ID_KEY, customer.getAdminCustomerUUID());
		// Test reports are marked with confidence 1.0 and as partial; normal reports get 0.0 and
		// are not partial.
		Double confidenceVal = isTest ? new Double(1.0) : new Double(0.0);
		map.put(XmlExportMap.CONFIDENCE_LEVEL_KEY, confidenceVal);
		map.put(XmlExportMap.PARTIAL_REPORT_KEY, new Boolean(isTest));
		return map;
	}

	private File buildZipFileName(String prefix) throws EdiException
	{
		File zipFile = new File(prefix + "." + "Zip");
		return zipFile;
	}

	private File buildXMLFileName(String prefix) throws EdiException
	{
		File xmlFile = new File(prefix + "." + "Xml");
		return xmlFile;
	}

	/**
	 * The prefix is the output directory with a trailing separator plus the name ReportUtils
	 * builds from the customer's admin UUID and the test flag; the .Xml and .Zip names are
	 * appended to it.
	 */
	private String buildFileNamePrefix(File outputDirectory, Customer customerInfo)
			throws EdiException
	{
		String outDirName = outputDirectory.getAbsolutePath();
		if (!outDirName.endsWith(File.separator)) outDirName = outputDirectory + File.separator;
		String fn = "";
		try
		{
			fn = customerInfo.getAdminCustomerUUID();
		}
		catch (SlmException slme)
		{
			trace.jerror("buildZipFileName(File)", slme);
			throw new EdiException();
		}
		return outDirName + ReportUtils.getIPLANamePrefix(fn, this.isTest);
	}

	/**
	 * Reads the streamed XML, lets IPLAReportTable reorder it and add the comment, which is null
	 * when -c was not given, and writes the resulting DOM to newXmlFile.
	 */
	private void orderXML(File newXmlFile, File oldXmlFile, String customerComment)
			throws SlmException
	{
		try
		{
			InputStream inputStream = new FileInputStream(oldXmlFile);
			Document doc = IPLAReportTable.reorderAndAddComment(inputStream, customerComment);
			OutputStream xmlWriteStream = new FileOutputStream(newXmlFile);
			XmlTransformer xmlTrans = new XmlTransformer(xmlWriteStream);
			DOMSource domSrc = new DOMSource(doc);
			xmlTrans.transform(domSrc, newXmlFile.getCanonicalPath());
			xmlWriteStream.flush();
			xmlWriteStream.close();
		}
		catch (IOException ioe)
		{
			trace.jerror("orderXML(File,File)", ioe);
			// The IOException becomes SlmException CODIF1501E, which execute() turns into an
			// internal-error EdiException.
			throw new SlmException("CODIF1501E");
		}
	}
}
