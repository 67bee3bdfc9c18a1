package com.ibm.it.rome.slm.tools;

import com.ibm.license.mgmt.util.EncodedInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** 
 * Simple command-line tool to transform one or more XML files
 * or a directory containing only XML file using a given XSL file.
 * The input files are transformed and stored in the output directory
 * with the same files name and specified file extension.
 */
public
final 
class XmlTransformerTool {
	
	//// static constants ///////////////////////////////////////////////

	/* Output path for the output files */
	public static final String XSLT_OUT_FILE = "XSLT_OUT_FILE";
	
	/* Input path for the input files */
	public static final String XSLT_IN_FILE = "XSLT_IN_FILE";
	
	/* Path to the XSL file */
	public static final String XSLT_XSL_FILE = "XSLT_XSL_FILE";
	
	/* Extension for the output files */
	public static final String XSLT_OUT_FILE_EXT = "XSLT_OUT_FILE_EXT";
	
	/* The language code used to create a new file name */
	public static final String XSLT_LANG = "XSLT_LANG";
	
	/* The xsl extension */
	private static final String EXTN_XSL = "xsl";
	
	/* The xML extension */
	private static final String EXTN_XML = "xml";
	
	/* Accepted mime format */
	private static final String [] MIME = {
		EXTN_XSL, 
		"html",
		EXTN_XML,
		"txt",
		"properties"
	};
	
	/* The extension dot separator */
	private static final String DOT = ".";
	
	/* The separator in order to create a new name based on the language code */
	private static final String LANG_SEP = "_";
	
	/* The minimum number of arguments */
	private static final int MIN_ARGS_NUM = 4;
	
	/* The default new line string */
	private static final String NEW_LINE =
		java.lang.System.getProperty(
			"line.separator",
			"/n"
		);
	/* the date format used in order to construct the log file name */
	private static final String DATE_FORMAT = "MM-dd-hh.mm";
	
	/* language value for which no language code is appended to the output file name */
	private static final String DEFAULT = "default";
	
	//// member variables ///////////////////////////////////////////////
	
	/* The extension for the output file */
	private String extn = null;
	
	/* The file name for the XSL file  */
	private String xslFileName = null;
	
	/* The input path for XML files */
	private File inDir = null;
	
	/* The output path for Transformed files */ 
	private File outDir = null;
	
	/* The Source for the XSL file */
	private Source xslSource = null;
	
	/* The language code extension for the output file */
	private String lang = null;

	/* The cached templates */
	private Templates templates = null;
	
	/* The log file */
	private static PrintStream logStream = null;
	
	/* A list of TransformerException */
	private ArrayList warnings = new ArrayList();

	
	//// constructor ///////////////////////////////////////////////
	
	/**
	 * Package-private constructor
	 */
	XmlTransformerTool() {}
		
	
	//// private static final methods ///////////////////////////////////////////////
	
	/**
	 * Write an error message to the appropriate output stream 
	 * @param ErrorMessage - the exception to handle
	 */
	private
	static final void handleError(final ErrorMessage exception) {

		// Prefixing with an empty string turns a null message into the text "null" rather than
		// failing.
		printLog("" + exception.getMessage());
		// This is the last line logged before exit, so the log stream is never closed on this path
		// and relies on its autoflush.
		printLog("Unable to continue. Leaving XML Transformer tool " + (new Date()));

		// By convention we exit with status 1 if we encounter an Unexpected Error
		System.exit(1);

	}

	/**
	 * Write a warning message to the appropriate output stream 
	 * @param WarningMessage - the exception to handle
	 */
	private
	static final void handleWarning(final WarningMessage exception) {
		// Warnings only log; control returns to the caller, which carries on with the next step.
		printLog("" + exception.getMessage());
	}

	
	
	//// public static methods ///////////////////////////////////////////////
	
