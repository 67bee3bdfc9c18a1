package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class for German locales in place of IconResources. Its keys must
 * match the base constants exactly.
 */
public class IconResources_de extends ListResourceBundle {
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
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
	 * These values differ from the base paths. Any caller resolving icons through the bundle under
	 * this locale receives these strings unchanged. A key removed from this table falls back to
	 * the base path.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[(')~~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/cle\u00c3\u00a4r.gif]" },
		{ COMPONENT, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/c\u00c3\u00b6mp\u00c3\u00b6nent.png]" },
		{ DESELECT, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/deselect_\u00c3\u00a4ll.gif]" },
		{ IMPORT, "[(')~~~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/imp\u00c3\u00b6rt.gif]" },
		{ OPEN, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/\u00c3\u00b6pen.gif]" },
		{ SAVE, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/s\u00c3\u00a4ve.gif]" },
		{ SELECT_ALL, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/select_\u00c3\u00a4ll.gif]" },
		{ SIGNATURE, "[(')~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/sign\u00c3\u00a4t\u00c3\u00bcre.png]" },
		{ SKIP, "[(')~~~~~~~~~~~~~~~~~~~~~ /res\u00c3\u00b6\u00c3\u00bcrces/def\u00c3\u00a4\u00c3\u00bclt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
