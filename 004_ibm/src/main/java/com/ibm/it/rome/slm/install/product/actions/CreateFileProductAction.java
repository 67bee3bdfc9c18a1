/*
 * Creates a text file through the installer's file service, either during install or through exec.
 * The path is set with setPropertiesFile, then trimmed and resolved, and the file is created with
 * a content array of two empty strings. Failures are logged, kept in stdErr and rethrown as
 * ProductException 601, which exec turns into return code 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Creates a text file with empty content.
 */

public class CreateFileProductAction extends CommonProductAction
        implements Executable {
    
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();
	
    private String sourceFile = "";

    private String key = "";

    /**
     * Path of the file to create, read and written through getPropertiesFile and
     * setPropertiesFile.
     */
    private String fileName = "";

    private String value = "";

    /**
     * install
     * 
     * @param ctx
     *            com.installshield.product.ProductActionSupport
     */
    public void install(ProductActionSupport ctx) throws ProductException {
	logEvent(this, Log.DBG, "Enter install");
	// A failure propagates to the installer as a ProductException; uninstall does nothing, so the
	// created file stays after uninstall.
	executeCmd();
	logEvent(this, Log.DBG, "Exit install");
    }

    /**
     * uninstall
     * 
     * @param ctx com.installshield.product.ProductActionSupport
     */
    public void uninstall(ProductActionSupport ctx) throws ProductException {

    }

    /**
     * build
     * 
     * @param bs
     *            com.installshield.product.ProductBuilderSupport
     */
    public void build(ProductBuilderSupport bs) {
	// add the primary service(s) to the archive ...
	super.build(bs);

	try {
	    // add exception handler
	    bs.putClass(ExceptionHelper.class.getName());
	} catch (Exception x) {
	    logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(x));
	}
    }

    /*
     * ******************************************************************* 
     * Executable interface 
     *******************************************************************
     */

    /**
     * exec
     * 
     * @return int
     */
    public int exec() {
	logEvent(this, Log.DBG, "Entering exec");

	// The result is 0 on success and 8 when executeCmd throws.
	int rc = 0;
	try {
	    try {
		executeCmd();
		// The buffer was reset inside executeCmd, so it holds only this newline-prefixed message.
		stdOut.append('\n' + this
			.getString("MESSAGE_command_complete"));
	    } catch (Exception ce) {
		stdOut.append('\n' + this
			.getString("ERROR_command_failed"));
		rc = 8;
	    }
	} catch (Throwable t) {
	    // any other failure keeps the current return code
	} finally {
	    logEvent(this, Log.DBG, "Exit exec");
	    
	}
	return rc;
    }

    /*
     * ******************************************************************* 
     * Private 
     *******************************************************************
     */

    /**
     * executeCmd
     */
    private void executeCmd() throws com.installshield.product.ProductException {
	logEvent(this, Log.MSG2, "Start executeCmd()");
	// Both buffers are replaced on each run, so earlier output is dropped.
	stdErr = new StringBuffer();
	stdOut = new StringBuffer();

	try {
	    String content[] = {"",""};
	    FileService fs = (FileService) getService("fileService");
	    // resolveString is applied twice, so a variable whose resolved value itself holds a
	    // variable reference is expanded one level further. Example: $P(a) resolving to $P(b) ends
	    // up as the value of b.
	    fs.createAsciiFile(resolveString(resolveString(fileName.trim())),content);
	    logEvent(this, Log.MSG2, "Stop execute()");
	   
	} catch (Throwable x) {
	    // Any failure, including a missing file service, is logged, recorded in stdErr and
	    // rethrown as ProductException 601.
	    logEvent(this, Log.ERR, ExceptionHelper
		    .convertStackTraceToString(x));
	    stdErr.append(getResourceBundleString("InstallMessageEWI",
		    "unexpectedException"));
	    stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(x));
	    throw new ProductException(601,
		    "CreateFile executor threw an Exception");
	}
	logEvent(this, Log.MSG2, "Stop executeCmd()");
    }


    /**
     * Despite its name, this returns the path of the file to create.
     */
    public String getPropertiesFile() {
	return fileName;
    }

    public void setPropertiesFile(String str) {
	this.fileName = str;
    }

}
