package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class for French locales in place of IconResources. Its key strings
 * must stay equal to the base constants, because lookup is by string and a mismatch means the base
 * value is used.
 */
public class IconResources_fr extends ListResourceBundle {
	
	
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
	 * The values here differ in form from the other locale tables as well as from the base paths.
	 * They are handed to callers unchanged. A key removed from this table falls back to the base
	 * path.
	 */
	static final Object[][] contents = {
		{ CLEAR, "[~~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/cl\u00c3\u00a9\u00c3\u00a0r.gif]" },
		{ COMPONENT, "[~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/c\u00c3\u00b4mp\u00c3\u00b4n\u00c3\u00a9nt.png]" },
		{ DESELECT, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/d\u00c3\u00a9s\u00c3\u00a9l\u00c3\u00a9ct_\u00c3\u00a0ll.gif]" },
		{ IMPORT, "[~~~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/imp\u00c3\u00b4rt.gif]" },
		{ OPEN, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/\u00c3\u00b4p\u00c3\u00a9n.gif]" },
		{ SAVE, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/s\u00c3\u00a0v\u00c3\u00a9.gif]" },
		{ SELECT_ALL, "[~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/s\u00c3\u00a9l\u00c3\u00a9ct_\u00c3\u00a0ll.gif]" },
		{ SIGNATURE, "[~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/sign\u00c3\u00a0t\u00c3\u00bbr\u00c3\u00a9.png]" },
		{ SKIP, "[~~~~~~~~~~~~~~~~~~~~~ l'\u00c3\u00a9t\u00c3\u00a9~/r\u00c3\u00a9s\u00c3\u00b4\u00c3\u00bbrc\u00c3\u00a9s/d\u00c3\u00a9f\u00c3\u00a0\u00c3\u00bblt/skip.gif]" }
	};
	
	/* (no Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}
}
