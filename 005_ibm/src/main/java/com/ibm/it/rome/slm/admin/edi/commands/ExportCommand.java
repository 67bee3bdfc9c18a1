/*
 * Implements the export command. The constructor validates and parses the argument array. execute
 * then reads one entity type from the database and writes it as an XML or CSV file under the
 * chosen output path. It registers this object as the DBReader's content handler, so batches of
 * rows reach handleEntities and endData closes the writer afterwards. The output writer is created
 * from the first batch that survives filtering and is reused until endData. The inherited filter
 * and status objects carry the filtering and the progress counts across these calls.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.csv.CSVWriter;
import com.ibm.it.rome.slm.admin.edi.db.DBContentHandler;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBReader;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.admin.edi.xml.XMLWriterEDI;
import com.ibm.log.Level;

import java.io.File;

public final class ExportCommand extends AbstractCommand implements DBContentHandler {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
	/**
	 * Counts include the command name at index 0. The minimum four are name, format, entity and
	 * output path, and up to two -c: filters may follow.
	 */
	private static final int MAX_ARGS = 6;
	private static final int MIN_ARGS = 4;
	private String outputFormat;
	private String entityName;
	private File outputPath;
	private CSVWriter csvWriter;
	private XMLWriterEDI xmlWriter;
	/**
	 * Holds the OrganizationName filter value set aside by execute for Topology and Administrator
	 * exports; it stays null otherwise.
	 */
	private String OrganizationToFilter;

/**
 * This instantiate a <code>ExportCommand</code> entity.
 *
 */
    public ExportCommand(String[] args) throws EdiException {
    	super();

    	trace = new TraceHandler.TraceFeeder(this.getClass());

    	trace.entry("default constructor");

    	// args[0] is the command name; the StatusHandler starts its elapsed-time clock here,
    	// before the argument count is checked.
    	status = new StatusHandler(args[0]);
    	if ((args.length < MIN_ARGS) || (args.length > MAX_ARGS)) {
    		trace.log("Wrong number of arguments: " + args.length);
    		EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] { new Integer(args.length) }, Level.ERROR, this.getClass().getName(), "ExportCommand");
    		EdiBundle.printMessage("dataexp.syntax");
    		throw new EdiException();
    	}
		trace.debug("ExportCommand:number of arguments: " + args.length);

    	parseCommand(args);

    	trace.exit("default constructor");
    } //ExportCommand



	protected void parseCommand(String[] args) throws EdiException {
		// Each position has a fixed meaning, and index 0 falls to the default branch because it is
		// the command name already consumed by the constructor.
		for(int i=0; i<args.length; i++) {
			switch (i) {
				case 1:
					// The output format must not match the "-" flag, so a flag given in its place
					// is reported as a syntax error.
					if (checkAdmittedFlags(args[i], new String[] {"-"})) {
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}

					assignOutputFormat(args[i]);
					break;
				case 2:
					// The entity argument must match "-" but must not be a -c: filter, so "-node"
					// is accepted and "-c:Sales" is rejected.
					if (checkAdmittedFlags(args[i], new String[] {"-c:"}) || (!checkAdmittedFlags(args[i], new String[] {"-"}))) {
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}

					assignEntityName(args[i]);
					break;
				case 3:
					// The output path must not match the "-" flag; assignOutputDir turns it into
					// the File handed to the writers.
					if (checkAdmittedFlags(args[i], new String[] {"-"})) {
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}

					outputPath = assignOutputDir(args[i]);
					break;
				case 4:
					// With either five or six arguments, index 4 must carry the -c: prefix. Only
					// the text after the prefix is stored, e.g. "-c:Sales" gives "Sales".
					if(args.length == 6){
						if (!checkAdmittedFlags(args[i], new String[] {"-c:"})) {
							EdiBundle.printMessage("dataexp.syntax");
							throw new EdiException();
						}

						assignCustomerNameFilter(args[i].substring("-c:".length()));
					}
					else{
						if (checkAdmittedFlags(args[i], new String[] {"-c:"})) {
							assignCustomerNameFilter(args[i].substring("-c:".length()));
						}
						else{
							EdiBundle.printMessage("dataexp.syntax");
							throw new EdiException();
						}
					}

					break;
				case 5:
					// The sixth argument, when present, is a second -c: organization filter.
					if (!checkAdmittedFlags(args[i], new String[] {"-c:"})) {
						EdiBundle.printMessage("dataexp.syntax");
						throw new EdiException();
					}

					assignCustomerNameFilter(args[i].substring("-c:".length()));
					break;
				default:
					break;
			}
		}
	}



/**
 * Trigger the export start.
 *
 */
	public void execute() throws EdiException {
    	trace.debug("execute");

    	// A CSV export of Topology is not supported, and the process exits with status 1 instead
    	// of throwing, so no caller code runs afterwards.
    	if(outputFormat.equalsIgnoreCase("csv") && entityName.equalsIgnoreCase("Topology")) {
    		EdiBundle.printMessage("edi.NotSupported", null, Level.ERROR, this.getClass().getName(), "execute");
    		System.exit(1);
    	}

    	DBReader reader = null;
    	try {
    		// A database initialization failure is reported with its own message and then rethrown
    		// unchanged.
    		reader = new DBReader();
    	} catch (EdiException e) {
    		EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this.getClass().getName(), "execute");
    		throw e;
    	}
    	reader.setContentHandler(this);

    	// For Topology and Administrator the organization filter is kept apart and not passed to the reader
    	if(entityName.equalsIgnoreCase("Topology") || entityName.equalsIgnoreCase("Administrator")){
    		// The OrganizationName value is kept for getOrganizationToFilter, and the filter is
    		// cleared so that neither reader.load nor handleEntities filters these two entity
    		// types.
    		if(filter != null){
    			OrganizationToFilter = filter.getStringFilter("OrganizationName");
    			filter = null;
    		}
    	}

    	// The reader gets the internal entity name and the remaining filter, which is null in the
    	// Topology and Administrator case.
    	reader.load(entityName,filter);

    	reader.close();
    }



