/*
 * Exports the ids and host names of one organization's agents, optionally limited to one runtime,
 * as XML files under <base dir>/<organization>/xml/. executeCommand first starts the encryption
 * layer and the database pool, then checks the flags, the organization and the runtime against the
 * database, creates the output folders and loads the agent ids. callBackEnd turns those ids into
 * one file, or into numbered files when -n is given. writeAgents writes each file by reading from
 * the same Enumeration, so each numbered file starts where the previous one stopped. Each failure
 * prints a bundle message, writes a trace line and ends the command with an ItlmSecurityException.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityCommand;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityException;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.report.export.XmlStreamSerializer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Command built from the raw arguments; the superclass checks them against the syntax key and flag
 * sets, then calls executeCommand with the parsed flags in inputFlagMap.
 */
public class ExportAgentId extends ItlmSecurityCommand {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String AGENT_TAG = "Agent";

	private static final String HOSTNAME_ATTRIBUTE = "hostname";

	private static final String AGENT_LIST_ATTRIBUTE = "AgentList";

	private static final String ID_ATTRIBUTE = "id";

	private static final String ORGANIZATION_ATTRIBUTE = "organization";

	private static final String RUNTIME_ATTRIBUTE = "runtime";

	private static final String CHUNK_NUMBER_ATTRIBUTE = "chunkNumber";

    /**
     * Pool size passed to SlmPoolerFactory.initialize in init(); the command runs its database
     * lookups one after another.
     */
    private static final int MAX_DB_CONNECTIONS = 2;
	
	private static final String XML_SUBDIR = "xml";

	private static final String XML_FILE_PREFIX = "agents";

	private static final String XML_FILE_EXT = ".xml";

	/**
	 * The timestamp is taken once per run in callBackEnd, so all numbered files of one export
	 * share the same date suffix.
	 */
	private static final String FILE_DATE_FORMAT = "yy-MM-dd-HH.mm.ss";
	
	/**
	 * Used to join the base directory, organization and xml folder names into paths.
	 */
	private static final String fileSeparator = System.getProperty("file.separator");

	private static final Set mandatoryFlagsSet = new HashSet();

	private static final Set optionalFlagsSet = new HashSet();
	
	/**
	 * Fills the flag sets once, before the constructor hands them to the superclass: -d and -o are
	 * required, -n and -r may be left out.
	 */
	static 
    {
    	//Mandatory input flag set.
    	mandatoryFlagsSet.add("-d");
    	mandatoryFlagsSet.add("-o");

    	//Optional input flag set.
    	optionalFlagsSet.add("-n");
    	optionalFlagsSet.add("-r");
    }
	
	public ExportAgentId(String[] inputArgs) {
		// The mandatory flags go in as an array holding one set, so both -d and -o must be
		// present.
		super(inputArgs, "exportagentid.syntax", new Set[] {mandatoryFlagsSet}, optionalFlagsSet);
	}

	/**
	 * Must run before any database or encryption work; executeCommand calls it first.
	 */
	private void init() throws ItlmSecurityException {
		
		trace.entry("init()");
		
		//initialize the cryptography algorithm
        try
        {
            // The fipsEnabled system property becomes a Boolean that is true only for the text
            // "true" in any case; a missing property gives false.
            EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
        } catch (Exception e) {
            ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, this.getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing encryption algorithm....");
            throw new ItlmSecurityException();
        }

        //initialize the pooler connection
        try
        {
            // Any SlmException here ends the command before a database lookup is attempted.
            SlmPoolerFactory.initialize(MAX_DB_CONNECTIONS);
        }
        catch (SlmException e)
        {
            ItlmSecurityBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this.getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing pooler...");
            throw new ItlmSecurityException();
        }

        trace.exit("init()");
	}

