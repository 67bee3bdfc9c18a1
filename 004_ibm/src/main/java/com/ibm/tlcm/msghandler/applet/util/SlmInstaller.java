package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The class is responsible to download and execute the agent software.
 */
public class SlmInstaller {

    /**
     * COPYRIGHT
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** the installation exec handler, used for execute the installation commands */
    private SlmExec slmExec = null;
    
    /** the installer filter */
    private SlmInstallerFilter installerFilter;
    
    /** the security level of slm */
    private int securityLevel;
    
    /**
     * Joined to the user home, this names the output file passed with the install command. That
     * file is removed before each install and again in cleanUp.
     */
    private String rc;

    /** the logger instance */
    private SlmLogger logger = new SlmLoggerImpl(SlmInstaller.class.getName());

    /** the logical slm environment */
    private SlmEnvironment environment;

    /** the home directory */
    private String homeDirectory = null;

    /** the name of the agent configuration file */
    private final String agentFileName = "agent.txt";
    
    /** an agent file option */
    private final static String fileOption = "-f";

    /** no error indication constant */
    private final static int NO_ERROR = -1;
    
    /** root privileges not acquired indication constant */
    public final static int NO_ADMIN_RIGHTS_ERROR = -14;
    
    /** the exit value meaning that prerequisites are needed */
    private final static int GKSIT_PREREQUISITES_NEEDED = 30;
    
    /** used to size the array of the installation command arguments */
    private final static int EXEC_ARGUMENTS_LENGTH = 2;

    /** the object containing the agent properties */
    private Properties agentProperties = null;
    

    /** the list of commands needed for the installation process */
    private String[] execList = null;
   
    /**
     * SlmInstaller constructor
     * 
     * @param filter
     *            {@link SlmInstallerFilter}
     * @param environment
     *            {@link SlmEnvironment}
     * @param slmExec
     *            the installation exec handler, used for execute the
     *            installation commands
     * @param agentProperties
     *            the object which contains all the information contained in the parameters
     */
    public SlmInstaller(SlmInstallerFilter filter, SlmEnvironment environment,
            SlmExec slmExec, int securityLevel, String rc, Properties agentProperties) {
        
        this.installerFilter = filter;
        this.environment = environment;
        this.slmExec = slmExec;
        this.rc = rc;
        this.securityLevel = securityLevel;
        this.agentProperties = agentProperties;
    }

    /**
     * Download the agent entire (or only) entries.
     * @throws SlmAppletException
     */
    public final void download() 
    	throws SlmAppletException {
        logger.debug("[ENTRY]: download method");
        
        for (int i = 0; i < installerFilter.length(); i++) {
            
            logger.debug("Downloading {" + installerFilter.getUri(i).trim()	+ "} from the  runtime server...");
            // certificate entries are downloaded only with a security level above 1
            if (installerFilter.getUri(i).indexOf("certificate") == -1 || securityLevel > 1) {
                SlmFileDownloader.download(installerFilter.geEntryAtPos(i),true);
            }
        }                                      

        logger.debug("[EXIT]: download method");
    }

    /**
     * Prepare the configuration file that will be used by the runtime
     * installation process.
     * 
     * @throws SlmAppletException
     */
    public void prepareAgentConfigurationFile()
            throws SlmAppletException {
        logger.debug("[ENTRY]: prepareAgentConfigurationFile method");
        
        int processRetVal = NO_ERROR;
        
        // initialize the array containing the information about: 
        // the command, the first parameter, the second parameter etc...
        execList = new String[EXEC_ARGUMENTS_LENGTH * EXEC_ARGUMENTS_LENGTH];
        
        homeDirectory = environment.getUserHome();
        
        // compute the complete agent file name
        String agentFile = homeDirectory
            .concat(File.separator).concat(agentFileName);
		
        // create the list of commands to be run in order to correctly install
        // the runtime
        execList[0] = installerFilter.getFullCommand(true);
        // execList holds 2 x 2 = 4 slots: command, home directory, "-f", agent file. Windows paths
        // are quoted so that a path containing spaces stays a single argument.
        execList[1] = (environment.isUnix())? homeDirectory : SlmExec.encloseInQuotes(homeDirectory);
        execList[2] = fileOption;
        execList[3] = (environment.isUnix())? agentFile : SlmExec.encloseInQuotes(agentFile);
		
		try {
		    // A FileNotFoundException here is reported as missing administrative rights, with code
		    // -14.
		    writeOnFile(agentFile, agentProperties);
		} catch (FileNotFoundException e) {
		    // an error occurred when trying to create the file -> it must be set as a not admin rights error
		    SlmAppletMsgFactory.setMsgCode ("CODIN0903E",new Object[] {Integer.toString(NO_ADMIN_RIGHTS_ERROR)});
		    throw new SlmAppletException (e.getMessage());
		} catch (UnsupportedEncodingException e) {
			// An error occurred, this must be processed in the most expressive manner
			SlmAppletMsgFactory.setMsgCode ("CODIN0905E"); 
			throw new SlmAppletException(e.getMessage());
		}
        
        logger.debug("[EXIT]: prepareAgentConfigurationFile method");
    }
    
