package com.ibm.license.mgmt.ui.pvutblimport;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Elements definitions. Constants defined in this class are
 * included in other classes using 'implements ImportPvuTableElements'.
 */
public interface ImportPvuTableElements {

    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;

    /**
     * The name of the panel
     */
    String PANEL_MAIN = "PanelMain";

    /**
     * The full name of the application
     */
    String APP_FULL_NAME = "com.ibm.license.mgmt.ui.pvutblimport"
            + ".ImportPvuTable";

    /**
     * The name of a bundle with the I18N messages.
     */
    String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvutblimport"
        + ".ImportPvuTable";

    /**
     * Line separator character.
     */
    String LINE_SEPARATOR = "\n\r";

    /**
     * Auto-import button.
     */
    String ACTION_IMPORT = "ButtonAutoImport";

    /**
     * Bundle key of the PVU table download URL.
     */
    String PVU_TABLE_DOWNLOAD_URL = "Pvu.Table.Download.Url";
    
    /**
     * Bundle key of the text shown for the PVU table download link.
     */
    String PVU_TABLE_DOWNLOAD_URL_NAME = "Pvu.Table.Download.Url.Name";

    /**
     * Bundle key of the PVU table download information text.
     */
    String PVU_TABLE_DOWNLOAD_INFO = "Pvu.Table.Download.Info";

}
