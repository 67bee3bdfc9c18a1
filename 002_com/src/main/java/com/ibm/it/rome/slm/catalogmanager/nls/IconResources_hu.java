/*
 * A Hungarian icon bundle that maps key strings to the same image paths as the default
 * IconResources. Unlike the other icon bundles, its key constants hold non-ASCII strings that
 * differ from their names. Lookups with plain names such as "SAVE" are therefore not found here
 * and fall through to the parent IconResources when this bundle is obtained through getBundle.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_hu extends ListResourceBundle {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Each constant's value differs from its name, so only callers that use these constants, or
     * their exact values, hit the entries in this table.
     */
    public static final String COMPONENT = "\u00d6SSZETEV\u00c5\ufffd";
    public static final String IMPORT = "IMPORT\u00c3\ufffdL\u00c3\ufffdS";
    public static final String SELECT_ALL = "\u00d6SSZES KIV\u00c3\ufffdLASZT\u00c3\ufffdSA";
    public static final String DESELECT = "KIV\u00c3\ufffdLASZT\u00c3\ufffdS MEGSZ\u00dcNTET\u00c9SE";
    public static final String CLEAR = "KI\u00dcR\u00c3\ufffdT\u00c9S";
    public static final String SAVE = "MENT\u00c9S";
    public static final String OPEN = "MEGNYIT\u00c3\ufffdS";
    public static final String SIGNATURE = "AL\u00c3\ufffd\u00c3\ufffdR\u00c3\ufffdS";
    public static final String SKIP = "KIHAGY\u00c3\ufffdS";

    /**
     * The image paths match the default bundle, so whichever bundle answers a lookup, the same
     * icon results.
     */
    static final Object[][] contents = {
            {CLEAR, "/resources/default/clear.gif"},
            {COMPONENT, "/resources/default/component.png"},
            {DESELECT, "/resources/default/deselect_all.gif"},
            {IMPORT, "/resources/default/import.gif"},
            {OPEN, "/resources/default/open.gif"},
            {SAVE, "/resources/default/save.gif"},
            {SELECT_ALL, "/resources/default/select_all.gif"},
            {SIGNATURE, "/resources/default/signature.png"},
            {SKIP, "/resources/default/skip.gif"}
    };

    /**
     * Returns the shared static array itself.
     */
    public Object[][] getContents() {
        return contents;
    }
}
