/*
 * Spanish member of the IconResources family, chosen by ResourceBundle.getBundle for a Spanish
 * locale and searched before the base bundle. Its nine keys match the base ones, and each maps to
 * bracketed text holding a tilde run and accented vowels in place of the base plain path.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_es extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Keys must equal the base bundle's strings; a key present only in the base would resolve to
	 * the base's plain path in this locale.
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
	 * Every row overrides a base entry, so removing one makes that icon fall back to its
	 * /resources/default/ path.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[(')~~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/cl\u00e9\u00e1r.gif]" },
		{ COMPONENT, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/c\u00f3mp\u00f3n\u00e9nt.png]" },
		{ DESELECT, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/d\u00e9s\u00e9l\u00e9ct_\u00e1ll.gif]" },
		{ IMPORT, "[(')~~~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/imp\u00f3rt.gif]" },
		{ OPEN, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/\u00f3p\u00e9n.gif]" },
		{ SAVE, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/s\u00e1v\u00e9.gif]" },
		{ SELECT_ALL, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/s\u00e9l\u00e9ct_\u00e1ll.gif]" },
		{ SIGNATURE, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/sign\u00e1t\u00fbr\u00e9.png]" },
		{ SKIP, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f3\u00fbrc\u00e9s/d\u00e9f\u00e1\u00fblt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the shared static array; ListResourceBundle reads it to build the lookup map.
		return contents;
	}
}
