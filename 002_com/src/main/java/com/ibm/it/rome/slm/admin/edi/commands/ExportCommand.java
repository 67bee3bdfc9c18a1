package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVWriter;
import com.ibm.it.rome.slm.admin.edi.db.DBContentHandler;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBReader;
import com.ibm.it.rome.slm.admin.edi.entities.ProcuredLicenseEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLWriterEDI;
import com.ibm.log.Level;

import java.io.File;
import java.io.IOException;

/**
 * It realize data exportation from database.
 */
public final class ExportCommand extends AbstractCommand implements DBContentHandler {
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
	private static final int MAX_ARGS = 7;
	/**
	 * Min number of arguments
	 */
	private static final int MIN_ARGS = 3;
	/**
	 * string which identifies the format of the output file.
	 * it can be xml/csv depending from the user choices
	 */
	private String outputFormat;
	/**
	 * container types name
	 */
	private String entityName;
	/**
	 * it is a reference to a csv writer which writes all entities which are received
	 * using db manager
	 */
	private CSVWriter csvWriter;
	/**
	 * writer for data coming form database
	 */
	private XMLWriterEDI xmlWriter;
	/**
	 * directory containing exportation
	 */
	private File outputPath;
	
	/**
	 * organization name taken from the filter when exporting
	 * Topology or Administrator
	 */
	private String OrganizationToFilter;
	
	/**
	 * this boolean is set to true if the user wants to enable the extended
	 * export functionality of the ProcuredLicense
	 */
	public boolean extendedOption = false;

	/**
	 * this boolean is set to true if the user wants to export ProcuredLicense without
	 * distribution information, it works only if extendedOption is set to true
	 * i.e. if the user type -procuredLicense option
	 */
	public boolean noDistribution = false;                                     

// ------------------------------------------------------------------
// P U B L I C      M E T H O D S
// ------------------------------------------------------------------

/**
 * Costructor  this method checks and assign all validated
 * properties read from the command-line during exportation.
 * format [xml/csv] -entity output-dir [-c name-customer] [-nodistribution]
 * argument[0] xml/csv specifies the format for the outputfiles
 * argument[1] specifies the entity name to export
 * argument[2] specifies the directory which will contain output files
 * argument[3]: optional parameter. -c is a fixed string, and means:
 * 			  &laquo;I want to filter the exportation on a specific Organization&raquo;
 * argument[4]: specifies the name of the customer
 * -nodistribution may appear as argument[3], or as argument[5] after -c name-customer.
 * This option is proper for ProcuredLicense only, and indicates
 * that no distribution data has to be exported with the ProcuredLicense
 * 
 */
	public ExportCommand(String[] args) throws EdiException {
		// Trace and status exist before the count check so the error path can log through them.
		trace = new TraceHandler.TraceFeeder (ExportCommand.class);
		trace.entry("default constructor");
		status= new StatusHandler("export");
		// Three to seven arguments are accepted; positions beyond 5 are ignored by parseCommand.
		if (args.length < MIN_ARGS || args.length > MAX_ARGS){
			trace.log("Wrong number of arguments: "+args.length);
			EdiBundle.printMessage("edi.WrongNumberOfArguments",new Object [] {new Integer(args.length)},Level.ERROR,getClass().getName(),"ExportCommand");
			EdiBundle.printMessage("dataexp.syntax");
			throw new EdiException();
		}
		trace.debug("ExportCommand:number of arguments: "+args.length);
		parseCommand(args);
		trace.exit("default constructor");
	}

// ------------------------------------------------------------------
// P R O T E C T E D      M E T H O D S
// ------------------------------------------------------------------

