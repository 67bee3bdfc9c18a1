package com.ibm.license.mgmt.ui.swcatalog.version;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Handles the actions of the Catalog Versions page.
 */
public class CatalogVersionListener implements TaskActionListener, CatalogVersionElement {

    /**
     * Copyright string.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /*
     * Tracing mechanism initialization
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            CatalogVersionListener.class);

    /**
     * Holds the task manager of the most recent event; it is replaced on every call, so one
     * instance serves whichever page fires.
     */
    private UserTaskManager utm = null;
    
    /**
     * Called on action event. Routes the user to the next screen.
     * 
     * @param tae the event to handle
     */
    public void actionPerformed(TaskActionEvent tae) {
        trace.entry("actionPerformed");
        String theAction = tae.getActionCommand();
        utm = (UserTaskManager) tae.getSource();

        trace.jlog("actionPerformed", "Command " + theAction
                + " was performed");
        /*
         * We need to remove all task information bubbles.
         */
        utm.removeAllTaskInformation();

        // The import link is the only routed action; it leaves this page for the catalog import
        // node.
        if (LINK_IMPORT_CATALOG.equals(theAction)) {
            new PageLauncher(utm).navigateTo("com.ibm.license.mgmt.ui.admin.importSoftwareCatalog.node");
        } else {
            trace.jlog("actionPerformed()", "action  [" + theAction
                    + "] not found");
            // Any other command keeps the user on this page and shows error message CODUI7003E in
            // the user's locale.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
        }
        trace.exit("actionPerformed");
    }

}
