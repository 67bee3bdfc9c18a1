/*
 * French member of the IconResources family: ResourceBundle.getBundle returns it for a French
 * locale and consults it before the base bundle. It maps the same nine keys, each to bracketed
 * text made of a tilde run, a short accented prefix and an accented form of the base path.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_fr extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$
	/**
	 * Values repeat the base bundle's key strings, which is what lets each row here replace the
	 * matching base row.
	 */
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
	 * Unlike the other locale tables, these values start with the tilde run rather than a
	 * parenthesised apostrophe; the lookup returns them unchanged.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[~~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/cl\u00e9\u00e0r.gif]" },
		{ COMPONENT, "[~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/c\u00f4mp\u00f4n\u00e9nt.png]" },
		{ DESELECT, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/d\u00e9s\u00e9l\u00e9ct_\u00e0ll.gif]" },
		{ IMPORT, "[~~~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/imp\u00f4rt.gif]" },
		{ OPEN, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/\u00f4p\u00e9n.gif]" },
		{ SAVE, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/s\u00e0v\u00e9.gif]" },
		{ SELECT_ALL, "[~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/s\u00e9l\u00e9ct_\u00e0ll.gif]" },
		{ SIGNATURE, "[~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/sign\u00e0t\u00fbr\u00e9.png]" },
		{ SKIP, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00e9t\u00e9~/r\u00e9s\u00f4\u00fbrc\u00e9s/d\u00e9f\u00e0\u00fblt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the same shared array on every call; the bundle builds its map from it once.
		return contents;
	}
}
