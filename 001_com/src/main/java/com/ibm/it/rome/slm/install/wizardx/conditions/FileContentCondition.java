/*
 * Holds when a resolved file contains a given string on some line. evaluateTrueCondition expands
 * fullPathFileName through the wizard's resolveString and checks the name with the file service.
 * It then reads the file line by line and stops at the first line containing searchedString; every
 * failure path returns false.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileContentCondition extends WizardBeanCondition implements MessagesInterface {
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * May hold wizard expressions, which are expanded on each evaluation rather than when the
	 * property is set.
	 */
	private String fullPathFileName="";
	private String searchedString = "";

public FileContentCondition() {
	super();
}
public boolean evaluateTrueCondition() {
	
	String line=null;
	
	BufferedReader reader=null;
	int index = 0; 

	String realFilePathName = getWizardBean().getServices().resolveString(fullPathFileName);
	
	logEvent(this, "msg2", new StringBuffer("Looking for ").append(searchedString).append(" in ").append(realFilePathName).toString());

	FileService fs = ServiceProvider.getFileService();

	try 
	{
		fs.validateFileName(realFilePathName);
	} catch (ServiceException se) 
	{
		logEvent(this, "err", "Service exception got in file name validation");
		// An invalid file name ends the check before the file is opened.
		return false;
	}

	FileUtils.canonizePath(realFilePathName);
	
	try
	{
		reader = new BufferedReader(new FileReader(realFilePathName));
		
		// readLine strips line terminators, so the searched text cannot match across two lines.
		while ((line = reader.readLine()) !=null)
		{
			// An empty searchedString matches at index 0 of the first line, so any file with at
			// least one line gives true, while an empty file gives false.
			index = line.indexOf(searchedString);
			
			if (index != -1)
			{
				logEvent(this, "msg2", new StringBuffer("Found ").append(searchedString).append(" in ").append(realFilePathName).toString());
				return true;
			}
		}
	}
	catch (FileNotFoundException fnfe)
	{
			logEvent(this, "err", new StringBuffer("File not found exc got reading ").append(realFilePathName)
												.append(" ").append(fnfe)
							.toString());
			return false;
	}
	catch(IOException ioe)
	{
			logEvent(this, "err", new StringBuffer("IOException got reading ").append(realFilePathName)
													.append(" ").append(ioe)
							.toString());
			return false;
	}
	// Reached after the last line without a match.
	return false;
}
public String defaultName() {
	return "File content condition";
}
public String describe() {
	return new StringBuffer(String.valueOf(fullPathFileName)).append(" must content ").append(searchedString).toString(); 
}
public String getFullPathfileName() {
	return fullPathFileName;
}
public String getSearchedString() {
	return searchedString;
}
public void setFullPathfileName(String fullPathFileName) {
	this.fullPathFileName = fullPathFileName;
}
public void setSearchedString(String searchedString) {
	this.searchedString = searchedString;
}
}
