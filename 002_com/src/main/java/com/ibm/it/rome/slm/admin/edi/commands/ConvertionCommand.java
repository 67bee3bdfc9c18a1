package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVContentHandler;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVReader;
import com.ibm.it.rome.slm.admin.edi.csv.CSVWriter;
import com.ibm.it.rome.slm.admin.edi.xml.XMLContentHandler;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLReaderEDI;
import com.ibm.it.rome.slm.admin.edi.xml.XMLWriterEDI;
import com.ibm.log.Level;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * It realize convertion from xml to csv and viceversa.
 */
public final class ConvertionCommand extends AbstractCommand
								       implements XMLContentHandler, CSVContentHandler {
	/**
	 * Copyright Notice 
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

// ------------------------------------------------------------------
// P R I V A T E      D A T A      M E M B E R S
// ------------------------------------------------------------------

	/**
	 * Max number of arguments
	 */
	private static final int MAX_ARGS = 4;
	/**
	 * Min number of arguments
	 */
	private static final int MIN_ARGS = 2;
	/**
	 * set of file to convert.
	 */
	private File[] fileToConvert;
	/**
	 * directory containing converted files
	 */
	private File outputPath;
	/**
	 * Filter for files which will be converted, in relation to the
	 * command.
	 * If command is xml2csv filter will be xml
	 * If command is csv2xml filter will be csv
	 */
	private String filter;
	/**
	 * writer for data coming from xml which must be stored in csv
	 */
	private CSVWriter csvWriter;
	/**
	 * writer for data coming form csv which must be stored in xml
	 */
	private XMLWriterEDI xmlWriter;

// ------------------------------------------------------------------
// P U B L I C      M E T H O D S
// ------------------------------------------------------------------

	/**
	 * Costructor  
	 * Initializes the command checking and assigning the valid arguments
	 * read.
	 * argument[0]: xml2csv/csv2xml are input commands
	 * argument[1]: path indicating the directory which contains the 
	 * 			  files that must be converted. wildcards are not accepted.  
	 * 			  The files that are in the given directory are supposed to have the 
	 * 			  extension .xml or .csv depending from the given command
	 * argument[2]: path/name of the directory where the system must 
	 * 			  save the converted .xml or .csv depending from the given command    
	 * @throws EdiException
	 */
	public ConvertionCommand(String[] args) throws EdiException{
		// The trace and status objects are set before the argument count is checked, because the
		// error path below reports through trace and picks its syntax message from status; args[0]
		// is read here, so an empty array fails before that check.
		trace = new TraceHandler.TraceFeeder (ConvertionCommand.class);
		trace.entry ("ConvertionCommand(String[])");
		status = new StatusHandler(args[0]);
		
		// Accepts two to four arguments, but parseCommand rejects a fourth, so only two or three
		// ever get past parsing.
		if (args.length < MIN_ARGS || args.length > MAX_ARGS){
			trace.log("Wrong number of arguments: "+args.length);
			EdiBundle.printMessage("edi.WrongNumberOfArguments",new Object[]{new Integer(args.length)},Level.ERROR,getClass().getName(),"ConvertionCommand");
			// Any command name other than xml2csv is treated as csv2xml when choosing which syntax
			// help to show.
			if (status.getCommandName().equals("xml2csv")){
				EdiBundle.printMessage("xml2csv.syntax");
			}else {
				EdiBundle.printMessage("csv2xml.syntax");
			}
			throw new EdiException();
		}
		trace.debug("ConvertionCommand:number of arguments: "+args.length);
		parseCommand(args);
		trace.exit("default constructor");
	}//end constructor

// ------------------------------------------------------------------
// P R O T E C T E D      M E T H O D S
// ------------------------------------------------------------------

	//parse command line arguments
	protected void parseCommand(String[] args) throws EdiException{
		// The position of each argument decides its meaning; the loop runs only over the arguments
		// that are present, so a missing output directory leaves the one set by assignInputFiles.
		for (int i = 0; i < args.length; i++) {
			switch(i){
				case 0:	
					// Anything other than xml2csv selects the csv filter, so the first argument is
					// not otherwise validated here.
					filter= args[i].equals("xml2csv") ? "xml" : "csv";
					break;
				case 1: 
					// The input path must not look like a flag.
					if(checkAdmittedFlags(args[i], new String[]{"-"})){
						if (status.getCommandName().equals("xml2csv")){
							EdiBundle.printMessage("xml2csv.syntax");
						}else {
							EdiBundle.printMessage("csv2xml.syntax");
						}
						throw new EdiException();
					}
					// This also sets outputPath to the input's directory, which case 2 overrides
					// when an output directory is given.
					assignInputFiles(args[i]);
					break;
				case 2:
					outputPath= assignOutputDir(args[i]);
					break;
				// A fourth argument passes the count check but is always rejected here.
				case 3:
					if (status.getCommandName().equals("xml2csv")){
						EdiBundle.printMessage("xml2csv.syntax");
					}else {
						EdiBundle.printMessage("csv2xml.syntax");
					}
					throw new EdiException();
			}
		}
	}
	
	//control if is given a single file or a directory
	//if is a directory controls if there are input files
	//and creates the array of inputFiles to convert
	//if the path of the outputdir has not been given
	//sets the same of the input path
	private File[] assignInputFiles(String path) throws EdiException{
		trace.debug("assignInputFiles path: "+path);
		File temp= new File(path);
		if (!temp.exists()){
			trace.log("assignInputDir:input does not exist:"+temp.getPath());
			EdiBundle.printMessage("edi.PathNotExist",new Object[]{temp.getPath()},Level.ERROR,getClass().getName(),"assignInputFiles");
			throw new EdiException();
		}
		
		// In a directory, only entries whose names end with the filter text are kept; a single
		// named file is taken as given whatever its extension.
		if (temp.isDirectory()) { 
			fileToConvert = filterFiles(temp.listFiles(), this.filter);
		} else {
			//it is only a single file
			fileToConvert= new File[1];
			fileToConvert[0]=temp;
		}
		// An empty directory, or one with no matching names, stops the command instead of doing
		// nothing.
		if (fileToConvert.length==0){
			EdiBundle.printMessage("edi.NoInputFiles",null,Level.ERROR,getClass().getName(),"assignInputFiles");
			throw new EdiException();
		}
		//determine the directory where input files are located, this will be the directory where save
		//converted files, if an output directory has not been specified
		//Case A: fileToConvert[0] is a directory (not a file), I save output files into this directory
		//Case B: fileToConvert[0].getParentFile() assumes a non null value, I save output files into its parent
		//Case C: suppose only the file name has been specified, so I use the current directory for saving output files
		File outputdir = null;
		// The default output directory follows the first input: itself if a directory, its parent
		// if the path has one, else the working directory; for "a.xml" with no parent this is
		// user.dir.
		if(fileToConvert[0].isDirectory())// Case A
			outputdir = fileToConvert[0];
		else if (fileToConvert[0].getParentFile() == null) // Case C
			outputdir = new File(System.getProperty("user.dir"));
		else /* (fileToConvert[0].getParentFile() != null) */ // Case B
			outputdir = fileToConvert[0].getParentFile();
		this.outputPath = assignOutputDir(outputdir.getAbsolutePath());		
		return fileToConvert;
	}

	//keeps only the files whose name ends with the given extension
	private File[] filterFiles(final File[] files, final String extension){
		// The match is a plain suffix test on the name, so "dataxml" also passes the "xml" filter,
		// and case must match.
		trace.debug("filterFiles: number of files"+files.length);
		ArrayList temp= new ArrayList(files.length);
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(extension)){
				temp.add(files[i]);
			}
		}
		return (File[])temp.toArray(new File[temp.size()]);
	}

	public void execute() throws EdiException {
		trace.debug("execute");
		// The filter set from args[0] decides the direction: "xml" reads XML and writes CSV,
		// anything else reads CSV and writes XML.
		if (filter.equals("xml"))
			startXMLProcessing();
		else startCSVProcessing();
	}

	//manage all things connected to xml to csv
	private void startXMLProcessing() throws EdiException{
		trace.entry("startXMLProcessing");
		XMLReaderEDI reader= new XMLReaderEDI();
		reader.setContentHandler(this);
		reader.setDateFormatter(status.getCurrentDateFormat());
		
		// A failing file is reported and skipped so the remaining files are still converted; the
		// processed count only rises for files parsed without error.
		for (int i = 0; i < fileToConvert.length; i++) {
			try{
				status.setCurrentInput(fileToConvert[i]);
				reader.parse(fileToConvert[i]);
				status.increaseProcessedFiles();
				//this method clean xml code parser
				reader.clean();
			}catch (EdiException e) {
				EdiBundle.printMessage("edi.errorReadingEntityFile",new Object[]{fileToConvert[i].getAbsolutePath()},Level.ERROR,getClass().getName(),"startXMLProcessing");
			}catch (Exception e) {
				//must be here because NullPointerExceptions, ArrayIndexOutOfBounds ...
				//must not stop command execution
				trace.error(e);
				EdiBundle.printMessage("edi.errorReadingEntityFile",new Object[]{fileToConvert[i].getAbsolutePath()},Level.ERROR,getClass().getName(),"startXMLProcessing");
			}
		}
		trace.exit("startXMLProcessing");
	}

	//manage all things connected to csv to xml
	private void startCSVProcessing(){
		trace.entry("startCSVProcessing");
		CSVReader reader= new CSVReader();
		reader.setContentHandler(this);
		reader.setDateFormatter(status.getCurrentDateFormat());
		
		// Same per-file isolation as the XML loop: one bad file never stops the others.
		for (int i = 0; i < fileToConvert.length; i++) {
			try{
				status.setCurrentInput(fileToConvert[i]);
				reader.parse(fileToConvert[i]);
				status.increaseProcessedFiles();
				//this method clean csv code parser
				reader.clean();
			}catch(EdiException e){
				EdiBundle.printMessage("edi.errorReadingEntityFile",new Object[]{fileToConvert[i].getAbsolutePath()},Level.ERROR,getClass().getName(),"startCSVProcessing");
			}catch (Exception e) {
				//must be here because NullPointerExceptions, ArrayIndexOutOfBounds ...
				//must not stop command execution
				trace.error(e);
				EdiBundle.printMessage("edi.errorReadingEntityFile",new Object[]{fileToConvert[i].getAbsolutePath()},Level.ERROR,getClass().getName(),"startCSVProcessing");
			}
		}
		trace.exit("startCSVProcessing");
	}

	//method called from xml manager at the end of parsing
	public void handleEntities(XMLEntity[] entitys) throws EdiException{
		trace.debug("handleEntities(XMLEntity)");
		// The writer is created lazily from the first entity of the batch and the current input's
		// name; it stays open across later batches until endData closes it.
		if (null==csvWriter){
			csvWriter= new CSVWriter();
			csvWriter.initialize("xml2csv",(CSVEntity)entitys[0],outputPath,status.getCurrentInput().getName(),status.getCurrentDateFormat());
		}
		// An entity that fails to write is skipped and not counted; the others in the batch are
		// still written.
		for (int i = 0; i < entitys.length; i++){
			try{
				csvWriter.write((CSVEntity)entitys[i]);
				status.increaseProcessedEntities();
			}catch(EdiException e){
				//continue execution
				trace.log("entity not written, skip to next one");
			}
		}
	}
	
	//method called from csv manager at the end of parsing
	public void handleEntities(CSVEntity[] entitys) throws EdiException{
		trace.debug("handleEntities(CSVEntity)");
		// Mirror of the XML-to-CSV handler: created on first batch, reused until endData.
		if (null==xmlWriter){
			xmlWriter= new XMLWriterEDI();
			xmlWriter.initialize("csv2xml",(XMLEntity)entitys[0],outputPath,status.getCurrentInput().getName(),status.getCurrentDateFormat());
		}
		for (int i = 0; i < entitys.length; i++){
			try{
				xmlWriter.write((XMLEntity)entitys[i]);
				status.increaseProcessedEntities();
			}catch(EdiException e){
				trace.log("entity not written, skip to next one");
			}
		}
	}

	public void endData() throws EdiException{
		trace.entry("endData");
		// Clearing the writer after closing makes the next input file create a new one, so each
		// input gets its own output.
		if (csvWriter!=null)
			try{
				csvWriter.close();
				csvWriter=null;
			}catch (IOException e) {
				trace.error(e);
				throw new EdiException();
			}
		if (xmlWriter!=null)
			try{
				//here I know no more entities must be handled
				xmlWriter.close();
				xmlWriter=null;
			}catch (IOException e) {
				trace.error(e);
				throw new EdiException();
			}
		trace.exit("endData");
	}

}
