/*
 * Extracts a version from a file by taking the text of a line that starts with a version tag;
 * parsing runs once in the constructor, and getVersion returns the result.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Parse the product file
 *
 */
public class ProductFileParser extends WizardLog implements MessagesInterface {
	
	File file;
	/**
	 * Stays No when the file can't be read or has no line starting with the version tag; if
	 * several lines match, the last one wins.
	 */
	private String version = "No";

	/**
	 * @param filePath - an absolute file path.
	 */
	public ProductFileParser( String filePath ) 
	{
		logEvent(this, "msg2", "Start ProductFileParser()");  					
		logEvent(this, "msg1", "filepath: " + filePath);  					
		file     = new File(filePath);
		parse();
		logEvent(this, "msg2", "Stop ProductFileParser()");  		
	}
	
	/**
	 * Parsing the given file
	 */
	public void parse( ) 
	{
		logEvent(this, "msg2", "Start parse()");  					
		BufferedReader br = null;	
		try 
		{
			br = new BufferedReader(new FileReader (file));
			String line           = null;
			String startToken    = "<version>";
			String endToken      = "</version>";
			
			while (( line = br.readLine()) != null)
			{
				line=line.trim();
				if (line.startsWith(startToken)) 
				{
					version = line.substring(line.indexOf(startToken) + startToken.length(), 
											 line.indexOf(endToken));
					logEvent(this, "msg1", "version: " + version);  					
				}
								
			}

		}
		catch (Exception e) 
		{
			logEvent(this, "err", e);
		}
		logEvent(this, "msg2", "Stop parse()");  								
	}	

	public String getVersion() {
		return version;
	}
}
