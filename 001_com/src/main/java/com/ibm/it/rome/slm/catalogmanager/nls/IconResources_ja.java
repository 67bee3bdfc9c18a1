/*
 * Supplies the icon strings for the Japanese (ja) locale: ResourceBundle.getBundle selects this
 * class by its _ja suffix, calls getContents, and answers lookups by the key constants from the
 * returned rows. Each value is a bracketed string that opens with "[(')", then a run of non-ASCII
 * filler characters, a space, and a /resources/default/ path ending in the icon's image file. The
 * path is the text between that space and the closing "]".
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_ja extends ListResourceBundle {

    /**
     * Lookup keys. Each constant's value equals its own name, and the same nine names are declared
     * in the other locale classes, so a caller can use any class's constants. A key with no row
     * here sends the lookup on to the parent bundle, if there is one; if no bundle in the chain
     * has it, getString throws MissingResourceException.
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
	 * Key/value pairs, one row per constant above; the first column must hold exactly the constant
	 * values or lookups miss. DESELECT maps to a path ending in deselect_all.gif, not
	 * deselect.gif, so getString(DESELECT) returns that file name. COMPONENT and SIGNATURE end in
	 * .png and the rest in .gif.
	 */
	static final Object[][] contents =
    {
        { CLEAR,       "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/clear.gif]"},
		{ COMPONENT,   "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/component.png]"},
		{ DESELECT,    "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/deselect_all.gif]"},
		{ IMPORT,      "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/import.gif]"},
		{ OPEN,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/open.gif]"},
		{ SAVE,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/save.gif]"},
		{ SELECT_ALL,  "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/select_all.gif]"},
		{ SIGNATURE,   "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/signature.png]"},
		{ SKIP,        "[(')\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd\u00e5\ufffd\ufffd \u00e4\u00b8\u20ac\u00e6\u00a7\u2039\u00e3\u201a\u00bd\u00e3\u0192\ufffd\u00e2\u02c6\u2019/resources/default/skip.gif]"}
    };

	 /**
	  * Kept out of contents, so it cannot be reached through any bundle lookup.
	  */
	 static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Returns the shared static array itself on every call, not a copy. ListResourceBundle reads
	 * it once into its own lookup table.
	 */
	public Object[][] getContents() {
        return contents;
    }

}
