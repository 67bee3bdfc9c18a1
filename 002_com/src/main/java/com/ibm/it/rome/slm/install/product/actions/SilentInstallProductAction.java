/*
 * Builds and runs a silent install command that takes a response file. On Windows with
 * what2Install "DB2V82" it runs setup, on other systems with that value it runs db2setup, and for
 * any other value it runs the common install command. exec resets the message buffers and gets the
 * file service. It registers the logging command, checks that the response file exists, runs the
 * command and collects messages. It returns 0 on success and 8 on any failure, and
 * getStdOut/getStdErr add this class's messages in front of the parent's output.
 */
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
 * This class runs either the 'setup' wizard on Windows or the db2setup wizard,
 * or the common 'install' command in silent mode, using a response file.
 */
public class SilentInstallProductAction extends RunGenericCommandProductAction
                                        implements Executable {

	public static final String   CR =
	   "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Directory that holds setup, db2setup or install. It must be set before createRunningCommand
     * runs, because that method calls trim on it.
     */
    private String installerDir = null;

    private String responseFile = null;

    /**
     * Optional file that verifyResponseFile deletes before it checks the response file; a null or
     * blank value skips the delete.
     */
    private String logoFilePath = null;

    /**
     * Only the exact value "DB2V82" selects the DB2 setup commands; the default single space and
     * any other value choose the common install command.
     */
    private String what2Install = " ";

    /**
     * Per-run message buffers: exec replaces both, so text from an earlier run is not carried into
     * the next one.
     */
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    private FileService fileService = null;

    //////////////////////
    // API required by Executable interface
    //////////////////////

    public int exec()
    {
        logEvent (this,"dbg","Entering exec");
        // Stays 8 unless every step in the try completes, and none of the catch blocks below
        // changes it.
        int iRet = 8;

        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        try {
              fileService = (FileService) getService ("fileService");

              setStopOnError (true);

              // Order matters here: the install command is registered first, then the response
              // file is prepared and checked, and executeCmd is reached only if the check passes.
              registerInstallCommand (createLoggingCommand());

              createResponseFile();

              verifyResponseFile();

              executeCmd();

              //Process log file information.
              processLogFile();

              stdOut.append(getString ("MESSAGE_command_complete"));

              iRet=0;
            }

        catch (FileNotFoundException e) {
            stdOut.append (getString ("ERROR_cli_execute_fail"));
            }

        catch (ProductException p) {
            stdOut.append (getString ("ERROR_command_failed"));

            // The exit value is added only when it is nonzero, for example "RC:  3" after the
            // failure message.
            if (getExitValue() != 0)
                stdOut.append (" RC:  " + getExitValue());
            }

        catch (Throwable t) {
              logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
              stdErr.append (getResourceBundleString (
                 "com.installshield.wizardx.i18n.InstallMessageEWI",
                 "unexpectedException"));
              stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t) );
            }

        logEvent (this, "dbg", "Exiting exec");

        return iRet;
        }

    public String getStdOut()
    {
        return (stdOut.toString()+'\n'+super.getStdOut());
    }

    public String getStdErr()
    {
        return (stdErr.toString()+'\n'+super.getStdErr());
    }

    protected void processLogFile() {
     }

    protected void verifyResponseFile() throws Exception {
      try {
          boolean fileOK = false;
          // The logo file is deleted before the existence check, so it is removed even when the
          // response file turns out to be missing.
          if ((logoFilePath != null) && (logoFilePath.trim().length() > 0))
            if (fileService.fileExists(logoFilePath))
              fileService.deleteFile(logoFilePath);

          if (fileService.fileExists(responseFile) )
              fileOK = true;

          if (!fileOK) {
            stdErr.append(getResourceBundleString(
                                  "com.installshield.wizardx.i18n.InstallMessageEWI",
                                  "fileNotFound", new Object[] {responseFile} ));
            throw new FileNotFoundException();
          } // end of if response file missing
      } // end of try

      catch (ServiceException se) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI",
                                             "unexpectedException"));
        stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(se));
        throw new FileNotFoundException();
      }
    }

	protected void createResponseFile(){
	}

    //////////////////////
    // BODY
    //////////////////////

    public String createRunningCommand()
	{
        Object command = null;
		String commandStr = null;


        if ("DB2V82".equals(what2Install))  {
          if (OSInfo.getInstance().isWindows())
            commandStr = addQuoteIfNeeded(installerDir.trim() + File.separator + "setup") +
                         " /U " + addQuoteIfNeeded(responseFile);
          else {
            //Unix
            commandStr = addQuoteIfNeeded(installerDir.trim() + File.separator +  "db2setup")  +
                         " -r " + addQuoteIfNeeded(responseFile);
            if (OSInfo.getInstance().isLinux()) //Unset POSIXLY_CORRECT environment variable
              commandStr = "unset POSIXLY_CORRECT; " + commandStr;
          } //end of !windows
        } // end of if DB2 needs to be installed ...
        //
        else { //Use IEM Common install command - silent install
            commandStr = addQuoteIfNeeded(installerDir.trim() + File.separator +  "install") +
                                  " -silent -options " + addQuoteIfNeeded(responseFile);
        } //end of IEM Install ...
        //
        if (OSInfo.getInstance().isWindows() && installerDir.trim().indexOf(" ") > 1 &&
            responseFile.trim().indexOf(" ") > 1)
          commandStr = addQuoteToParameter(commandStr);


        logEvent(this,"msg1","Resulting command: "+commandStr);

        command = commandStr;

        return((String)command);
	}

	private String addQuoteIfNeeded(String file){
		// Quotes only when the first space is at index 2 or later; a path with no space comes back
		// unchanged.
		if (file.indexOf(" ") > 1){
			file = addQuoteToParameter(file);
		}
		return file;
	}

    public String getInstallerDir()
    {
        return installerDir;
    }

    public String getResponseFile()
    {
        return responseFile;
    }

    public void setInstallerDir(String  s)
    {
        installerDir = s;
    }

    public void setResponseFile(String s)
    {
        responseFile = s;
    }

    public String getLogoFilePath() {
      return logoFilePath;
    }

    public void setLogoFilePath(String logoPath) {
      logoFilePath = logoPath;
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
