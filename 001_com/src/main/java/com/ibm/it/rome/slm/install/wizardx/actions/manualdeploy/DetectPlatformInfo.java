package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.syrerio.cmismp.util.ProcessOutputReader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class executes a script that detects some information about the platform on which the agent
 * will be installed.
 */
public class DetectPlatformInfo extends WizardAction {
	

	public static final String COPYRIGHT_2005 = "(C) Copyright Example Corp 2005. All rights reserved.";

	/**
	 * Name of the wrapper file that wraps the command invocation
	 */
	private static final String EXEC_FILE_NAME = "commandExec";
	
	/**
	 * Windows ordinary or batch file extension
	 */
	private static final String WINDOWS_EXTENSION = ".bat";
	
    /**
     * Extension for unix wrapper files
     */
    private static final String UNIX_EXTENSION = ".sh";


 	/**
 	 * Static, so the last detected result is shared by all instances and readable through
 	 * getOperationResult after execute().
 	 */
 	private static String operationResult = null;

	/**
     * On Unix platforms use unix commands otherwise use windows commands  
     */
    private boolean isUnix = false;
    
    /**
     * Key to the message written on the log file if the execution of this
     * action fails 
     **/
    private String onFailSummaryMessageKey = "";

    private OSInfo osInfo = null;
    
    private String sourcePath = null;
    
    /**
     *  Default constructor
     */
    public DetectPlatformInfo(){
        super();
    }
    
    /**
     * The execute() method will be called at runtime when the action has to be performed.
     * @param event   WizardBeanEvent The wizard bean event
     */    
    public void execute(WizardBeanEvent event) {
        
        logEvent(this, "msg2", "Start execute()");
        
        super.execute(event);
        
        try {
            
            this.osInfo = OSInfo.getInstance();
            this.isUnix  = !osInfo.isWindows();
            this.sourcePath = resolveString("$P(agentDeploy.installLocation)");
        	String fileName = this.retrievePrerequisiteFileName();	      		    		
            
            // On any failure the previous operationResult is left unchanged.
            operationResult = this.execScript(fileName); 
        }
        catch(WizardException e) {
            logEvent(this, "err", "Unable to detect the platform info : " + e);
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.getOnFailSummaryMessageKey());          
        }

