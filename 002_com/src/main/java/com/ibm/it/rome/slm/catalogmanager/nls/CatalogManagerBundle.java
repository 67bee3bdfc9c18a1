/*
 * Wraps a java.util.ResourceBundle loaded by name and turns every lookup failure into a logged
 * message plus an alert dialog. The constructor loads the bundle for the default locale; if it is
 * missing, it logs CODCT6002E, shows it and ends the process with status 1. getResource reads
 * strings and returns a placeholder for missing keys. getChar goes through getResource, so a
 * missing key yields the placeholder's first character.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.alertdialogs.AlertDialog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class CatalogManagerBundle {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	/**
	 * Created per instance with this class, so every logged message is tagged with
	 * CatalogManagerBundle as its source.
	 */
	private MessageGenerator.MessageFeeder messageLogger = new MessageGenerator.MessageFeeder(this.getClass());
	
	private TraceHandler.TraceFeeder trace = null;
	private ResourceBundle bundle;
	private String bundleName;

	public CatalogManagerBundle(String bundleName) {
		CmnMessageImpl msg;
		trace = new TraceHandler.TraceFeeder(this);
		
		this.bundleName=bundleName;
		try {
			// Uses the default locale and its fallback chain, so a base bundle alone is enough to
			// succeed.
			bundle = ResourceBundle.getBundle(bundleName);
		} catch (MissingResourceException e) {
			trace.error(e);
			msg = new CmnMessageImpl("CODCT6002E", new Object[] {bundleName} ) ;
			messageLogger.log(msg) ;
			AlertDialog.displayMessage(new JFrame(),
										msg, messageLogger);
			// Ending the process here keeps a caller from ever receiving an instance whose bundle
			// failed to load in this constructor.
			System.exit(1);
		}
	}

	public String getResource(String s) {
		CmnMessageImpl msg;
		if (bundle == null) {
			//Bundle not loaded: report the failure and terminate
			trace.trace("ResourceBundle missing or not initialized");
			msg = new CmnMessageImpl("CODCT6002E", new Object[] {""} ) ;
			messageLogger.log(msg) ;
			AlertDialog.displayMessage(new JFrame() , msg, messageLogger);
			System.exit(1);
		}

		try {
			return bundle.getString(s);
		} catch (MissingResourceException mre) {
			// When the missing key contains CODCT6004E, which is the very key used below to report
			// missing resources, a fixed English text is shown instead of building another
			// CODCT6004E message.
			if (mre.getKey().indexOf("CODCT6004E")>=0)
				//Missing resources
				//Please check that the product was installed correctly and try again.
				AlertDialog.displayEnglishErrorMessage(new JFrame(),
						"Missing message resources, check product installation.");
			else {
				trace.error(mre);
				msg = new CmnMessageImpl("CODCT6004E", new Object[] {s, bundleName} ) ;
				messageLogger.log(msg) ;
				AlertDialog.displayMessage(new JFrame() , msg, messageLogger);
			}
			// Both branches return this placeholder, so callers always get a non-null string for a
			// missing key.
			return "??????????????";
		}
	}

	public char getChar(String s) {
		CmnMessageImpl msg;
		if (bundle == null) {
			//Bundle not loaded: report the failure and terminate
			trace.trace("ResourceBundle missing or not initialized");
			msg = new CmnMessageImpl("CODCT6002E", new Object[] { "" } ) ;
			AlertDialog.displayMessage(new JFrame() , msg, messageLogger);
			System.exit(1);
		}
		// Returns the first character of the value, e.g. "Save" gives 'S'; an empty value makes
		// charAt(0) throw StringIndexOutOfBoundsException.
		return getResource(s).charAt(0);
	}

}
