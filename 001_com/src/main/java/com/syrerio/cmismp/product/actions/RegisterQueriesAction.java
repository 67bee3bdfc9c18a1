/*
 * Runs a fixed chain of commands through the TMEService custom service that build() packages. It
 * reads the TMR name with wtmrname, lists /Regions to choose a policy region, optionally applies
 * the configured policy to that region with wsetpr, then runs each configured script with the
 * region name as its argument. The installer entry point install(ProductActionSupport) and the
 * Executable entry point exec() both delegate to the private install() and differ only in how they
 * report failures. Every command writes into the shared stdout and stderr buffers, which are
 * cleared between steps, so after a run they hold mostly the output of the last command.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.TMEService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * Assigns a policy to the policy region, then runs the configured scripts
 * with the policy region name as argument.
 */
public class RegisterQueriesAction extends CommonProductAction implements Executable
{
	public static final String CR = "Licensed Materials - Property of Example Corp" + '\n' + "5724-C06" + '\n' + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + '\n' + "US Government Users Restricted Rights - Use, duplication or" + '\n' +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp." + '\n' + '\n';

	/**
	 * Policy name passed to wsetpr; when null or empty the policy step is skipped.
	 */
	private String policy;
	private String scriptDir;
	/**
	 * The empty default makes the script loop run zero times until setScriptsList supplies names.
	 */
	private String scriptsList[] = new String[0];

	// stdout and stderr can be accumulated as we go along
	private StringBuffer stdout = new StringBuffer();
	private StringBuffer stderr = new StringBuffer();

public RegisterQueriesAction()
{
}

	// assumes this will be building and propagating classes to target machine
public void build( ProductBuilderSupport support )
{
	super.build( support );
	try
	{
		// Registers the service class under the name TMEService, which install() later looks up
		// with the same string, so the two must match; a failure here is only logged.
		Class exceptionHelperClass = ExceptionHelper.class;
		support.putClass( exceptionHelperClass.getName() );

		Class tmeServiceClass = TMEService.class;
		support.putCustomService( "TMEService", tmeServiceClass.getName() );
	}
	catch (Exception e)
	{
		logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
	}
}

public void install( ProductActionSupport s ) throws ProductException
{
	logEvent( this, "dbg", "Enter install" );
	setProgressBarLabel( s, "Install_Str" );
	try
	{
		install();
	}
	catch (ServiceException se)
	{
		Throwable th = ExceptionHelper.unwrap( se );
		// a failed command reports its own output as the failure
		if (th instanceof WCmdFailedException)
		{
			// stdout holds what was gathered since it was last cleared, normally just the failing
			// command's output.
			registerInstallFailure( stdout.toString() );
		}
		else
		{
			registerInstallFailure( getString( "ERROR_cli_execute_fail" ) );
		}
		logEvent( this, "err", ExceptionHelper.convertStackTraceToString( th ) );
		throw new ProductException( 601, "CLI executor threw an Exception" );
	}
	catch (RuntimeException re)
	{
		registerInstallFailure( getString( "ERROR_cli_execute_fail" ) );
		logEvent( this, "err", ExceptionHelper.convertStackTraceToString( re ) );
		throw new ProductException( 601, "CLI executor threw an Exception" );
	}
	updateProgressBar( s );

	logEvent( this, "dbg", "Exit install" );
}

// does the actual work for install() and exec()
private void install() throws ServiceException
{
	GenericCustomService tmeService = (GenericCustomService) getService( "TMEService" );
	logEvent( this, "dbg", "Located TME Service" );

	// get the TMR name, preferred as policy region name
	String getTmrCmd = "wtmrname";
	registerInstallCommand( getTmrCmd );
	// runCommand is called reflectively, so the Class array (String, StringBuffer, StringBuffer)
	// must match the service method's parameter types exactly.
	tmeService.invokeMethod( "runCommand", new Class[] {getTmrCmd.getClass(), stdout.getClass(), stderr.getClass()}, new Object[] {getTmrCmd, stdout, stderr} );
	// Trimmed so it can equal one of the trimmed region lines below; stdout is then cleared so the
	// listing arrives alone.
	String tmrName = stdout.toString().trim();
	stdout.setLength( 0 );

	// get name of the policy region
	String getPrCmd = "wls /Regions";
	registerInstallCommand( getPrCmd );
	tmeService.invokeMethod( "runCommand", new Class[] {getPrCmd.getClass(), stdout.getClass(), stderr.getClass()}, new Object[] {getPrCmd, stdout, stderr} );
	String prName = "";
	Vector vectorData = new Vector( 0 );
	StringReader sr = new StringReader( stdout.toString() );
	BufferedReader br = new BufferedReader( sr );

	try
	{
		// Each line becomes one trimmed candidate region name; for example, output "R1\nR2\n"
		// gives [R1, R2].
		for (String line = br.readLine(); line != null; line = br.readLine())
		{
			vectorData.add( line.trim() );
		}
		// Prefers the TMR name when it is one of the listed regions, otherwise takes the first
		// line; an empty listing makes get(0) throw at runtime, which install(ProductActionSupport)
		// registers as a failure.
		prName = vectorData.contains( tmrName ) ? tmrName : (String) vectorData.get( 0 );
	}
	catch (IOException ioe)
	{
		if (ioe.getMessage() != null)
		{
			// After a read failure prName stays empty, and the later commands run with an empty
			// region name.
			stderr.append( new StringBuffer( "\n" ).append( getString( ioe.getMessage() ) ).append( '\n' ).append( ExceptionHelper.convertStackTraceToString( ioe ) ).toString() );
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ioe ) );
		}
	}
	finally
	{
		try
		{
			br.close();
			sr.close();
		}
		catch (IOException ie)
		{
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ie ) );
		}
	}

	// Apply policy to the policy region
	if (policy != null && policy.length() > 0)
	{
		// Both buffers are cleared so they describe only wsetpr; policy P and region R1 give
		// "wsetpr P @PolicyRegion:R1".
		stdout.setLength( 0 );
		stderr.setLength( 0 );
		String assignRsrcCmd = new StringBuffer( "wsetpr " ).append( policy ).append( " @PolicyRegion:" ).append( prName ).toString();
		registerInstallCommand( assignRsrcCmd );
		tmeService.invokeMethod( "runCommand", new Class[] {assignRsrcCmd.getClass(), stdout.getClass(), stderr.getClass()}, new Object[] {assignRsrcCmd, stdout, stderr} );
	}

	// Run each script with the policy region name
	for (int i = 0; i < scriptsList.length; i++)
	{
		stdout.setLength( 0 );
		stderr.setLength( 0 );
		// The converted directory is stored back into the field, so getScriptDir returns the
		// converted form after a run.
		scriptDir = FileHelper.convertToUnixFileSeparators( scriptDir );
		// For example, scriptDir /opt/q, script reg.sh and region R1 give "/opt/q/reg.sh R1"; the
		// region name is not quoted.
		String runQuery = new StringBuffer( String.valueOf( scriptDir ) ).append( '/' ).append( scriptsList[i] ).append( ' ' ).append( prName ).toString();
		registerInstallCommand( runQuery );
		tmeService.invokeMethod( "runCommand", new Class[] {runQuery.getClass(), stdout.getClass(), stderr.getClass()}, new Object[] {runQuery, stdout, stderr} );
	}
}

