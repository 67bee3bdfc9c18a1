/*
 * Supplies the default icon table, with nine keys that each map to a path under
 * /resources/default/. ResourceBundle.getBundle with this family name returns it when no locale
 * subclass matches. It is also the parent of the locale subclasses, whose lookups fall back here
 * for any key they lack.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

/***
 * Use this resource bundle to localize the application icons.
 */
public class IconResources extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$
	public static final String CLEAR = "CLEAR";
	public static final String COMPONENT = "COMPONENT";
	public static final String DESELECT = "DESELECT";
	public static final String IMPORT = "IMPORT";
	public static final String OPEN = "OPEN";
	public static final String SAVE = "SAVE";
	public static final String SELECT_ALL = "SELECT_ALL";
	public static final String SIGNATURE = "SIGNATURE";
	public static final String SKIP = "SKIP";
	
	
	/**
	 * Rows are {key, value}; ListResourceBundle builds its map from them on first lookup, so a
	 * repeated key keeps the later row and a null entry throws NullPointerException.
	 */
	static final Object[][] contents = {
		{ CLEAR, "/resources/default/clear.gif" },
		{ COMPONENT, "/resources/default/component.png" },
		{ DESELECT, "/resources/default/deselect_all.gif" },
		{ IMPORT, "/resources/default/import.gif" },
		{ OPEN, "/resources/default/open.gif" },
		{ SAVE, "/resources/default/save.gif" },
		{ SELECT_ALL, "/resources/default/select_all.gif" },
		{ SIGNATURE, "/resources/default/signature.png" },
		{ SKIP, "/resources/default/skip.gif" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
