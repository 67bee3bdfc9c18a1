package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Installs DSWin by writing an InstallShield response file to the temp directory, running setup
 * silently with it, and then reading the setup log for a ResultCode line to judge success.
 */
public class DSWinInstall extends CommonProductAction implements Executable
{
    private String installLocation = null;
    private String logfilePath = null;
    private String tempDir = null;
    private String setupPath = null;
    private String setupFileName = "setup.exe";
    private String issFileName = null;
    /**
     * Static, so the setupN.iss numbering is shared by every instance in this JVM and only ever
     * goes up.
     */
    private static int counter = 0;
    private FileService fileService = null;
    private String stdOut = null;
    private String stdErr = null;

    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Extra wait after the log file appears, because setup may still be writing to it.
     */
    private static final int SLEEPTIME = 3000; // pause in ms before reading the log file

    /**
     * 120 polls at LOGSLEEP (1000 ms) give roughly two minutes before giving up on the log file.
     */
    private static final int LOGWAIT = 120; // number of polls while waiting for the log file

    private static final int LOGSLEEP = 1000; // pause in ms between polls

    public void build (ProductBuilderSupport support) {
       super.build(support);
    }

    /**
     * Runs the silent DSWin install.<p>
     *
     * @param support An ActionSupport object that provides
     * action-specific context to the ProductAction.
     */
    public void install(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg","install(): ENTRY"); //$NON-NLS-1$

		// for any properties not set explicitly, go get it
		installLocation=resolveString(installLocation);
		// set the progress bar label
		setProgressBarLabel(support, "Install_Str"); //$NON-NLS-1$

		try {
			install();
		} catch (Exception e) {
			registerInstallFailure(e.getMessage());
			throw new ProductException(e);
		}

		logEvent(this, "dbg","install(): EXIT"); //$NON-NLS-1$

		registerInstallSuccess("");
		updateProgressBar(support);
	}

    private void install() throws java.io.IOException, ServiceException {
	try {
	    fileService = (FileService)getService("fileService");
	    establishTempDirWithTrailingSlash();
	    // tempDir already ends in a separator, so the path gets a doubled separator, for example
	    // "C:\Temp\\dswin.log".
	    logfilePath = new StringBuffer(tempDir).append(File.separator).append("dswin.log").toString(); //$NON-NLS-1$

	    // check to see if a dswin.log file already exists
	    // and if it does then delete it so that previous
	    // run logfiles don't matter
	    if(fileService.fileExists(logfilePath))
	    {
		// A stale log from an earlier run would be read as this run's result, so it is removed
		// before setup starts.
		fileService.deleteFile(logfilePath);
	    }

	    // now generate the iss file name
	    generateISSFileName();
	    // generate the iss file
	    generateISSFile();
	    // invoke the setup.exe
	    invokeSetup();
	    // check to see if we find a logfile
	    confirmLogFile();
	}catch( IOException ioe) {
	    logEvent(this, "err", "Exception Detected in Install()"); //$NON-NLS-1$
	    logEvent(this, "err", ExceptionHelper.convertStackTraceToString( ioe)); //$NON-NLS-1$
	    throw ioe;
	} catch( ServiceException se) {
	    logEvent(this, "err", "Exception Detected in Install()"); //$NON-NLS-1$
	    logEvent(this, "err", ExceptionHelper.convertStackTraceToString( se)); //$NON-NLS-1$
	    throw se;
	} // end catch
    }

    private void establishTempDirWithTrailingSlash(){
        this.tempDir = FileUtils.getTempDir();
        if( this.tempDir != null){
            // Throws StringIndexOutOfBoundsException if getTempDir returns an empty string.
            if(tempDir.charAt(tempDir.length() - 1 ) != File.separatorChar){
                this.tempDir = tempDir + File.separatorChar;
            }
        }else{
            logEvent(this,"err","Could not obtain temp directory path.");
            String osName = System.getProperty("os.name");
            // Matches only an os.name of exactly "WIN", ignoring case; any other value takes the
            // /tmp/Tivoli/ branch.
            if( "WIN".equalsIgnoreCase(osName)){
                logEvent(this,"dbg","Current Platform is Windows, trying C:\\temp\\ as temp directory");
                this.tempDir = "C:\\WINNT\\Temp\\";
            }else{
                logEvent(this,"dbg","Current platform is UNIX, tyring /tmp/Tivoli/ as temp directory");
                this.tempDir = "/tmp/Tivoli/";
            }
        }

    }

