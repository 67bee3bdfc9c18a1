/*
 * Shared constants for the software catalog import panels, implemented by the application, bean
 * and listener classes so they can use the names unqualified. They cover panel names with their
 * numeric ids, the task and bundle names, action command strings, and resource bundle keys for
 * labels and import status messages.
 */
package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.license.mgmt.copyright.Copyright;

public interface ImportSoftwareCatalogElements {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; 

    static final String PANEL_MAIN = "PanelMain"; //$NON-NLS-1$
    /**
     * The numeric ids are stored by the listeners via setFirstPanelInvokedId; after an import, 1
     * makes them open a new status panel and 2 makes them return to the parent task.
     */
    static final int PANEL_MAIN_ID = 1;

    static final String PANEL_STATUS = "PanelStatus"; //$NON-NLS-1$
    static final int PANEL_STATUS_ID = 2;

    /**
     * The same string serves both as the UserTaskManager application name and as the resource
     * bundle base name.
     */
    static final String APP_FULL_NAME = "com.ibm.license.mgmt.ui.swcatimport.ImportSoftwareCatalog"; //$NON-NLS-1$
    static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.swcatimport.ImportSoftwareCatalog"; //$NON-NLS-1$

    static final String LINE_SEPARATOR = "\n\r"; //$NON-NLS-1$

    // Actions
    static final String ACTION_IMPORT = "ButtonAutoImport"; //$NON-NLS-1$
    static final String ACTION_REFRESH = "ButtonRefresh"; //$NON-NLS-1$
    /**
     * Compared with TaskActionEvent.getActionCommand; it is also the button whose enabled state
     * and caption the status panel code sets.
     */
    static final String ACTION_CLOSE_CANCEL = "ButtonCloseCancel"; //$NON-NLS-1$

    // Labels
    static final String SOFTWARE_CATALOG_DOWNLOAD_URL = "Software.Catalog.Download.Url"; //$NON-NLS-1$
    /**
     * These are keys into the BUNDLE_NAME bundle, not the displayed text itself.
     */
    static final String SOFTWARE_CATALOG_DOWNLOAD_URL_NAME = "Software.Catalog.Download.Url.Name"; //$NON-NLS-1$
    static final String SOFTWARE_CATALOG_DOWNLOAD_INFO = "Software.Catalog.Download.Info"; //$NON-NLS-1$
    static final String LABEL_CANCEL = "Label.Cancel"; //$NON-NLS-1$
    static final String LABEL_CLOSE = "Label.Close"; //$NON-NLS-1$
    static final String LABEL_REFRESH = "Label.Refresh"; //$NON-NLS-1$

    // Messages
    static final String IMPORT_STATUS_UNKNOWN = "Import.Status.Unknown"; //$NON-NLS-1$
    static final String IMPORT_STATUS_IN_PROGRESS = "Import.Status.InProgress"; //$NON-NLS-1$
    static final String IMPORT_STATUS_FAILED = "Import.Status.Failed"; //$NON-NLS-1$
    static final String IMPORT_STATUS_CANCELED = "Import.Status.Canceled"; //$NON-NLS-1$
    static final String IMPORT_STATUS_SUCCESS = "Import.Status.Success"; //$NON-NLS-1$
    static final String IMPORTING_PROGRESS = "Import.Status.Message.Progress"; //$NON-NLS-1$

    // Listener Action
    static final String ACTION_ACTIVATED = "ACTIVATED"; //$NON-NLS-1$
    
}
