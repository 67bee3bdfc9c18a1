/*
 * Italian member of the IconResources family, returned by ResourceBundle.getBundle for an Italian
 * locale and searched ahead of the base bundle. It covers the same nine keys, each mapped to
 * bracketed text with a tilde run and accented vowels instead of the base plain path.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_it extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$
	/**
	 * Key strings match the base bundle exactly; a typo here would leave that base icon path in
	 * effect for this locale.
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
	 * All nine keys are overridden, so no lookup in this locale reaches IconResources; a null key
	 * or value here would make the first lookup throw NullPointerException.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[(')~~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/cl\u00e9\u00e0r.gif]" },
		{ COMPONENT, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/c\u00f2mp\u00f2n\u00e9nt.png]" },
		{ DESELECT, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/d\u00e9s\u00e9l\u00e9ct_\u00e0ll.gif]" },
		{ IMPORT, "[(')~~~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/imp\u00f2rt.gif]" },
		{ OPEN, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/\u00f2p\u00e9n.gif]" },
		{ SAVE, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/s\u00e0v\u00e9.gif]" },
		{ SELECT_ALL, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/s\u00e9l\u00e9ct_\u00e0ll.gif]" },
		{ SIGNATURE, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/sign\u00e0t\u00f9r\u00e9.png]" },
		{ SKIP, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00e9s\u00f2\u00f9rc\u00e9s/d\u00e9f\u00e0\u00f9lt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