    private static String arrayToString( String[] arr) {
	String result = "\n\nDSWin Install Log File\n"; //$NON-NLS-1$

	if (arr != null) {
	    for (int i = 0; i < arr.length; ++i) {
		// Each log line is followed by a newline; a null array yields the header plus a "not
		// found" note instead.
		result = result + arr[i] + '\n';
	    }
	    result += "\n";
	}
	else {
	    result = result + "log file was not found"; //$NON-NLS-1$
	}

	return result;
    }

    /**
     * checks for the log file in case the installer was slow with file
     * creation
     */
    private void waitForLogFile(){
    	logEvent(this, "dbg", "waitForLogFile(): Entry"); //$NON-NLS-1$
    	int i = 0;

    	try {

    		// wait about 2 mins for the log file to be found
    		for( ; i < LOGWAIT; i++){
    			Thread.sleep(LOGSLEEP);
    			if( fileService.fileExists(logfilePath)){
    				logEvent(this, "dbg","waitForLogFile(): Log file found"); //$NON-NLS-1$
    				return;
    			}
    		}
    		// timed out waiting for log file
    		logEvent(this,"dbg","waitForLogFile(): Timed Out while waiting for log file"); //$NON-NLS-1$
    	} catch (Throwable t ){
    		// Any failure, including an interrupt, ends the wait early; confirmLogFile still goes
    		// on to try reading the file.
    		logEvent(this,"err", t);
    	}

    	// Also reached after a timeout or a caught failure, not only in unexpected cases.
    	logEvent(this,"dbg","waitForLogFile(): Unexpected Exit"); //$NON-NLS-1$
    	return;
    }

    /**
     * @throws ServiceException
     */
    private void confirmLogFile() throws ServiceException {
	logEvent(this, "dbg","confirmLogFile(): ENTRY"); //$NON-NLS-1$

	try {
	    stdOut = ""; //$NON-NLS-1$
	    stdErr = ""; //$NON-NLS-1$
	    String[] logLines = null;
	    String rcode = null;

	    // see if the log file exists
	    if (!fileService.fileExists(logfilePath)) {
            waitForLogFile();
	    }

	    // give the installer time to finish writing the log file
	    try {
            Thread.sleep(SLEEPTIME);
	    }
	    catch( InterruptedException ie) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString( ie));
	    }

	    logLines = fileService.readAsciiFile(logfilePath);

	    if (logLines == null || logLines.length == 0)
	    {
            // An empty or unreadable log counts as a failed install.
            throw new ServiceException( 2, getString("ERROR_setup_logfile_problem")); //$NON-NLS-1$
	    }

	    String logContents = arrayToString( logLines);
	    logEvent(this, "dbg", logContents);
	    stdOut = logContents;

	    // need to find the Result Code
	    String resultLine = null;
	    int i = 0;

	    // The first line starting with "ResultCode=" decides the outcome; later ones are ignored.
	    while( i < logLines.length && (!logLines[i].startsWith("ResultCode="))) { //$NON-NLS-1$
            i++;
	    }

	    if( i >= logLines.length ){
            stdErr = getString("ERROR_setup_logfile_retcode"); //$NON-NLS-1$
            // The message here is the raw key rather than the translated string.
            throw new ServiceException(2, "ERROR_setup_logfile_problem"); //$NON-NLS-1$
	    }

