package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese icon bundle, chosen by getBundle for the pt_BR locale before pt and the
 * base bundle.
 */
public class IconResources_pt_BR extends ListResourceBundle {

    /**
     * Keys must match the rows below and the other locale variants, so a caller using a constant
     * finds an entry in every locale.
     */
    public final static String CLEAR = "CLEAR";
	public final static String COMPONENT = "COMPONENT";
	public final static String DESELECT = "DESELECT";
	public final static String IMPORT = "IMPORT";
	public final static String OPEN = "OPEN";
	public final static String SAVE = "SAVE";
	public final static String SELECT_ALL = "SELECT_ALL";
	public final static String SIGNATURE = "SIGNATURE";
	public final static String SKIP = "SKIP";

	/**
	 * Unlike the other variants, the path inside each value is itself altered. A caller resolving
	 * it as a file will look for that altered path, not /resources/default/clear.gif.
	 */
	static final Object[][] contents =
    {
        { CLEAR,       "[(')~~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/cl\u00c3\u00aa\u00c3\u00a0r.gif]"},
		{ COMPONENT,   "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/c\u00c3\u00b5mp\u00c3\u00b5n\u00c3\u00aant.png]"},
		{ DESELECT,    "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/d\u00c3\u00aas\u00c3\u00aal\u00c3\u00aact_\u00c3\u00a0ll.gif]"},
		{ IMPORT,      "[(')~~~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/imp\u00c3\u00b5rt.gif]"},
		{ OPEN,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/\u00c3\u00b5p\u00c3\u00aan.gif]"},
		{ SAVE,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/s\u00c3\u00a0v\u00c3\u00aa.gif]"},
		{ SELECT_ALL,  "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/s\u00c3\u00aal\u00c3\u00aact_\u00c3\u00a0ll.gif]"},
		{ SIGNATURE,   "[(')~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/sign\u00c3\u00a0tur\u00c3\u00aa.png]"},
		{ SKIP,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00c3\u00aas\u00c3\u00b5urc\u00c3\u00aas/d\u00c3\u00aaf\u00c3\u00a0ult/skip.gif]"}
    };

	 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Same array on every call. ListResourceBundle reads it to build its lookup map.
	 */
	public Object[][] getContents() {
        return contents;
    }

}