        logEvent(this, "msg2", "Stop execute()");
    }
    
    /** 
     * Protect with {@code "}
     * @param command The command
     * @return The same string enclosed in {@code "}
     */
    public static String encloseInQuotes(final String command) {
        final StringBuffer sb = new StringBuffer("\"");
        sb.append(command);
        sb.append("\"");
        return sb.toString();
    }

    /**
     * Replace backslashes
     * @param command The command
     * @return The command with slashes instead of backslashes
     */
    public static String dos2Unix(final String command) {
        return command.replace('\\','/');
    }

    private String retrievePrerequisiteFileName() throws WizardException {
    	    
        String fileName = null;
        String osFileName = null;
        String platformName = this.osInfo.getInterpName();	        
        try{
        	ItlmAgentPropertiesRepository propertyRepository = ItlmAgentPropertiesRepository.getInstance();
        	propertyRepository.loadAgentConfigurationProperties(
	        		"agent_install.properties",
	        		this.sourcePath);    	            	
        	   
        	osFileName = propertyRepository.getPrerequisiteFileName(platformName);
	    } catch (UnableToParseException upe) {
			throw new WizardException(200, "Failed to parse the properties file since an exception occurred: " + upe);
	    }
	        
	    if (null == osFileName) {
	        throw new WizardException(200, "Failed to detect the platform info for the interp: " + platformName);
	    }        
	        
	    // The file name is appended directly, so the install location must already end with a
	    // separator.
	    fileName = this.sourcePath.concat(osFileName);       
	    logEvent(this, "msg1", "The retrieved script used to detect platform info is   " + fileName);
	    return fileName;	    
    }
    
    /**
     * Executes a command.
     * @param command the command string
     * @return the first line written by the command on its output
     * @throws WizardException
     */
    public String execScript(String command)  throws WizardException {
       
        
        if (this.isUnix) {
            try{
                // Makes the detection script executable before the wrapper runs it on Unix.
                Process proc = Runtime.getRuntime().exec( new String[] {"chmod", "755", command} );
                proc.waitFor();
            }
            catch(IOException e) {
                throw new WizardException(200, "Unable to change auxiliary script permission an IO Exception occurred : "  + e);
            }
            catch(InterruptedException ie) {
                throw new WizardException(200, "Unable to change auxiliary script permission, the process was interrupted : " + ie);
            }
        }
        
        String fileName = createWrappedCommandFile(command);
        if (fileName == null){
        	throw new WizardException(200, "operation interrupted when creating the file.");
        }
        
        // On Windows the wrapper path is quoted so paths with spaces survive cmd.exe.
        final String comWin[] = {"cmd.exe", "/c", encloseInQuotes(fileName) };
        final String comUnix[] = {"sh", "-c" , fileName };        
        final String com[] = this.isUnix ? comUnix : comWin;  
        

        Process proc=null;
        StringBuffer output = new StringBuffer();
        
        try {
        	proc = Runtime.getRuntime().exec( com );
 			// Both output streams are read while the script runs, so the script cannot block
 			// on a full pipe before exiting.
            int retCode = ProcessOutputReader.collectOutput(proc, output, new StringBuffer());
            if (retCode != 0) {
                throw new WizardException(200, "An error occurred while executing " + 
                        "the detect plaform info check script: ");
            }
       }
        catch(IOException e) {
            throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : "  + e);
        }
        catch(InterruptedException ie) {
            throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + ie);
        }
       	// The wrapper file is deleted only on success; on any exception it stays in the temp
       	// directory.
       	new File(fileName).delete();
       	// Only the first line of the output is kept.
       	String result  = parseReturnCodeAsString(new ByteArrayInputStream(output.toString().getBytes()));
       	return result;
    }
	
    /**
     * Reads the first line of the process output.
     * @param in The process's Input Stream
     * @return The first line of the output
     */
    protected String parseReturnCodeAsString(final InputStream in)
	throws WizardException {
		final BufferedReader reader = new BufferedReader(
			new InputStreamReader(in));
		
		String retLine= null;
		try {
			retLine = reader.readLine();
			reader.close();
		} catch (IOException ioe) {
			throw new WizardException(200, "Unable to read the process's output stream" + ioe);
		}
		// Null when the script wrote nothing.
		return retLine;
	}
	
    /**
     * Create the wrapped script, encloses the fullCommand in quotes
     * and surround it with commands that controls the return code 
     * @param command The command to be wrapped
     * @return the name of the created script
     * @throws WizardException
     */
    private final String createWrappedCommandFile(final String command)
	throws WizardException {
		if (command == null) {
			throw new WizardException(200, "Unable to create null command ");
		}

		String fullCommand = encloseInQuotes(command);
		this.osInfo.getInterpName();

		String sourcePath = resolveString("$D(temp)");

		// create auxiliary script
		final String fileName = sourcePath + File.separator + EXEC_FILE_NAME
				+ (isUnix ? UNIX_EXTENSION : WINDOWS_EXTENSION);
		final File tempFile = new File(fileName);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(tempFile));
			// The script path is quoted on every platform. The Windows wrapper hides the echoed
			// command and ends with exit %ERRORLEVEL% so the script's code becomes the wrapper's
			// exit value.
			if (!isUnix) {
				bos.write("@echo off".getBytes()); //Don't show launched command				
				bos.write(System.getProperty("line.separator").getBytes());
			}
			bos.write(fullCommand.getBytes());
			if (!isUnix) {  // Not necessary on Unix and Linux, error code is directly returned
				bos.write(System.getProperty("line.separator").getBytes());
				bos.write("exit %ERRORLEVEL%".getBytes());
			}
		} catch (IOException ioE) {
			throw new WizardException(200,
					"Unable to create auxiliary exec script: " + ioE);
		} finally {
			FileUtils.closeStream(bos);
		}
		// change the file permissions only if the platform is a unixPlatform
		if (isUnix) {
			try {
				Process proc = Runtime.getRuntime().exec(
						"chmod 700 " + fileName);
				proc.waitFor();
			} catch (IOException e) {
				throw new WizardException(200,
						"Unable to change exec script permission an IO Exception occurred : "
								+ e);
			} catch (InterruptedException ie) {
				throw new WizardException(200,
						"Unable to change exec script permission, the process was interrupted : "
								+ ie);
			}
		}
		return fileName;
	}

	/**
	 * @param string the operation result to set
	 */
	public static void setOperationResult(String string) {
		operationResult = string;
	}

	
    /**
     * Returns the onFailSummaryMessageKey.
     * @return String
     */
    public String getOnFailSummaryMessageKey() {
        return onFailSummaryMessageKey;
    }

    /**
     * Sets the onFailSummaryMessageKey.
     * @param key The onFailSummaryMessageKey to set
     */
    public void setOnFailSummaryMessageKey(String key) {
        this.onFailSummaryMessageKey = key;
    }
    /**
     * @return the output of the platform detection script
     */
    public static String getOperationResult() {
        return operationResult;
    }

}
