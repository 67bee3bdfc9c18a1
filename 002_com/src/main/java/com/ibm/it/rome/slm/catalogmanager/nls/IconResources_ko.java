/*
 * A Korean icon bundle with the same nine keys and image paths as the default IconResources, so
 * Korean users see the default icons.
 */
package com.ibm.it.rome.slm.catalogmanager.nls;

import java.util.ListResourceBundle;

public class IconResources_ko extends ListResourceBundle {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public static final String COMPONENT = "COMPONENT";
    public static final String IMPORT = "IMPORT";
    public static final String SELECT_ALL = "SELECT_ALL";
    public static final String DESELECT = "DESELECT";
    public static final String CLEAR = "CLEAR";
    public static final String SAVE = "SAVE";
    public static final String OPEN = "OPEN";
    public static final String SIGNATURE = "SIGNATURE";
    public static final String SKIP = "SKIP";

    /**
     * Since each key is defined here, the parent bundle is not consulted for these entries.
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
     * Returns the static array shared by all instances rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
