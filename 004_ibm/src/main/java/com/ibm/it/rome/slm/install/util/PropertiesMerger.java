package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class merges values of an already installed properties file into new ones delivered on a product refresh
 * For each key of the properties configuration file it decides if and how replace the value in the new installed properties file
 */

public class PropertiesMerger extends WizardLog implements MessagesInterface {
	
	private static final String COMMENT = "#";
	private static final String DELIMITER = "= ";
	private static final String BLANK = " ";
	
	Properties prevProp; 
	BufferedReader currPropBuffer;
	FileReader currFr = null;
	String currPathname = "";
	
	/**
	 * This costructor initialize prevProp and currPropBuffer
	 * @param prevPathname the absolute path of the installed version of a properties file which values will be merged
	 * @param currPathname the absolute path of the new version of a properties file which values will be merged
	 * @throws FileNotFoundException 
	 */
	public PropertiesMerger(String prevPathname, String currPathname) throws FileNotFoundException {
		this.currPathname = currPathname;
		init(prevPathname, currPathname);
	}

	/**
	 * This private method is used to initialize prevProp and currPropBuffer
	 * @param prevPathname the absolute path of the installed version of a properties file which values will be merged
	 * @param currPathname the absolute path of the new version of a properties file which values will be merged
	 * @throws FileNotFoundException 
	 */
	private void init(String prevPathname, String currPathname) throws FileNotFoundException{
		loadPrevPropIntoPropertiesClass(prevPathname);
		readCurrPropIntoBufferReader(currPathname);
	}
	
	/**
	 * This private method is used to init prevProp point name
	 * @param prevPathname the absolute path of the installed version of a properties file which values will be merged
	 * @throws FileNotFoundException 
	 */
	private void loadPrevPropIntoPropertiesClass(String prevPathname) throws FileNotFoundException{
		FileInputStream is = null;

		try {
			is = new FileInputStream(prevPathname);
			prevProp = new Properties();
			EncodedInputStream eis;
			eis = new EncodedInputStream(is);
			// On an IOException here prevProp is left as an empty or partly loaded Properties, so
			// the merge goes on and falls back to new values.
			prevProp.load(eis);
		} catch (FileNotFoundException e) {
			logEvent(this, "wrn", "File " + prevPathname + " not found.\n Exception: " + e);
			throw e;
		} catch (IOException e1) {
			logEvent(this, "err", "An I/O error occurred while reading from file " + prevPathname+ ".\n Exception: " + e1);
		} finally {
			try {
				if (is!=null)
					is.close();
			} catch (IOException e) {
				logEvent(this, "wrn", "An I/O error occurred while closing file " + prevPathname+ ".\n Exception: " + e);
			}
		}
	}
	
	/**
	 * This private method is used to init currPropBuffer point name
	 * @param currPathname the absolute path of the new version of a properties file which values will be merged
	 * @throws FileNotFoundException 
	 */
	private void readCurrPropIntoBufferReader(String currPathname) throws FileNotFoundException{
		try {
			File fileCurrPathname = new File(currPathname);
			currFr = new FileReader(fileCurrPathname);
			currPropBuffer = new BufferedReader(currFr);
		} catch (FileNotFoundException e) {
			logEvent(this, "err", "File " + currPathname + "not found.\n Exception: " + e);
			throw e;
		}
	}