	/**
	 * Checks arguments and sets fields
	 */
	protected void parseCommand(final String[] args) throws EdiException{
		//        0          1         2         3        4              5
		// format [xml/csv] -entity output-dir [-c name-customer] [-nodistribution]

		for (int i = 0; i < args.length; i++) {
			// The position of each argument fixes its meaning; at case 3 the index may be advanced
			// past the customer name, so position 4 is consumed there and never reaches the
			// switch.
			switch(i){
				case 0:
					// argument format = [xml/csv]
					//check that there aren't illegal flags
					if(checkAdmittedFlags(args[i], new String[]{"-"})){
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}
					assignOutputFormat(args[i]);
					break;
				case 1:
					// argument format = [container-list]
					//check that it begins with "-"
					if(!checkAdmittedFlags(args[i], new String[]{"-"})){
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}
					assignEntityName(args[i]);
					// Only the ProcuredLicense entity enables -nodistribution; the entity name is
					// matched here on the raw flag.
					if(args[i].equalsIgnoreCase("-PROCUREDLICENSE"))
						extendedOption = true;
					break;
				case 2:
					// argument format = output-dir
					//check that there aren't illegal flags
					if(checkAdmittedFlags(args[i], new String[]{"-"})){
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}
					outputPath= assignOutputDir(args[i]);
					break;
				case 3:
					// argument format = "-c"
					if(args[i].equals("-c")){
					// argument format = [-c name-customer] second part; name-customer
						if(args.length > ++i){
							assignCustomerNameFilter(args[i]);
						}else{
							EdiBundle.printMessage("edi.InvalidCustomer");
							throw new EdiException();						
						}
					}else if(args[i].equals("-nodistribution")){
						// -nodistribution is refused unless the entity is ProcuredLicense.
						if(extendedOption){
							noDistribution = true;
						}else{
							EdiBundle.printMessage("dataexp.syntax");
							throw new EdiException();
						}
					}else{
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}
					break;
				// Position 5 is only reached after "-c name"; it may hold nothing but
				// -nodistribution.
				case 5:
					// argument "-nodistribution"
					if(args[i].equals("-nodistribution")){
						if(extendedOption){
							noDistribution = true;
						}else{
							EdiBundle.printMessage("dataexp.syntax");
							throw new EdiException();
						}
					}else{
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}
					break;
				default:break;
			}
		}//end for for sequential arguments parsing
	}

// ------------------------------------------------------------------
// P U B L I C      M E T H O D S
// ------------------------------------------------------------------

	public void execute() throws EdiException {
		trace.debug("execute");
		// CSV export of Topology is refused, and the process ends at once instead of throwing.
		if(outputFormat.equalsIgnoreCase("csv") && 
			entityName.equalsIgnoreCase("Topology")){
			EdiBundle.printMessage("edi.NotSupported",null,Level.ERROR,getClass().getName(),"execute");
			System.exit(1);
		}		
		DBReader dbr;
		try{
			dbr=new DBReader();
		}catch(EdiException e){
			EdiBundle.printMessage("dataexp.errorDbInitialization",null,Level.ERROR,getClass().getName(),"execute");
			throw e;
		}
		dbr.setContentHandler(this);
		
		// for Topology and Administrator the organization name is kept aside
		// and the filter is not passed to the reader
		if ((entityName.equalsIgnoreCase("Topology") 
			|| entityName.equalsIgnoreCase("Administrator")) 
			&& filter!=null){
			OrganizationToFilter = filter.getStringFilter("OrganizationName");
			filter=null;
		}
		dbr.load(entityName,filter);
		dbr.close();		
	}

	public void handleEntities(DBEntity[] entitys) throws EdiException {
		trace.debug("handleEntities");
		for(int i=0;i<entitys.length;i++)
		{
			// Each ProcuredLicense entity carries the -nodistribution choice so its output can
			// omit distribution data.
			if(entitys[i].getName().equalsIgnoreCase("ProcuredLicense"))
			{
				ProcuredLicenseEntity ple = (ProcuredLicenseEntity)entitys[i];
				ple.setNoDistributionFlag(noDistribution);
			}
		}

		// apply the customer filter, Deployment entities are not filtered here
		if ((filter!=null) && (entityName!="Deployment")){
			entitys=filter.filter(entitys);
			// A batch emptied by the filter is dropped, so the writer is never initialized from an
			// empty array.
			if (0==entitys.length){
				trace.debug("all the entities have been filtered");
				return;
			}
		}

		if (outputFormat.equals("xml")){
			// The writer is created from the first entity of the first batch that survives
			// filtering and kept open until endData.
			if (null==xmlWriter){
				xmlWriter= new XMLWriterEDI();
				xmlWriter.initialize("export", (XMLEntity)entitys[0],outputPath,status.getCurrentDateFormat());
			}
			for (int i = 0; i < entitys.length; i++){
				xmlWriter.write((XMLEntity)entitys[i]);
				status.increaseProcessedEntities();
			}
		}else{
			if (null==csvWriter){
				csvWriter= new CSVWriter();
				csvWriter.initialize("export",(CSVEntity)entitys[0],outputPath,status.getCurrentDateFormat());
			}

			//write filtered entitys[]
			for (int i = 0; i < entitys.length; i++) {
				csvWriter.write((CSVEntity) entitys[i]);
				status.increaseProcessedEntities();
			}//end	for (int i = 0; i < entitys.length; i++)
		}
	}//end handleEntities method

