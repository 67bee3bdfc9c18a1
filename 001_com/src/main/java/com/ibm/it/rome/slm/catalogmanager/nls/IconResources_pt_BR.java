/*
 * Brazilian Portuguese (pt_BR) variant of the icon bundle: getBundle selects it for that locale,
 * and getContents supplies nine key/value rows. Values keep the "[(')" prefix followed by a run of
 * tildes. The path after the space uses accented letters, so it does not match the
 * /resources/default/ path in the other bundles character for character.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_pt_BR extends ListResourceBundle {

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
	 * The tilde run differs in length from row to row, so the path starts at a different index in
	 * each value.
	 */
	static final Object[][] contents =
    {
        { CLEAR,       "[(')~~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/cl\u00ea\u00e0r.gif]"},
		{ COMPONENT,   "[(')~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/c\u00f5mp\u00f5n\u00eant.png]"},
		{ DESELECT,    "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/d\u00eas\u00eal\u00eact_\u00e0ll.gif]"},
		{ IMPORT,      "[(')~~~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/imp\u00f5rt.gif]"},
		{ OPEN,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/\u00f5p\u00ean.gif]"},
		{ SAVE,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/s\u00e0v\u00ea.gif]"},
		{ SELECT_ALL,  "[(')~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/s\u00eal\u00eact_\u00e0ll.gif]"},
		{ SIGNATURE,   "[(')~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/sign\u00e0tur\u00ea.png]"},
		{ SKIP,        "[(')~~~~~~~~~~~~~~~~~~~~~ /r\u00eas\u00f5urc\u00eas/d\u00eaf\u00e0ult/skip.gif]"}
    };

	 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Returns the same static array on each call.
	 */
	public Object[][] getContents() {
        return contents;
    }

}
