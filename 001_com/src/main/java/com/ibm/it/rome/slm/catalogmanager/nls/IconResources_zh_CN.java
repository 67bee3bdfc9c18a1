/*
 * Simplified Chinese (zh_CN) icon bundle: ResourceBundle.getBundle selects it for that locale,
 * calls getContents, and answers lookups by the nine key constants from the returned rows. Every
 * value has the shape "[(')" plus a filler run, a space, and a /resources/default/ image path,
 * closed by "]". The file path is the text between the space and the closing bracket.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_zh_CN extends ListResourceBundle {

    /**
     * Each constant's value equals its own name. These are the strings callers pass to getString
     * or getObject.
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
	 * The filler length differs per row, so the path's start index varies. For example, CLEAR's
	 * value ends in clear.gif, while DESELECT's ends in deselect_all.gif.
	 */
	static final Object[][] contents =
    {
        { CLEAR,       "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/clear.gif]"},
		{ COMPONENT,   "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/component.png]"},
		{ DESELECT,    "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/deselect_all.gif]"},
		{ IMPORT,      "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/import.gif]"},
		{ OPEN,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/open.gif]"},
		{ SAVE,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/save.gif]"},
		{ SELECT_ALL,  "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/select_all.gif]"},
		{ SIGNATURE,   "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/signature.png]"},
		{ SKIP,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd /resources/default/skip.gif]"}
    };

	 /**
	  * Sits outside contents, so no bundle lookup returns it.
	  */
	 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * ListResourceBundle calls this on the first lookup and keeps the rows in its own table. The
	 * array returned is the shared static one.
	 */
	public Object[][] getContents() {
        return contents;
    }

}