/**
 * Receive a continuous data flow from the <code>DBReader</code> and store it.
 *
 */
	public void handleEntities(DBEntity[] entity) throws EdiException {
		trace.debug("handleEntities");

		// filter the entities.
		// if filter == null, returns the original list.
		if(filter != null) {
			// When filtering leaves nothing, the method returns before a writer is created. An
			// export where every entity is filtered out therefore produces no file, and endData
			// counts no processed file.
			entity = filter.filter(entity);
			if(0 == entity.length) {
				trace.debug("all the entities have been filtered");
				return;
			}
		}

		// assignOutputFormat only lets "xml" or "csv" through, stored in lowercase, so the else
		// branch is always CSV.
		if(outputFormat.equals("xml")) {
			if(null == xmlWriter) {
				xmlWriter = new XMLWriterEDI();
				// The writer is initialized from the first entity of the first non-empty batch,
				// with the output path and the status date format. Later batches append to the
				// same writer. Entities here must also be XMLEntity instances or the cast fails.
				xmlWriter.initialize("export", (XMLEntity) entity[0], outputPath, status.getCurrentDateFormat());
    		}
    		for(int i=0; i < entity.length; i++) {
    			xmlWriter.write((XMLEntity) entity[i]);
    			// One processed entity is counted per entity written, never for filtered ones.
    			status.increaseProcessedEntities();
   			}
   		} else {
			if(null == csvWriter) {
				csvWriter = new CSVWriter();
    			csvWriter.initialize("export", (CSVEntity) entity[0], outputPath, status.getCurrentDateFormat());
    		}
    		for(int i=0; i < entity.length; i++) {
				csvWriter.write((CSVEntity) entity[i]);
    			status.increaseProcessedEntities();
   			}
		}
	}



/**
 * Callback invoked at the end of the data flow.
 *
 */
	public void endData() throws EdiException {
		trace.debug("endData");

		// Each open writer is closed and counted as one processed file. An IOException is traced
		// and turned into an EdiException, which skips any later step.
		if(csvWriter != null) {
			try {
				csvWriter.close();
				// Nulling the writer means a batch arriving after endData would start a new writer
				// and file.
				csvWriter = null;
				status.increaseProcessedFiles();
			} catch(java.io.IOException e) {
				trace.error(e);
				throw new EdiException();
			}
		}
		if(xmlWriter != null) {
			try {
				xmlWriter.close();
				xmlWriter=null;
				status.increaseProcessedFiles();
			} catch(java.io.IOException e) {
				trace.error(e);
				throw new EdiException();
			}
		}
	}



	private void assignOutputFormat(final String format) throws EdiException {
		trace.debug("assignOutputFormat(" + format + ")");

		// Lowercasing makes "XML" or "Csv" acceptable, and handleEntities relies on the stored
		// lowercase value in its equals check.
		outputFormat = format.toLowerCase();
		if (!outputFormat.equals("xml") && !outputFormat.equals("csv")) {
			trace.log("output format not allowed: " + format);
			EdiBundle.printMessage("dataexp.WrongOutputFormat", new Object[] {outputFormat}, Level.ERROR, this.getClass().getName(), "assignOutputFormat");
			throw new EdiException();
		}
	}



    private void assignEntityName(final String name) throws EdiException {
    	trace.debug("assignEntityName: " + name);

        if (!name.startsWith("-")) {
        	trace.log("entity name does not start with '-' "+ name);
        	EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] {name}, Level.ERROR, this.getClass().getName(), "assignEntityName");
        	throw new EdiException();
        }
        try {
    		// The leading '-' is dropped and the rest lowercased before matching, e.g. "-Node" is
    		// looked up as "node".
    		entityName = convertToInternalName(name.substring(1).toLowerCase());
        }
	    catch (EdiException e) {
    		trace.log("entity name not allowed: " + name);
    		EdiBundle.printMessage("edi.EntityNameNotValid", new Object[] {name.substring(1)}, Level.ERROR, this.getClass().getName(), "assignEntityName");
    		// The generic exception from convertToInternalName is replaced by a message naming the
    		// rejected entity text without its dash.
    		throw new EdiException();
        }
    }



	/**
	 * Compares the lowercased command word against the command resource strings in a fixed order
	 * and returns the first internal entity name that matches. When none match it throws, and
	 * assignEntityName reports the error.
	 */
	private String convertToInternalName(final String name) throws EdiException {
		if (name.equals(EdiBundle.getCommandResource("LICENSE"))) {
			return "License";
		} else if (name.equals(EdiBundle.getCommandResource("DIVISION"))) {
			return "Division";
		} else if (name.equals(EdiBundle.getCommandResource("PROCUREDLICENSE"))) {
			return "ProcuredLicense";
		} else if (name.equals(EdiBundle.getCommandResource("NODE"))) {
			return "Node";
		} else if (name.equals(EdiBundle.getCommandResource("USER"))) {
			return "User";
		} else if (name.equals(EdiBundle.getCommandResource("CONTRACT"))) {
			return "Contract";
		} else if (name.equals(EdiBundle.getCommandResource("TOPOLOGY"))) {
			return "Topology";
		} else 	if (name.equals(EdiBundle.getCommandResource("ADMINISTRATOR"))) {
			return "Administrator";
		} 
		throw new EdiException();	
	}

	/**
	 * Returns null unless execute ran for Topology or Administrator while a filter was set.
	 */
	public String getOrganizationToFilter(){
		return OrganizationToFilter;
	}
}