	/**
	 * This api writes the merged properties into the given file
	 * @param mergedPathname the absolute path of the file receiving the merged properties
	 */
	public void writeMergedStringBuffer(String mergedPathname){
		logEvent(this, "dbg", "Start writeMergedStringBuffer()");
		String currPropBufferLineString = null;
		StringBuffer mergedBuffer = new StringBuffer();
		
		try {
			// Each line of the new file is processed once; the reader is closed afterwards, so
			// this method can run only once per instance.
			while((currPropBufferLineString = currPropBuffer.readLine()) != null) {
				parsePropertyLine(mergedBuffer, currPropBufferLineString);
			}
		} catch (IOException e) {
			logEvent(this, "err", "An I/O error occurred while reading from buffered file " + currPathname + ".\n Exception: " + e);
		} finally {
			try {
				if (currFr!=null)
					currFr.close();
			} catch (IOException e) {
				logEvent(this, "err", "An I/O error occurred while closing file " + currPathname + ".\n Exception: " + e);
			}
		}
		// The merged text is written even when reading stopped early on an I/O error, so the
		// output may hold only the lines read so far.
		FileHelper fileHelper = new FileHelper();
		fileHelper.writeStringBufferIntoFile(mergedBuffer, mergedPathname);
		logEvent(this, "dbg", "Stop writeMergedStringBuffer()");
	}
	
	/**
	 * This private method is used to merge values of properties files
	 * @param mergedBuffer the StringBuffer in which values of properties are merged
	 * @param currPropBufferLineString the String containing the new version of property taken from the configuration file
	 */
	private void parsePropertyLine(StringBuffer mergedBuffer, String currPropBufferLineString) {

		Property currProperty = null;
		String NL = System.getProperty("line.separator");
		
		// Only lines whose first character is "#" count as comments; an indented "#" line goes
		// through the tokenizer like a property.
		if (currPropBufferLineString.startsWith(COMMENT)) {
			mergedBuffer.append(currPropBufferLineString);
			mergedBuffer.append(NL);
		} else {
		
			// StringTokenizer treats each character of DELIMITER as a separator, so "=" and " "
			// both split and runs of them collapse; "a = b c" gives three tokens: a, b, c.
			StringTokenizer tk = new StringTokenizer(currPropBufferLineString, DELIMITER);
			
			// One token is a bare key, written back with an empty value; two tokens are key and
			// value, always written back as "key= value".
			if (tk.countTokens() == 1 || tk.countTokens() == 2) {				
				while (tk.hasMoreTokens()) {
					// With one token left the key has no value, so an empty string stands in
					// before the previous value is looked up.
					if (tk.countTokens() == 1) 
						currProperty = new Property(tk.nextToken(), "");
					else
						currProperty = new Property(tk.nextToken(), tk.nextToken("").replaceFirst("^[" + DELIMITER + "]+", ""));
					currProperty.setValue(choosePropertyValue(currProperty));
					mergedBuffer.append(currProperty.getKey());
					mergedBuffer.append(DELIMITER);
					mergedBuffer.append(currProperty.getValue());
					mergedBuffer.append(NL);
				}
			} else if (tk.countTokens() > 2){
				while (tk.hasMoreTokens()) {
					String currPropKey = tk.nextToken();
					StringBuffer blank = new StringBuffer(tk.nextToken(""));
					while (blank.length() > 0 && DELIMITER.indexOf(blank.charAt(0)) >= 0) {
						blank.deleteCharAt(0);
					}
					currProperty = new Property(currPropKey, blank.toString());
					currProperty.setValue(choosePropertyValue(currProperty));
					mergedBuffer.append(currProperty.getKey());
					mergedBuffer.append(DELIMITER);
					mergedBuffer.append(currProperty.getValue());
					mergedBuffer.append(NL);
				}
			} else {
				mergedBuffer.append(currPropBufferLineString);
				mergedBuffer.append(NL);
			}
		}
	}
	
	/**
	 * This private method takes the value for the key from the currentProperty manager
	 * if the key must be merged the previous value is provided
	 * else the curr value is provided 
	 * @param property current property object
	 * @return new value
	 */
	private String choosePropertyValue(Property property){
		// The previous value wins only when the key exists in the installed file and
		// NotToBeMergedProperties allows it for this file; otherwise the newly delivered value is
		// kept.
		String prevValue = prevProp.getProperty(property.getKey());
		if (prevValue != null){
			if (NotToBeMergedProperties.isToBeMerged(currPathname, property.getKey())){
				return prevValue;
			}
		}
		return property.getValue();
	}

}