	/**
	 * Works in a fixed order: start-up, flag checks, database checks, folder creation, agent
	 * query, file writing, so that a bad flag or an unknown name stops the command before anything
	 * is written to disk.
	 */
	protected void executeCommand() throws ItlmSecurityException {
		
		trace.entry("executeCommand");
		//Init (DB, Cryptography)
		init();
		trace.jlog("executeCommand()", "Input flags=" + inputFlagMap.toString());
		
		String baseDir = (String)inputFlagMap.get("-d");
		// Strips one pair of surrounding double quotes, so a -d value passed as "C:\my dir" with
		// its quotes kept becomes C:\my dir.
		if ((baseDir.startsWith("\"")) && (baseDir.endsWith("\"")))
			baseDir = baseDir.substring(1, baseDir.length()-1);

		File baseDirFile = new File(baseDir);
		if (!baseDirFile.exists()) {
    		ItlmSecurityBundle.printMessage("edi.PathNotExist", new Object[] {baseDir}, Level.ERROR, this.getClass().getName(), "executeCommand");
    		trace.jlog("executeCommand", "The input base directory (" + baseDir + ") does not exist!");
    		throw new ItlmSecurityException();
		}

		String organizationName = (String)inputFlagMap.get("-o");
		
		// Check for organization existence
		Long customerId = null;
		CustomerHome customerHome = new CustomerHome();
		try {
			// A null id means the name matched no organization; the id found here also scopes the
			// runtime and agent queries below.
			customerId = customerHome.findOptByName(organizationName);
			if (customerId==null) {
				ItlmSecurityBundle.printMessage("organizationNotExistent", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "The organization (" + organizationName + " is not existent");
				throw new ItlmSecurityException();
			}
		} catch (SlmException e) {
			ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
			trace.jlog("executeCommand", "Error loading organization name:" + organizationName);
			throw new ItlmSecurityException();
		}

		// Zero stands for "no -n given" and makes callBackEnd write a single file; an explicit
		// value must be at least 1.
		int nChunks = 0;
		String nChunksString = (String)inputFlagMap.get("-n");
		if (nChunksString!=null) {
			try {
				nChunks = Integer.parseInt(nChunksString);
			} catch (NumberFormatException e) {
				ItlmSecurityBundle.printMessage("edi.invalidNumberFormat", new Object[] {nChunksString,"-n"}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "The value of the flag (-n) is not a  number - value=(" + nChunksString + ")");
				throw new ItlmSecurityException();
			}
			if (nChunks<=0) {
				ItlmSecurityBundle.printMessage("wrongTypeOfArgs", new Object[] {nChunksString}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "The value of the flag (-n) should be a positive number - value=(" + nChunksString + ")");
				throw new ItlmSecurityException();
			}
		}

		Long runtimeId = null;
		String runtimeName = (String)inputFlagMap.get("-r");
		if (runtimeName!=null) {
			// Check for runtime existence
			ServerHome serverHome = new ServerHome();
			try {
				// The runtime is searched only among the servers of this organization, so a
				// runtime name owned by another organization is reported as not existent.
				runtimeId = serverHome.findOptByNameCustomer(runtimeName, customerId);
				if (runtimeId==null) {
					ItlmSecurityBundle.printMessage("runtimeNotExistent", new Object[] {runtimeName}, Level.ERROR, this.getClass().getName(), "executeCommand");
					trace.jlog("executeCommand", "The runtime (" + runtimeName + " is not existent");
					throw new ItlmSecurityException();
				}
			} catch (SlmException e) {
				ItlmSecurityBundle.printMessage("errorLoadingRuntime", new Object[] {runtimeName}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "Error loading runtime with name:" + runtimeName);
				throw new ItlmSecurityException();
			}
		}

		String organizationDirName = baseDir + fileSeparator + organizationName;
		File organizationDir = new File(organizationDirName);
		if (!organizationDir.exists()) {
			// mkdir creates only one level; it is enough because the base directory was checked to
			// exist above.
			boolean dirIsOk = organizationDir.mkdir();
			if (!dirIsOk) {
				ItlmSecurityBundle.printMessage("errorCreatingDirectory", new Object[] {organizationDirName}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "Cannot create " + organizationDirName + " directory");
				throw new ItlmSecurityException();
			}
		}
		
		// Ends with a separator, so callBackEnd appends file names directly.
		String outputDir = organizationDirName + fileSeparator + XML_SUBDIR + fileSeparator;
		File outputDirFile = new File(outputDir);
		if (!outputDirFile.exists()) {
			boolean dirIsOk = outputDirFile.mkdir();
			if (!dirIsOk) {
				ItlmSecurityBundle.printMessage("errorCreatingDirectory", new Object[] {outputDir}, Level.ERROR, this.getClass().getName(), "executeCommand");
				trace.jlog("executeCommand", "Cannot create " + outputDir + " directory");
				throw new ItlmSecurityException();
			}
		}
		
		trace.jlog("executeCommand()", "Output dir for xml files is:" + outputDir);
		
		// Get the agents of the organization, optionally restricted to the runtime
		AgentHome agentHome = new AgentHome();
		Enumeration agents = null;
		try {
			if (runtimeId!=null)
				agents = agentHome.findByCustomerServer(customerId, runtimeId);
			else
				agents = agentHome.findByCustomer(customerId);
		} catch (SlmException e) {
			ItlmSecurityBundle.printMessage("errorLoadingAgent", null, Level.ERROR, this.getClass().getName(), "executeCommand");
			trace.jlog("executeCommand", "Error loading agent ids from db.");
			throw new ItlmSecurityException();
		}

		// When the query returns no agents, no file is written, but the organization and xml
		// folders created above stay in place.
		if (agents.hasMoreElements()) {
			int nFiles = callBackEnd(agents,outputDir,nChunks,organizationName,runtimeName);
			ItlmSecurityBundle.printMessage("exportagentid.success", new Object[] {Integer.toString(nFiles)}, Level.INFO, this.getClass().getName(), "executeCommand");
			trace.jlog("executeCommand", "Number of files generated=" + nFiles);
			ItlmSecurityBundle.printMessage("outputDirForXml", new Object[] {outputDir}, Level.INFO, this.getClass().getName(), "executeCommand");
		} else {
			trace.jlog("executeCommand", "No agents loaded from db");
			ItlmSecurityBundle.printMessage("generateagentid.noagent");
		}

		trace.exit("executeCommand");
	}

