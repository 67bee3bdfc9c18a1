/*
 * German member of the IconResources family: ResourceBundle.getBundle picks it for a German locale
 * and checks its table before the base bundle. It defines the same nine keys, each mapped to
 * bracketed text with a tilde run and umlauted letters instead of the base bundle's plain path.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_de extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * These are the same strings as the base bundle's keys; lookups match on the string, so a
	 * changed value here would no longer override the base entry.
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
	 * All nine keys appear, so none falls back to IconResources; getObject returns each bracketed
	 * text exactly as written.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[(')~~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/cle\u00e4r.gif]" },
		{ COMPONENT, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/c\u00f6mp\u00f6nent.png]" },
		{ DESELECT, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/deselect_\u00e4ll.gif]" },
		{ IMPORT, "[(')~~~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/imp\u00f6rt.gif]" },
		{ OPEN, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/\u00f6pen.gif]" },
		{ SAVE, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/s\u00e4ve.gif]" },
		{ SELECT_ALL, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/select_\u00e4ll.gif]" },
		{ SIGNATURE, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/sign\u00e4t\u00fcre.png]" },
		{ SKIP, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00f6\u00fcrces/def\u00e4\u00fclt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
