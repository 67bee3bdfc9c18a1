/*
 * Loads Swing icons for the comparator view from two keys. The icon key is looked up in the
 * IconResources bundle to get a resource name, which is resolved against this class. The
 * description key supplies the icon's text from the catalog manager bundle. The shared trace and
 * bundle fields are set by the constructor, which first runs when the class loads. A missing key
 * or resource gives null and a debug trace.
 */
package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.nls.IconResources;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Bundler of icons for the comparator view.
 */
public class IconFactory {
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

	/** Debug trace */
	private static TraceHandler.TraceFeeder trace;
	/** Resources localization bundle */
	private static CatalogManagerBundle bundle;
	private static IconFactory soleInstance = new IconFactory();
	
	
	/**
	 * Constructor.
	 * Create a new icon factory.
	 */
	private IconFactory() {
		trace = new TraceHandler.TraceFeeder(this);
		bundle = CatalogManagerResources.getCatManBundle();
	}
	
	public static Icon getIcon(String iconKey, String descriptionKey) {
		return createImageIcon(iconKey, descriptionKey);
	}
	
	public static void initialize() {
		// Builds a new instance, which reassigns the shared trace and bundle fields.
		if(soleInstance != null) soleInstance = new IconFactory();
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String iconKey, String descriptionKey) {
		ResourceBundle iconResourceBundle;
		String iconName;
		try {
			// A missing bundle or a missing icon key both throw MissingResourceException.
			iconResourceBundle = ResourceBundle.getBundle(IconResources.class.getName());
			iconName = iconResourceBundle.getString(iconKey);
		} catch (MissingResourceException exception) {
			trace.jdebug("createImageIcon", "Couldn't find iconName: {0}", iconKey);
			return null;
		}
		// A name without a leading slash is resolved within this class's package.
		URL path = IconFactory.class.getResource(iconName);
		if(path != null) {
			return new ImageIcon(path, bundle.getResource(descriptionKey));
		} else {
			trace.jdebug("createImageIcon", "Couldn't find iconPath: {0}", iconName);
			return null;
		}
	}
}
