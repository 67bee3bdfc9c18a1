/*
 * Rewrites a text file in place from a map of replacements, using one of two modes.
 * updateConfiguration treats non-comment lines as key=value and rewrites those whose trimmed key
 * is in the map. updatePlainFile substitutes every map key with its value anywhere in every line.
 * Both read the whole file into memory, then reopen the same path for writing, which truncates it,
 * and write each line followed by "\n". The path and map, set by the constructor or setters, are
 * read on each call; the logger is fetched once at construction.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** 
 * This is a class that's responsible for updating a SLM configuration file with the new parameters
 */
public class ConfigurationUpdater {
	
	/**
	 * Keys and values are cast to String when used, so any other type throws ClassCastException.
	 */
	private HashMap toBeChangedParameters = null;
	private String confFileLocation = null;
	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
	/**
	 * Incremented by checkAndChangeProperty and never reset, so it accumulates across repeated
	 * updateConfiguration calls on one instance.
	 */
	private int updates = 0;
	private WizardBean logger = null;
	
	
	public ConfigurationUpdater(HashMap toBeChangedParameters, String confFileLocation) {
		super();
		this.toBeChangedParameters = toBeChangedParameters;
		this.confFileLocation = confFileLocation;
		this.logger = ServiceProvider.getLogger();
	}

	/**
	 * Rewrites every key=value line whose key is in toBeChangedParameters;
	 * comment lines are kept unchanged.
	 */
	public void	updateConfiguration() throws FileNotFoundException, IOException {
		
		BufferedReader fread = new BufferedReader(new FileReader(confFileLocation));
		ArrayList buffer = new ArrayList();
		String readString = null;
		logger.logEvent(this, "msg1", "Updating configuration for " + confFileLocation );
		// The first line is read before the loop; each pass handles aux, then reads the next line
		// until readLine returns null.
		String aux = fread.readLine();
		do {
			readString = aux;
			// Only lines whose very first character is '#' are kept untouched; an indented comment
			// still goes through checkAndChangeProperty.
			if ( readString.startsWith("#") )
				buffer.add(readString);
			else 
				buffer.add(checkAndChangeProperty(readString));
			aux = fread.readLine();
		}
		while (aux != null);
			
		logger.logEvent(this, "msg1", "Configuration ready to be written");
		// Warns whenever the count differs from the map size: a key absent from the file gives
		// fewer updates, and a key present on two lines counts twice.
		if (updates != toBeChangedParameters.size())
			logger.logEvent(this, "wrn", "Effective updates (" + updates + ") were less than expected (" + toBeChangedParameters.size());
		logger.logEvent(this, "msg1", "Going to store into file " + confFileLocation );
		
		// FileWriter truncates the file here; this is safe only because the whole content is
		// already held in buffer.
		BufferedWriter fwrite = new BufferedWriter(new FileWriter(confFileLocation));
		
		for (int i = 0 ; i < buffer.size(); i++) {
			fwrite.write((String)buffer.get(i) + "\n");
		}
		
		logger.logEvent(this, "msg1", "Stored into file " + confFileLocation );
		
		fread.close();
		fwrite.close();
	}
		
	/**
	 * Replaces, in every line, each occurrence of a key of
	 * toBeChangedParameters with its value.
	 */
	public void updatePlainFile() throws FileNotFoundException, IOException {

		BufferedReader fread = new BufferedReader(new FileReader(confFileLocation));
		ArrayList buffer = new ArrayList();
		String readString = null;
		logger.logEvent(this, "msg1", "Updating PlainFile for " + confFileLocation );
		String aux = fread.readLine();
		do {
			readString = aux;
			// HashMap iteration order is unspecified, so if one value contains another key, the
			// final line depends on which key is replaced first.
			Iterator it = toBeChangedParameters.keySet().iterator();
			while (it.hasNext()) {
				String currentKey = (String) it.next();
				readString = StringUtils.replace(readString, currentKey, (String)toBeChangedParameters.get(currentKey));
			}
			buffer.add(readString);
			aux = fread.readLine();
		}
		while (aux != null);
			
		fread.close();
		
		logger.logEvent(this, "msg1", "Going to store into file " + confFileLocation );
		
		BufferedWriter fwrite = new BufferedWriter(new FileWriter(confFileLocation));
		
		for (int i = 0 ; i < buffer.size(); i++) {
			fwrite.write((String)buffer.get(i) + "\n");
		}
		
		logger.logEvent(this, "msg1", "Stored into file.");
		
		fwrite.close();
	}
	
	public String getConfFileLocation() {
		return confFileLocation;
	}

	public HashMap getToBeChangedParameters() {
		return toBeChangedParameters;
	}

	public void setConfFileLocation(String newConfFileLocation) {
		confFileLocation = newConfFileLocation;
	}

	public void setToBeChangedParameters(HashMap newToBeChangedParameters) {
		toBeChangedParameters = newToBeChangedParameters;
	}

	private String checkAndChangeProperty (String input) 	{
		// Example: "  db.port = 50000 " with map {db.port: "50001"} gives key "db.port" and
		// returns "db.port=50001"; the original spacing and anything after a second '=' are lost.
		// An empty line has no token and is returned unchanged.
		StringTokenizer tok = new StringTokenizer(input,"=");
		String key = null;
		try {
			key = tok.nextToken().trim();
		} catch (NoSuchElementException ne) {
			// Non e' una linea del tipo key=value
			return input;
		}
		String val = (String)toBeChangedParameters.get(key);
		if (val == null)
			// Non e' una propriety con valore da aggiornare 
			return input;	
			
		logger.logEvent(this, "msg1", "Property " + key + " will have the following value " + val);
		
		updates++;
		return key + "=" + val;
	}

	
	
}