	/**
	 *  This method is the tool main function entry point
	 * 
	 * @param args - arguments to be used by the tool
	 *  Arguments can be:
	 *  args[0] - the input file or directory
	 *  args[1] - the output file or directory
	 *  args[2] - the xls file name
	 *  args[3] - the output extension which could be xsl, html, xml, txt, properties
	 *  args[4] - the language code used to create a new file name
	 *    
	 */
	public 
	static void main(String[] args) {

		// reference to the current xml transformer tool instance
		XmlTransformerTool xmlTransformerTool = null;
		
		// A warning here does not stop main, so transform still runs with whatever parse managed
		// to set.
		try{
			// create the xml trasformer tool instance
			xmlTransformerTool = new XmlTransformerTool();

			// init log stream
			xmlTransformerTool.initLogStream(args);
			
			// parse passed parameters
			xmlTransformerTool.parse(args);
		}
		catch (WarningMessage warningMessage) { 
			// If validate threw a warning before building the templates, transform will later fail
			// on a null field and end as an internal error.
			handleWarning(warningMessage);
		}
		catch (ErrorMessage errorMessage) { 
			handleError(errorMessage);
		}
		catch (Exception e) { 
			// Any other exception, including a NullPointerException from a missing argument or
			// property, ends the tool through handleError with status 1.
			printLog("An internal error occured");
			handleError( new ErrorMessage(e.getMessage()) );
		}

		
		//print start datetime
		printLog("Transformation process started "+ (new Date()));
		
		// Only reached after parsing succeeded or raised just a warning, because an error calls
		// System.exit.
		try{
			// transform the input file(s)
			xmlTransformerTool.transform();
		}
		catch (WarningMessage warningMessage) { 
			// A transformation warning still lets the closing message be logged and the log stream
			// be closed.
			handleWarning(warningMessage);
		}
		catch (ErrorMessage errorMessage) { 
			handleError(errorMessage);
		}
		catch (Exception e) { 
			printLog("An internal error occured");
			handleError( new ErrorMessage(e.getMessage()) );
		}

		// print termination message and time
		printLog("Transformation process terminated "+ (new Date()));
		
		// close the log stream
		closeLogStream();
	}
	
	
	//// private methods ///////////////////////////////////////////////
	
	/**
	 * Parse the string array with the passed parameters
	 * @param args - the string array to be parsed
	 */
	private 
	void parse(String[] args) throws ErrorMessage, WarningMessage {



		// evaluate options 
		int i = 0;   // to know how long is the list we parsed   
		
		// Any exception while reading arguments or properties becomes a single generic
		// ErrorMessage, so the original cause is not reported.
		try{
			// loop over args
			for (i = 0; i < args.length; i++ ) {
				
				// set to null empty string
				if (args[i].trim().length() == 0)
					args[i] = null; 
				
				// Arguments beyond index 4 are ignored, and a blank argument becomes null, which
				// makes new File throw and gives the generic error.
				switch (i) {
									
					case 0:
						// 0 - inDir
						inDir = new File(args[i]);												
						break;
				
					case 1:
						// 1 - outDir
						outDir = new File(args[i]);						
						break;
			
					case 2:
						// 2 - xsl file
						xslFileName = args[i];
						break;
						
					case 3:
						// 3 - extension
						extn = args[i];
						break;
				
					case 4:
						// 4 - lang code
						lang = args[i];
						break;
				}
			}
			
			// if the list length is 0 we try use system properties in order
			// to collect parameters
			if (0 == i) {
					// This runs only when no arguments are given; a missing property gives a null
					// path and new File throws, so each property is effectively required.
					inDir = new File(System.getProperty(XSLT_IN_FILE));
					outDir = new File(System.getProperty(XSLT_OUT_FILE));
					xslFileName = System.getProperty(XSLT_XSL_FILE);
					extn = System.getProperty(XSLT_OUT_FILE_EXT);
					lang = System.getProperty(XSLT_LANG);
			}
			
		} 
		catch(Exception e){
			//throw an error 
			throw new ErrorMessage("Invalid parameters in the input list");
		}
	
		// check parsed parameters
		validate();
	}

