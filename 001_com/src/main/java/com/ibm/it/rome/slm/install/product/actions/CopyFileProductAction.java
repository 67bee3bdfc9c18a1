/*
 * Copies one file from a source path to a target path. install delegates to the library CopyFile
 * action with the configured paths. exec runs executeCmd, which registers a "copy file" command,
 * resolves both paths, copies through the file service with overwrite on and only logs when the
 * source is missing. Failures become ProductException 601, exec maps them to return code 8, and
 * stdOut and stdErr collect messages for the caller.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.CopyFile;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class CopyFileProductAction extends CommonProductAction implements Executable
{
	public static final String CR="(C) Copyright Example Vendor 2005. All rights reserved.";

	private java.lang.StringBuffer stdOut = new java.lang.StringBuffer();
	private java.lang.StringBuffer stdErr = new java.lang.StringBuffer();

	private	String target=null;
	private String source=null;

	public CopyFileProductAction()
	{
	}
	
	/**
	 * This path skips executeCmd, so it registers no command and has no missing-source check of
	 * its own.
	 */
	public void install(ProductActionSupport support) throws ProductException{
		logEvent(this, "dbg", "Enter install");
		
		CopyFile cf = new CopyFile();
		cf.setSource(source);
		cf.setTarget(target);
		cf.install(support);	

		logEvent(this, "dbg", "Exit install");
	}

	public void uninstall(ProductActionSupport support) throws ProductException{
	}

	public void build(ProductBuilderSupport support){
		super.build(support);
		try{
			// It would be good here if the ExceptionHelper would
			// be included
			final Class c = ExceptionHelper.class;

			support.putClass(c.getName());
		}catch(Exception e){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 *  This should return 0 for success, anything else will indicate failure
	 */
	public int exec(){
		logEvent(this, "dbg", "Entering exec");

		int rc = 0;
		try{
			// ******************************
			// * Execute the command
			// ******************************
			try{
				executeCmd();
				stdOut.append("\n" + getString("MESSAGE_command_complete"));
			}catch(Exception e){
				stdOut.append("\n" + getString("ERROR_command_failed"));
				rc = 8;
			}
		}catch(Throwable t){
		}

		logEvent(this, "dbg", "Exit exec");
		return rc;
	}
	/**
	*
	* Copies the source file to the target file if the source exists.
	*
	*/
	public int executeCmd() throws ProductException{
		
		logEvent(this, "dbg", "Entering exec");		
		int rc = 0;
		// Every failure below throws, so the method only returns 0, after rc is reset on success.
		rc = 8;

		stdOut = new java.lang.StringBuffer();
		stdErr = new java.lang.StringBuffer();

		//Register the install command
		registerInstallCommand("copy file " + getSource() +
							   " to " + getTarget());
		
		try{
			FileService fs = (FileService)this.getService("fileService");
						
			// A missing source counts as success: it is logged, MESSAGE_command_complete is
			// appended and rc becomes 0.
			if(fs.fileExists(resolveString(source))){
				int copyRc = fs.copyFile(resolveString(source), resolveString(target), true);
				// A non-zero status, for example 1, is thrown here and then caught by the
				// Throwable handler below. That handler records the stack trace in stdErr and
				// rethrows it as a generic 601.
				if(copyRc != 0){
					throw new ProductException(601, "CopyFile returned status " + copyRc);
				}
			}else{
				logEvent(this, "err", "CopyFile File Not Found: "+resolveString(source));	
			}
			stdOut.append(getString("MESSAGE_command_complete"));
			rc = 0;
		}catch(Throwable t){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
				"unexpectedException"));
			stdErr.append("\n" +
				ExceptionHelper.convertStackTraceToString(t));
			throw new ProductException(601, "CopyFile executor threw an Exception");				
		}
		logEvent(this, "dbg", "Exiting exec");		
		return rc;
	}
	/**
	 * Holds the messages of the most recent executeCmd run, because executeCmd replaces the
	 * buffer.
	 */
	public String getStdOut(){
		return stdOut.toString();
	}
	public String getStdErr(){
		return stdErr.toString();
	}
	public void setStdErr(StringBuffer buffer){
		stdErr = buffer;
	}
	public void setStdOut(StringBuffer buffer){
		stdOut = buffer;
	}

	public String getSource(){
		return source;
	}

	public String getTarget(){
		return target;
	}

	public void setSource(String source){
		this.source=source;
	}

	public void setTarget(String target){
		this.target=target;
	}

}
