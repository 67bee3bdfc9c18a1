/*
 * Starts the console server through a custom service and reports the outcome through an exit value
 * and captured output. Both install and exec call executeISCStart, which builds the start command
 * twice, once with the real password to run and once masked to log and register. It runs the
 * command through the service's runCommand and then asks the service whether the portal is up.
 * build registers the helper class and the custom service with the builder so both can be loaded
 * when the installer runs. With stopInstallation true, a portal that did not start and service,
 * resolver or resource failures end as ProductException 601; other exceptions are only logged.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ISCInfoStore;
import com.syrerio.cmismp.util.LogStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

public class ISCStartServerAction extends CommonProductAction
		implements Executable {

	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Standard InstallShield method to install.
     */
    public void install( ProductActionSupport support ) throws ProductException {
        
    	logEvent( this, "dbg", "Enter install" );
    	
    	executeISCStart();

        logEvent( this, "dbg", "Exit install" );
    }
	
	/**
	 * Standard InstallShield method to uninstall.
	 */
	public void uninstall( ProductActionSupport support ) throws ProductException {
		;
	}

	private String operationType = "START";
	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();
	private String iscUser = "";
	private String iscPwd = "";
	/**
	 * Set to 0 after runCommand returns normally, or to the code carried by a WCmdFailedException;
	 * in any other case it keeps its previous value.
	 */
	private int exitValue = 0;
	/**
	 * When false, a portal that did not start and the caught service, resolver and resource
	 * failures are logged or ignored instead of thrown.
	 */
	private boolean stopInstallation = true;

	/**
	 * method to run the start of the server.
	 */
	private void executeISCStart() throws ProductException {

		// New buffers on each run, so the getters report only the output of the latest attempt.
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();

		try {
			GenericCustomService service = (GenericCustomService) getService("ISCService");

			logEvent(this, "dbg", "Located ISC Service");

			List cmds = new ArrayList();

			String command = buildStartCommand( false );
			// Only the unmasked command is resolved and run; a resolution failure goes to the
			// StringResolverException branch below.
			command = resolveStringWithValidation( command );

			cmds.add( command );

			// The masked copy is the one logged and registered, so getCommand returns it and never
			// shows iscPwd.
			String logString = buildStartCommand( true );
			LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
			logUtil.setLogString( logString );

			registerInstallCommand( logString );

			// The List class is looked up once and cached in a static field so the reflective
			// signature matches runCommand(List, StringBuffer, StringBuffer). A failing command
			// comes back as a ServiceException wrapping WCmdFailedException.
			service.invokeMethod( "runCommand", new Class[] {
					listClassRef == null
							? (listClassRef = Class
									.forName("java.util.List"))
							: listClassRef, stdOut.getClass(),
					stdErr.getClass() }, new Object[] { cmds, stdOut,
					stdErr } );

			// Reaching this line means runCommand returned without throwing.
			exitValue = 0;

			// Separate buffers keep the status probe's output out of the start command's captured
			// stdout and stderr.
			StringBuffer tempStdOut = new StringBuffer();
			StringBuffer tempStdErr = new StringBuffer();

			// Both parameter types are StringBuffer; the first operand loads and caches the class,
			// and the second reuses the cached value.
			Boolean iscStarted = (Boolean) service.invokeMethod( "isPortalStarted", new Class[] {
											stringBufferClassRef == null
													? (stringBufferClassRef = Class
															.forName("java.lang.StringBuffer"))
													: stringBufferClassRef,
											stringBufferClassRef == null
													? (stringBufferClassRef = Class
															.forName("java.lang.StringBuffer"))
													: stringBufferClassRef },
									new Object[] { tempStdOut, tempStdErr } );

			// If stopInstallation is false, a portal that is not running is not reported, and
			// exitValue stays 0.
			if ( !iscStarted.booleanValue() ) {
				if ( stopInstallation ) {
					String msg = "CLI executor threw an Exception";
					throw ( new ProductException( 601, msg ) );
				}
			}
		}
		catch ( ProductException ex ) {
			// Rethrown here so the generic Exception handler at the end does not swallow the 601
			// raised above.
			throw ex;
		}
		catch ( StringResolverException ex ) {
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );
			if ( stopInstallation ) {
				String msg = "CLI executor threw an Exception";
				throw ( new ProductException( 601, msg ) );
			}
		}
		catch ( ServiceException ex ) {
			Throwable th = ExceptionHelper.unwrap( ex );
			String messg = ExceptionHelper.convertStackTraceToString( th );

			if ( th instanceof WCmdFailedException ) {
				// handle the command failed scenario
				exitValue = ( (WCmdFailedException) th ).getExitCode();
				// For a command failure only the exit code is kept, and this branch writes nothing
				// to the log.
				messg = th.getMessage();

			}
			else {
				// handle the system error scenario

				logEvent(this, "err", messg);
			}

			// and eventually stop installation

			if ( stopInstallation ) {
				String msg = "CLI executor threw an Exception";
				throw ( new ProductException( 601, msg ) );
			}
		}
		catch ( MissingResourceException ex ) {
			String messg = ExceptionHelper.convertStackTraceToString( ex );
			logEvent(this, "err", messg);
			if ( stopInstallation ) {
				String msg = "CLI executor threw an Exception";
				throw ( new ProductException( 601, msg ) );
			}
		}
		catch ( Exception ioe ) {
			// Any other exception, such as a failed Class.forName or cast, is logged and printed
			// but not rethrown, whatever stopInstallation says.
			String messg = ExceptionHelper.convertStackTraceToString( ioe );
			logEvent(this, "err", messg);
			System.out.println( ioe.getMessage() );
		}

	}

	/**
	 * @return Returns the iscUser.
	 */
	public String getIscUser() {
		return iscUser;
	}

	/**
	 * @param iscUser
	 *            The iscUser to set.
	 */
	public void setIscUser( String iscUser ) {
		this.iscUser = iscUser;
	}

	/**
	 * @return Returns the iscPwd.
	 */
	public String getIscPwd() {
		return iscPwd;
	}

	/**
	 * @param iscPwd
	 *            The iscPwd to set.
	 */
	public void setIscPwd( String iscPwd ) {
		this.iscPwd = iscPwd;
	}

	/**
	 * @return Returns the operationType.
	 */
	public String getOperationType() {
		return operationType;
	}

	/**
	 * @param opType
	 *            The operationType to set.
	 */
	public void setOperationType( String opType ) {
		this.operationType = opType;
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
	public int getExitValue() {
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
	 * @return The start command; the password is masked when secured is true
	 */
	private String buildStartCommand( boolean secured ) {
		// Example: on Windows with iscUser "admin" and secured true the result is "startISC.bat
		// ISC_Portal admin PASSWORD_REMOVED". The trailing space in each extension separates the
		// script name from its first argument.
		StringBuffer commd = new StringBuffer();
		String extension = "";

		if ( ISCInfoStore.getIsWindows() ) {
			extension = "bat ";
		}
		else {
			extension = "sh ";
		}

		commd.append( "startISC." );
		commd.append( extension );
		commd.append( "ISC_Portal" );
		commd.append( ' ' );
		commd.append( iscUser );
		commd.append( ' ' );
		if ( secured ) {
			commd.append( "PASSWORD_REMOVED" );
		}
		else {
			commd.append( iscPwd );
		}

		return commd.toString();
	}
	
	/**
     * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
     */
    public void build( ProductBuilderSupport support ) {
        super.build(support);
        
        try {
        	// Each class is looked up by name once and cached in a static field; its name is then
        	// put into the build.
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
			
			support.putClass(helperClass.getName());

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
			
			support.putCustomService("ISCService",  serviceClass.getName());
        }
        catch ( Exception e ) {
        	String messg = ExceptionHelper.convertStackTraceToString( e );
		     logEvent( this,	"err", messg );
        }
    }
    
    /**
     * Returns 0 on success. Any exception from executeISCStart gives 8 and appends a failure note
     * to stdout. When the exception has a message, that message is used as a resource key for
     * getString, and the text plus the stack trace go to stderr.
     */
    public int exec() {
		logEvent( this, "dbg", "Entering exec" );
		int rc = 0;
		try {
			executeISCStart();

		}
		catch ( Exception se ) {
			stdOut.append( '\n' + getString( "ERROR_command_failed" ) );

			if ( se.getMessage() != null ) {
				stdErr.append( '\n' + getString( se.getMessage() ) + '\n' + ExceptionHelper
								.convertStackTraceToString( se ) );
				String m = ExceptionHelper.convertStackTraceToString( se );
				logEvent( this, "err", m );
			}
			rc = 8;
		}

		logEvent( this, "dbg", "Exit exec" );

		return rc;
	}

	/**
	 * Returns the masked command registered during the last run.
	 */
	public String getCommand() {
		return getInstallCommand();
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}
	
	static Class listClassRef;
	static Class stringBufferClassRef;    
	static Class exceptionHelperClass;
	static Class iscServiceClass;
}
