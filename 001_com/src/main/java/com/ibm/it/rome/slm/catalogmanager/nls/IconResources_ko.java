/*
 * Korean (ko) counterpart of the icon bundle: getBundle picks it by the _ko suffix, and
 * getContents exposes the key/value rows that lookups by the nine key constants read from. Each
 * value keeps the "[(')" prefix, a run of repeated filler characters, a space and a
 * /resources/default/ image path. Only the filler characters differ from the other locales.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_ko extends ListResourceBundle {

    /**
     * Each key equals its own name and matches the other locale classes. A row missing here sends
     * the lookup on to the parent bundle, if any.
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
	 * Only the trailing file name varies between rows. DESELECT resolves to deselect_all.gif and
	 * SELECT_ALL to select_all.gif; only COMPONENT and SIGNATURE use .png.
	 */
	static final Object[][] contents =
    {
        { CLEAR,       "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/clear.gif]"},
		{ COMPONENT,   "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/component.png]"},
		{ DESELECT,    "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/deselect_all.gif]"},
		{ IMPORT,      "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/import.gif]"},
		{ OPEN,        "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/open.gif]"},
		{ SAVE,        "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/save.gif]"},
		{ SELECT_ALL,  "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/select_all.gif]"},
		{ SIGNATURE,   "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/signature.png]"},
		{ SKIP,        "[(')\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020\u00e2\u02dc\u2020 /resources/default/skip.gif]"}
    };

	 /**
	  * Not a bundle entry, so getString cannot return it.
	  */
	 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Hands back the static array directly, so a caller that edits it changes what every later use
	 * of this class sees.
	 */
	public Object[][] getContents() {
        return contents;
    }

}
