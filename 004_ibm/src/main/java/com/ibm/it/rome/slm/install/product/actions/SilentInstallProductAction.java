package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Runs a product installer silently with a response file. Subclasses can prepare the file and
 * check the log through the protected hooks.
 */
public class SilentInstallProductAction extends RunGenericCommandProductAction implements Executable {

public final static String CR =	"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private String installerDir=null;
	private String responseFile=null;
	private String logoFilePath=null;
        /**
         * Only the exact value "DB2V91" selects the DB2 setup commands; any other value uses the
         * generic "install -silent -options" form.
         */
        private String what2Install=" ";
	
	private StringBuffer stdOut = new StringBuffer();	
	private StringBuffer stdErr = new StringBuffer();
	private FileService fileService = null;	
	
	public SilentInstallProductAction() {
		super();
	}

	/**
	 * The steps run in a fixed order: the response file is created, then verified, then the
	 * installer runs and its log is processed. Only a full run returns 0; every failure returns 8.
	 */
	public int exec () {		
		logEvent(this, "dbg", "Entering exec");
		int result = 8;
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();
		
		try {
			
			// The file service must be obtained before verifyResponseFile, which calls it.
			fileService = (FileService)getService("fileService");
			setStopOnError(true);
			registerInstallCommand(createLoggingCommand());
			createResponseFile();
			verifyResponseFile();
			executeCmd();
			processLogFile();
			
			stdOut.append(getString("MESSAGE_command_complete"));			
			result = 0;
			
		} catch (FileNotFoundException e) {
			stdOut.append(getString("ERROR_cli_execute_fail"));
		} catch (ProductException pe) {
			stdOut.append(getString("ERROR_command_failed"));
			if (getExitValue() != 0) {
				stdOut.append(" RC:  " + getExitValue());
			}			
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
					"unexpectedException"));
			stdErr.append('\n'
					+ ExceptionHelper.convertStackTraceToString(e));
		} 	
		logEvent(this, "dbg", "Exiting exec");				
		return result;		
		
	} //exec
	
	public String getStdOut() {
		return stdOut.toString() + '\n' + super.getStdOut();
	}

	public String getStdErr() {
		return stdErr.toString() + '\n' + super.getStdErr();		
	}
	
	/**
	 * This method allows to extend the process of parsing and checking the CLI log file created by the installation session. 
	 */
	protected void processLogFile() {
		/**
		 * Check here for errors in file. To be implemented by subclasses.
		 */
	}
	
	/**
	 * Extend this method when you need to verify as a pre-condition if the response file is correct. 
	 * @throws Exception
	 */
	protected void verifyResponseFile() throws Exception{
		try {	
			// A leftover logo file is deleted before the installer runs.
			if (logoFilePath != null && logoFilePath.trim().length() > 0 && fileService.fileExists(logoFilePath))
				fileService.deleteFile(logoFilePath);
			
			if (!fileService.fileExists(responseFile)){
				stdErr.append(getResourceBundleString("InstallMessageEWI", "fileNotFound", new Object[] {responseFile}));
				throw(new FileNotFoundException());
			}	
			
		} catch (ServiceException e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
					"unexpectedException"));
			stdErr.append('\n'	+ ExceptionHelper.convertStackTraceToString(e));
			throw (new FileNotFoundException());
		}
		
	}
	
	/**
	 * Hook called during exec() before invoking the CLI. Subclasses override it to prepare the
	 * response file, for example by copying a template and replacing some tokens in it.
	 */
	protected void createResponseFile(){}
	

	/**
	 * This method is used to manipulate the command line. We append the response file to the 
	 * installer command, and combine these.
	 * NOTE: If there is whitespace inside any component, please add double quotes around it, by using the function addQuoteToParameter().
	 * @return The running command line
	 */
	public String createRunningCommand() {
		String command=null;
                // installerDir and responseFile must be set before this method runs, or trim()
                // throws NullPointerException.
                if("DB2V91".equals(what2Install)){
                    if (OSInfo.getInstance().isWindows()){
                            command = addQuoteIfNeeded("" + installerDir.trim() + File.separator + "setup") +
					  		      	" /U " +
					 		      	addQuoteIfNeeded(responseFile);
                    }else   {
                            command = addQuoteIfNeeded("" + installerDir.trim() + File.separator + "db2setup") +
			  		      	" -r " + 
			 		      	addQuoteIfNeeded(responseFile);
                            // On Linux, the command is prefixed with "unset POSIXLY_CORRECT;"
                            // before db2setup runs.
                            if(OSInfo.getInstance().isLinux())
                                command = "unset POSIXLY_CORRECT; " + command; 
                    }
                }else{
                    command = addQuoteIfNeeded("" + installerDir.trim() + File.separator + "install") +
				            	" -silent -options " + 
				            	addQuoteIfNeeded(responseFile);
                }
			
		// On Windows, when both paths contain a space after their second character, the whole
		// command is quoted once more on top of the quoting of its parts.
		if (OSInfo.getInstance().isWindows() && (installerDir.trim().indexOf(" ")>1 && responseFile.trim().indexOf(" ")>1))
			command = addQuoteToParameter(command);
		logEvent(this, "msg1", "Resulting command: " + command);
		return  command;
	}
	
	private String addQuoteIfNeeded (String toQuote){
		// A space at index 0 or 1 does not trigger quoting, because the check is "greater than 1",
		// not "at least 0".
		if (toQuote.indexOf(" ")>1)
			return addQuoteToParameter(toQuote);
		else
			return toQuote;
		
	}

	/**
	 * @return Returns the installerDir.
	 */
	public String getInstallerDir() {
		return installerDir;
	}
	/**
	 * @return Returns the responseFile.
	 */
	public String getResponseFile() {
		return responseFile;
	}
	/**
	 * @param installerDir The installerDir to set.
	 */
	public void setInstallerDir(String installerDir) {
		this.installerDir = installerDir;
	}
	/**
	 * @param responseFile The responseFile to set.
	 */
	public void setResponseFile(String responseFile) {
		this.responseFile = responseFile;
	}
	/**
	 * @return Returns the logoFilePath.
	 */
	public String getLogoFilePath() {
		return logoFilePath;
	}
	/**
	 * @param logoFilePath The logoFilePath to set.
	 */
	public void setLogoFilePath(String logoFilePath) {
		this.logoFilePath = logoFilePath;
	}
        
    /**
     * @return the what2Install
     */
    public String getWhat2Install() {
        return what2Install;
    }

    /**
     * @param what2Install the what2Install to set
     */
    public void setWhat2Install(String what2Install) {
        this.what2Install = what2Install;
    }
	
}
