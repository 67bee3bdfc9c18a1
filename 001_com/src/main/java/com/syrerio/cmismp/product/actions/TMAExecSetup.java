package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.StringTokenizer;

/**
 * This class manages the process of installing the TMA on the installer target.
 * It executes the setup program with the responsefile via command line.
 * When this option is used the setup program writes to a log file ( setup.log )
 * the return code for the install.  TMAExecSetup then parses this logfile for the return code.
 * If the return code is 0, it checks that lcfinst.log was removed from the temp
 * directory and that the endpoint logged into the gateway.
 *
 * If any failures occur during the install the boolean variable successful will be cleared
 * and no subsequent processing will occur.
 */

public class TMAExecSetup extends CommonProductAction
	implements Executable
{
    public static final String CR = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	private FileService fs;
	private String responseFileName = "setup.iss";
	private String setupFileName = "setup.exe";
	private String logFileName = "setup.log";
	private String setupDir = "";

	//Variabled used for holding the state of the execution of setup.exe
	private static final int SETUP_ERROR = 1;
	private static final int RESP_ERROR = 2;
	private int executeError = 0;

	private String outputStr="";
	private String errorStr="";

	private String sDirectory;
	private String sUser;
	private String sPassword;
	private String sGatewayPort;
	private String sEndpointPort;
	private String sOptions;
	private String sPreviousDirectoryList;

	//GUI Variables
	private String targetDirectory = "";
	private String user = "";
	private String password = "";
	private String gatewayPort = "";
	private String endpointPort = "";
	private String options = "";
	private String previousDirectoryList = "";
	private boolean successful;

    static Class  productNameClassRef;
	/**
	 * This method shows the progress bar, builds and executes the command string
	 * to run the installer, checks the result and determines the success and
	 * failure messages to be displayed on the summary panel.
	 * @param support ProductActionSupport
	 */
	public void install( ProductActionSupport support ) throws ProductException
	{
		logEvent( this, "dbg",  ".install(): entry" );

		{
			// The ProductName class is looked up once and cached in a static field. A missing
			// class becomes a NoClassDefFoundError, which install does not catch.
			Class muClass = productNameClassRef;
			if(muClass ==null) {
				try
				{
					muClass  = Class.forName("com.syrerio.cmismp.util.ProductName");
				} catch(java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				productNameClassRef = muClass;
			}
			String productName = getResourceBundleString( muClass.getName(), "TMA" );
			setInstallItemDescription(productName);
		}

		setProgressBarLabel( support );

		try
		{
			initializeVariables();
		}
		catch( StringResolverException sre )
		{
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(sre));
			throw new ProductException( 601, "Could not resolve string!" );
		}

		logEvent( this, "dbg", new StringBuffer().append( ".install(): log file:" ).append( logFileName ).toString() );
		logEvent( this, "dbg", new StringBuffer().append( ".install(): ISS:" ).append( responseFileName ).toString() );

		// Set before the steps so that each failure branch below can clear it before throwing.
		successful = true;

		support.getOperationState().setStatusDetail( getInstallItemDescription() );

		if( !executeSetup() )
		{
			successful = false;
			String errorDescription;
			// Any other executeError value, such as 0 after an exception in executeSetup,
			// registers no failure text, but the ProductException below is still thrown.
			switch ( executeError )
			{
				case SETUP_ERROR:
				{
					errorDescription = getString( "ERROR_setup_logfile_retcode" );
					registerInstallFailure( new StringBuffer().append( '\n' ).append( errorDescription ).toString() );
					break;
				}
				case RESP_ERROR:
				{
					errorDescription = getString( "ERROR_setup_logfile_problem" );
					registerInstallFailure( new StringBuffer().append( '\n' ).append( errorDescription ).toString() );
					break;
				}
			}

			logEvent( this, "err", ".install(): error w/response file or setup" );
			throw new ProductException( 601, new StringBuffer().append( "Setup or Response file error:" ).append( responseFileName ).toString() );
		}

		if( !verifyInstall() )
		{
			successful = false;
			String errorDescription = getString( "ERROR_setup_lcfdlog_problem" );
			registerInstallFailure( errorDescription );
			logEvent( this, "err", ".install(): error during install check lcfinst.log in temp dir" );
			throw new ProductException( 601, "Check lcfinst.log in temp dir" );
		}
		successful = true;

		// A missing gateway logon is not fatal: it is reported through registerInstallSuccess with
		// an error text, and successful stays true.
		if(!verifyGatewayLogon())
		{
			String errorDescription = getString( "ERROR_setup_lcfgate_problem" );
			registerInstallSuccess(new StringBuffer().append('\n').append(errorDescription).toString());
		}
		else
		{
			String successDescription = getString( "MESSAGE_setup_lcflogin_done" );
			registerInstallSuccess(new StringBuffer().append('\n').append(successDescription).toString());
		}

      // Request a reboot when setup left a reboot marker in the target directory.
      if (this.checkNeedsReboot())
      {
        // A failure to request the reboot is only logged; the install still completes.
        try {
          SystemUtilService sus = (SystemUtilService)getService("systemUtilService");
          sus.setRebootRequired(true);
        } catch (Exception e) {
          logEvent( this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
      }

		updateProgressBar( support );

	logEvent( this, "dbg",  ".install(): exit" );
	}

	private void initializeVariables() throws StringResolverException
	{
		//up front resolve all variables between tasks
		sUser = resolveStringWithValidation( user );
		// An empty resolved value becomes null so buildCommand leaves that argument out entirely
		// instead of passing an empty quoted value.
		if (sUser.length() == 0)
			sUser = null;

		sPassword = resolveStringWithValidation( password );
		if (sPassword.length() == 0)
			sPassword = null;

		sGatewayPort = resolveStringWithValidation( gatewayPort );
		if (sGatewayPort.length() == 0)
			sGatewayPort = null;

		sEndpointPort = resolveStringWithValidation( endpointPort );
		if (sEndpointPort.length() == 0)
			sEndpointPort = null;

		sOptions = resolveStringWithValidation( options );
		if (sOptions.length() == 0)
			sOptions = null;

		sDirectory = resolveStringWithValidation( targetDirectory );
		if (sDirectory.length() == 0)
			sDirectory = null;

		// Rebuilt from setupDir on every call, so a second call (install then exec on the same
		// instance) prefixes setupDir again. Example: setupDir "C:\\img" and "setup.iss" gives
		// "C:\\img\\setup.iss", then "C:\\img\\C:\\img\\setup.iss" on a second pass.
		responseFileName = new StringBuffer().append( resolveStringWithValidation(setupDir ) ).append( '\\' ).append( resolveStringWithValidation( responseFileName ) ).toString();

		setupFileName = new StringBuffer().append( resolveStringWithValidation(setupDir ) ).append( '\\' ).append( resolveStringWithValidation( setupFileName ) ).toString();

		sPreviousDirectoryList = resolveStringWithValidation(previousDirectoryList);
		// Also cumulative: each call prepends the temp directory again, so verifySetup on a later
		// run looks for a path that nests temp twice.
		logFileName = new StringBuffer().append( resolveStringWithValidation("$D(temp)" ) ).append( '\\' ).append( logFileName ).toString();
	}

	/**
	 * This method runs setup with the responsefile and records the kind of error, if any.
	 * @return boolean
	 */
	private boolean executeSetup()
	{
		boolean executeSuccessful = true;
		logEvent( this, "dbg",  ".executeSetup(): entry" );
		try
		{
			String command = buildCommand(false);
			// The command is built a second time with the password masked, only for the log. The
			// unmasked string above is what gets executed and registered.
			logEvent( this, "dbg",  new StringBuffer().append(".executeSetup(): \ncmd:").append( buildCommand(true) ).toString() );
			obtainFileService();
			// The response file must exist before setup runs; otherwise RESP_ERROR is recorded and
			// nothing is executed.
			if( fs.fileExists( responseFileName ))
			{
				registerInstallCommand(command);
				Runtime r =  Runtime.getRuntime();
				// The whole command is a single string that Runtime.exec splits on whitespace, so
				// the quotes around values are passed to setup.exe as literal characters rather
				// than grouping arguments.
				Process p =  r.exec(command);
				// Only the process exit code is checked here. The ResultCode line in setup.log is
				// checked separately by verifySetup. The child's output streams are never read.
				int result = p.waitFor();
				if( result != 0)
				{
					logEvent(  this, "err", ".executeSetup(): process failed" );
					executeSuccessful = false;
					executeError = SETUP_ERROR;
				}
			}
			else
			{
				logEvent( this, "err", new StringBuffer().append(".executeSetup(): Could not locate responsefile: " ).append( responseFileName ).toString() );
				executeSuccessful = false;
				executeError = RESP_ERROR;
			}

		}
		catch(Exception e)
		{
			logEvent( this, "err", new StringBuffer().append(".createResponseFile(): " ).append( e.getMessage() ).toString() );
			executeSuccessful = false;
		}

		logEvent( this, "dbg", ".executeSetup(): exit" );
		return executeSuccessful;
	}


	/**
	 * this method builds the Command to be used by runtime to build the Endpoint.
	 * cmd = setup.exe -debug -trace -allowmulti targetdir tapuser tappass gw_port ep_port options -s
	 * -f1"pathtoiss" -f2"pathtolog"
	 * @param maskPassword true to hide the password, for logging
	 * @return java.lang.String
	 */
	private String buildCommand(boolean maskPassword)
	{
		StringBuffer command = new StringBuffer();

		command.append( setupFileName);
		command.append( " -debug" );
		command.append( " -trace" );
		command.append( " -allowmulti" );

		if ( sDirectory != null )
			command.append( new StringBuffer().append(" targetdir=\"" ).append( sDirectory ).append( '"' ).toString() );

		if ( sUser != null )
			command.append( new StringBuffer().append(" tapuser=\"" ).append( sUser ).append( '"' ).toString() );

		if ( sPassword != null )
			command.append( new StringBuffer().append(" tappass=\"" ).append( maskPassword ? "********" : sPassword ).append( '"' ).toString() );

		if ( sGatewayPort != null )
			command.append( new StringBuffer().append(" gw_port=" ).append( sGatewayPort ).toString() );

		if ( sEndpointPort != null )
			command.append( new StringBuffer().append(" ep_port=" ).append( sEndpointPort ).toString() );

		if ( sOptions != null )
			command.append( new StringBuffer().append(" options=\"" ).append( sOptions ).append( '"' ).toString() );

		// -s runs setup silently from the response file given by -f1; -f2 names the log that
		// verifySetup later parses.
		command.append( " -s" );

		command.append( new StringBuffer().append(" -f1\"" ).append( responseFileName ).append( '"' ).toString() );
		command.append( new StringBuffer().append(" -f2\"" ).append( logFileName ).append( '"' ).toString() );
		return command.toString();
	}

    private boolean verifyInstall()
    {
      boolean verifyInstallStepOK = true;

      if( !verifySetup() )
      {
        logEvent( this, "err", ".verifyInstall(): error with setup check setup.log" );
        verifyInstallStepOK = false;
      }
      else
      {
        // The lcfinst.log check runs only after setup.log reports code 0.
        if( !verifyInstallCompleted() )
        {
          logEvent( this, "err", ".verifyInstall(): error with lcfinst check lcfinst.log" );
          verifyInstallStepOK = false;
        }
      }
      return verifyInstallStepOK;
    }

	private boolean verifySetup()
	{
		logEvent( this, "dbg",  "verifySetup(): entry" );
		boolean verify = true;
		String[] logLines;
        try
        {
		  if( !fs.fileExists( logFileName ))
		  {
			verify = false;
			logEvent( this, "err",  "verifySetup(): could not find log file" );
		  }
		  else
		  {
			// open up the log file
			// read the return code
			// return the result of the code with error messages if applicable
			logLines = fs.readAsciiFile( logFileName );
		    if (logLines == null || logLines.length == 0)
		    {
				verify = false;
				logEvent( this, "err",  "verifySetup(): log file empty" );
			}
			else
            {
    			String logContents = TMAExecSetup.arrayToString( logLines);
    			logEvent( this, "dbg",  logContents );
    			//Parsing Log file contents now...
    			String resultLine = null;
    			int i = 0;
    			// The loop body is empty on purpose; it only advances i to the first line starting
    			// with "ResultCode=". When no line matches, i ends equal to logLines.length, which
    			// the next check detects.
    			for( ; i < logLines.length && !logLines[i].startsWith( "ResultCode=" ); i++ );

    			if( i < logLines.length )//Should have position at the right line by now.
    			{
    				resultLine = logLines[i];
    				int index = resultLine.indexOf( "=" );
    				if( index != -1 )
    				{
    					// Everything after the first '=' is the code, so "ResultCode=0" yields
    					// "0". Surrounding spaces or a non-numeric value make parseInt throw, and
    					// the general catch below turns that into a failed verify.
    					String rcode = resultLine.substring( index + 1, resultLine.length());
    					int rc = Integer.parseInt( rcode );
    					if( rc != 0 )
    					{
    						verify = false;
    						logEvent( this, "err", new StringBuffer().append( "verifySetup(): log file shows error:" ).append( rc ).toString() );
    					}
    					else
    					{
     						verify = true;
    						logEvent( this, "dbg", "verifySetup(): log file OK" );
					    }
    				}
				}
				else
				{
					verify = false;
					logEvent(this, "err", "verifySetup(): could not find log file");
				}
			}
          }
		}
        catch( ServiceException se )
        {
			verify = false;
        	Throwable ss = ExceptionHelper.unwrap(se);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ss));
        }
		catch( Exception e )
		{
			verify = false;
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
		logEvent( this, "dbg",  "verifySetup(): exit" );
		return verify;
	}

	private boolean checkNeedsReboot()
	{
        boolean NeedsReboot = false;
        String rebootFile = "";
        try {
        try{
            // postExec can run without exec having obtained the service, so it is fetched here on
            // demand.
            if (fs == null) {
                obtainFileService();
            }
            // When sDirectory is null, string concatenation gives "null\\reboot.txt", so the check
            // looks for a file that is not under any real target.
            rebootFile = resolveString(sDirectory + "\\reboot.txt");
            NeedsReboot = fs.fileExists(rebootFile);
        } catch (Exception e) {
            // Any failure while checking is treated as needing a reboot, so an unknown state errs
            // toward rebooting.
            NeedsReboot = true;
            logEvent(this, "dbg",ExceptionHelper.convertStackTraceToString(e));
        }
        } catch (Throwable t) {
        }
        return NeedsReboot;
	  }

	private  static String arrayToString(String result[])
	{
		String x = "\n\nInstall Log File\n";
		if (result != null)
		{
			for (int i = 0; i < result.length; i++)
			{
				x = new StringBuffer().append(x).append(result[i]).append('\n').toString();
			}
			x = new StringBuffer().append(x).append("\n").toString();
		}
		else
		{
			x = new StringBuffer().append(x).append("log file was not found").toString();
		}
		return x;
	}

	private boolean verifyInstallCompleted()
	{
		logEvent( this, "dbg", ".verifyInstallCompleted(): entry" );
		boolean installOK = true;
		try
		{
			String logFile = new StringBuffer().append( resolveString("$D(temp)" ) ).append( "\\lcfinst.log").toString();
			logEvent( this, "dbg", new StringBuffer().append( ".verifyInstallCompleted(): " ).append( logFile ).toString() );
			// lcfinst.log still existing in temp is taken as an incomplete install. Errors while
			// checking are only logged, and the result stays true.
			if( fs.fileExists( logFile ))
			{
				logEvent( this, "dbg", ".verifyInstallCompleted(): fileStillExists" );
				installOK = false;
			}
		}
		catch( ServiceException se)
		{
			logEvent( this, "dbg", new StringBuffer().append( ".verifyInstallCompleted(): " ).append( se.getMessage() ).toString() );

		}
		catch(Exception e)
		{
			logEvent( this, "dbg", new StringBuffer().append( ".verifyInstallCompleted(): " ).append( e.getMessage() ).toString() );
		}
		// This exit trace is logged at "err" level even on success.
		logEvent( this, "err", ".verifyInstallCompleted: exit" );

		return installOK;
	}


	/**
	 * This method will verify that the endpoint has sucessfully logged into the
	 * gateway.
	 * @return boolean
	 */
	private boolean verifyGatewayLogon()
	{
		boolean logonOK = true;

		try
		{
			String datFileLocation  = getDatFileLocation();
			if( !verifyDatFile( datFileLocation ))
			{
				logonOK = false;
			}
		}
		catch(Exception e)
		{
			logonOK = false;
			logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e));
		}


		return logonOK;
	}

	private String getDatFileLocation()
	{
		String datFileLocation = null;

		try
		{
	  		// Length above 1 rather than above 0, so a one-character list is handled like an empty
	  		// one and falls to the first-directory branch.
	  		if(sPreviousDirectoryList.length() >  1) {
				// previousDirectoryList has value
                StringTokenizer st = new StringTokenizer(sPreviousDirectoryList,",");
				String previousList[] = new String[st.countTokens()];
				int index = 0;
				while (st.hasMoreTokens()) {
					previousList[index] = st.nextToken();
					index++;
				}
				String currentList[] = fs.getDirectoryList( new StringBuffer().append(sDirectory).append("\\dat").toString(), 1);
				// Equal counts mean setup created no new dat subdirectory, so the location stays
				// null. verifyDatFile then builds "null\\lcf.dat", which does not exist, and the
				// logon check reports failure.
				if(previousList.length == currentList.length) {
					//directory count is identical for previous and current
					datFileLocation = null;
				}
				else {
					boolean matchFound = false;
					String newDirectory = null;

					// compare current list with previous list
					for(int i=0;i<currentList.length;i++) {
						for(int j=0;j<previousList.length;j++) {
							logEvent( this, "dbg", new StringBuffer().append("CDIR:").append(currentList[i]).append("PDIR: ").append(previousList[j]).toString());
							if(currentList[i].equalsIgnoreCase(previousList[j])) {
								matchFound = true;
								break;
							}
							else {
								matchFound = false;
							}
						}
						if(!matchFound) {
							newDirectory = currentList[i];
							break;
						}
					}
					datFileLocation = new StringBuffer().append(sDirectory).append("\\dat\\").append(newDirectory).toString() ;
				} // directory list size not same
			} // end sPreviousDirectoryList
			else {
				// previousDirectory list is empty so we take the first item in the directory list
				String newDirs[] = fs.getDirectoryList( new StringBuffer().append(sDirectory).append("\\dat").toString(), 1);
				// With no previous list the first listed entry is taken. An empty dat directory
				// makes this index throw, which is not a ServiceException and so propagates up to
				// verifyGatewayLogon's catch.
				String newDirectory = newDirs[0];
				  datFileLocation = new StringBuffer().append(sDirectory).append("\\dat\\").append(newDirectory).toString() ;

			}
		}
		catch(ServiceException se )
		{
			logEvent(this, "err", ".getDatFileLocation(): file ServiceException");
			logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se));

		}
		logEvent(this, "dbg", new StringBuffer().append(".getDatFileLocation(): exit ").append(datFileLocation).toString());
		return datFileLocation;
	}
	/**
	 * This method checks that lcf.dat exists in the given directory.
	 * @param datFileLocation java.lang.String
	 * @return boolean
	 */
	private boolean verifyDatFile( String datFileLocation )
	{
		boolean datOK = false;

		try
		{
			// A null location yields the literal "null\\lcf.dat", which is not expected to exist,
			// so the result is false.
			String datFile = new StringBuffer().append(datFileLocation ).append( "\\lcf.dat").toString();
			logEvent(this, "dbg", new StringBuffer().append(".verifyDatFile(): ").append(datFile).toString());
			if(fs.fileExists( datFile ))
			{
				datOK = true;
			}
		}
		catch( ServiceException se)
		{
			logEvent(this, "err", ".verifyDatFile(): file ServiceException");
			logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se));

		} //end catch


		return datOK;
	}



	/**
	 * This method will obtain a FileService from the API.
	 */
	private void obtainFileService()
		throws ServiceException
	{
		String methodName = "obtainFileService()";

		try
		{
			fs = (FileService) getService("fileService");
		}
		catch (ServiceException se)
		{
			logEvent( this, "err", new StringBuffer().append( methodName ).append( se.getMessage() ).toString());
			throw se;
		}
 	}

	public void setPreviousDirectoryList(String list) {
		previousDirectoryList = list;
	}

	public String getPreviousDirectoryList() {
		return previousDirectoryList;
	}

	/**
	 * This method will get the targetDirectory
	 * @return java.lang.String
	 */
	public String getTargetDirectory()
	{
		return targetDirectory;
	}

	/**
	 * This method will set the targetDirectory
	 * @param directory java.lang.String
	 */
	public void setTargetDirectory(String directory)
	{
		targetDirectory = directory;
	}

	/**
	 * This method will return the user
	 * @return java.lang.String
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * This method will set the user
	 * @param usr java.lang.String
	 */
	public void setUser(String usr)
	{
		user = usr;
	}

	/**
	 * This method will return the password
	 * @return java.lang.String
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * This method will set the password
	 * @param pwd java.lang.String
	 */
	public void setPassword(String pwd)
	{
		password = pwd;
	}

	/**
	 * This method will return the gatewayPort
	 * @return java.lang.String
	 */
	public String getGatewayPort()
	{
		return gatewayPort;
	}

	/**
	 * This method will set the gateway port
	 * @param port java.lang.String
	 */
	public void setGatewayPort(String port)
	{
		gatewayPort = port;
	}

	/**
	 * This method will return the endpointPort
	 * @return java.lang.String
	 */
	public String getEndpointPort()
	{
		return endpointPort;
	}

	/**
	 * This method will set the endpointPort
	 * @param port java.lang.String
	 */
	public void setEndpointPort(String port)
	{
		endpointPort = port;
	}

	/**
	 * This method will return the options
	 * @return java.lang.String
	 */
	public String getOptions()
	{
		return options;
	}

	/**
	 * This method will set the options
	 * @param opts java.lang.String
	 */
	public void setOptions(String opts)
	{
		options = opts;
	}

	/**
	 * This method will return the value of successful
	 * @return boolean
	 */
	public boolean getSuccessful()
	{
		return successful;
	}

	/**
	 * This method will set the value of successfull
	 * @param success boolean
	 */
	public void setSuccessful(boolean success)
	{
		successful = success;
	}

	public String getResponseFileName()
	{
		return responseFileName;
	}

	public void setResponseFileName(String name)
	{
		responseFileName = name;
	}

	public String getSetupFileName()
	{
		return setupFileName;
	}

	public void setSetupFileName(String name)
	{
		setupFileName = name;
	}

	public String getSetupDir()
	{
		return setupDir;
	}

	public void setSetupDir(String directory)
	{
		setupDir = directory;
	}


    /**
     * Executes before either the install or uninstall method is called.
     *
     * @return zero to continue; 2 if the TMA is already installed in the target directory.
     *
     * @see Executable
     */
    public int preExec()
	{
		logEvent( this, "dbg",  "preExec Enter");

		int rc = 0;
		try {
		try {
			fs = (FileService)getService("fileService");
			logEvent( this, "dbg",  "Located FileService");
			com.syrerio.cmismp.util.TMAUtils tu = new com.syrerio.cmismp.util.TMAUtils( fs, getServices().resolveString("$D(os_main)") );
			com.syrerio.cmismp.util.TMAInfo[] results = tu.getAllTMAsInfo();
			if ( results != null ) {
				logEvent( this, "dbg",  "preExec Found EPs:" + results.length);
				int i = 0;
				while ( i < results.length ) {
					String tmaRootDir = results[i].getTmaParm("LCFROOT");
					logEvent( this, "dbg",  "preExec Checking:" + tmaRootDir );
					// LCFROOT is compared to the resolved target with exact, case-sensitive
					// equals. A null LCFROOT throws here, and the outer Throwable catch then
					// returns the current rc, which is 0.
					if ( tmaRootDir.equals(resolveString(targetDirectory) ) ) {
						outputStr = getString("TMA_is_already_installed");
						logEvent( this, "dbg",  "preExec Exit EP Found." );
						// 2 tells the caller the TMA is already installed in the target directory.
						rc = 2;
						break;
					} else {
						i++;
					}
				}
			} else {
            	logEvent( this, "dbg",  "preExec No EP Found.");
				rc = 0;
			}
        } catch (ServiceException sse) {
        	Throwable ss = ExceptionHelper.unwrap(sse);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ss));
			// A service failure is treated as finding no existing endpoint, so installation goes
			// ahead.
			rc = 0;
        }
        } catch (Throwable t) {
		}
        return rc;
	}

    /**
     * Executes the installation of the TMA.
     *
     * @return zero for Common Commands API success; non-zero for failure.
     *
     * @see Executable
     */
    public int exec()
	{
		int rc = 0;
		try {
		try {
		    initializeVariables();

			// Mirrors install() but reports through return codes: 8 for setup or verification
			// failures, 12 for a string resolution failure. A failed gateway logon only sets
			// errorStr and still returns 0. This path never changes successful.
			if( !executeSetup() )
			{
			    switch ( executeError )
		       	{
		       	  case SETUP_ERROR:
		           		errorStr = getString( "ERROR_setup_logfile_retcode" );
						break;
				  case RESP_ERROR:
						errorStr = getString( "ERROR_setup_logfile_problem" );
						break;
		       	}
		       	logEvent( this, "err", errorStr );
				rc = 8;
			}
			else if( !verifyInstall() )
			{
				errorStr = getString( "ERROR_setup_lcfdlog_problem" );
				logEvent( this, "err", errorStr );
				rc = 8;
			}
			else if(!verifyGatewayLogon())
			{
				errorStr = getString( "ERROR_setup_lcfgate_problem" );
			}
			else
		   	{
		   		outputStr = getString( "MESSAGE_setup_lcflogin_done" );
		   	}
		}
		catch( StringResolverException sre )
		{
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(sre));
			outputStr = new StringBuffer().append('\n').append(getString( "ERROR_command_failed" )).toString();
			errorStr = ExceptionHelper.convertStackTraceToString(sre);
			rc = 12;
		}
	    } catch (Throwable t) {
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString(t));
			outputStr = new StringBuffer().append('\n').append(getString( "ERROR_command_failed" )).toString();
			errorStr = ExceptionHelper.convertStackTraceToString(t);
			rc = 12;
		}
	    return rc;
	}

    /**
     * Executes after either the install or uninstall method is called.
     *
     * @return 2 if a reboot is needed, otherwise zero.
     *
     * @see Executable
     */
    public int postExec()
	{
		//returns 2 if a reboot is needed otherwise returns 0.
		int rc = 0;

	    if (this.checkNeedsReboot()) {
			logEvent( this, "dbg",  "postExec: Looks Like a Reboot is needed now !!");
			rc = 2;
		} else {
			logEvent( this, "dbg",  "postExec: Looks Like a Reboot is not needed.");
			rc = 0;
		}
		return rc;
	}

    /**
     * Gets the sequence of passed parameters and options.
     *
     * @return the string containing the passed parameters and options.
     *
     * @see Executable
     */
    public String getCommand()
	{
		return getInstallCommand();
	}

    /**
     * Gets the text returned to standard out.
     *
     * @return the string containing text returned to standard out.
     *
     * @see Executable
     */
    public String getStdOut()
	{
		return outputStr;
	}

    /**
     * Gets the text returned to standard error.
     *
     * @return the string containing text returned to standard error.
     *
     * @see Executable
     */
    public String getStdErr()
	{
		return errorStr;
	}

    /**
     * Gets the value of successful.
     *
     * @return the value of successful.
     *
     * @see Executable
     */
	public boolean isSuccessful()
	{
    	return successful;
	}

	/***
	 * This method adds classes which are needed at runtime
	 * to the product installer build.
	 */
	public void build( ProductBuilderSupport support )
	{
		try
		{
			super.build( support );

			// Each helper class is resolved once, cached in a static field, and added to the build
			// so it is available at install time.
			Class iisc = installStatusItemClassRef;
			if(iisc ==null) {
				try
				{
					iisc  = Class.forName("com.syrerio.cmismp.util.InstallStatusItem");
				} catch(java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				installStatusItemClassRef = iisc;
			}
			support.putClass( iisc.getName());

			Class issc = installStatusStoreClassRef;
			if(issc ==null) {
				try
				{
					issc  = Class.forName("com.syrerio.cmismp.util.InstallStatusStore");
				} catch(java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				installStatusStoreClassRef = issc;
			}
			support.putClass( issc.getName());

			Class ehc = exceptionHelperClassRef;
			if(ehc ==null) {
				try
				{
					ehc  = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
				} catch(java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				exceptionHelperClassRef = ehc;
			}
			support.putClass( ehc.getName());
		}
		catch ( Exception e )
		{
			support.logEvent( this, "err", e );
		}
	}
    static Class installStatusItemClassRef;
    static Class installStatusStoreClassRef;
    static Class exceptionHelperClassRef;

}