	    resultLine = logLines[i];
	    int index = resultLine.indexOf("="); //$NON-NLS-1$
	    if( index != -1) {
		// For example, "ResultCode=0" gives rcode "0". A value with trailing spaces or letters
		// makes parseInt throw NumberFormatException, which is not caught in this method.
		rcode = resultLine.substring( index+1, resultLine.length());
		int rc = Integer.parseInt(rcode);

		// Any nonzero code, negative ones included, is a failure.
		if (rc != 0) {
		    stdErr = getString("ERROR_setup_logfile_retcode"); //$NON-NLS-1$
		    throw new ServiceException(2, getString("ERROR_setup_logfile_retcode")); //$NON-NLS-1$
		}
		// if we made it this far it means that all is well
		logEvent(this, "dbg","confirmLogFile(): DSWin Install confirmed"); //$NON-NLS-1$
	    }
	}
	catch( ServiceException se) {
	    logEvent(this, "err", "Exception Detected checking log file"); //$NON-NLS-1$
	    logEvent(this, "err", ExceptionHelper.convertStackTraceToString( se)); //$NON-NLS-1$
	    throw se;
	}

	logEvent(this, "dbg","confirmLogFile(): EXIT"); //$NON-NLS-1$
}

    private Process invokeSetup() throws IOException {
	logEvent(this, "dbg" , "invokeSetup(): ENTRY"); //$NON-NLS-1$
	Process result = null;

	try {
	    Runtime r = Runtime.getRuntime();

	    // example:setup.exe -s SMS -f1"dswin.iss" -f2"dswin.log"

	    // The program is quoted, so a setup folder with spaces is not split when exec breaks the line
	    // on whitespace; Windows joins the pieces back into the same command line.
	    String command = new StringBuffer("\"").append( String.valueOf(resolveString(setupPath))).append('\\').append( resolveString(setupFileName)).append("\" -s SMS -f1\"").append(issFileName).append("\" -f2\"").append(logfilePath).append('"').toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    logEvent(this,"dbg",new StringBuffer("invokeSetup(): command = ").append(command).toString()); //$NON-NLS-1$
	    registerInstallCommand(command);

	    result = r.exec( command);
	}
	catch( Exception e) {
	    logEvent(this,"err","Exception Detected Running Command"); //$NON-NLS-1$
	    logEvent(this,"err",ExceptionHelper.convertStackTraceToString( e));
	    stdErr = ExceptionHelper.convertStackTraceToString( e);
	    // The cause is kept only in stdErr and the log; the thrown message is a message key.
	    throw new IOException( "ERROR_command_failed"); //$NON-NLS-1$
	}

	logEvent(this,"dbg" , "invokeSetup(): EXIT"); //$NON-NLS-1$
	return result;
    }

    private void generateISSFileName()
    {
        // Tries setup0.iss, then setup1.iss, and so on until it finds a name not on disk. Each
        // taken name adds one recursion level.
        String result = new StringBuffer(tempDir).append("setup").append(counter).append(".iss").toString(); //$NON-NLS-1$ //$NON-NLS-2$

	// check to see if the file already exits
	File file = new File( result);

	if( !file.exists()) {
	    issFileName = result;
	}
	else {
	    ++counter;
	    generateISSFileName();
	}
    }

    private void generateISSFile() throws IOException {
	logEvent(this, "dbg", "generateISSFile(): ENTRY"); //$NON-NLS-1$

	String contents = ""; //$NON-NLS-1$
	contents = contents + "[InstallShield Silent]\n"; //$NON-NLS-1$
	contents = contents + "Version=v6.00.000\n"; //$NON-NLS-1$
	contents = contents + "File=Response File\n"; //$NON-NLS-1$
	contents = contents + "[File Transfer]\n"; //$NON-NLS-1$
	contents = contents + "OverwrittenReadOnly=NoToAll\n"; //$NON-NLS-1$
	// The dialog order and the Result=1 answers must match the setup's dialog sequence; Count must
	// equal the number of DlgN entries.
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-DlgOrder]\n"; //$NON-NLS-1$
	contents = contents + "Dlg0={4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdWelcome-0\n"; //$NON-NLS-1$
	contents = contents + "Count=5\n"; //$NON-NLS-1$
	contents = contents + "Dlg1={4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdLicense-0\n"; //$NON-NLS-1$
	contents = contents + "Dlg2={4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdAskDestPath-0\n"; //$NON-NLS-1$
	contents = contents + "Dlg3={4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdStartCopy-0\n"; //$NON-NLS-1$
	contents = contents + "Dlg4={4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdFinish-0\n"; //$NON-NLS-1$
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdWelcome-0]\n"; //$NON-NLS-1$
	contents = contents + "Result=1\n"; //$NON-NLS-1$
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdLicense-0]\n"; //$NON-NLS-1$
	contents = contents + "Result=1\n"; //$NON-NLS-1$
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdAskDestPath-0]\n"; //$NON-NLS-1$
	// A trailing space follows the directory value in the written line.
	contents = contents + "szDir=" + getDswinInstallLocation() + " \n"; //$NON-NLS-1$ //$NON-NLS-2$
	contents = contents + "Result=1\n"; //$NON-NLS-1$
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdStartCopy-0]\n"; //$NON-NLS-1$
	contents = contents + "Result=1\n"; //$NON-NLS-1$
	contents = contents + "[{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}-SdFinish-0]\n"; //$NON-NLS-1$
	contents = contents + "Result=1\n"; //$NON-NLS-1$
	contents = contents + "bOpt1=0\n"; //$NON-NLS-1$
	contents = contents + "bOpt2=0\n"; //$NON-NLS-1$

	FileWriter fw = null;

	try {
	    fw = new FileWriter( issFileName);
	    fw.write( contents);
	}
	catch( Exception e) {

	    logEvent( this, "err","Exception Detected creating response file"); //$NON-NLS-1$
	    logEvent( this, "err",ExceptionHelper.convertStackTraceToString( e));
	    stdErr = ExceptionHelper.convertStackTraceToString( e);
	    throw new IOException( "ERROR_setup_issfile_problem"); //$NON-NLS-1$
	}
	finally {
	    if( fw != null) {
		try {
		    fw.close();
		}
		catch( IOException ioe) {
		     logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString( ioe));
		}
	    }
	}

	logEvent( this, "dbg","generateISSFile(): EXIT"); //$NON-NLS-1$
    }

    /*
     * Setter for the SetupPath
     */
    public void setSetupPath( String setup) {
	setupPath = setup;
    }

    /*
     * Getter for the SetupPath
     */
    public String getSetupPath() {
	return setupPath;
    }

    /*
     * Setter for the name of a setup.exe
     */
    public void setSetupFileName( String setupFn) {
	setupFileName = setupFn;
    }

    /*
     * Getter for the setupFileName
     */
    public String getSetupFileName() {
	return setupFileName;
    }

    /*
     * Setter for the installLocation of DSWin
     */
    public void setDswinInstallLocation(String installLoc) {
	installLocation = installLoc;
    }

    public String getDswinInstallLocation() {
	// A null or blank location falls back to C:\Tivoli.
	return (installLocation == null || installLocation.trim().length() == 0 ? "C:\\Tivoli" : installLocation); //$NON-NLS-1$
    }

    /**
     * Prerequisite check for the install.
     *
     * @return 2 if the Tivoli Desktop is already installed,
     * otherwise 0 so the install can continue.
     */
    public int preExec(){
	logEvent( this, "dbg","Enter preExec"); //$NON-NLS-1$

	int rc = 0;

	String dswinPath = ""; //$NON-NLS-1$

	try {
	    try
	    {
			final String DSWIN_TIVOLI_EXE =  "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\tivoli.exe";  //$NON-NLS-1$

	        // This is the DSWin "installation" key in the registry;
	        // its Path value holds the directory of tivoli.exe
	        Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
	        logEvent(this,"dbg","W32RegistryService initialized"); //$NON-NLS-1$

			// Root 4 is passed as-is to the registry service.
			if (regService.keyExists(4, DSWIN_TIVOLI_EXE))
			{
			    if (regService.valueExists(4, DSWIN_TIVOLI_EXE, "Path")) //$NON-NLS-1$
			    {
					dswinPath = regService.getStringValue(4, DSWIN_TIVOLI_EXE, "Path", false); //$NON-NLS-1$
			    }
			}

		    FileService fService = (FileService)getService("fileService");
		    // With no registry value, this checks the relative path "\tivoli.exe".
		    if (fService.fileExists(new StringBuffer(String.valueOf(dswinPath)).append("\\tivoli.exe").toString())) { //$NON-NLS-1$
				stdOut = getString("Tivoli_Desktop_is_already_installed"); //$NON-NLS-1$
				stdErr = ""; //$NON-NLS-1$
				logEvent(this, "dbg","Exit preExec"); //$NON-NLS-1$
				rc = 2;
	        }
		    else {
				rc = 0;
	        }
		} catch ( ServiceException se) {
		    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se) );
		    // Registry or file-service errors do not block the install; the check then reports not
		    // installed.
		    rc = 0;
		}
		} catch (Throwable e) {}
	return rc;
    }

    /**
     * Implements the command logic.
     *
     * @return 0 on success or 8 on failure.
     */
    public int exec() {
       int rc = 0;
       try
       {
           try
           {
                logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$
                install();
                //everything is all good
                stdOut = stdOut + '\n' + getString("MESSAGE_command_complete"); //$NON-NLS-1$
           }
           catch (Exception e) {
                // stdOut may still be null if install() failed before confirmLogFile, which yields
                // "null" followed by the message.
                stdOut = stdOut + '\n' + getString("ERROR_command_failed"); //$NON-NLS-1$
                if (e.getMessage() != null)
                {
                    // The exception message is used as a resource key for getString.
                    logEvent(this, "err", getString(e.getMessage()));
                }
                logEvent(this, "err", ExceptionHelper.convertStackTraceToString( e)); //$NON-NLS-1$
                rc = 8;
           }
       } catch (Throwable e) {}
       logEvent(this, "dbg","Exit exec"); //$NON-NLS-1$
       return rc;
    }

    public String getCommand() {return getInstallCommand(); }

    public String getStdOut() { return stdOut; }

    public String getStdErr() { return stdErr; }
}