	/**
	 * Each closed writer counts as one produced file; an export with no surviving entities creates
	 * no writer and counts none.
	 */
	public void endData() throws EdiException {
		trace.debug("endData");
		if (csvWriter!=null)
			try{
				csvWriter.close();
				csvWriter=null;
				status.increaseProcessedFiles();
			}catch (IOException e) {
				trace.error(e);
				throw new EdiException();
			}
		if (xmlWriter!=null)
			try{
				xmlWriter.close();
				xmlWriter=null;
				status.increaseProcessedFiles();
			}catch (IOException e) {
				trace.error(e);
				throw new EdiException();
			}
	}

// ------------------------------------------------------------------
// P R I V A T E      M E T H O D S
// ------------------------------------------------------------------

	private void assignOutputFormat(final String format) throws EdiException{
		trace.debug("assignOutputFormat("+format+")");
		// The format is lower-cased before checking, so "XML" and "Csv" are accepted.
		outputFormat=format.toLowerCase();
		if (!outputFormat.equals("xml") && !outputFormat.equals("csv")){
			trace.log("output format not allowed: "+format);
			EdiBundle.printMessage("dataexp.WrongOutputFormat",new Object[]{outputFormat},Level.ERROR,getClass().getName(),"assignOutputFormat");
			throw new EdiException();
		}
	}
	
	//controls if the entity name specified like argument is admitted
	private void assignEntityName(final String s) throws EdiException {
		trace.debug("assignEntityName: "+s);
		if (!s.startsWith("-")){
			trace.log("entity name does not start with '-' "+s);
			EdiBundle.printMessage("edi.WrongCommandArgs",new Object[]{s},Level.ERROR,getClass().getName(),"assignEntityName");
			throw new EdiException();
		}
		
		try{
			// The leading "-" is dropped and the rest lower-cased before matching the localized
			// resource names, so resource values must be lower case to match.
			entityName=convertToInternalName(s.substring(1).toLowerCase());
		}catch(EdiException e){
			trace.log("entity name not allowed: "+s);
			EdiBundle.printMessage("edi.EntityNameNotValid",new Object[]{s.substring(1)},Level.ERROR,getClass().getName(),"assignEntityName");
			throw new EdiException();
		}
	}

	
	private String convertToInternalName(final String s) throws EdiException{
		if (s.equals(EdiBundle.getCommandResource("DIVISION"))) 
			return "Division";
		if (s.equals(EdiBundle.getCommandResource("PROCUREDLICENSE"))) 
			return "ProcuredLicense";
		if (s.equals(EdiBundle.getCommandResource("NODE"))) 
			return "Node";
		if (s.equals(EdiBundle.getCommandResource("USER"))) 
			return "User";
		if (s.equals(EdiBundle.getCommandResource("TOPOLOGY"))) 
			return "Topology";
		if (s.equals(EdiBundle.getCommandResource("ADMINISTRATOR"))) 
			return "Administrator";
		if (s.equals(EdiBundle.getCommandResource("DEPLOYMENT"))) 
			return "Deployment";	
		// Any name not in the list ends here; assignEntityName turns this into the user-facing
		// error.
		throw new EdiException();
	}

	public String getOrganizationToFilter(){
		return OrganizationToFilter;
	}
}
