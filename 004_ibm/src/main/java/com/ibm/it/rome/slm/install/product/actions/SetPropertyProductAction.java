/*
 * Sets one key in a key=value configuration file to a new value. Both install and exec call
 * executeCmd, which resolves the file path, key and value and passes them to updateConfiguration.
 * Any failure there becomes ProductException 601, and exec maps that to return code 8.
 * updateConfiguration reads the whole file into memory, rewrites matching lines through
 * checkAndChangeProperty, then writes every line back.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class SetPropertyProductAction extends CommonProductAction implements Executable {

	public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();

	private String sourceFile = "";

	private String key = "";
	
	private String propertiesFile = "";
	
	private String value = "";

	public SetPropertyProductAction() {
		super();
	}

	public void install(ProductActionSupport productActionSupport)
		throws ProductException {
		logEvent(this, "dbg", "Enter install");
		executeCmd();
		logEvent(this, "dbg", "Exit install");
	} // install

	public void uninstall(ProductActionSupport productActionSupport)
		throws ProductException {
	}

	/**
	 * Adds ExceptionHelper to the builder support, as this class depends on it at run time; a
	 * failure is only logged.
	 */
	public void build(ProductBuilderSupport b) {
		super.build(b);
	
		try {
			b.putClass(ExceptionHelper.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}


	/**
	 * Returns 0 when executeCmd completes and 8 when it throws; the outer catch keeps whatever rc
	 * was set before.
	 */
	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		int rc = 0;

		try {
			try {
				executeCmd();
				stdOut.append('\n' + getString("MESSAGE_command_complete"));
			} catch (Exception e) {
				stdOut.append('\n' + getString("ERROR_command_failed"));
				rc = 8;
			}
		} catch (Throwable e) {
			// errors are swallowed, rc keeps its current value
		} finally {
			logEvent(this, "dbg", "Exit exec");
		}
		return rc;
	} // Method exec

	private void executeCmd() throws ProductException {
		logEvent(this, "msg2", "Start executeCmd()");
		// Buffers are reset at the start of each run, so exec's completion or failure text lands
		// in the new stdOut.
		stdErr = new StringBuffer();
		stdOut = new StringBuffer();
		
		try {
			updateConfiguration(resolveString(getPropertiesFile().trim()), resolveString(getKey().trim()), resolveString(getValue().trim()));
			logEvent(this, "msg2", "Stop execute()");
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
			// Every Throwable, including a missing file, is reported as the same ProductException
			// code 601 after the stack trace is logged.
			throw(new ProductException(601, "SetProperty executor threw an Exception"));
		}

		logEvent(this, "msg2", "Stop executeCmd()");
	}

	public void updateConfiguration(String configFile, String key, String newValue) throws FileNotFoundException, IOException {

		// The file is read to the end before it is opened for writing, because the FileWriter
		// truncates it.
		BufferedReader in = new BufferedReader(new FileReader(configFile));
		BufferedWriter out = null;
		ArrayList updatedConfiguration = new ArrayList();
		String line = null;

		logEvent(this, "msg1","Updating configuration for " + configFile);

		line = in.readLine(); //read first line
		while (line != null) {

			// Only lines whose very first character is "#" are copied untouched; an indented "#"
			// line goes through the key check.
			if (line.startsWith("#")) {
				updatedConfiguration.add(line); //add comment line as is
			} else {
				updatedConfiguration.add(checkAndChangeProperty(line, key, newValue)); //check each property
			}
			line = in.readLine(); //read next line
		}

		logEvent(this, "msg1","Configuration ready to be written");

		logEvent(this, "msg1","Going to store into file " + configFile);
		out = new BufferedWriter(new FileWriter(configFile));
		for(int i = 0; i < updatedConfiguration.size(); i++){
			// Every line is written with "\n", whatever line ending the file had before.
			out.write(((String)updatedConfiguration.get(i)) + "\n");
		}
		logEvent(this, "msg1","Stored into file " + configFile);

		//close all streams
		in.close();
		out.close();
	}


	private String checkAndChangeProperty(String currentProperty, String key, String newValue){

		// The key is the text before the first "=", trimmed; e.g. "  port = 80" with key "port"
		// and value "90" becomes "port=90", losing the original spacing. Every matching line is
		// changed, and when no line matches nothing is added.
		StringTokenizer tl = new StringTokenizer(currentProperty, "=");
		String cp = null;
		try {
			cp = tl.nextToken().trim();
		} catch (NoSuchElementException e) {
			// An empty line, or one made only of "=" characters, has no token and is kept as it
			// was.
			return currentProperty;
		}
		//check if the key is the one we are looking for
		if (cp.equals(key)) { //if yes, change it and return the value to be written into file
			logEvent(this, "msg1","Property " + cp + " will have the following value " + newValue);
			return cp + "=" + newValue;
		} else //if no, return input line as is
			return currentProperty;

	}

	public String getKey() {
		return key;
	}

	public String getPropertiesFile() {
		return propertiesFile;
	}

	public void setKey(String string) {
		key = string;
	}

	public void setPropertiesFile(String string) {
		propertiesFile = string;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String string) {
		value = string;
	}

} // Class SetPropertyProductAction
