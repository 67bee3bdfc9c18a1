/*
 * Generates a certificate signing request (CSR) file and a private key file for each agent of an
 * existing organization, writing them under a given base directory. The constructor gives the base
 * command two alternative sets of mandatory flags. executeCommand then runs init to set up
 * encryption and the database pool. It gets agent IDs and names either from free IDs (-o and -n)
 * or from a schema-validated XML agent list (-f), and loads the customer to get a country code. It
 * creates the organization, csr and privkey directories and hands the paired lists to callBackEnd,
 * which writes one .arm and one .key file per agent. Failures print a bundle message, log, and
 * throw ItlmSecurityException.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.admin.bl.AgentHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityCommand;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityException;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityParseAgentList;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * class that provides the functions for generateagentid
 */
public class GenerateAgentId extends ItlmSecurityCommand {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Pool size passed to SlmPoolerFactory.initialize in init; the customer and agent lookups in
     * executeCommand depend on that pool.
     */
    private static final int MAX_DB_CONNECTIONS = 2;

    /**
     * Inclusive lower bound for -n; a value of 0 or a negative count is rejected before any ID is
     * requested.
     */
    private static final int MIN_ID_NUMBER = 1;

    /**
     * Inclusive upper bound for -n; for example 15000 fails the range check while 14999 is
     * accepted.
     */
    static final private int MAX_ID_NUMBER = 14999;

    /**
     * Appended to each agent name to form the CSR file name in the csr subdirectory.
     */
    private static final String CSR_EXTENSION = ".arm";

    /**
     * Appended to each agent name to form the private key file name in the privkey subdirectory.
     */
    private static final String KEY_EXTENSION = ".key";

    /**
     * Subdirectory of the organization directory that receives the .arm files.
     */
    private static final String CSR_SUBDIR = "csr";

    /**
     * Subdirectory of the organization directory that receives the .key files.
     */
    private static final String PRIVKEY_SUBDIR = "privkey";

    /**
     * Read once from the system property and used to join the base, organization and subdirectory
     * parts of the output paths.
     */
    private static final String fileSeparator = System.getProperty("file.separator");

    /**
     * Organizational unit value passed unchanged for every CSR created in callBackEnd.
     */
    private static final String ORGANIZATION_UNIT = "ITLM AGENT";
    
    /**
     * Flags for the first command form, where the organization and number of IDs come from the
     * command line.
     */
    private static final Set mandatoryFlagsSet1;
    
    /**
     * Flags for the second command form, where organization, IDs and host names come from an XML
     * file.
     */
    private static final Set mandatoryFlagsSet2;
    
    /*
     * This set is used to check if the mandatory parameters provided by the user are valid 
     */
    static {
        // Both forms need -d (base output directory) and -p (CSR password); they differ only in
        // -o/-n versus -f.
        mandatoryFlagsSet1 = new HashSet();
        mandatoryFlagsSet1.add("-d");
        mandatoryFlagsSet1.add("-p");
        mandatoryFlagsSet1.add("-o");
        mandatoryFlagsSet1.add("-n");

        mandatoryFlagsSet2 = new HashSet();
        mandatoryFlagsSet2.add("-d");
        mandatoryFlagsSet2.add("-p");
        mandatoryFlagsSet2.add("-f");
    }

    /**
     * Constructor.
     * Passes the sets of mandatory flags to the base command
     * @param aInputArgs the command line arguments
     */
    public GenerateAgentId(String[] aInputArgs) {
        // executeCommand treats mandatoryFormatIndex 0 as the -o/-n form and any other value as
        // the -f form, so the order of this array must match that branch.
        super(aInputArgs, "generateagentid.syntax", new Set[] {mandatoryFlagsSet1, mandatoryFlagsSet2}, null);
    }

    /**
     * Must run before any CustomerHome or AgentHandler call, since those reach the database
     * through the pool set up here; each failure is turned into ItlmSecurityException after
     * printing a message.
     */
    private void init() throws ItlmSecurityException {
        trace.entry("init()");

        try {
            // Boolean.valueOf returns false for a missing property or any value other than "true"
            // (ignoring case), so FIPS mode is on only when the property is explicitly true.
            EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
        } catch (Exception e) {
            ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, this.getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing encryption algorithm....");
            throw new ItlmSecurityException();
        }
        
        try {
            SlmPoolerFactory.initialize(MAX_DB_CONNECTIONS);
        } catch (SlmException e) {
            ItlmSecurityBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this.getClass().getName(), "init()");
            trace.jlog("init()", "Error inizializing pooler...");
            throw new ItlmSecurityException();
        }

