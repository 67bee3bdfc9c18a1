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
import com.ibm.it.rome.slm.admin.report.export.IPLAReportTable;
import com.ibm.it.rome.slm.admin.report.export.IPLAXmlEntityStreamer;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;

/**
 * <p>
 * Wrapper implementation of the IBM Report generation.
 * This class provides a wrapper layer to call the IBM report generation
 * routines.
 * </p>
 */
public final class IBMReportCMD extends AbstractCommand
{
    /**
     * This constant is package-visible and unused within this class.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	/**
	 * The minimum value (in months) admitted for the timeframe parameter.
	 */
	private int MIN_TF = 1;
	
	/**
	 * The maximum value (in months) admitted for the timeframe parameter.
	 */
	private int MAX_TF = 3;
	
	/**
	 * The maximum input args number.
	 */
	private final int ALL_ARGS_NUMBER  = 11;
	
	/**
	 * The required input args number.
	 */
	private final int REQUIRED_ARGS_NUMBER  = 8;
	
	/**
	 * The timeframe (months) flag.
	 */
	private final String TIMEFRAME_MONTHS_FLAG = "-t"; 
	
	/**
	 * The end date flag.
	 */
	private final String END_DATE_FLAG = "-e";
	
	/**
	 * The output directory flag.
	 */
	private final String OUT_DIR_FLAG = "-d";
	
	/**
	 * The organization name flag.
	 */
	private final String ORG_NAME_FLAG = "-o";
	
	/**
	 * The test flag.
	 */
	private final String TEST_FLAG = "-test";
	
	/**
	 * The customer comment flag.
	 */
	private final String CUSTOMER_COMMENT_FLAG = "-c";
	
	/**
	 * The date format expected by the date command argument.
	 */
	final private String DATE_FORMAT = "yyyy-MM";
	
	/**
	 * The admitted values for the command line flags.
	 */
	private String[] ADMITTED_FLAGS = {TIMEFRAME_MONTHS_FLAG, END_DATE_FLAG, OUT_DIR_FLAG, ORG_NAME_FLAG, TEST_FLAG, CUSTOMER_COMMENT_FLAG};
		
	/**
	 * An integer arbitrarly assigned as non valid specification of an integer.
	 */
	private int NOT_INT_INT_VAL = -123321;
	
	/**
	 * The maximum len of the comments.
	 */
	private final int MAX_COMMENT_LEN = 2000;
	
	/**
	 * The period covered by the report.
	 */
	private int repTimeFrame = NOT_INT_INT_VAL;
	
	/**
	 * The end date of the report.
	 */
	private Date endD;
	
	/**
	 * The customer name.
	 */
	private String orgName;
	
	/**
	 * The output directory used to store the result.
	 */
	private File outDir;
	
	/**
	 * A flag used to inform if this is a test iteration or not.
	 */
	private boolean isTest = false;
	
	/**
	 * The command arguments number.
	 */
	private int currentArgsNum;
	
	/**
	 * The customer comment.
	 */
	private String customerComment;
	
	/**
	 * The start date.
	 */
	private Date startD;
	
	/**
	 * Class constructor.
	 */
	public IBMReportCMD(String[] vArgs) throws EdiException
	{
		// The Class object is looked up once and cached in the static field for later instances.
		trace = new TraceHandler.TraceFeeder(ibmReportCMDClass==null?(ibmReportCMDClass=classForName("com.ibm.it.rome.slm.admin.edi.commands.IBMReportCMD")):ibmReportCMDClass);
		parseCommand(vArgs);
	}
	
