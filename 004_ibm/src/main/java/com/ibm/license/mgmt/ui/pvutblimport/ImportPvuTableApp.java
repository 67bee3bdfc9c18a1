/*
 * Builds and shows the PVU table import panel when asked to render the "view" target; any other
 * target only traces entry and exit. It loads a data bean in the user's locale and wraps it in a
 * UserTaskManager for the main panel. One listener is wired both to the panel's task actions and
 * to a file upload control, which is passed in through a Properties entry. The listener is then
 * given the same manager and bean, so its handlers can reload the bean and post messages on the
 * panel being shown.
 */
package com.ibm.license.mgmt.ui.pvutblimport;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.fileupload.FileUploadControl;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

/**
 * This class is entry point for Import PVU table subtask.
 */

public class ImportPvuTableApp extends MultiTaskWebApplicationAdapter
        implements ImportPvuTableElements{

    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;
    
    /**
     * Tracing enabled for this class.
     */
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(ImportPvuTableApp.class);
    
    /**
     * Initialises panel for Import of IBM PVU Table and renders it.
     * 
     * @param sTarget
     *            name of panel to render. We are interested only in panel
     *            "view".
     */
    public void render(final String sTarget) {
        trace.entry("render");
        // The comparison starts from the literal, so a null target skips the panel instead of
        // throwing.
        if ("view".equals(sTarget)) {
            try {
                Locale loc = getUserContext().getLocale();
                ImportPvuTableBean bean = new ImportPvuTableBean(loc);
                // Loading happens before the manager is built so that any service errors are
                // already in the bean's message queue when they are copied onto the panel below.
                bean.load();
                ImportPvuTableListener listener =
                    new ImportPvuTableListener(loc);
                
                Properties pro = new Properties();

                FileUploadControl control = new FileUploadControl();
                // The upload control reaches the framework only through this property key; the
                // listener is attached to it further down.
                pro.put("FILE_UPLOAD_CONTROL.ELEMENTMANAGER", control);
                
                DataBean[] data = {bean};
                
                UserTaskManager utm = new UserTaskManager(APP_FULL_NAME, pro,
                        PANEL_MAIN, data, null, getUserContext());
                utm.addTaskActionListener(listener);
                
                InlineMessageHelper.addMessagesToUserTaskManager(utm,
                        bean.getMessageQueue());
                
                // Both setters must run before invoke, because the listener's handlers use the
                // manager and the bean directly.
                listener.setUtm(utm);
                listener.setImportPvuTableBean(bean);
                control.addFileUploadListener(listener);
                addTask(utm);
                utm.invoke();
            } catch (Throwable t) {
                trace.jlog("render()", "Error "+ t.getMessage());
                trace.jerror("render()", t);
                ErrorPanel
                        .displayErrorPage(getUserContext());
            }
        }
        trace.exit("render");
    }

}
