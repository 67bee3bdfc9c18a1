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
 * SilentInstallProductAction.java
 * 
 * Product action that runs an installer in silent mode using a response file.
 * 
 *
 */
public class SilentInstallProductAction extends RunGenericCommandProductAction implements Executable {
    public static final String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";
 
    private String installerDir = null;
    private String responseFile = null;
    private String logoFilePath = null;
    private String what2Install = " ";  // "DB2V82" selects the DB2 setup command
    
    /** stdOut bytes */
    private StringBuffer stdOut = new StringBuffer();

    /** stdErr bytes */
    private StringBuffer stdErr = new StringBuffer();

    private FileService fileService = null;
    
    /* (non-Javadoc)
     * @see com.syrerio.cmismp.consumer.model.Executable#exec()
     */
    public int exec() {
    	logEvent(this, "dbg", "Entering exec");

        // Stays 8 unless response file creation, verification, the command and log processing all
        // succeed.
        int rc = 8;
        this.stdOut = new StringBuffer();
        this.stdErr = new StringBuffer();
        
        try {
        	// Must be looked up before verifyResponseFile, which relies on it.
        	fileService = (FileService)getService( "fileService" );
        	
            setStopOnError(true);

            registerInstallCommand(createLoggingCommand());
            
            /*
             *  create the response file
             */
            createResponseFile();
            
			/*
			 * verify the presence of the response file into the file system
			 */
            verifyResponseFile();
            
            // The response file is created and verified first so the installer never runs without
            // it.
            executeCmd();
            
            
            processLogFile();
           
            
            /** completed successfully */
            this.stdOut.append(getString("MESSAGE_command_complete"));
            rc = 0;
            
        } catch (FileNotFoundException fnfx) {
        	/** executed but failed */
            this.stdOut.append(getString("ERROR_cli_execute_fail"));
        } catch (ProductException e) {
            /** executed but failed */
            this.stdOut.append(getString("ERROR_command_failed"));
            
            /** added if non-zero */
            if (getExitValue()!=0) {
                this.stdOut.append(" RC: "+" "+getExitValue());
            }
            
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
            
            // unexpected exception
            this.stdErr
                    .append(getResourceBundleString(
                            "com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                            "unexpectedException"));
            this.stdErr.append('\n'
                    + ExceptionHelper.convertStackTraceToString(e));
        }
               
            logEvent(this, "dbg", "Exiting exec");
            return rc;
        }

    /**
     * @return this.stdOut + super.getStdOut()
     */
    public String getStdOut() {
        return this.stdOut.toString() + '\n'
                + super.getStdOut();
    }

    /**
     * @return this.stdErr() + super.getStdErr()
     */
    public String getStdErr() {
        return this.stdErr.toString() + '\n'
                + super.getStdErr();
    }
    
    /*
     * Method to process the installation log file
     */
    protected void processLogFile()
    {
    	//OVERRIDABLE
    }
    
    /*
     * Method to verify the presence of the response file
     */
    protected void verifyResponseFile()  throws Exception 
    {
    	// A stale log from an earlier run is deleted so processLogFile reads only this run's
    	// output.
    	try {
    		/*
    		 * if the log file already exists from a previous run, remove it
    		 */
    		if (logoFilePath != null && logoFilePath.trim().length() > 0) {
	    		if (fileService.fileExists(logoFilePath)) {
	    			fileService.deleteFile(logoFilePath);
	    		}
    		}

			if(fileService.fileExists(responseFile) == false) {
				/* file not found */
				this.stdErr.append(getResourceBundleString(
							"com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
							"fileNotFound", new Object[] {responseFile}));
				throw new FileNotFoundException();
			}
		} catch (ServiceException sx) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sx));
			
			// unexpected exception
            this.stdErr.append(getResourceBundleString(
                                "com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                                "unexpectedException"));
            this.stdErr.append('\n'
                    + ExceptionHelper.convertStackTraceToString(sx));
                
            // Service failures are reported as FileNotFoundException, so exec shows the same
            // message as a missing response file.
            throw new FileNotFoundException();
		}
    }

    /*
     * Method to create the response file used from the installer
     */
    protected void createResponseFile()
    {
    	// OVERRIDABLE
    }
    
    
    public String createRunningCommand() {
        String newCommand = null;
        
        // Only the exact value "DB2V82" picks the DB2 syntax; the default " " and any other value
        // use "install -silent -options".
        if("DB2V82".equals(what2Install))
		{
			// DB2 uses different command sintax
        	if (OSInfo.getInstance().isWindows() == true) {
	            newCommand = addQuoteIfNeeded(installerDir.trim() + File.separator + "setup") + " " + "/U "
						   + addQuoteIfNeeded(responseFile); 							
        	} else {
        		newCommand = addQuoteIfNeeded(installerDir.trim() + File.separator + "db2setup") + " " + "-r "
				   + addQuoteIfNeeded(responseFile);
        		// on linux POSIXLY_CORRECT has to be unset first
        		if (OSInfo.getInstance().isLinux()) {
        			// The shell must see this prefix before the setup command, so the whole string
        			// is run as one shell line.
        			newCommand = "unset POSIXLY_CORRECT; "+newCommand;
        		}
        	}
		}
		else
		{
			newCommand = addQuoteIfNeeded(installerDir.trim() + File.separator + "install") + " " + "-silent -options "
						   + addQuoteIfNeeded(responseFile);
		}
        
        if (OSInfo.getInstance().isWindows() == true) {
        		/*
        		 * Insert the quote as first and last character in the command string if and only if 
        		 * both the command pathname and the response file pathname hold a space
        		 */
        		if (installerDir.trim().indexOf(" ") > 1 && responseFile.trim().indexOf(" ") > 1)
        		  newCommand = addQuoteToParameter(newCommand);
        		
        } 	
        
        logEvent(this, "msg1", "Resulting command: "+newCommand);
        
        return newCommand;
    }
    
    /*
     * Method that add quote if needed:
     * in the case the string has a space in it
     */
    private String addQuoteIfNeeded(String sData)
    {
        String qData = sData;
        
        // Same rule as above: only a space from the third character on causes quoting; for "C:\My
        // Dir" the space is at 5, so it is quoted.
        if (sData.indexOf(" ") > 1)
        {
            qData = addQuoteToParameter(sData);
        }
        
        return qData;
    }

	/**
	 * @return Returns the installerDir.
	 */
	public String getInstallerDir() {
		return installerDir;
	}
	/**
	 * @param installerDir The installerDir to set.
	 */
	public void setInstallerDir(String installerDir) {
		this.installerDir = installerDir;
	}
	/**
	 * @return Returns the responseFile.
	 */
	public String getResponseFile() {
		return responseFile;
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
	 * @return Returns the what2Install.
	 */
	public String getWhat2Install() {
		return what2Install;
	}
	/**
	 * @param what2Install The what2Install to set.
	 */
	public void setWhat2Install(String what2Install) {
		this.what2Install = what2Install;
	}
}
