/*
 * Copies configured files, each source path to the target path at the same position, as an install
 * step run either through install() or through exec(). Both entry points call executeCmd, which
 * empties the output buffers, registers the command text and then calls restoreFiles on the two
 * comma-separated lists set through the setters. The first failing copy stops the loop and comes
 * back as ProductException 601. install lets it propagate, while exec turns it into return code 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class RestoreConfFilesProductAction
    extends CommonProductAction
    implements Executable {
    /*****************************************************************
    * FILE: RestoreConfFilesProductAction.java
    */
    public static final String CR = "(C) Copyright Example Software 2005. All rights reserved.";

    /**
     * Replaced with fresh buffers at the start of every executeCmd, so they hold only the latest
     * run's text plus the status line exec appends afterwards.
     */
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    /**
     * Comma-separated source paths; entry i is copied to entry i of toFilesList, so both lists
     * must be given in matching order.
     */
    private String fromFilesList = "";
    private String toFilesList = "";

    /**
     * Static, so the class lookup in build happens once and is shared by every instance.
     */
    private static Class exceptionHelperClass;

	//-----------------------------------------------------------------
	public void install(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter install");
		executeCmd();
		logEvent(this, "dbg", "Exit install");
	} // end install

	//-----------------------------------------------------------------
	// Nothing to do on uninstall.
	public void uninstall(ProductActionSupport pas) throws ProductException
	{
	} // end uninstall

	//-----------------------------------------------------------------
	// Prepare the storage of objects needed by this product action.
	public void build(ProductBuilderSupport pbs)
	{
		super.build(pbs);
		try
		{
			// A missing class becomes NoClassDefFoundError, an Error rather than an Exception, so
			// it escapes the catch below instead of being logged.
			if (exceptionHelperClass == null) 
			{
				try {
					exceptionHelperClass = Class.forName("com.syrerio.cmismp.util.ExceptionHelper"); 
				} 
				catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			pbs.putClass(exceptionHelperClass.getName());
		}
		catch( Exception e )
		{
			// Any other failure here is only logged; build itself does not fail.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	} // build
	
	//****************************************************************
	public int exec()
	{
		logEvent(this, "dbg", "Entering exec");
		int rc = 0;
		try
		{
			try
			{
				executeCmd();
				stdOut.append('\n' + getString("MESSAGE_command_complete"));
			}
			catch(Exception exc)
			{
				stdOut.append('\n' + getString("ERROR_command_failed"));
				// Any exception from executeCmd, including a wrapped copy failure, maps to 8;
				// success leaves 0.
				rc=8;
			}
		}
		catch(Throwable t)
		{
			// any other failure is ignored
		}
		logEvent(this, "dbg", "Exit exec");
		return(rc);
	} // end exec

	//-----------------------------------------------------------------
	private void executeCmd() throws ProductException
	{
		logEvent(this, "msg2", "Start executeCmd()");

	    // make the StringBuffers empty
		stdErr = new StringBuffer();
		stdOut = new StringBuffer();

		// First of all: show the command
		registerInstallCommand("restore conf files");

		// Restore the files
		try
		{
			// Catching Throwable wraps every failure, errors included, into ProductException 601
			// after the stack trace has been logged and copied into stdErr.
			restoreFiles(fromFilesList, toFilesList);
		}
		catch( Throwable exc)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(exc));
			throw new ProductException(601, "RestoreConfFiles executor threw an Exception");
		}
		logEvent(this, "msg2", "Stop executeCmd()");
	} // end executeCmd

	//-----------------------------------------------------------------
	private void restoreFiles(String from, String to) throws Exception
	{
		logEvent(this, "dbg", "Original file " + from + "\tDestination file " + to);

		// Fill the arrays with the names
		String[] fromFiles = StringToArrayTokenizer.convert(from, ",");
		// Example: from "a,b" and to "c,d" copy a to c, then b to d. The loop is driven by the
		// source count, so a shorter target list throws ArrayIndexOutOfBoundsException, which is
		// logged and rethrown like a copy failure.
		String[] toFiles = StringToArrayTokenizer.convert(to, ",");

		// Execute the copies
		FileService fs = null;
		int sizei = fromFiles.length;
		for (int i=0; i<sizei; i++)
		{
			try
			{
				fs = (FileService)getService("fileService");
				// A nonzero result from copyFile counts as failure and is turned into an
				// exception, so the catch below logs and rethrows it.
				if (fs.copyFile(fromFiles[i], toFiles[i], true)!=0)
				{
					logEvent(this, "err", "Could not copy original file."
										+ "\nSource: " + fromFiles[i]
										+ "\nTarget: " + toFiles[i]);
					throw new ProductException(601,"Error copying file: " + fromFiles[i] + " to " + toFiles[i]);
				}
			}
			catch(Exception exc)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
				// Rethrowing stops the loop at the first failure; files copied before it stay
				// copied.
				throw exc;
			}
		}
	} // end restoreFiles

	//-----------------------------------------------------------------
	public String getFromFilesList()
	{
		return(fromFilesList);
	} // end getFromFilesList

	//-----------------------------------------------------------------
	public String getToFilesList()
	{
		return(toFilesList);
	} // end getToFilesList

	//-----------------------------------------------------------------
	public void setFromFilesList(String fromFilesList)
	{
		this.fromFilesList = fromFilesList;
	} // end setFromFilesList

	//-----------------------------------------------------------------
	public void setToFilesList(String toFilesList)
	{
		this.toFilesList = toFilesList;
	} // end setToFilesList
}
