/*
 * Reads a whole text file into a String during a wizard step. Call setFilePathname before execute.
 * execute resolves the path through the wizard, reads the file line by line and stores the text
 * for getContent. If the file is missing or a read fails, the error is logged and content keeps
 * its earlier value.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 
 * Reads the content of a specified file and return it as a String object.
 */
public class FileContentReader extends WizardAction implements MessagesInterface {

	String filePathname = null;
	File file = null;
	FileReader fr = null;
	BufferedReader br = null;
	String content = null;
	
	/**
	 * Execution main method.
	 */
	public void execute(WizardBeanEvent event) {
		
		super.execute( event );
		
		WizardServices wizardsvcs = getWizard().getServices();
		
		// Resolving lets the configured path hold wizard variables, and every log message shows
		// the resolved path.
		String resolvedFilePathname = (String)wizardsvcs.resolveString(filePathname);

		try {
			file = new File(resolvedFilePathname);
			fr = new FileReader(file);
		} catch (FileNotFoundException e) {
			logEvent(this, "err", "File " + resolvedFilePathname + " not found.\n Exception: " + e);
			return;
		}

		br = new BufferedReader(fr);
				
		String line = null;
		StringBuffer sb = new StringBuffer();
		
		try {
			// Each line is joined back with the platform line separator, so mixed line endings
			// come out uniform and the text ends with a separator. For example, lines "a" and "b"
			// give "a" + sep + "b" + sep. An empty file gives an empty string.
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append(System.getProperty("line.separator"));
			}
			content = sb.toString();
		} catch (IOException e) {
			logEvent(this, "err", "An I/O error occurred while reading from buffered file " + 
					resolvedFilePathname + ".\n Exception: " + e);
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) { 
				logEvent(this, "err", "An I/O error occurred while closing file " + 
						resolvedFilePathname + ".\n Exception: " + e);
			}
		}
	}
	
	/**
	 * @return the filePathname
	 */
	public String getFilePathname() {
		return filePathname;
	}
	/**
	 * @param filePathname the filePathname to set
	 */
	public void setFilePathname(String filePathname) {
		this.filePathname = filePathname;
	}
	
	/**
	 * @return the content
	 */
	public String getContent() {
	    return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
	    this.content = content;
	}	
}
