/*
 * Runs one configurable command line through CLIExecutor and keeps its output and exit code for
 * later reads. Both the installer's install() and the Executable exec() call executeCmd(). That
 * method resolves the command with resolveString, registers it for the log, picks the working
 * directory, runs the command with or without standard input, and copies the captured output into
 * stdOut and stdErr. A nonzero exit code or an exception is logged, and it stops the installation
 * only when stopOnError is set; exec() turns a propagated failure into return code 8.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

public class RunGenericCommandProductAction extends CommonProductAction implements Executable
{
	public static final String CR = "Licensed Materials - Property of Example Corp" + '\n' + "5724-C06" + '\n' + "(C)Copyright Example Corp. 2001, 2003. All Rights Reserved." + '\n' + "US Government Users Restricted Rights - Use, duplication or" + '\n' +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp." + '\n' + '\n';

public RunGenericCommandProductAction()
{
}

	// assumes this will be building and propagating classes to target machine
public void build( ProductBuilderSupport support )
{
	super.build( support );
	try
	{
		Class exceptionHelperClass = ExceptionHelper.class;
		support.putClass( exceptionHelperClass.getName() );
	}
	catch (Exception e)
	{
		logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
	}
}

public void install( ProductActionSupport s ) throws ProductException
{
	logEvent( this, "dbg", "Enter install" );

	executeCmd();

	logEvent( this, "dbg", "Exit install" );
}

public void uninstall( ProductActionSupport s ) throws ProductException
{
}

protected void executeCmd() throws ProductException
{
	// The result fields are reset on every call so a reused action never reports output from an
	// earlier run.
	exitValue = 0;
	stdOut = new StringBuffer();
	stdErr = new StringBuffer();

	StringBuffer stdOutBuff = new StringBuffer();
	StringBuffer stdErrBuff = new StringBuffer();

	CLIExecutor cli = new CLIExecutor();
	String[] executeCmd = new String[1];
	boolean wait = true;

	String cmmd = createRunningCommand();

	registerInstallCommand( createLoggingCommand() );

	String in = resolveString( getStandardInput() );

	String path = "";
	String name = "";
	File dirpath = null;
	String cmdtmp1 = "";
	String cmdtmp2 = "";

	// a quoted executable is run from its own directory
	if ('"' == cmmd.charAt( 0 ))
	{
		// For example, "\"C:/t/run.exe\" -x" gives cmdtmp2 "C:/t/run.exe\" -x" and cmdtmp1
		// "C:/t/run.exe"; if that file exists, path is C:/t and name is run.exe.
		cmdtmp2 = cmmd.substring( 1 );
		cmdtmp1 = cmdtmp2.substring( 0, cmdtmp2.indexOf( '"' ) );
		File comFile = new File( cmdtmp1 );
		if (comFile.exists())
		{
			path = comFile.getParent();
			name = comFile.getName();
		}
	}

	// path stays empty when the command is unquoted or the quoted file does not exist, and it is
	// null when the file has no parent; in those cases the whole resolved command runs as given.
	if ((path != null) && (path.length() > 1))
	{
		dirpath = new File( path );
		// Continuing the example, the command becomes "run.exe -x", started in C:/t.
		executeCmd[0] = new StringBuffer( name ).append( cmdtmp2.substring( cmdtmp2.indexOf( '"' ) + 1 ) ).toString();
	}
	else
	{ // Cmd is in PATH
		executeCmd[0] = cmmd;
	}

	// Any value other than false, in any letter case, keeps wait true.
	if (waitOutput.equalsIgnoreCase( "false" ))
	{
		logEvent( this, "dbg", "waitOutput is false" );
		wait = false;
	}

	try
	{
		logEvent( this, "dbg", "Enter executeCmd" );

		// Standard input is supplied to the process only when the resolved text is non-empty.
		exitValue = in.length() > 0 ? cli.runCLI( executeCmd, dirpath, stdOutBuff, stdErrBuff, in, wait ) : cli.runCLI( executeCmd, dirpath, stdOutBuff, stdErrBuff, wait );
		if (exitValue != 0)
			throw new Exception( "Non Zero Command Return Code" );

		stdOut.append( stdOutBuff.toString() );
		stdErr.append( stdErrBuff.toString() );
	}
	catch (Exception e)
	{
		logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
		// Output captured before the failure is still kept, so getStandardOutput and
		// getStandardError show it.
		stdOut.append( stdOutBuff.toString() );
		stdErr.append( stdErrBuff.toString() );
		// Without stopOnError the failure is only logged and the method returns normally, leaving
		// the nonzero code in exitValue.
		if (stopInstallation)
		{
			throw new ProductException( 601, "CLI executor threw an Exception" );
		}
	}
}

public String getGenericCommand()
{
	return (command);
}

public void setGenericCommand( String cmd )
{
	command = cmd;
}

public String getStandardInput()
{
	return (stdIn);
}

public void setStandardInput( String in )
{
	stdIn = in;
}

// read-only property
public String getStandardOutput()
{
	return (stdOut.toString());
}

// read-only property
public String getStandardError()
{
	return (stdErr.toString());
}

// read-only property
public int getExitValue()
{
	return (exitValue);
}

public boolean isStopOnError()
{
	return (stopInstallation);
}

public void setStopOnError( boolean stop )
{
	stopInstallation = stop;
}

public void setWaitOutput( String wait )
{
	waitOutput = wait;
}

public int exec()
{
	logEvent( this, "dbg", "Entering exec" );
	int rc = 0;
	try
	{
		try
		{
			executeCmd();
			// Also appended after a nonzero exit when stopOnError is false, because executeCmd
			// then returns normally.
			stdOut.append( new StringBuffer( "\n" ).append( getString( "MESSAGE_command_complete" ) ).toString() );
		}
		catch (Exception e)
		{
			e.getMessage();
			stdOut.append( new StringBuffer( "\n" ).append( getString( "ERROR_command_failed" ) ).toString() );
			if (exitValue != 0)
			{
				// For example, an exit code of 3 appends " RC:  3".
				stdOut.append( new StringBuffer( " RC:  " ).append( exitValue ).toString() );
			}
			rc = 8;
		}
	}
	catch (Throwable t)
	{
	}
	logEvent( this, "dbg", "Exit exec" );
	return (rc);

}

//read-only property
public String getCommand()
{
	return (getInstallCommand());
}

// read-only property
public String getStdOut()
{
	return (stdOut.toString());
}

// read-only property
public String getStdErr()
{
	return (stdErr.toString());
}

public String getWaitOutput()
{
	return (waitOutput);
}

/**
 * Resolves the generic command into the command line to run.
 * 
 * @return String - the resolved command
 */
public String createRunningCommand()
{
	String cmdLine = resolveString( getGenericCommand() );
	return (cmdLine);
}

/**
 * Takes care of formatting a command that can be registered as a command for
 * install log.
 * 
 * @return String - formatted command
 */
public String createLoggingCommand()
{
	// The install log receives exactly the same resolved string that is run.
	return (createRunningCommand());
}

/**
 * Put quotes surrounding a parameter.
 * 
 * @return the quoted parameter
 */
public String addQuoteToParameter( String parameter )
{
	StringBuffer quotedParameter = new StringBuffer();
	quotedParameter.append( '"' ).append( parameter ).append( '"' );
	return (quotedParameter.toString());
}

private String command = null;
private String stdIn = "";
private StringBuffer stdOut = new StringBuffer();
private StringBuffer stdErr = new StringBuffer();
private int exitValue = 0;
private boolean stopInstallation = false;
private String waitOutput = "true";
}