        trace.exit("init()");
    }

    /**
     * Works in order: init, validate the base directory, resolve the organization and the agent ID
     * and name lists for the chosen form, load the customer, create the output directories,
     * generate the files, then report success.
     */
    protected void executeCommand() throws ItlmSecurityException {
        trace.entry("executeCommand");
        // Runs first because both branches below query the database.
        init();
        trace.jlog("executeCommand()", "Input flags=" + inputFlagMap.keySet().toString());
        trace.jlog("executeCommand()", "Format Type=" + mandatoryFormatIndex);

        String outputDir = (String) inputFlagMap.get("-d");
        // Strips one pair of surrounding double quotes, so an argument "\"C:\\out dir\"" becomes
        // C:\out dir before the existence check.
        if (outputDir.startsWith("\"") && outputDir.endsWith("\"")) {
            outputDir = outputDir.substring(1, outputDir.length() - 1);
        }
        
        String csrPass = (String) inputFlagMap.get("-p");
        List agentIdList = null;
        String organizationName;
        List agentNameList = null;
        Customer customer;
        CustomerHome customerHome = new CustomerHome();
        Long customerId = null;
        AgentHandler agentHandler;
        
        // The base directory must already exist; only the directories beneath it are created
        // later.
        if (!(new java.io.File(outputDir)).exists()) {
            ItlmSecurityBundle.printMessage("edi.PathNotExist", new Object[] {outputDir}, Level.ERROR, this.getClass().getName(), "executeCommand");
            trace.jlog("executeCommand", "The input base directory (" + outputDir + ") does not exist!");
            throw new ItlmSecurityException();
        }


        // Index 0 is the -o/-n form; the else branch handles -f.
        if (mandatoryFormatIndex == 0) { // organization and number of ids given with -o and -n

            int numberOfAgentNames = 0;
            agentHandler = new AgentHandler();
            
            String intStr = (String) inputFlagMap.get("-n");
            try {
                // A non-numeric value and an out-of-range value produce the same edi.invalidNumber
                // message, which carries the permitted bounds.
                numberOfAgentNames = Integer.parseInt(intStr);
            } catch (NumberFormatException e1) {
                ItlmSecurityBundle.printMessage("edi.invalidNumber", new Object[] {intStr, "-n", new Integer(MIN_ID_NUMBER),
                        new Integer(MAX_ID_NUMBER)}, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "The value of the flag (-n) is not a valid integer number - value=(" + intStr + ")");
                throw new ItlmSecurityException();
            }
            
            /* Checks if the number of agent name is within the permitted range */
            if (numberOfAgentNames < MIN_ID_NUMBER || numberOfAgentNames > MAX_ID_NUMBER) {
                ItlmSecurityBundle.printMessage("edi.invalidNumber", new Object[] {intStr, "-n", new Integer(MIN_ID_NUMBER),
                        new Integer(MAX_ID_NUMBER)}, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "The value of the flag (-n) is outside the permitted range - value=(" + intStr + ")");
                throw new ItlmSecurityException();
            }

            organizationName = (String) inputFlagMap.get("-o");
            
            try {
            	// findOptByName returns null when no organization has that name, which is reported
            	// separately from a lookup failure.
            	customerId = customerHome.findOptByName(organizationName);
            	if (customerId == null) { // the customer does'nt exist
            		ItlmSecurityBundle.printMessage("organizationNotExistent", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
                    trace.jlog("executeCommand", "The organization (" + organizationName + " is not existent");
                    throw new ItlmSecurityException();
            	}
            } catch (SlmException innerException) {
                ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "Error loading organization name:" + organizationName);
                throw new ItlmSecurityException();
            }


            /*
             * Calls the agentHandler routine to get the required free id.
             * The number of free id requested is numberOfAgentNames
             */
            try {
                // The same list is used for IDs and names, so in this form each file is named
                // after its agent ID; for example, ID 42 yields 42.arm and 42.key.
                agentIdList = agentNameList = agentHandler.findFreeIds(numberOfAgentNames);
            } catch (SlmException e) {
                // The CODIF1200E error code gets its own agentIdMaxExceeded message; any other
                // error code gets the generic generation error.
                if (e.getErrorCode().equals("CODIF1200E")) {
                    ItlmSecurityBundle.printMessage("agentIdMaxExceeded", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                    trace.jlog("executeCommand", "It was not possible to generate the requested agent IDs because the maximum number of agent IDs has been exceeded.");
                    throw new ItlmSecurityException();	                 
                } else {
	                ItlmSecurityBundle.printMessage("errorGeneratingAgentId", null, Level.ERROR, this.getClass().getName(), "executeCommand");
	                trace.jlog("executeCommand", "Error generating agent id");
	                throw new ItlmSecurityException();
                }
            }

        } else { // agent list XML file given with -f

            // Second form: the organization, agent IDs and host names all come from the XML file
            // named by -f.
            String inputFilePath = (String) inputFlagMap.get("-f");
            trace.jtrace("executeCommand", "The input XML file is " + inputFilePath);

             if (!(new java.io.File(inputFilePath)).exists()) {
                ItlmSecurityBundle.printMessage("edi.PathNotExist", new Object[] {inputFilePath}, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "The input file (" + inputFilePath + ") do not exist!");
                throw new ItlmSecurityException();
             }
             
            // The parser must be used in the order init, validate, parse, and only then queried
            // for the organization name and lists.
            ItlmSecurityParseAgentList parser = new ItlmSecurityParseAgentList(inputFilePath);
            
            trace.jtrace("executeCommand", "Initializing SAX parser...");
            try {
                // A SAXException here is an internal setup failure, not a problem with the user's
                // file.
                parser.init();
            } catch (SAXException e) {
                ItlmSecurityBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jerror("executeCommand", e);
                trace.jlog("executeCommand", "Error inizializing SAX parser...");
                throw new ItlmSecurityException();
            }
            
            // The schema is looked up under the web document location (webdoc) at
            // xml/import/agents.xsd; the file is validated against it before parsing, so
            // parse() only sees input that follows the schema.
            String xmlSchema = SlmRoot.getInstance().getWebDocFileLocation().concat("xml").concat(File.separator).concat("import").concat(File.separator).concat("agents.xsd");            
            // The schema ships with the product, so its absence is reported as an internal error
            // rather than as bad input.
            trace.jtrace("executeCommand", "The XML schema full path is " + xmlSchema);
            if (!(new java.io.File(xmlSchema)).exists()) {
                ItlmSecurityBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "The input schema file (" + xmlSchema + ") do not exist!");
                throw new ItlmSecurityException();
             }
            trace.jtrace("executeCommand", "Validating XML file with schema " + xmlSchema);
            try {
                // Any validation exception is reported as invalidAgentListXmlFormat, pointing at
                // the user's file.
                parser.validate(xmlSchema);
            } catch (Exception e) {
                ItlmSecurityBundle.printMessage("invalidAgentListXmlFormat", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jerror("executeCommand", e);
                trace.jlog("executeCommand", "Error validating XML file...");
                throw new ItlmSecurityException();
            }            

            trace.jtrace("executeCommand", "Parsing XML file...");
            try {
                // Parsing follows successful validation, so an exception here is treated as
                // internal.
                parser.parse();
            } catch (Exception e) {
                ItlmSecurityBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jerror("executeCommand", e);
                trace.jlog("executeCommand", "Error parsing XML file...");
                throw new ItlmSecurityException();
            }
            
            // In this form the organization comes from the file; no -o flag is involved.
            organizationName = parser.getOrganizationName();
            
            trace.jtrace("executeCommand", "Organization name is " + organizationName);
            try {
            	// Same lookup and error handling as in the -o/-n branch; an unknown organization
            	// stops the command before any directory is created.
            	customerId = customerHome.findOptByName(organizationName);
            	if (customerId == null) { // the customer does'nt exist
            		ItlmSecurityBundle.printMessage("organizationNotExistent", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
                    trace.jlog("executeCommand", "The organization (" + organizationName + " is not existent");
                    throw new ItlmSecurityException();
            	}
            } catch (SlmException innerException) {
                ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("executeCommand", "Error loading organization name:" + organizationName);
                throw new ItlmSecurityException();
            }
            
            // The ID and host name lists are paired by position: entry i of each belongs to the
            // same agent in callBackEnd.
            agentIdList = parser.getAgentIdList();
            agentNameList = parser.getAgentHostnameList();
          }

        
        // Only the customer ID is known at this point; the full record is loaded to read its
        // country code.
        customer = new Customer();
	    try {
	        customer.load(customerId);
	    } catch (SlmException innerException) {
	        ItlmSecurityBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {organizationName}, Level.ERROR, this.getClass().getName(), "executeCommand");
	        trace.jlog("executeCommand", "Error loading organization with id:" + customerId);
	        throw new ItlmSecurityException();
	    }
	    
	    // Country code falls back from the customer record to the JVM's user.country property and
	    // finally to "NA", so callBackEnd always gets a non-null value.
	    String countryCode = customer.getCountryCode();
	    if (countryCode == null)
	        countryCode = System.getProperty("user.country");
	    if (countryCode == null)
	        countryCode = "NA";
	    
        // creates, if not already existing, the Organization's base directory
	    String outputDirOrg = outputDir + fileSeparator + organizationName;
	    // mkdir creates only one level, which works because the base directory was checked to
	    // exist; the organization name is used directly as the directory name.
	    File fileOutputDirOrg = new File(outputDirOrg);
	    if (!fileOutputDirOrg.exists()) {
	        if (!fileOutputDirOrg.mkdir()) {
	            ItlmSecurityBundle.printMessage("errorCreatingDirectory", new Object[] {outputDirOrg}, Level.ERROR, this.getClass().getName(), "executeCommand");
	            trace.jlog("executeCommand", "Cannot create " + outputDirOrg + " directory");
	            throw new ItlmSecurityException();
	        }
	    }

	    // create, if not already existing, the directory which contains the CSRs 
	    String outputDirCsr = outputDirOrg + fileSeparator + CSR_SUBDIR + fileSeparator;
	    // The path ends with a separator so callBackEnd can append file names directly.
	    File fileOutputDirCsr = new File(outputDirCsr);
	    if (!fileOutputDirCsr.exists()) {
	        if (!fileOutputDirCsr.mkdir()) {
	            ItlmSecurityBundle.printMessage("errorCreatingDirectory", new Object[] {outputDirCsr}, Level.ERROR, this.getClass().getName(), "executeCommand");
	            trace.jlog("executeCommand", "Cannot create " + outputDirCsr + " directory");
	            throw new ItlmSecurityException();
	        }
	    }
	    trace.jlog("executeCommand()", "Output dir for Certificate Signing Request (CSR) is:" + outputDirCsr);

	    // create, if not already existing, the directory which contains the  keys 
	    String outputDirKey = outputDirOrg + fileSeparator + PRIVKEY_SUBDIR + fileSeparator;
	    // Same single-level creation as the csr directory, under the same organization directory.
	    File fileOutputDirKey = new File(outputDirKey);
	    if (!fileOutputDirKey.exists()) {
	        if (!fileOutputDirKey.mkdir()) {
	            ItlmSecurityBundle.printMessage("errorCreatingDirectory", new Object[] {outputDirKey}, Level.ERROR, this.getClass().getName(), "executeCommand");
	            trace.jlog("executeCommand", "Cannot create " + outputDirKey + " directory");
	            throw new ItlmSecurityException();
	        }
	    }
	    trace.jlog("executeCommand()", "Output dir for Key Files is:" + outputDirKey);

	    // Generates all files; if it throws, the success messages below are not printed.
	    callBackEnd(outputDirCsr, outputDirKey, organizationName, countryCode, csrPass, agentNameList, agentIdList);

	    // The count reported is the size of the ID list, which equals the number of pairs
	    // processed when both lists are the same length.
	    ItlmSecurityBundle.printMessage("generateagentid.Success", new Object[] {Integer.toString(agentIdList.size())}, Level.INFO, this.getClass().getName(), "executeCommand");
	    ItlmSecurityBundle.printMessage("outputDirForCsr", new Object[] {outputDirCsr}, Level.INFO, this.getClass().getName(), "executeCommand");
	    ItlmSecurityBundle.printMessage("outputDirForKey", new Object[] {outputDirKey}, Level.INFO, this.getClass().getName(), "executeCommand");

	    trace.exit("executeCommand");
    }

    /**
     * Walks hostnameList by index and takes the matching entry of agentIdList, which must hold
     * Long values and be at least as long; it stops at the first failure, and files written for
     * earlier agents remain on disk.
     */
    private void callBackEnd(String outputDirCsr, String outputDirKey, String organizationName, String countryCode, 
            String csrPass, List hostnameList, List agentIdList) throws ItlmSecurityException {
        trace.entry("callBackEnd");
        String outputFilePath;
        String keyFilePath;
        
        for (int i = 0; i < hostnameList.size(); i++) {
            // For example, base /out, organization org1 and host h1 give /out/org1/csr/h1.arm and
            // /out/org1/privkey/h1.key.
            outputFilePath = outputDirCsr + hostnameList.get(i) + CSR_EXTENSION;
            keyFilePath = outputDirKey + hostnameList.get(i) + KEY_EXTENSION;
            try {
                // Each CSR and key pair is protected by the same -p password and carries the agent
                // ID in its string form, together with the fixed organizational unit, organization
                // name and country code.
                EncryptionAlgorithmBase.createCertificateSigningRequestAndKeys(outputFilePath, keyFilePath, csrPass, 
                        ((Long) agentIdList.get(i)).toString(), ORGANIZATION_UNIT, organizationName, countryCode);
            } catch (Exception e) {
                trace.jerror("callBackEnd", e);
                // The message is reported under the method name executeCommand, while the trace
                // entries use callBackEnd.
                ItlmSecurityBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "executeCommand");
                trace.jlog("callBackEnd", "Exception during creation of csr and keys - exception message=" + e.getMessage());
                throw new ItlmSecurityException();
            }
        }

        trace.exit("callBackEnd");
    }

}