public void uninstall( ProductActionSupport s ) throws ProductException
{
}

public int exec()
{
	// Returns 0 when install() completes, 8 when a service call fails, and 12 for any other
	// exception or error, including the one an empty region listing raises.
	int rc = 0;
	try
	{
		try
		{
			logEvent( this, "dbg", "Entering exec" );
			install();
			stdout.append( new StringBuffer( "\n" ).append( getString( "MESSAGE_command_complete" ) ).toString() );
		}
		catch (ServiceException se)
		{
			// The outcome message goes to stdout after the command output, and the exception
			// details go to stderr.
			stdout.append( new StringBuffer( "\n" ).append( getString( "ERROR_command_failed" ) ).toString() );
			if (se.getMessage() != null)
			{
				stderr.append( new StringBuffer( "\n" ).append( getString( se.getMessage() ) ).append( '\n' ).append( ExceptionHelper.convertStackTraceToString( se ) ).toString() );
				logEvent( this, "err", ExceptionHelper.convertStackTraceToString( se ) );
			}
			rc = 8;
		}
		catch (Exception e)
		{
			if (e.getMessage() != null)
			{
				stderr.append( new StringBuffer( "\n" ).append( getString( e.getMessage() ) ).append( '\n' ).append( ExceptionHelper.convertStackTraceToString( e ) ).toString() );
				logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
			}
			rc = 12;
		}
	}
	catch (Throwable t)
	{
		// Catches errors that are not Exceptions, as well as anything thrown from the inner catch
		// blocks.
		rc = 12;
		stderr.append( new StringBuffer( "\n" ).append( ExceptionHelper.convertStackTraceToString( t ) ).toString() );
	}
	logEvent( this, "dbg", "Exit exec" );

	return (rc);
}	// exec


// read-only property
public String getStdOut()
{
	return (stdout.toString());
}

// read-only property
public String getStdErr()
{
	return (stderr.toString());
}

public void setPolicy( String pol )
{
	policy = pol;
}

public String getPolicy()
{
	return (policy);
}

public void setScriptDir( String dir )
{
	scriptDir = dir;
}

public String getScriptDir()
{
	return (scriptDir);
}

public void setScriptsList( String[] scripts )
{
	scriptsList = scripts;
}

public String[] getScriptsList()
{
	return (scriptsList);
}
}