	/**
	 * Load the XML sources from the input file or directory
	 * @return the loaded sources
	 */
	private 
	StreamSource [] loadInputSources() {
		
		// xml sources to load
		StreamSource sources [] = null;
		
		// If a file cannot be opened, the exception leaves sources null or partly filled, and
		// transform then fails on a null element or length.
		try{			
			// load a single file
			if ( inDir.isFile() ) {
				// allocate the array
				sources = new StreamSource[1];
				
				// allocate a source using the input file
				sources[0] = new StreamSource(new EncodedInputStream(new FileInputStream(inDir), "UTF8"));
	
				// associate url id
				sources[0].setSystemId(inDir);
	
			}
			else {
				// load files from the input dir
			
				// load a file list acceptable by the filename filter
				File files[] = inDir.listFiles(
										new FilenameFilter() {
												// The match is case-sensitive and checks only the
												// end of the name, so "a.XML" is skipped and
												// "fooxml" is taken.
												public boolean accept(File dir, String name) {
													return name.endsWith(EXTN_XML);
												}
											}
									);
				
				// allocate sources 
				sources = new StreamSource[files.length];
							
				// for each file in the file list
				for (int i=0; i<sources.length; i++) {
	
					// allocate a new stream source for the input file					
					sources[i] = new StreamSource(new EncodedInputStream(new FileInputStream(files[i]), "UTF8"));
	
					// use the file as the source id
					sources[i].setSystemId(files[i]);
				}
			}
		}
		catch (FileNotFoundException e) {
			// DO Nothing
		}

		// return the list of sources
		return sources;
	}
	
	/**
	 * Create the output result for the given file name
	 */
	private 
	StreamResult createOutputResult(String fileName) throws WarningMessage {

		// The output file
		File outFile = null;

		// A directory output gets one file per input; an output path that does not exist or is a
		// file is reused for every source, so later inputs overwrite it.
		if ( outDir.exists() && !outDir.isFile() )			
			outFile = new File(outDir, fileName);
		else 
			outFile = outDir;

		FileOutputStream fos = null;

		try{
			// Each stream is handed to StreamResult and is not closed in this method.
			fos = new FileOutputStream(outFile);
		}
		catch(IOException e){
			// Because this is a WarningMessage thrown from inside the loop, remaining sources are
			// skipped and main only logs it.
			throw new WarningMessage("Xml transformer warning. An IO exception occurred {"+e.getMessage()+"}");
		}

		// Create a file
		StreamResult result = new StreamResult(fos);

		// associate an ID from the file
		result.setSystemId(outFile);

		// return the result
		return result;	
	}
	
	
	/**
	 * Transform the source document using the style sheet into the same destination 
	 * location. 
	 */
	final 
	void transform() throws WarningMessage, ErrorMessage {

		//	load input sources
		StreamSource[] sources = loadInputSources();
		
		printLog("INPUT XML FILES");
		// Throws NullPointerException when loading failed and left sources null; main reports it
		// as an internal error.
		printLog("Number of input files is "+sources.length);
		
		for(int i = 0; i<sources.length; i++){
			printLog(sources[i].getSystemId());
		}
		
		// clear warnings
		warnings.clear();  
			
		printLog("OUTPUT XML FILES");
		// run through the sources
		int outfiles = 0;
		for (int i=0; i<sources.length; i++) {

			
			// The system id is a file URL, because the sources were created with
			// setSystemId(File).
			String systemId = sources[i].getSystemId();
			
			try {
				// if the output is a directory we have to append the input file name to the result file
				if ( outDir.exists() && !outDir.isFile()) {
					// The URL path gives the bare input file name, for example
					// "file:/in/report.xml" becomes "report.xml".
					systemId = new File(URLDecoder.decode(new URL(systemId).getFile().replace("+", "%2B"), "UTF-8")).getName();
					
					// strip the original extension and append the new one
					int dotindex = systemId.indexOf(DOT);
					// The name is cut at the first dot, not the last, so "a.b.xml" becomes "a"; a
					// name that starts with a dot is kept whole.
					if ( dotindex > 0 )
						systemId = systemId.substring(0, dotindex);
					
					//append the language code to the systemid
					if(lang!=null && !lang.equals(DEFAULT)){
						// Example: "report" with lang "it" and extension ".html" becomes
						// "report_it.html"; a null lang or "default" gives "report.html".
						systemId = systemId.concat(LANG_SEP+lang);
					}
					
					// append the output extension
					systemId = systemId.concat(extn);
				}
				else
					// otherwise the destination could be a file
					systemId = outDir.getCanonicalPath(); 
				
			} catch (MalformedURLException e) {
				// Any bad URL stops the whole run, unlike transformation failures, which are only
				// collected.
				throw new ErrorMessage("XML transformer error. URL malformed {"+systemId+"}");
			} catch (IOException e) {
				throw new ErrorMessage("XML transformer error. File name not found {"+outDir.getAbsolutePath()+"}");
			}
			
			// get output
			Result result = createOutputResult(systemId);
			// A failing transformation is recorded and the loop goes on, so one bad input does not
			// stop the others.
			try {

				// create properties for the output document
				Properties properties = new Properties();
				
				// create new transformer
				Transformer transformer = templates.newTransformer();
				
				// assign properties to document
				transformer.setOutputProperties(properties);
				
				// transform the document
				transformer.transform(sources[i], result);
			
				// The counter counts only successful outputs, so it can be lower than the number
				// of inputs logged above.
				printLog(result.getSystemId());
				
				outfiles++;
			}
			catch (TransformerException e) {
				// add warnings 
				warnings.add(e);
			}
		}	

		// The extension already includes its leading dot after validate.
		printLog("Number of output files with extension "+extn+" is "+outfiles);
				
		// Warnings are printed in full before the summary exception so that main's handler only
		// needs to log one line.
		if ( !warnings.isEmpty() ) {
			
			printLog("WARNINGS");
			// preapre the warning message 
			String warningMessages[] = getWarnings();
			
			//print out warnings
			for(int i=0; i < warningMessages.length; i++){
			
				// Numbering starts at 0 and is attached directly, for example "Warning0".
				printLog("Warning" + i);
				printLog(warningMessages[i]);
			}
			
			// in case of warnings raise a warning message
			throw new WarningMessage("XML transformer warning. At least an error occurred during transformation process. Check log file.");
		}
	}