    /**
     * Every element is followed by a space, so {"a","b"} gives "a b ".
     */
    private final String formatArrayAsString (String[] toDump) {
    	StringBuffer temp = new StringBuffer();
    	
    	for (int i = 0, max = toDump.length ; i < max ; i++) {
    		temp.append (toDump[i] + " ");
    	}
    	
    	return temp.toString();
    }

    /**
     * Install agent.
     * 
     * @throws SlmAppletException
     */
    public final void install() throws SlmAppletException {

        // prepareAgentConfigurationFile must run first, because it fills execList.
        logger.debug("[ENTRY]: install method");
        
        // the output file name
        String processName = null;
        
        // the default returned value
        int processRetVal = NO_ERROR;
         
        logger.debug ("Executing: " + formatArrayAsString(execList));
		
		StringBuffer rcFile = new StringBuffer();
		rcFile.append(environment.getUserHome());
        rcFile.append(environment.getFileSeparator());
        rcFile.append(rc);
        processName = rcFile.toString();        
        // The previous output file is removed so that a stale result is not left from an earlier
        // run.
        removeFile(processName);
		
		Process p = null;
		
		try {
		    p = slmExec.exec(execList, processName);
		} catch (IOException e) {
			// An error occurred, this must be processed in the most expressive manner
			SlmAppletMsgFactory.setMsgCode ("CODIN0905E"); 
			throw new SlmAppletException(e.getMessage());
		}
		
		// waiting for the process to finish
		try {
		    p.waitFor ();
		} catch (InterruptedException e) {
			// An error occurred, this must be processed in the most expressive manner
			logger.debug ("an error occurred since the process was interrupted",e);
			throw new SlmAppletException(e.getMessage());
		}
		
		// obtain the return value
		processRetVal = p.exitValue();
		
		// 0 is success. 30 produces warning CODIN0909W, and any other value produces CODIN0902E
		// with the code. Every nonzero value ends in an exception.
		if (processRetVal != 0) {
			
			// check the kind of error that has occurred
			if (processRetVal == GKSIT_PREREQUISITES_NEEDED) {
				// set the corresponding warning message
				SlmAppletMsgFactory.setMsgCode ("CODIN0909W");
			}  else {
				// set standard error message
				SlmAppletMsgFactory.setMsgCode ("CODIN0902E",new Object[] {Integer.toString(processRetVal)});
			}

			throw new SlmAppletException("Error occurred executing: " 
					+ formatArrayAsString(execList)
                    + " Return value: " + processRetVal);
		}

        logger.debug("The execution seems OK");
        logger.debug("[EXIT]: install method");
    }

    /**
     * Writes the string passed as parameter onto the file whose name is passed as the second one
     * 
     * @param fileName The file name in which the information has to be written
     * @param agent The object that contains the information about the agent that has to be configured
     * @throws UnsupportedEncodingException The encoded message is not supported
     * @throws FileNotFoundException It is not possible to access the file with the given name
     */
    private void writeOnFile (String fileName,Properties agent) throws UnsupportedEncodingException, FileNotFoundException {
        // Each property becomes a UTF-8 line of the form "key = value" in the enumeration order of
        // the Properties table, not in insertion order. PrintWriter does not throw on write
        // errors.
        PrintWriter fileWriter = null;
        
        // open the file output stream
        FileOutputStream fileOutputStream = new FileOutputStream(fileName);
        
        // initialize the file writer
        fileWriter = new PrintWriter (new OutputStreamWriter(fileOutputStream,"UTF8"));
        
        // cycle all the agent properties in order and write them onto a file
        Enumeration key = agent.keys();
       
        while(key.hasMoreElements()){
           String entryName = (String)key.nextElement();
           String entryValue=agent.getProperty(entryName);

           fileWriter.println(entryName+" = "+entryValue);
        }
       
        fileWriter.close();
    }
    
    /**
     * Cleanup temporary files used.
     * 
     */
    public final void cleanUp() {
    	
    	// clean the variable
    	StringBuffer name = null;
    	
    	// delete all the downloaded packages
    	for (int i = 0 ; i < installerFilter.length() ; i++) {
    		// Every downloaded file is removed along with its ".sign2" companion, for example
    		// "x.zip" and "x.zip.sign2".
    		name = new StringBuffer (installerFilter.getLocalFileName(i));
    		removeFile(name.toString());
    		name.append(".sign2");
    		removeFile(name.toString());
    	}
    	
    	name = new StringBuffer(environment.getUserHome());
    	name.append(environment.getFileSeparator());
    	name.append("tlmagent.ini");
    	removeFile(name.toString());
    	
    	removeFile(environment.getPrerequisiteCheckFileName());
    	
    	// delete the created files
		name = new StringBuffer(environment.getUserHome());
		name.append(environment.getFileSeparator());
		name.append(rc);
		removeFile(name.toString());
    }
    
    /**
     * Delete the file whose name is the input parameter
     * 
     * @param filePath The name of the file which has to be deleted
     */
    private void removeFile(String filePath) {
    	
		// create the file
		File toBeDeleted = new File(filePath.toString());
		
    	// Missing files are ignored, and a failed delete is only logged, so cleanup never throws
    	// from here.
    	if (toBeDeleted.exists()) {
    		if (!toBeDeleted.delete()) {
    			logger.debug("Unable to delete: " + toBeDeleted.getName());
    		}
    	}
		
    }
}