	/**
	 * Parses the command.
	 * 
	 * @throws EdiException
	 */
	protected void parseCommand(String[] vArgs) throws EdiException {
		currentArgsNum = vArgs.length;
		boolean exitOnTheFly = false;
		/*
		 * The command should have at least REQUIRED_ARGS_NUMBER arguments
		 * and at most ALL_ARGS_NUMBER arguments.
		 * The number of parameters required depends on the optional flags.
		 * The only constraint is that the command must have all the
		 * mandatory flags/data.
		 */
		if ((vArgs.length > ALL_ARGS_NUMBER ) || (vArgs.length < REQUIRED_ARGS_NUMBER))
		{
			trace.jlog("parseCommand(String[])","The number of input parameters is wrong: argsnum = "+vArgs.length);
			//The following message will be traced as error
			EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] { new Integer(currentArgsNum) },Level.ERROR,getClass().getName(),"parseCommand(String[])");
			//The following message will be traced as error
			EdiBundle.printMessage("ibmreport.syntax",null,Level.ERROR,getClass().getName(),"parseCommand(String[])");
			throw new EdiException();
		}
		/*
		 * Check if the passed flags are valid. The correctness
		 * of other parameters (i.e. data format) is checked later.
		 */
		for(int i=0; i<vArgs.length; i++)
		{
			// Only positions holding a flag reach this check. Each branch that reads a value
			// advances i past it, so values are never matched against ADMITTED_FLAGS.
			if (!checkAdmittedFlags(vArgs[i],ADMITTED_FLAGS))
			{
				trace.jlog("parseCommand(String[])","The flag rsults not valid: "+vArgs[i]);
				//The following message will be traced as error	
				EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] { vArgs[i] },Level.ERROR,getClass().getName(),"parseCommand(String[])");
				throw new EdiException();
			}
			if (vArgs[i].equalsIgnoreCase(TIMEFRAME_MONTHS_FLAG))
			{
				//expects the next parameter to be an integer. Check if it is.
				i++;
				// A flag given as the last argument, with no value after it, stops parsing. It is
				// then reported as a syntax error below.
				if (i>=vArgs.length)
				{
					exitOnTheFly = true;
					break;
				}
				String n_tm1 = vArgs[i];
				try
				{
					repTimeFrame = Integer.parseInt(n_tm1);
				}
				catch (NumberFormatException nfe)
				{
					trace.jlog("parseCommand(String[])","The passed time frame parameter ( "+TIMEFRAME_MONTHS_FLAG+" ) has not a valid format");
					EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] { n_tm1,TIMEFRAME_MONTHS_FLAG},Level.ERROR,getClass().getName(),"parseCommand(String[])");
					throw new EdiException();
				}
				// Only 1 to 3 months are accepted. Zero and negative values fail here.
				if ((repTimeFrame < MIN_TF)|| (repTimeFrame > MAX_TF))
				{
					trace.jdata("run()","The report time frame is out of the defined range [ " + MIN_TF + ","+ MAX_TF +" ]");
					//The following message will be traced as error	
					EdiBundle.printMessage("ibmreport.timeframe",null,Level.ERROR,getClass().getName(),"execute()");
					throw new EdiException();
				}
				trace.jdata("parseCommand(String[])","assigned timeframe: "+vArgs[i]);
			}
			else if (vArgs[i].equalsIgnoreCase(END_DATE_FLAG))
			{
				//expects the next parameter to be a date. Check if it is
				//and store it.
				i++;
				if (i>=vArgs.length)
				{
					exitOnTheFly = true;
					break;
				}
				String dateP = vArgs[i];
				try
				{
					endD = parseDate(DATE_FORMAT,dateP);
				}
				catch (IllegalArgumentException iae)
				{
					trace.jlog("parseCommand(String[])","The passed end date parameter ( "+END_DATE_FLAG+" ) has not a valid format");
					//The following message will be traced as error
					EdiBundle.printMessage("edi.ErrorParsingDate", new Object[] { dateP,END_DATE_FLAG},Level.ERROR,getClass().getName(),"parseCommand(String[])");
					throw new EdiException();
				}
				trace.jdata("parseCommand(String[])","assigned end date: "+vArgs[i]);
			}
			else if (vArgs[i].equalsIgnoreCase(OUT_DIR_FLAG))
			{
				//expects the next parameter to be a string. Check if it is
				//and open the output directory.
				i++;
				if (i>=vArgs.length)
				{
					exitOnTheFly = true;
					break;
				}
				outDir = assignOutputDir(vArgs[i]);
				trace.jdata("parseCommand(String[])","assigned out directory: "+vArgs[i]);
			}
			else if (vArgs[i].equalsIgnoreCase(ORG_NAME_FLAG))
			{
				//expects the next parameter to be a string.  The specified
				//name is stripped off eventual quotes surrounding
				//it.
				i++;
				if (i>=vArgs.length)
				{
					exitOnTheFly = true;
					break;
				}
				String p = vArgs[i];
				// Quotes are stripped only when they wrap both ends. A single leading or trailing
				// quote is kept as part of the name.
				if ( (vArgs[i].startsWith("\"") ) && (vArgs[i].endsWith("\"")) )
					p = vArgs[i].substring(1,vArgs[i].length()-1);
				orgName = p;
				trace.jdata("parseCommand(String[])","assigned organization name: "+p);
			}
			else if (vArgs[i].equalsIgnoreCase(TEST_FLAG))
			{
				isTest = true;
				trace.jdata("parseCommand(String[])","assigned the test flag");
			}
			else if (vArgs[i].equalsIgnoreCase(CUSTOMER_COMMENT_FLAG))
			{
				//expects the next parameter to be a string. 
				i++;
				// The comment is optional. Once -c is given, it must be non-blank and at most
				// MAX_COMMENT_LEN characters. A missing value falls into the same error path.
				if (i<vArgs.length)
				{
					customerComment = vArgs[i];
				}
				
				if ((customerComment == null) || (customerComment.trim().length() == 0) || (customerComment.length() > MAX_COMMENT_LEN) )
				{
					trace.jlog("parseCommand(String[])","the comments specified is invalid, at least a character must be inserted");
					exitOnTheFly = true;
					break;
				}
			}
		} // for all the args
		// The sentinel marks a timeframe that was never given. Together with the null checks, this
		// makes -t, -e, -d and -o mandatory, while -test and -c stay optional.
		if ((exitOnTheFly) || (repTimeFrame == NOT_INT_INT_VAL || endD == null || outDir == null || orgName == null))
		{
			//All the required parameters have not been assigned.
			trace.jdata("parseCommand(String[])","Not all the required parameters have been assigned...exiting");
			//The following message will be traced as error
			EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] { new Integer(currentArgsNum) },Level.ERROR,getClass().getName(),"parseCommand(String[])");
			//The following message will be traced as error
			EdiBundle.printMessage("ibmreport.syntax",null,Level.ERROR,getClass().getName(),"parseCommand(String[])");
			throw new EdiException();
		}	
	
	}
	
	/**
	 * Generates the IBM report for the given organization and save
	 * it into the specified directory.
	 */
	public void execute() throws EdiException
	{
		// The finally block releases the database connection on every exit, including a failure
		// during initialization.
		try
		{
			//STEP 1: initialize the database - START
			try
			{
				trace.jdata("execute()","initializing the database..");
				DBHome.initialize();
				trace.jdata("execute()","database initialized the database");
			}
			catch (EdiException ediE)
			{
				trace.jdata("execute()","A failure occurred while initializing the databse.");
				trace.jerror("execute()",ediE);
				//The following message will be traced as error
				EdiBundle.printMessage("dataexp.errorDbInitialization",null,Level.ERROR,getClass().getName(),"execute()");
				throw ediE;
			}
			//STEP 1: initialize the database - END
			
			//normalize the dates of the object in order to compare them with date
			//time information managed by the dwh and do the complete check
			//of the timeframe 
			if (!checkCompleteDates(!isTest))
			{
				trace.jdata("execute()","The timeframe is not aligned respect to the aggregation date");
				//The following message will be traced as error
				EdiBundle.printMessage("ibmreport.bltimeframe",null,Level.ERROR,getClass().getName(),"execute()");
				throw new EdiException();
			}
		
	
			/*
		 	* Look up the id of the customer persisted in the database.
		 	*/
			long customerId = DBHome.getCustomerId(orgName);
		
			try
			{
				/*
			 	* Generate the IBM Report.
			  	*/
				Customer customer = new Customer();
				customer.load(customerId);
				// buildEMap rebuilds the same query map internally, so both take their dates from
				// startD and endD at this point.
				QueryParameterMap queryParameters = buildQMap(customer);
				XmlExportMap xMap = buildEMap(customer);//required by the entity streamer
				Query iplaQuery = new QueryIBMReportPLicense();
				iplaQuery.setQueryParameter(queryParameters);
				/*
				 * The root result is used to get an XML rapresentation of
				 * the result.
				 */
			 	RootResult finalResult = iplaQuery.execute();
			 	/*
			 	 * The names of the files required by the zip to be created
			 	 * are generated by following a given pattern based on the
			 	 * customer UUID and the test flag.
			 	 */
			 	IPLAXmlEntityStreamer iplaExporter = new IPLAXmlEntityStreamer(getStylesheetURI());
			 	// The streamer calls run in a set order: initialize, then the export map, then the
			 	// header, then the result visit, then shutdown. The header needs the export map
			 	// already set.
			 	iplaExporter.initialize();
			 	iplaExporter.setExportMap(xMap);
			 	iplaExporter.createHeader();
			 	iplaExporter.doVisit(finalResult);
			 	iplaExporter.shutDown();
			 	/*
			 	 * The file list used to build the zip package.
			 	 * It is constituted by static files (i.e. xsl and images)
			 	 * and a final generated intermediate component (the xml).
			 	 */
			 	/*
			 	 * The file prefix.
			 	 */
			 	String prefix = buildFileNamePrefix(outDir,customer);
			 	// The static files come first and the generated XML is appended last. The XML must
			 	// be written by orderXML before it is added to the list.
			 	List iplaExpCompletionFiles = getIPLAExpCompletionFiles();
			 	File tempXmlFile = buildXMLFileName(prefix);
			 	orderXML(tempXmlFile,iplaExporter.getXmlFile(),customerComment);
			 	iplaExpCompletionFiles.add(tempXmlFile);
			 	File zipFileName = buildZipFileName(prefix);
			 	createZipFromList(zipFileName,iplaExpCompletionFiles);
			 	// The intermediate XML is removed once it has been packed. Only the zip stays in
			 	// the output directory.
			 	tempXmlFile.delete();
			 	/*
			 	 * Now let's check if the covered period is valid from the bl point of view.
			 	 */
			 	IBMReport ibmRep = new IBMReport();
				// The interval check runs after the zip has been written. A failure only logs an
				// error; the report is kept and no exception is thrown.
				if (!ibmRep.isAValidIPLAInterval(startD,endD))	
				{
					trace.jlog("execute()","The reporting period is affected by duplicate nodes problem");
					//The following message will be traced as error
					EdiBundle.printMessage("ibmreport.duplicatenodes",null,Level.ERROR,getClass().getName(),"execute");
				}
			}
			catch (com.ibm.it.rome.slm.system.SlmException se)
			{
				trace.jerror("execute()",se);
				//The following message will be traced as error
				EdiBundle.printMessage("edi.InternalError",null,Level.ERROR,getClass().getName(),"execute");
				throw new EdiException();
			}
		}
		finally
		{
			DBHome.terminate();
		}
	}
	
	/**
	 * Normalizes the report dates and checks them against the last day
	 * with aggregation data stored in the DWH.
	 */
	private boolean checkCompleteDates(boolean completeReportRequired)
	{
		try
		{
			Date aggDate = UsageDwhHandler.getLastDayWithAggregationData();
			/*
			 * Normalize the dates.
			 */
		 	Calendar normalizer = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		 	// Moves the end date to the last day of its month, in GMT. For example, "2006-03"
		 	// becomes 2006-03-01, then 2006-04-01, then 2006-03-31.
		 	normalizer.setTime(endD);
		 	normalizer.set(Calendar.DAY_OF_MONTH,1);
		 	normalizer.add(Calendar.MONTH,1);
		 	normalizer.add(Calendar.DAY_OF_MONTH,-1);
		 	endD = normalizer.getTime();
		 	/*
		 	 * If the endD is ahead of the date with aggregation data
		 	 * get it to that value.
		 	 */
		 	if ((!completeReportRequired) && (endD.after(aggDate)))
		 		endD = AggregationHandler.getLastGUIDateWithAggregationData();//set the endD equal to the bl real aggregation date limit
		 	// The start date is counted back from the calendar, which still holds the requested
		 	// month end even if endD was replaced above. With a timeframe of 3 and an end of
		 	// 2006-03-31, the start becomes 2006-01-01.
		 	normalizer.add(Calendar.MONTH,-(repTimeFrame-1));
		 	normalizer.set(Calendar.DAY_OF_MONTH,1);
		 	startD = normalizer.getTime();
	 		// Resets the day to 1 on the start date a second time. The value is the same as the
	 		// one just set.
	 		normalizer.setTime(startD);
	 		normalizer.set(Calendar.DAY_OF_MONTH, 1); //beginning
		 	startD = normalizer.getTime();
		 	/*
		 	 * Is the specified timeframe correct?
		 	 */
		 	if ((completeReportRequired) && (endD.after(aggDate)))
		 	{
		 		trace.trace("Error: end date is in the future with respect to the last aggregation date");
		 		return false;
		 	}
		 	// A test report only needs the start of the period to be aggregated. The end may have
		 	// been clamped above.
		 	if ((!completeReportRequired) && (startD.after(aggDate)))
		 	{
		 		trace.trace("Error: start date is in the future with respect to the last aggregation date");
		 		return false;
		 	}
		 	return true;
		}
		catch (SlmException slmE)
		{
		 	trace.jerror("checkCompleteDates()",slmE);
		}
		// Reached only when reading the aggregation date fails. That case counts as a misaligned
		// timeframe.
		return false;
	}
	
	/**
	 * Builds a QueryParameterMap starting from the parameters
	 * passed to the command.
	 * 
	 * @param customer
	 * @return
	 */
	private QueryParameterMap buildQMap(Customer customer)
	{
		QueryParameterMap queryParameters = new QueryParameterMap();
		queryParameters.put(QueryParameterType.END_TIME,endD);
		queryParameters.put(QueryParameterType.START_TIME,startD);
		queryParameters.put(QueryParameterType.CUSTOMER_ID,new Long(customer.getOid()));
		queryParameters.put(QueryParameterType.PARTIAL_IPLA, new Boolean(isTest));
		return queryParameters;
	}
		
	/**
	 * Builds the export map to be injected in the streamer.
	 * 
	 * @param customer the customer who the report refers to.
	 * @return the export map.
	 * @throws SlmException if something goes wrong while building the object itself.
	 */
	private XmlExportMap buildEMap(Customer customer) throws SlmException
	{
		XmlExportMap xMap = new XmlExportMap();
		QueryParameterMap queryParameters = buildQMap(customer);
		xMap.put(XmlExportMap.TOOL_VERSION_KEY,SlmSystem.getInstance().getProperty("tlmVersion"));
		String schedDate = new ControlHandler().getValue("CATALOG_UPDATE");
		// Only the first whitespace-separated token of the CATALOG_UPDATE value is used as the
		// catalog version. The value must hold at least one token, or nextToken throws.
		StringTokenizer stn = new StringTokenizer(schedDate);
		String valDate = stn.nextToken();
		xMap.put(XmlExportMap.CATALOG_VERSION_KEY,valDate);
		// Request time and generation time are both set to the current date of this run.
		xMap.put(XmlExportMap.REPORT_REQUEST_TIME_KEY,TimeManager.getDate());
		xMap.put(XmlExportMap.REPORT_GENERATION_TIME_KEY,TimeManager.getDate());
		xMap.put(XmlExportMap.USER_NAME_KEY,"TLCM-CLI");
		xMap.put(XmlExportMap.CUSTOMER_NAME_KEY,orgName);
		xMap.put(XmlExportMap.REPORT_START_DATE_KEY,queryParameters.get(QueryParameterType.START_TIME));
		xMap.put(XmlExportMap.REPORT_END_DATE_KEY,queryParameters.get(QueryParameterType.END_TIME));
		xMap.put(XmlExportMap.ADMIN_SERVER_ID_KEY,customer.getAdminCustomerUUID());
		// The confidence level is always exported as zero. The partial flag mirrors -test.
		xMap.put(XmlExportMap.CONFIDENCE_LEVEL_KEY,new Double(0));
		xMap.put(XmlExportMap.PARTIAL_REPORT_KEY,new Boolean(isTest));
		return xMap;
	}
	
	/**
	 * Gets the files required by the zip file.
	 * 
	 * @return a list with IPLA related files to be included in the zip file.
	 */
	private List getIPLAExpCompletionFiles() throws EdiException
	{
		List toReturn = new ArrayList();
		String iplaStylesheetKey = "iplaExport";
		String iplaXmlDictionary = "itlm_dict.xsl";
		try
		{
			File stylesheet = new File(WebResourcesLocator.getInstance().getStylesheetPath(iplaStylesheetKey));
			toReturn.add(stylesheet);
			// Falls back to US English when no default locale is available, so a dictionary is
			// always looked up.
			Locale loc = Locale.getDefault()== null?(Locale.US):Locale.getDefault();
		 	File dictionary = new File(WebResourcesLocator.getInstance().getClientSideIPLADictionary(iplaXmlDictionary,loc));
		 	toReturn.add(dictionary);
		 	// These two images are packed into the zip next to the stylesheet and dictionary.
		 	File infoImg = WebResourcesLocator.getInstance().getImages("message_information.gif");
		 	toReturn.add(infoImg);
		 	File bkgImg = WebResourcesLocator.getInstance().getImages("message_background.gif");
		 	toReturn.add(bkgImg);
		}
		catch (com.ibm.it.rome.common.CmnException ce)
		{
			trace.jerror("getIPLAExpCompletionFiles()",ce);
			throw new EdiException();
		}
		return toReturn;
    	
	}
	
	/**
	 * Builds the name of the zip file to be created.
	 * 
	 * @return the zip file name.
	 */
	private File buildZipFileName(String prefix) throws EdiException
	{
		// The zip and XML names share the same prefix and differ only in extension.
		return new File(prefix+"."+"Zip");
	}
	
	/**
	 * Builds the name of the xml file to be created as intermediate
	 * file from which to create the zip package.
	 * 
	 * @param prefix the prefix to use to create the name of the xml file.
	 * @return the xml file name.
	 */
	private File buildXMLFileName(String prefix) throws EdiException
	{
		return new File(prefix+"."+"Xml");
	}
	
	/**
	 * Builds the file prefix to create the names required during
	 * the building of the final zip file.
	 */
	private String buildFileNamePrefix(File outputDir, Customer customer) throws EdiException
	{
		String outPath = outputDir.getAbsolutePath();
		// Appends a separator when the absolute path lacks one, so the prefix is joined as a child
		// of the directory. Note that the appended value uses the directory as given, not its
		// absolute path.
		if (!outPath.endsWith(File.separator))
			outPath = outputDir+File.separator;
		String adminUUID;
		try
		{
			adminUUID = customer.getAdminCustomerUUID();
		}
		catch (SlmException slme)
		{
			trace.jerror("buildZipFileName(File)",slme);
			throw new EdiException();
		}
		// The file name depends on the admin customer UUID and the test flag. A test run and a
		// full run therefore yield different names.
		return outPath + ReportUtils.getIPLANamePrefix(adminUUID,isTest);
	}
	
	/**
	 * Gets the default xsl stylesheet to be used to 
	 * stream the entities during the generation process.
	 * @return the stylesheet's URI.
	 */
	private String getStylesheetURI() throws EdiException
	{
		try
		{
			String iplaStylesheetKey = "iplaExport";
			File stylesheet = new File(WebResourcesLocator.getInstance().getStylesheetPath(iplaStylesheetKey));
			// Only the file name is returned, not the full path. The stylesheet is referenced
			// relative to the generated XML inside the package.
			return stylesheet.getName();
		}
		catch (com.ibm.it.rome.common.CmnException ce)
		{
			trace.jerror("getStylesheetURI()",ce);
			throw new EdiException();
		}
	}
	
	/**
	 * Orders the passed input xml file and stores its result in the
	 * specified output file. Also, the passed comment will be added.
	 * 
	 * @param output
	 * @param input
	 * @throws SlmException
	 */
	private void orderXML(File output, File input, String customerComment) throws SlmException
	{
		try
		{
			// The exported XML is reordered and the customer comment, possibly null, is inserted
			// before writing.
			Document xmlDoc = IPLAReportTable.reorderAndAddComment(new FileInputStream(input),customerComment);
			OutputStream os = new FileOutputStream(output);
			XmlTransformer xtran = new XmlTransformer(os);
		    // The stream is flushed and closed only when the transform succeeds. Any IOException
		    // is reported as an SlmException.
		    xtran.transform(new DOMSource(xmlDoc),output.getCanonicalPath());
		    os.flush();
		    os.close();
		}
		catch (IOException ioe)
		{
			trace.jerror("orderXML(File,File)",ioe);
			throw new SlmException("CODIF1501E");
		}
	}
	static Class ibmReportCMDClass;
	
	

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers do not handle a checked
	 * exception.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