	/**
	 * Get the warning exception list as a string array 
	 */
	private String[] getWarnings() {
		String[] warningStrings;
		int size = warnings.size();
		warningStrings = new String[size];
		for (int i = 0; i < size; i++) {
			// Every entry is a TransformerException because transform adds only those.
			warningStrings[i] = formatWarning(
				(TransformerException) warnings.get(i));
		}
		return warningStrings;
	}

	/**
	 * Get the warning information about a transform exception
	 */
	private String formatWarning(TransformerException t) {
		StringBuffer warnings;
		warnings = new StringBuffer();
		// Null parts become empty strings so each field still gets its label line.
		warnings.append("Message: ").append(
			t.getMessage() == null ? "" : t.getMessage());
		warnings.append(NEW_LINE).append("Cause: ").append(
			t.getCause() == null ? "" : t.getCause().getMessage());
		warnings.append(NEW_LINE).append("Location: ").append(
			t.getLocationAsString() == null ? "" : t.getLocationAsString());
		warnings.append(NEW_LINE);
		return warnings.toString();
	}

	/**
	 * Validate the parameters passed to the XmlTransfomerTool
	 */
	private 
	void validate() throws ErrorMessage, WarningMessage {
		
		// check the input extension
		short i;
		// A short index is enough for the five-entry table; after the loop, i equals the table
		// length only when nothing matched.
		for(i=0; i<MIME.length; i++){
			// A null extension throws here, outside the try below, and leaves validate unchecked.
			if ( extn.equalsIgnoreCase(MIME[i]) ) {
				// The extension is normalised to the table's lower-case form with a dot, for
				// example "HTML" becomes ".html"; later checks and file names depend on this.
				extn = DOT+MIME[i];
				break;	
			}
		}

		// Validation order matters: the extension must be normalised before the output name is
		// compared with it.
		if ( i == MIME.length)  
			throw new ErrorMessage( "XML transformer error. Invalid output file extension {"+extn+"}");	

		try{
			// check that the Input dir or file exists
			if ( !inDir.exists() || !inDir.canRead() ) 
				throw new ErrorMessage( "XML transformer error. Input file does not exist or you don't have the right permission {"+inDir.getCanonicalPath()+"}");	

			// if the input file is not a dir 
			if ( inDir.isFile() && !inDir.getName().endsWith(EXTN_XML) )
				throw new ErrorMessage( "XML transformer error. The input file must be an XML file {"+inDir.getCanonicalPath()+"}");	

			// check that the destination or dir exists
			if ( !outDir.exists() && !outDir.getName().endsWith(extn) )
				throw new ErrorMessage( "XML transformer error. Output file does not exist {"+outDir.getCanonicalPath()+"}");	

			// check if the input dir and the output dir are the same
			if ( inDir.getCanonicalPath().equals(outDir.getCanonicalPath()) ) {
				// Input and output in the same directory are allowed but logged, because outputs
				// with the extension "xml" can then overwrite inputs.
				printLog("XML transformer warning. Input and output dir are the same.");
			}
			
		}
		catch (IOException e) {
			throw new ErrorMessage("XML transformer error. An IO error occurred. Message {"+e.getMessage()+"}");
		}

		// load the XSL style sheet
		File xslFile = new File(xslFileName);
		
		// The stylesheet must end with "xsl", checked case-sensitively, and must exist; ".xslt" is
		// rejected.
		if(!xslFileName.endsWith(EXTN_XSL) || !xslFile.exists()){
			throw new ErrorMessage("XML transformer error. XSL file is invalid or does not exists. {"+xslFileName+"}");
		}
		else{
			// assign a new stream source using the xls file
			xslSource = new StreamSource(xslFile);
			
			// create a new translation factory 
			try {
				// cache templates for future transformation
				templates = TransformerFactory.newInstance().newTemplates(xslSource);
			} catch (TransformerFactoryConfigurationError e) {
				throw new ErrorMessage("XML transformer error. A transformer factory error occurred {"+e.getMessage()+"}");
			} catch (TransformerConfigurationException e) {
				throw new ErrorMessage("XML transformer error. A transformer config error occurred {"+e.getMessage()+"}");
			} 
		}
		
	}
	
