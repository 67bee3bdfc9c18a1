/*
 * Overwrites selected values in a properties file with replacement values loaded from a second
 * properties file. executeCmd loads sourceFile into toBeChangedParameters. updateConfiguration
 * then reads the resolved propertiesFile line by line, rewrites only the lines whose key has a
 * replacement, and writes every line back to the same path. Comment lines and lines with no match
 * keep their text and order. install and exec both run executeCmd, and exec maps its
 * ProductException 601 to return code 8.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

public class CopyPropertiesProductAction extends CommonProductAction implements Executable
{
	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
	private java.lang.StringBuffer stdOut = new java.lang.StringBuffer();
	private java.lang.StringBuffer stdErr = new java.lang.StringBuffer();

	/**
	 * Shared by executeCmd, which fills it, and checkAndChangeProperty, which reads it.
	 * Properties.load adds to existing entries, so keys loaded by an earlier run on the same
	 * instance stay in effect.
	 */
	private Properties toBeChangedParameters = new Properties();
	private String sourceFile = "";
	private String propertiesFile = "";
	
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

		// sourceFile is only trimmed, while propertiesFile is also passed through resolveString.
		String src = sourceFile.trim();
		logEvent(this, "msg2", "file path " + src);
		logEvent(this, "msg2", "property path " + propertiesFile.trim());
		toBeChangedParameters.load(new FileInputStream(src));
		updateConfiguration(resolveString(propertiesFile.trim()));
	
		logEvent(this, "msg2", "Stop execute()");
	} catch (Throwable t) {
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
		stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
			"unexpectedException"));
		stdErr.append("\n"
			+ ExceptionHelper.convertStackTraceToString(t));
		throw new ProductException(601, "CopyProperties executor threw an Exception");
	}
	logEvent(this, "msg2", "Stop executeCmd()");
}

/**
 * The parameter hides the field of the same name and is the file being rewritten, not the
 * replacement source. Every line is read before the FileWriter opens, because opening it empties
 * the file. Each line is written back ending in "\n", whatever the file used before.
 */
public void updateConfiguration(String sourceFile) throws FileNotFoundException, IOException {
	BufferedReader propertiesReader = new BufferedReader(new FileReader(sourceFile));
	ArrayList properties = new ArrayList();
	
	String propertyLine = null;
	
	logEvent(this,"msg1","Updating configuration for "+sourceFile);
	propertyLine = propertiesReader.readLine();
	while(propertyLine != null){
		// Only lines whose first character is "#" are passed through as comments. A line such as "
		// # note" goes to checkAndChangeProperty, but its key "# note" rarely matches, so it stays
		// as it is.
		if(propertyLine.startsWith("#")) 
			properties.add(propertyLine);
		else
		properties.add(checkAndChangeProperty(propertyLine));

		propertyLine = propertiesReader.readLine();
	}
	
	logEvent(this,"msg1","Configuration ready to be written");	
	String confPath = sourceFile;
	logEvent(this,"msg1","Going to store into file " + confPath);
	BufferedWriter propertiesWriter = new BufferedWriter(new FileWriter(sourceFile));
	for(int i = 0; i < properties.size(); i++){
		propertiesWriter.write((String)properties.get(i)+"\n");

	}
	logEvent(this,"msg1","Stored into file " + confPath);
	propertiesReader.close();
	propertiesWriter.close();
}

private String checkAndChangeProperty(String toBeCheckedProperty){
	// The key is the text before the first "=", trimmed. For example, "db.host = old" with
	// db.host=new loaded becomes "db.host=new", and the spaces are lost. A blank line has no token
	// and is returned unchanged. A line with no "=" such as "flag" uses its whole text as the key.
	StringTokenizer lineTokens = new StringTokenizer(toBeCheckedProperty,"=");
	String propertyKey = null;
	try{
		propertyKey = lineTokens.nextToken().trim();
	}catch(NoSuchElementException nse){
		return toBeCheckedProperty;
	}
	// A key that is not among the loaded replacements keeps its original line exactly as it was.
	String newValue = (String)toBeChangedParameters.get(propertyKey);

	if(newValue == null){
		return toBeCheckedProperty;
	}
	logEvent(this,"msg1","Property "+propertyKey+" will have the following value "+newValue);
	
	return propertyKey + "=" + newValue;
}
public String getPropertiesFile() {
	return propertiesFile;
}
public String getSourceFile() {
	return sourceFile;
}
public void setSourceFile(String sourceFile) {
	this.sourceFile = sourceFile;
}
public void setPropertiesFile(String propertiesFile) {
	this.propertiesFile = propertiesFile;
}
}
