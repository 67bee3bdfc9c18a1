package com.ibm.it.rome.slm.catalogmanager.nls;

import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.catalogmanager.alertdialogs.AlertDialog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * This class used to get a resource string value from a resource bundle.
 * <p>
 * The class requires a bundle name in the constructor. If a resource name is passed to the 
 * class method, the bundle must have a property with this resource name and must return the string
 * associated to the resource name.
 */
public class CatalogManagerBundle {

// TRACE STUFF
	private TraceHandler.TraceFeeder trace = null;
	private ResourceBundle bundle;
	private String bundleName;
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
  private MessageGenerator.MessageFeeder messageLogger = new MessageGenerator.MessageFeeder(this.getClass());

  /**
   * A bundle that cannot be loaded ends the application with exit code 1 after logging and showing
   * CODCT6002E, so a constructed instance always holds a loaded bundle.
   */
  public CatalogManagerBundle(String name) {
    trace = new TraceHandler.TraceFeeder(this);
    bundleName = name;
    try {
			bundle = ResourceBundle.getBundle(name);
    } catch (MissingResourceException e) {
			trace.error(e);
			CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] {name}, null, null);
			messageLogger.log(msg);
			AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
			System.exit(1);
    }
  }

  public String getResource(String key) {
		if (bundle == null ) {
			trace.trace("ResourceBundle missing or not initialized");
			CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] {""}, null, null);
			messageLogger.log(msg);
			AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
			System.exit(1);
    }
    try {
			return bundle.getString(key);
    } catch (MissingResourceException re) {
			// When the missing key is the CODCT6004E message itself, the fixed English text is
			// shown, because reporting it through CODCT6004E would fail the same way again.
			if (re.getKey().indexOf("CODCT6004E") >= 0) {
				AlertDialog.displayEnglishErrorMessage(new JFrame(), "Missing message resources, check product installation.");
			} else {
				trace.error(re);
				CmnMessageImpl msg = new CmnMessageImpl("CODCT6004E", new Object[] {key, bundleName}, null, null);
				messageLogger.log(msg);
				AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
			}
			// Callers get a placeholder string instead of an exception, so a missing key never
			// stops the application.
			return "??????????????" ;
    }
  }

  public char getChar(String key) {
		if (bundle == null ) {
			trace.trace("ResourceBundle missing or not initialized");
			CmnMessageImpl msg = new CmnMessageImpl("CODCT6002E", new Object[] {""}, null, null);
			AlertDialog.displayMessage(new JFrame(), msg, messageLogger);
			System.exit(1);
    }
    // Only the first character of the resource is used; an empty resource value throws
    // StringIndexOutOfBoundsException.
    return getResource(key).charAt(0);
  }
}