	/**
	 * Builds names like agents-<organization>[-<runtime>][-NNN]-<timestamp>.xml and returns how
	 * many files it wrote, which executeCommand reports to the user.
	 */
	private int callBackEnd(Enumeration agents, String outputDir, int nChunks, String organization, String runtime) throws ItlmSecurityException {
		trace.entry("callBackEnd");
		int nChunksDone = 0;
		String fileBaseName = XML_FILE_PREFIX + "-" + organization;
		if (runtime!=null)
			fileBaseName = fileBaseName + "-" + runtime;

		SimpleDateFormat formatter = new SimpleDateFormat(FILE_DATE_FORMAT);
		String date = formatter.format(new Date());
		String fileName = null;
		// No -n: writeAgents gets a limit of 0, which its counter never equals, so every agent
		// goes into one file.
		if (nChunks==0) {
			fileName = outputDir + fileBaseName + "-" + date + XML_FILE_EXT;
			trace.jtrace("callBackEnd", "File name generated=" + fileName);
			writeAgents(agents,fileName,organization,runtime,0,null);
			nChunksDone++;
		} else {
			// Three-digit chunk number used in the file names
			DecimalFormat decimalFormatter  = new DecimalFormat("000");
			// Each pass writes at most nChunks agents and the loop ends when the shared
			// Enumeration is empty, so no empty trailing file appears; for example 250 agents with
			// -n 100 give files 001, 002 and 003 holding 100, 100 and 50 agents, and 3 is
			// returned.
			while (agents.hasMoreElements()) {
				nChunksDone++;
				// Three-digit number, so chunk 7 becomes "007" in both the file name and the
				// chunkNumber attribute; past 999 the number simply grows to more digits.
				String number = decimalFormatter.format(nChunksDone);
				fileName = outputDir + fileBaseName + "-" + number + "-" + date + XML_FILE_EXT;
				trace.jtrace("callBackEnd", "File name number " + nChunksDone + " generated=" + fileName);
				writeAgents(agents,fileName,organization,runtime,nChunks,number);
			}
		}
		trace.exit("callBackEnd");
		return nChunksDone;
	}