	// input is either args or system properties (they should be equal)
	private
	void initLogStream(String[] args) {
		
		// the log filename
		String LOG_FILENAME = "XSLTransformTool-"+getDateTime()+".log";

		//
		// Warning to be shown once the log stream is available
		//
		WarningMessage warningMessage = null;
		
		// The log location comes from the same input path as parse, either the first of exactly
		// four arguments or the property.
		try {
			// the file path
			String path = "";
			
			// if the number of params is ok the first element will contain the input path  
			if ( args != null && args.length == MIN_ARGS_NUM )
				path = args[0];	
			else
				path = System.getProperty(XSLT_IN_FILE, "");
			
			//  if the path is empty asign null
			if ( path.trim().length() == 0 )
				path = null;
			
			// create the file
			File tmp = new File(path);
			
			// the log is placed in the input dir, or in the parent dir of the input file
			File logDir = new File( tmp.isDirectory() ? tmp : tmp.getParentFile(), LOG_FILENAME );
			
			// is the file already exists 
			if ( logDir.exists() )
				warningMessage = new WarningMessage(
								"XML transform warning. Current log file will be overwritten.");			

			// open the log file in append mode
			FileOutputStream fos = new FileOutputStream(logDir.getCanonicalPath(),true);

			// create the log stream
			logStream = new PrintStream(fos, true);
			
		} catch (Exception e) {
			// if the file cannot be created a warning is handled
			warningMessage = new WarningMessage(
							"XML transform warning. Unable to create log file. Using STDOUT.");			
			// use the system out stream as a log file 
			logStream = System.out;
		
		}
		
		// If a temporary exception was set, display it now that the trace
		// facility is available.
		if (warningMessage != null) {
			//
			// Pass the warning message to the handler
			//
			handleWarning(warningMessage);
		}
	}

	/** 
	 * Close the log stream
	 */
	private
	static void closeLogStream() {
		// Closing the stream also closes System.out when logging fell back to it.
		logStream.flush();
		logStream.close();
	}
	
	/**
	 * Write to the log file the message
	 * @param msg - the message to log
	 */
	private 
	static void printLog(String msg){
		// Messages sent before the log stream opens are dropped.
		if ( logStream != null )
			logStream.println(msg);
	}
	
	/**
	 * Retrieve the current date and time
	 * @return the current time to the minute
	 */
	private 
	String getDateTime(){
		// The pattern uses the 12-hour "hh" with no AM/PM marker or year, so runs twelve hours
		// apart in the same day share a log name and append to it.
		return (new SimpleDateFormat(DATE_FORMAT)).
					format(new Date());
	}
	
	//// private static final class ///////////////////////////////////////////////

	/**
	 *	Private class for Warning Messages 
	 */
	private final static class WarningMessage extends Exception{
		/**
		 * Checked exception for problems that are only logged; main does not exit on it.
		 */
		WarningMessage(String msg){
			super(msg);
		} 
	}
	
	/**
	 *	Private class for Error Messages 
	 */
	private final static class ErrorMessage extends Exception{
		/**
		 * Checked exception for failures; main logs it and exits with status 1.
		 */
		ErrorMessage(String msg){
			super(msg);
		} 
	}
}
