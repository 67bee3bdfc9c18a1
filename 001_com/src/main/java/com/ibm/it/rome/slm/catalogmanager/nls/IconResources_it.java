package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class for Italian locales in place of IconResources. Its keys must
 * stay identical to the base constants, or lookups silently fall back.
 */
public class IconResources_it extends ListResourceBundle {
	
	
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
	 * These values replace the base paths for this locale and are returned as written, with no
	 * check that they name a loadable resource. A key removed from this table falls back to the
	 * base path.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[(')~~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/cl\u00c3\u00a9\u00c3\u00a0r.gif]" },
		{ COMPONENT, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/c\u00c3\u00b2mp\u00c3\u00b2n\u00c3\u00a9nt.png]" },
		{ DESELECT, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/d\u00c3\u00a9s\u00c3\u00a9l\u00c3\u00a9ct_\u00c3\u00a0ll.gif]" },
		{ IMPORT, "[(')~~~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/imp\u00c3\u00b2rt.gif]" },
		{ OPEN, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/\u00c3\u00b2p\u00c3\u00a9n.gif]" },
		{ SAVE, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/s\u00c3\u00a0v\u00c3\u00a9.gif]" },
		{ SELECT_ALL, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/s\u00c3\u00a9l\u00c3\u00a9ct_\u00c3\u00a0ll.gif]" },
		{ SIGNATURE, "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/sign\u00c3\u00a0t\u00c3\u00b9r\u00c3\u00a9.png]" },
		{ SKIP, "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00a9s\u00c3\u00b2\u00c3\u00b9rc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00b9lt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