	/**
	 * Consumes up to maxRecords ids from the Enumeration it shares with callBackEnd (all of them
	 * when maxRecords is 0) and writes one complete XML document per call.
	 */
	private void writeAgents(Enumeration agents, String fileName, String organization, String runtime, int maxRecords, String chunkNumber) throws ItlmSecurityException {
		trace.entry("writeAgents");
		OutputStreamWriter outputStreamWriter = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			file = new File(fileName);
			// Creates or overwrites the file; a missing folder or denied access shows up as
			// FileNotFoundException.
			fos = new FileOutputStream(file);
			try {
				// The file is always written as UTF-8, whatever the platform default encoding is.
				outputStreamWriter = new OutputStreamWriter(fos, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				ItlmSecurityBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "writeAgents");
				trace.jlog("writeAgents", "Error instantiating output stream writer");
				throw new ItlmSecurityException();
			}
		} catch (FileNotFoundException e) {
			ItlmSecurityBundle.printMessage("errorCreatingFile", new Object[] {fileName}, Level.ERROR, this.getClass().getName(), "writeAgents");
			trace.jlog("writeAgents", "Error creating file " + fileName);
			throw new ItlmSecurityException();
		}
		XmlStreamSerializer s = new XmlStreamSerializer(outputStreamWriter);

		Map attributes = new HashMap();
		attributes.put(ORGANIZATION_ATTRIBUTE,organization);
		if (runtime!=null)
			attributes.put(RUNTIME_ATTRIBUTE,runtime);
		if (chunkNumber!=null)
			attributes.put(CHUNK_NUMBER_ATTRIBUTE,chunkNumber);
		try {
			// Root element AgentList carries organization always, runtime only with -r, and
			// chunkNumber only in chunked mode.
			s.startDocument(AGENT_LIST_ATTRIBUTE,attributes);
		} catch (SlmException e1) {
			ItlmSecurityBundle.printMessage("errorWritingFile", new Object[] {fileName}, Level.ERROR, this.getClass().getName(), "writeAgents");
			trace.jlog("writeAgents", "Error writing file=" + fileName);
			throw new ItlmSecurityException();
		}
		// One map is reused for every Agent element, so it is cleared before each use to keep the
		// root attributes off the children.
		attributes.clear();
		// A single Agent instance is reloaded for each id rather than created anew per row.
		Agent agent = new Agent();
		boolean exit = false;
		int nRecords = 0;
		while (agents.hasMoreElements() && !exit) {
			nRecords++;
			try {
				// The Enumeration holds agent oids as Long values; each one is read from the
				// database here.
				agent.load(((Long)agents.nextElement()).longValue());
			} catch (SlmException e2) {
				ItlmSecurityBundle.printMessage("errorLoadingAgent", null, Level.ERROR, this.getClass().getName(), "writeAgents");
				trace.jlog("writeAgents", "Error loading agent from db.");
				throw new ItlmSecurityException();
			}
			
			// Each Agent element is empty and holds only the hostname and id attributes.
			attributes.put(HOSTNAME_ATTRIBUTE, agent.getHostname());
			attributes.put(ID_ATTRIBUTE, new Long(agent.getOid()));
			try {
				s.startElement(AGENT_TAG, attributes);
				s.endElement();
			} catch (SlmException e3) {
				ItlmSecurityBundle.printMessage("errorWritingFile", new Object[] {fileName}, Level.ERROR, this.getClass().getName(), "writeAgents");
				trace.jlog("writeAgents", "Error writing file=" + fileName);
				throw new ItlmSecurityException();
			}
			attributes.clear();
			// Counting before the check means a limit of 100 stops after the hundredth agent,
			// leaving the rest in the Enumeration for the next chunk.
			if (nRecords==maxRecords)
				exit = true;
		}
		try {
			s.endDocument();
		} catch (SlmException e4) {
			ItlmSecurityBundle.printMessage("errorWritingFile", new Object[] {fileName}, Level.ERROR, this.getClass().getName(), "writeAgents");
			trace.jlog("writeAgents", "Error writing file=" + fileName);
			throw new ItlmSecurityException();
		}
		try {
			// Flushing before closing makes sure the buffered UTF-8 output reaches the file; a
			// failure here is reported like any other write error.
			outputStreamWriter.flush();
			outputStreamWriter.close();
		} catch (IOException e5) {
			ItlmSecurityBundle.printMessage("errorWritingFile", new Object[] {fileName}, Level.ERROR, this.getClass().getName(), "writeAgents");
			trace.jlog("writeAgents", "Error writing file=" + fileName);
			throw new ItlmSecurityException();
		}
		
		trace.exit("writeAgents");
	}

}
