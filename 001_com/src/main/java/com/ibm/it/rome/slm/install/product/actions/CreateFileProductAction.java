/*
 * Creates a file at a configured path through the installer's file service, passing a two-element
 * array of empty strings as its contents. install and exec both run executeCmd. Failures become
 * ProductException 601, and exec maps them to return code 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class CreateFileProductAction extends CommonProductAction implements Executable
{
	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
	private java.lang.StringBuffer stdOut = new java.lang.StringBuffer();
	private java.lang.StringBuffer stdErr = new java.lang.StringBuffer();

	private String sourceFile = "";
	private String key = "";
	/**
	 * The only field that executeCmd reads. It is set and read through setPropertiesFile and
	 * getPropertiesFile.
	 */
	private String fileName = "";
	private String value = "";
	
public void install(ProductActionSupport support) throws ProductException 
{
	logEvent(this, "dbg", "Enter install");
	executeCmd();
	logEvent(this, "dbg", "Exit install");
}

public void uninstall(ProductActionSupport support) throws ProductException {
}

public void build(ProductBuilderSupport support)
{
	super.build(support);
	try
	{
		// It would be good here if the ExceptionHelper would
		// be included
		final Class c = ExceptionHelper.class;
		
		support.putClass(c.getName());
	}
	catch (Exception e)
	{
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
	}
}

/**
 *  This should return 0 for success, anything else will indicate failure
 */
public int exec()
{
	logEvent(this, "dbg", "Entering exec");
	
	int rc = 0;
	try
	{
		//*******************************
		// Execute the command
		//*******************************
		try
		{
			executeCmd();

			stdOut.append("\n" + getString("MESSAGE_command_complete"));
		}
		catch (Exception e)
		{
			stdOut.append("\n" + getString("ERROR_command_failed"));
			rc = 8;
		}
	}
	catch (Throwable t)
	{}

	logEvent(this, "dbg", "Exit exec");
	return rc;
}

private void executeCmd() throws ProductException
{
	logEvent(this, "msg2", "Start executeCmd()");
	stdErr = new StringBuffer();
	stdOut = new StringBuffer();
	try
	{
		String[] contents = {"",""};
			
		FileService fs= (FileService) getService("fileService");			
		// The trimmed name is resolved twice, so a placeholder that the first pass yields is
		// resolved as well.
		fs.createAsciiFile(resolveString(resolveString(fileName.trim())), contents);
	
		logEvent(this, "msg2", "Stop execute()");
	} catch (Throwable t) {
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
		stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
			"unexpectedException"));
		stdErr.append("\n"
			+ ExceptionHelper.convertStackTraceToString(t));
		throw new ProductException(601, "CreateFile executor threw an Exception");
	}
	logEvent(this, "msg2", "Stop executeCmd()");
}


public String getPropertiesFile() {
	return fileName;
}

/**
 * Set before install or exec runs, because executeCmd reads the path only at that point.
 */
public void setPropertiesFile(String fileName) {
	this.fileName = fileName;
}

}
