/*
 * Merges a previous properties file into the current one. Every key line of the current file is
 * rewritten as the key, then "= ", then a value. That value comes from the previous file when that
 * file has the key and NotToBeMergedProperties.isToBeMerged allows it for the current path;
 * otherwise the current value is kept. The constructor loads the previous file into a Properties
 * object and opens a reader on the current file. writeMergedStringBuffer then reads that reader to
 * the end, closes it and writes the result through FileHelper, so it serves one call per instance.
 */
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

public class PropertiesMerger extends WizardLog implements MessagesInterface {

	private static final String COMMENT = "#";
	/**
	 * Used both as a StringTokenizer delimiter set, where '=' and ' ' each split tokens, and as
	 * the separator written between key and value, so "k=v" comes out as "k= v".
	 */
	private static final String DELIMITER = "= ";
	private static final String BLANK = " ";

	Properties prevProp;

	String currPathname = "";

	FileReader currFr = null;
	BufferedReader currPropBuffer;

	/**
	 * Constructor with files pathnames
	 * @param prevPropPath
	 * @param currPathname
	 * @throws FileNotFoundException
	 */
	public PropertiesMerger(String prevPropPath, String currPathname) throws FileNotFoundException {

		this.currPathname = currPathname;
		init(prevPropPath, currPathname);
	}

	/**
	 * Private initialization function
	 * @throws FileNotFoundException
	 */
	private void init(String prevPropPath, String currPath) throws FileNotFoundException {

		//Load previous properties into Properties class
		loadPrevPropIntoPropertiesClass(prevPropPath);

		//Load current properties into FileReader (read line by line)
		readCurrPropIntoBufferReader(currPath);
	}

	/**
	 * A missing file is logged and rethrown so construction fails; any other read error is only
	 * logged, leaving prevProp with whatever was loaded before the error.
	 */
	private void loadPrevPropIntoPropertiesClass(String prevPropPath) throws FileNotFoundException {
		FileInputStream is = null;
		try {

			is = new FileInputStream(prevPropPath);
			prevProp = new Properties();

			EncodedInputStream eis = new EncodedInputStream(is);
			prevProp.load(eis);

		} catch (FileNotFoundException e) {
			logEvent(this, "wrn", "File " + prevPropPath + " not found.\n Exception: " + e);
			throw e;
		} catch (IOException e) {
			logEvent(this, "err", "An I/O error occurred while reading from file " + prevPropPath + ".\n Exception: "
					+ e);
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				logEvent(this, "wrn", "An I/O error occurred while closing file " + prevPropPath + ".\n Exception: "
						+ e);
			}
		}
	}

	private void readCurrPropIntoBufferReader(String currPath) throws FileNotFoundException {
		try {
			File currPropFile = new File(currPath);
			currFr = new FileReader(currPropFile);
			currPropBuffer = new BufferedReader(currFr);
		} catch (FileNotFoundException e) {
			logEvent(this, "err", "File " + currPath + "not found.\n Exception: " + e);
			throw e;
		}
	}

	/**
	 * Allows caller to write the merged properties that is in StringBuffer, into an external file
	 */
	public void writeMergedStringBuffer(String outputPath) {
		logEvent(this, "dbg", "Start writeMergedStringBuffer()");
		String currLine = new String();

		StringBuffer ret = new StringBuffer();

		try {
			while ((currLine = currPropBuffer.readLine()) != null) {
				parsePropertyLine(ret, currLine);
			}
		} catch (IOException e) {
			logEvent(this, "err", "An I/O error occurred while reading from buffered file " + currPathname
					+ ".\n Exception: " + e);
		} finally {
			try {
				if (currFr != null)
					currFr.close();
			} catch (IOException e) {
				logEvent(this, "err", "An I/O error occurred while closing file " + currPathname + ".\n Exception: "
						+ e);
			}
		}
		FileHelper fh = new FileHelper();
		fh.writeStringBufferIntoFile(ret, outputPath);
		logEvent(this, "dbg", "Stop writeMergedStringBuffer()");
	}

	private void parsePropertyLine(StringBuffer ret, String currLine) {
		String lineSeparatorString = System.getProperty("line.separator");
		// Only a '#' in the first column marks a comment; an indented '#' line goes through
		// tokenizing.
		if (currLine.startsWith(COMMENT)) {
			ret.append(currLine);
			ret.append(lineSeparatorString);
		} else { //Not a comment line
			StringTokenizer toker = new StringTokenizer(currLine, DELIMITER);
			// Each loop body runs once, because the value is read with nextToken(""), which
			// returns the rest of the line and leaves no tokens; for example "key=" is one token
			// and gets an empty current value.
			if (toker.countTokens() == 1 || toker.countTokens() == 2) { //Single property line: Key = value, or empty value case
				while (toker.hasMoreTokens()) {
					String cmp = "";
					Property ownProperty = null;
					// With two tokens the value is the rest of the line after the key with leading
					// '=' and spaces removed, so "a = b" gives key a and value b.
					if (toker.countTokens() == 1)
						ownProperty = new Property(toker.nextToken(), cmp);
					else
						ownProperty = new Property(toker.nextToken(), toker.nextToken("").replaceFirst("^[" + DELIMITER + "]+", ""));
					ownProperty.setValue(choosePropertyValue(ownProperty));
					ret.append(ownProperty.getKey());
					ret.append(DELIMITER);
					ret.append(ownProperty.getValue());
					ret.append(lineSeparatorString);
				}
			} else if (toker.countTokens() > 2) { //Words with spaces case
				while (toker.hasMoreTokens()) {
					String token = toker.nextToken();
					StringBuffer nToken = new StringBuffer(toker.nextToken(""));
					while (nToken.length() > 0 && DELIMITER.indexOf(nToken.charAt(0)) >= 0) {
						nToken.deleteCharAt(0);
					}
					Property ownProperty = null;
					ownProperty = new Property(token, nToken.toString());
					ownProperty.setValue(choosePropertyValue(ownProperty));
					ret.append(ownProperty.getKey());
					ret.append(DELIMITER);
					ret.append(ownProperty.getValue());
					ret.append(lineSeparatorString);
				}
			} else { //BlankLine... write the line
				// No tokens means the line is empty or holds only spaces and '=' characters, and
				// it is copied as is.
				ret.append(currLine);
				ret.append(lineSeparatorString);
			}
		}
	}

	/**
	 * Private function for comparing current and previous properties.
	 * @param p
	 * @return
	 */
	private String choosePropertyValue(Property p) {

		String retValue = prevProp.getProperty(p.getKey());

		// The previous value wins only when the key exists there and isToBeMerged returns true for
		// this file and key.
		if (retValue != null && NotToBeMergedProperties.isToBeMerged(currPathname, p.getKey())) {
			return retValue;
		} else {
			return p.getValue();
		}
	}

}
