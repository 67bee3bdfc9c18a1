/*
 * Copies property values from a source properties file into a target text file, rewriting the
 * target in place. install and exec both call executeCmd, which loads the source file into a
 * Properties object and then rewrites the target line by line. Lines starting with # are kept as
 * they are. Every other line is split at the first '=' and, when its key exists in the source,
 * rewritten as key=value. Both paths come from the setters and must be set before running; only
 * the target path goes through resolveString.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Replaces a parameter (if found) from a property file with the value 
 * present in another one.
 */

public class CopyPropertiesProductAction extends CommonProductAction
        implements Executable {
    
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();
    
    /**
     * Filled from the source file by executeCmd and never cleared, so a second run on the same
     * instance keeps keys loaded by the first unless the new source file overrides them.
     */
    private Properties toBeChangedParameters = new Properties();

    /**
     * Path of the file that supplies the new values; it is trimmed but not passed through
     * resolveString before loading.
     */
    private String sourceFile = "";

    /**
     * Path of the file rewritten in place; it is trimmed and passed through resolveString before
     * use.
     */
    private String propertiesFile = "";

    public CopyPropertiesProductAction() {
	super();
    }

    /**
     * install
     * 
     * @param ctx
     *            com.installshield.product.ProductActionSupport
     */
    public void install(ProductActionSupport ctx) throws ProductException {
	logEvent(this, Log.DBG, "Enter install");
	// A ProductException from executeCmd propagates to the installer; uninstall does nothing, so
	// the rewritten values stay after uninstall.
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

	// The result is 0 on success and 8 when executeCmd throws; since executeCmd turns every
	// Throwable into a ProductException, the inner catch takes any failure coming from it.
	int rc = 0;
	try {
	    try {
		executeCmd();
		// executeCmd has just replaced stdOut with a new buffer, so this newline-prefixed message
		// is the only text in it.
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
	// Both buffers are replaced on each run, so output from an earlier run is dropped.
	stdErr = new StringBuffer();
	stdOut = new StringBuffer();
	try {
	    String fileName = sourceFile.trim();
	    logEvent(this, Log.MSG2, "file path " + fileName);
	    logEvent(this,Log.MSG2, "property path " + propertiesFile.trim());
	    // The source file is loaded before the target is opened, so a missing source file fails
	    // the run without touching the target.
	    toBeChangedParameters.load(new FileInputStream(fileName));
	    updateConfiguration(resolveString(propertiesFile.trim()));
	    logEvent(this, Log.MSG2, "Stop execute()");
	   
	} catch (Throwable x) {
	    // Any failure, including IOException and runtime errors, is logged with its stack trace,
	    // recorded in stdErr and rethrown as ProductException 601.
	    logEvent(this, Log.ERR, ExceptionHelper
		    .convertStackTraceToString(x));
	    stdErr.append(getResourceBundleString("InstallMessageEWI",
		    "unexpectedException"));
	    stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(x));
	    throw new ProductException(601,
		    "CopyProperties executor threw an Exception");
	}
	logEvent(this, Log.MSG2, "Stop executeCmd()");
    }

    /**
     * Update the configuration file
     */
    public void updateConfiguration(String fileName)
	    throws java.io.FileNotFoundException, java.io.IOException {

	// The whole file is read into memory before the writer is created, because FileWriter
	// truncates the file when it opens it.
	BufferedReader bf = new BufferedReader(new FileReader(fileName));
	ArrayList list = new ArrayList();
	BufferedWriter bfw = null;
	logEvent(this, Log.MSG1, "Updating configuration for " + fileName);

	// The first line is read before the loop tests for null, so the file must hold at least one
	// line.
	String temp = bf.readLine();
	do {
	    // Lines starting with # pass through unchanged even when they look like key=value.
	    if (temp.startsWith("#"))
		list.add(temp);
	    else
		list.add(checkAndChangeProperty(temp));
	    temp = bf.readLine();
	} while (temp != null);
	logEvent(this,Log.MSG1, "Configuration ready to be written");

	// Ok... now it's time to write out to file
	logEvent(this,Log.MSG1,"Going to store into file " + fileName);
	// Every line is written back with a \n ending, whatever line endings the file had before.
	bfw = new BufferedWriter(new FileWriter(fileName));
	for (int i = 0; i < list.size(); i++)
	    bfw.write((String) list.get(i) + "\n");
	
	logEvent(this,Log.MSG1,"Stored into file " + fileName);
	bf.close();
	bfw.close();
	return;
    }

    /**
     * Replaces the value of the property on the given line with the one
     * loaded from the source file, if there is one
     */
    private String checkAndChangeProperty(String line) {

	// Only the text before the first = is used as the key, and the old value text is dropped when
	// a replacement exists. Example: the line 'port = 80' with port=9090 in the source gives
	// 'port=9090', with the spaces removed.
	StringTokenizer st = new StringTokenizer(line, "=");
	String name = null;
	try {
	    // An empty line, or one made only of = characters, yields no token and is returned
	    // unchanged.
	    name = st.nextToken().trim();
	} catch (NoSuchElementException e) {
	    /* if there is no property, then there are no problems */
	    return line;
	}

	// Keys are matched after trimming and are case-sensitive; a key absent from the source leaves
	// the line as it is.
	String value = (String) toBeChangedParameters.get(name);
	if (value == null) {
	    return line;
	}

	// minimumPasswordLength is checked: the source value must parse as an integer of at least 8,
	// or else the target keeps its current line. Example: a source value of 6 leaves the line
	// untouched, while 12 yields 'minimumPasswordLength=12'.
	if (name.equals("minimumPasswordLength")) {
	    int length = 0;
	    try {
		length = Integer.parseInt(value);
	    } catch (NumberFormatException nfe) {
		return line;
	    }
	    /* checks if the value is compliant with the restrictions */
	    if (length < 8) {
	    	logEvent(this,Log.MSG1,"Property " + name
			    + " has the value (" + length
			    + ") not compliant, setting new compliant value");
		return line;
	    } else {
		logEvent(this,Log.MSG1,"Property " + name
			    + " will have the following value " + value);
		return name + "=" + value;
	    }
	} else {
	    logEvent(this,Log.MSG1,"Property " + name
			    + " will have the following value " + value);
	    return name + "=" + value;
	}
    }      
   
    public String getPropertiesFile() {
	return propertiesFile;
    }

    public String getSourceFile() {
	return sourceFile;
    }
    
    public void setSourceFile(String str) {
	this.sourceFile = str;
    }

    public void setPropertiesFile(String str) {
	this.propertiesFile = str;
    }

}
