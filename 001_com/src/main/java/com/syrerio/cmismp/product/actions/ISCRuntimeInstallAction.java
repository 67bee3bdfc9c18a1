package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Runs the runtime setup or its uninstaller from a response file filled in with this action's
 * values. Callable as an InstallShield action or through Executable.exec().
 */
public class ISCRuntimeInstallAction extends CommonProductAction
		implements Executable {

	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private String rspFileDir = "";
	private String trgFileName = "";
	private String iscSetupDir = "";
	private String instLoc = "";
	private String productID = "";
	private String productDescr = "";
	private String wasDir = "";
	private String wasNode = "DefaultNode";
	private String securityChoice = "none";
	private String iscUser = "";
	private String iscPwd = "";
	/**
	 * Only "UNINSTALL" and "UPGRADE" are checked by name; any other value is treated as a plain
	 * install.
	 */
	private String operation = "INSTALL";

	private static final String INSTJARNAME = "ISCRuntime.jar";
	private static final String INSTRSPFILENAME = "ISCRuntime.rsp";
	private static final String UPGRSPFILENAME = "ISCRuntime_upg.rsp";
	private static final String UNINSTRSPFILENAME = "ISCRuntime_uninst.rsp";
	private String rspFileName = "";

	/**
	 * Standard InstallShield method to install.
	 */
	public void install( ProductActionSupport support ) throws ProductException {
		logEvent( this, "dbg", "Enter install" );

		// A failure surfaces as a ProductException with code 601 unless stopOnError is false.
		executeISCInstall();

		logEvent( this, "dbg", "Exit install" );
	}

	/**
	 * Standard InstallShield method to uninstall.
	 */
	public void uninstall(ProductActionSupport support )
			throws ProductException {
		// Nothing happens here; removal runs through install() with operation set to "UNINSTALL".
		;
	}

	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();
	private String stdIn = "";
	private String exitValue = "";
	/**
	 * When false, service failures are only logged or recorded in exitValue and no exception is
	 * thrown.
	 */
	private boolean stopInstallation = true;
	private GenericCustomService service = null;

	/**
	 * method to run the ISC installation.
	 */
	private void executeISCInstall() throws ProductException {
		// New buffers on each run, so output from an earlier run never leaks into this run's
		// getStdOut/getStdErr.
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();
		String command = "";

		try {
			// The service is stored in a field because updateResponseFile() calls it to get the
			// host name.
			service = (GenericCustomService) getService("ISCService");

			logEvent( this, "dbg", "Located ISC Service");

			if ( !"UNINSTALL".equals(operation) ) {
				// Install, or Upgrade
				// get the ISC setup directory
				iscSetupDir = System.getProperty( "isc.setup.dir" );

				// we are running an install command
				if ( "UPGRADE".equals(operation) ) {
					// use the Upgrade Response file
					rspFileName = FileUtils.canonizePath( rspFileDir + "/" + UPGRSPFILENAME );
				}
				else {
					// use the default installation response file
					rspFileName = FileUtils.canonizePath( rspFileDir + "/" + INSTRSPFILENAME );
				}

				// add a _cm suffix to the response file name: Note this file is
				// deleted after the running
				String transRspFileName = rspFileName + "_cm";
				// The template file is never modified; its tokens are filled in a copy named
				// "<template>_cm", which the finally block deletes.
				trgFileName = transRspFileName;

				// update the response file that will actually get used in the install
				if ( !updateResponseFile() ) {
					String msg = "Unable to update ISC response file.";
					logEvent(this, "err", msg);
					throw(new ProductException( 601, msg ));
				}

				// now run the install command using the valid response file
				command = "java -cp \"" + iscSetupDir + "/" + INSTJARNAME
						+ "\" run -options \"" + trgFileName + "\"";
				// Registered before the run so getCommand() returns it even when the run fails.
				registerInstallCommand( command );

				// run the ISC setup
				exitValue = (String) service.invokeMethod( "runInstallCommand",
						new Class[] { command.getClass(), stdOut.getClass(), stdErr.getClass() },
						new Object[] { command, stdOut, stdErr } );

				// The installer reports success only with exit value "0"; anything else, including
				// null, is a failure.
				if ( !"0".equals(exitValue) ) {
					String msg = "The installation of Integrated Solutions Console failed. For further details, please refer to {0}.";
					// return an error
					stdErr.append( MessageFormat.format(msg, new Object[] { resolveString("$E(TEMP)\\IscRuntimeInstall.log") }) );

					String msg2 = "CLI executor threw an Exception";
					throw(new ProductException( 601, msg2 ));
				}
			}
			else {
				// This is an uninstall

				// we are running an uninstall command
				rspFileName = FileUtils.canonizePath( rspFileDir + "/" + UNINSTRSPFILENAME );

				// add a _cm suffix to the response file name: Note this file is
				// deleted after the running
				String transRspFileName = rspFileName + "_cm";
				trgFileName = transRspFileName;

				// update the response file that will actually get used in the uninstall
				if ( !updateResponseFile() ) {
					String msg = "Unable to update ISC response file.";
					logEvent(this, "err", msg);
					throw(new ProductException( 601, msg ));
				}

				// Build the command string to run the uninstaller
				String uninstPath = FileUtils.canonizePath( instLoc  + "/_uninst/uninstall.jar" );
				// now run the uninstall command using the valid response file
				command = "java -cp \"" + uninstPath + "\" run -options \"" + trgFileName + "\"";
				registerInstallCommand( command );

				// run the ISC uninstaller
				exitValue = (String) service.invokeMethod( "runInstallCommand",
						new Class[] { command.getClass(), stdOut.getClass(), stdErr.getClass() },
						new Object[] { command, stdOut, stdErr } );

				// The uninstaller counts as successful only when it returns "10" or "11", not "0".
				if ( !( "10".equals(exitValue) || "11".equals(exitValue) ) ) {
					String msg = "The uninstallation of Integrated Solutions Console failed. For further details, please refer to {0}.";
					// return an error
					stdErr.append( MessageFormat.format(msg, new Object[] { resolveString("$E(TEMP)\\IscRuntimeUninstall.log") }) );

					String msg2 = "CLI executor threw an Exception";
					throw(new ProductException( 601, msg2 ));
				}

				FileService fs = (FileService) getService("fileService");
				File prodDir = new File( instLoc );

				// The directory is kept while product.reg remains in it. Delete errors are logged
				// and do not fail the uninstall.
				if ( prodDir.exists() ) {
					try {

						File productReg = new File( FileUtils	.canonizePath( instLoc+ "/product.reg" ) );
						// remove the install directory only if no product
						// registry file is left in it
						if ( !productReg.exists() ) {
							fs.deleteDirectory( instLoc, false, true );
						}
					}
					catch ( Exception e ) {
						logEvent(this, "dbg", e.toString() );
					}

				}
			}
		}
		catch ( ServiceException ex ) {
			// The CLI executor threw an Exception
			Throwable th = ExceptionHelper.unwrap( ex );

			// A failed command keeps its exit code in exitValue for callers; any other error is
			// logged with its stack trace.
			if ( th instanceof WCmdFailedException ) {
				// handle the command failed scenario
				exitValue = new Integer( ( (WCmdFailedException) th )	.getExitCode() ).toString();
			}
			else {
				// handle the system error scenario
				String messg = ExceptionHelper.convertStackTraceToString( th );
				logEvent(this, "err", messg);
			}

			// and eventually stop installation
			if ( stopInstallation ) {
				String msg = "CLI executor threw an Exception";
				throw(new ProductException( 601, msg ));
			}
		}
		catch ( MissingResourceException ex ) {
			String messg = ExceptionHelper.convertStackTraceToString( ex );
			logEvent(this, "err", messg);
			if ( stopInstallation ) {
				String msg = "CLI executor threw an Exception";
				throw(new ProductException( 601, msg ));
			}
		}
		finally {
			// Delete the temp response file that was generated from the source
			// file for our install location.
			File rspFile = new File( trgFileName );

			// This runs even on failure, so the filled copy, which may contain the admin password,
			// does not stay on disk. If the copy was never written, trgFileName may be "" and
			// nothing exists to delete.
			if ( rspFile.exists() ) {
				try {
					rspFile.delete();
				}
				catch ( Exception e ) {
					logEvent( this, "err", "Unable to delete response file: "	+ e.toString() );
				}
			}

			// This runs only for INSTALL, not UPGRADE, and even if the install failed. An existing
			// product.reg is left as it is.
			if ( "INSTALL".equals(operation) ) {

				File productReg = new File( FileUtils	.canonizePath( instLoc + "/product.reg" ) );

				// if the properties file doesn't exist, then that means this is
				// the first instance of this product
				// found running on the system and we need to Write the property
				// to the product.reg file.
				if ( !productReg.exists() ) {

					FileOutputStream fos = null;
					
					try {
						String key = productID;
						String value = productDescr;
						logEvent(this, "dbg", "Writing property: " + key + " = " + value );

						productReg.createNewFile();
						Properties props = new Properties();
						fos = new FileOutputStream( productReg );
						props.setProperty( key, value );
						props.store( fos, null );

					}
					catch ( IOException ioe ) {
						String m = ExceptionHelper.convertStackTraceToString( ioe );
						logEvent(this, "err", m );
					}
					finally {
						try {
							// fos is null if createNewFile or the stream constructor threw. The
							// resulting NullPointerException is caught and ignored here.
							fos.close();
						}
						catch ( Exception e ) {
							String m = e.getMessage();
						}

					}
				}
			}
		}
	}

	private boolean updateResponseFile() {
		FileReader filer = null;
		FileWriter filew = null;
		LineNumberReader in = null;
		boolean created = true;
		
		logEvent(this, "dbg", "updateResponseFile(): entry");

		try {

			File rspFile = new File( rspFileName );

			// Does the response file exist? If not, return false
			if ( !rspFile.exists() ) {

				String msg = "Unable to find source response file.";
				throw( new ProductException( 200, msg ));
			}
			// This is fetched before the target file is opened, so a service failure leaves no
			// partial copy.
			String hostName = (String) service.invokeMethod(
					"getFullyQualifiedHostname", new Class[] {}, new Object[] {} );
			// open the responsefile to read from
			String s;
			filer = new FileReader( rspFileName );
			in = new LineNumberReader( filer );

			// open the new responsefile
			filew = new FileWriter( trgFileName );

			// read the contents of the responsefile, update the necessary lines
			// for our values and write the updated line to the output file
			while ( ( s = in.readLine() ) != null ) {
				String newpath;

				// Only a token at the end of the line is replaced, and the cut is at its first
				// occurrence. For example, 'x=@SETUPDIR@' becomes 'x="/opt/setup"'. A token in
				// mid-line is copied unchanged.
				if ( s.endsWith("@SETUPDIR@") ) {
					// update the line with the ISC setup directory value
					s = s.substring(0, s.indexOf("@SETUPDIR@"));
					newpath = "\"" + iscSetupDir + "\"";
					s = s + newpath;
				}
				if ( s.endsWith("@EXTWASDIR@") ) {
					// update the line with the WAS directory value
					s = s.substring(0, s.indexOf("@EXTWASDIR@"));
					newpath = "\"" + wasDir + "\"";
					s = s + newpath;
				}
				if ( s.endsWith("@WASNODE@") ) {
					// update the line with the WAS nodename value
					s = s.substring(0, s.indexOf("@WASNODE@"));
					newpath = "\"" + wasNode + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@INSTALLLOCATION@") ) {
					// update the line with the product installation location value
					s = s.substring( 0, s.indexOf("@INSTALLLOCATION@") );
					newpath = "\"" + instLoc + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@PRODUCTID@") ) {
					// update the line with the product identifier value
					s = s.substring(0, s.indexOf("@PRODUCTID@"));
					newpath = "\"" + productID + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@PRODUCTDESCR@") ) {
					// update the line with the product description value
					s = s.substring(0, s.indexOf("@PRODUCTDESCR@"));
					newpath = "\"" + productDescr + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@HOSTNAME@") ) {
					// update the line with the fully qualified host name value
					s = s.substring(0, s.indexOf("@HOSTNAME@"));
					newpath = "\"" + hostName + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@SECURITYCHOICE@") ) {
					// update the line with the security choice value
					s = s.substring(0, s.indexOf("@SECURITYCHOICE@"));
					newpath = "\"" + securityChoice + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@ADMINUSER@") ) {
					// update the line with the admin user value
					s = s.substring(0, s.indexOf("@ADMINUSER@"));
					newpath = "\"" + iscUser + "\"";
					s = s + newpath;
				}

				if ( s.endsWith("@ADMINPASSWORD@") ) {
					// update the line with the admin password value
					s = s.substring(0, s.indexOf("@ADMINPASSWORD@"));
					newpath = "\"" + iscPwd + "\"";
					s = s + newpath;
				}

				// write the (updates or original) string
				filew.write( s + "\n" );
			}
			// after the read is compete check for the existence of the response
			// file
			File target = new File( trgFileName );
			if ( !target.exists() ) {

				String msg = "Unable to create new response file";
				throw( new ProductException( 601, msg ));
			}
		}
		catch ( ServiceException se ) {
			String messg = ExceptionHelper.convertStackTraceToString( ExceptionHelper.unwrap( se ) );
			logEvent(this, "err", "updateResponseFile(): "+ messg);
			created=false;
		}
		catch ( IOException e ) {
			String messg = ExceptionHelper.convertStackTraceToString( e );
			logEvent(this, "err", "updateResponseFile(): " + messg);
			created=false;
		}
		catch ( ProductException pe ) {
			String messg = ExceptionHelper.convertStackTraceToString( pe );
			logEvent(this, "err", "updateResponseFile(): " + messg);
			created=false;
		}
		finally {
			// Close the readers/writer
			try {
				if ( in != null ) {
					in.close();
				}
				if ( filer != null ) {
					filer.close();
				}
				if ( filew != null ) {
					filew.close();
				}
			}
			catch ( IOException ioe ) {
				logEvent(this, "dbg", "Unable to close file streams\n" + ioe.toString());
			}
		}
		logEvent(this, "dbg", "updateResponseFile(): exit");
		return created;
	}

	/**
	 * Get the directory of the response file.
	 */
	public String getRspFileDir() {
		return rspFileDir;
	}

	/**
	 * Set the directory of the response file.
	 */
	public void setRspFileName( String rsp ) {
		// Despite its name, this sets the directory that holds the response files, not a file
		// name.
		rspFileDir = rsp;
	}

	public String getInstLoc() {
		return instLoc;
	}

	public void setInstLoc( String loc ) {
		instLoc = loc;
	}

	/**
	 * @return the iscUser
	 */
	public String getIscUser() {
		return iscUser;
	}

	/**
	 * @param iscUser
	 *            the iscUser to set
	 */
	public void setIscUser( String iscUser ) {
		this.iscUser = iscUser;
	}

	/**
	 * @return the iscPwd
	 */
	public String getIscPwd() {
		return iscPwd;
	}

	/**
	 * @param iscPwd
	 *            the iscPwd to set
	 */
	public void setIscPwd( String iscPwd ) {
		this.iscPwd = iscPwd;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID( String id ) {
		productID = id;
	}

	public String getWasDir() {
		return wasDir;
	}

	public void setWasDir( String wdir ) {
		wasDir = wdir;
	}

	public String getWasNode() {
		return wasNode;
	}

	public void setWasNode( String wNode ) {
		wasNode = wNode;
	}

	public String getSecurityChoice() {
		return securityChoice;
	}

	public void setSecurityChoice( String sChoice ) {
		securityChoice = sChoice;
	}

	public String getProductDescr() {
		return productDescr;
	}

	public void setProductDescr( String descr ) {
		productDescr = descr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation( String oper ) {
		operation = oper;
	}

	/**
	 * @return Returns the stdIn.
	 */
	public String getStandardInput() {
		return stdIn;
	}

	/**
	 * @param in
	 *            The stdIn to set.
	 */
	public void setStandardInput( String in ) {
		this.stdIn = in;
	}

	/**
	 * @return Returns the stdOut.
	 */
	public String getStandardOutput() {
		return stdOut.toString();
	}

	/**
	 * @return Returns the stdErr.
	 */
	public String getStandardError() {
		return stdErr.toString();
	}

	/**
	 * @return Returns the exitValue.
	 */
	public String getExitValue() {
		return exitValue;
	}

	/**
	 * @return Returns the stopOnErr.
	 */
	public boolean isStopOnError() {
		return stopInstallation;
	}

	/**
	 * @param stop
	 *            The stopOnErr to set.
	 */
	public void setStopOnError( boolean stop ) {
		stopInstallation = stop;
	}

	/**
	 * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
	 */
	public void build(ProductBuilderSupport support ) {
		super.build( support );

		try {
			// The Class object is cached in a static field so the lookup is done once per JVM.
			// support.putClass adds ExceptionHelper to the build, and ISCService is registered
			// under the name that getService("ISCService") uses.
			Class helperClass = exceptionHelperClass;
			if (helperClass == null) {
				try {
					helperClass = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage() );
				}
				exceptionHelperClass = helperClass;
			}
			support.putClass( helperClass.getName() );

			Class serviceClass = iscServiceClass;
			if (serviceClass == null) {
				try {
					serviceClass = Class.forName("com.syrerio.cmismp.services.ISCService");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage() );
				}
				iscServiceClass = serviceClass;
			}
			support.putCustomService( "ISCService",  serviceClass.getName() );

		}
		catch ( Exception e ) {
			String messg = ExceptionHelper.convertStackTraceToString( e );
			logEvent( this,	"err", messg );
		}
	}

	/*
	 * (non-Javadoc) @see com.syrerio.cmismp.consumer.model.Executable#exec()
	 */
	public int exec() {
		logEvent( this, "dbg", "Entering exec" );
		int rc = 0;
		try {
			executeISCInstall();

		}
		catch ( Exception se ) {
			// Any exception becomes return code 8, with details in the buffers.
			stdOut.append( '\n' + getString( "ERROR_command_failed" ) );

			if ( se.getMessage() != null ) {
				// The exception message is used as a resource key for getString.
				stdErr.append( '\n' + getString( se.getMessage() ) + '\n' + ExceptionHelper
								.convertStackTraceToString( se ) );

				String m = ExceptionHelper.convertStackTraceToString( se );
				logEvent(this, "err", m );
			}
			rc = 8;
		}

		logEvent( this, "dbg", "Exit exec" );

		return rc;
	}

	public String getCommand() {
		return getInstallCommand();
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}
	
	static Class exceptionHelperClass;
	static Class iscServiceClass;
}
