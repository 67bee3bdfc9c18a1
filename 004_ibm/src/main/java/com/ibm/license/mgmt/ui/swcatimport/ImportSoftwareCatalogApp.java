/*
 * Decides what the software catalog import application shows and builds that panel. For the "view"
 * session, render asks the import/export service whether an import is already running: a work id
 * leads to the status panel for that import, and no id leads to the main import panel. Both panel
 * builders follow the same order: create the listener and data bean, load the bean, wrap it in a
 * UserTaskManager, register the task with the adapter, copy the bean's messages inline, then
 * invoke. Any Throwable in these steps is traced and replaced by the error page. Panel names, ids
 * and keys come from ImportSoftwareCatalogElements.
 */
package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.fileupload.FileUploadControl;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Application renders related panels for importing software catalog. 
 * It displays appropriate content according to the status of current 
 * importing work on server.
 */
public class ImportSoftwareCatalogApp extends MultiTaskWebApplicationAdapter
    implements ImportSoftwareCatalogElements {

	//
	// MEMBERS
	//
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; //$NON-NLS-1$

    /**
     * Fetched once per application instance; only checkRunningTask uses it.
     */
    private IImportExportService importExportService = ServiceFactory.getImportExportService();

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ImportSoftwareCatalogApp.class);
	
	public void render(String sSessionName)
    {
		trace.entry("render");
		// Other session names render nothing at all; putting the literal first makes a null
		// session name fall through without an exception.
		if ("view".equals(sSessionName)) //$NON-NLS-1$
		{
	        String importWorkId = checkRunningTask();
	        // A work id means an import is under way, so the user sees its status instead of the
	        // panel that starts a new one.
	        if (importWorkId != null) {
	            createPanelStatus(importWorkId);
	        }
	        else {
	            createPanelMain();
	        }
        }
        trace.exit("render");
    }

    /**
     * The method checks if we can re-attach to an ongoing 
     * taks for software catalog import.
     * 
     * @return Importing work id.
     */
    private String checkRunningTask() {
        trace.jlog("checkRunningTask()", "Trying to check pending tasks."); //$NON-NLS-1$ //$NON-NLS-2$
        // Throwable is caught, so service exceptions and Errors alike end on the error page, after
        // which the method returns null.
        try {
            String importWorkId = importExportService.getSoftwareCatalogImportInProgress();

            if (importWorkId != null) {
                trace.jlog("checkRunningTask()", "There are pending software catalog import."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
                trace.jlog("checkRunningTask()", "There are no pending software catalog import."); //$NON-NLS-1$ //$NON-NLS-2$
            }

            return importWorkId;
        }
        catch (Throwable th) {
            trace.jlog("checkRunningTask()", "Error " + th.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            trace.jerror("checkRunningTask()", th); //$NON-NLS-1$
            ErrorPanel.displayErrorPage(getUserContext());
        }

        return null;
    }

    private void createPanelMain() {
        trace.entry("createPanelMain");
        try {
            // The listener gets its task manager later through setUtm; that must happen before any
            // action or upload event, because its handlers use it.
            ImportSoftwareCatalogMainListener listener = new ImportSoftwareCatalogMainListener(getUserContext()
                .getLocale());
            
            ImportSoftwareCatalogMainBean bean = new ImportSoftwareCatalogMainBean(getUserContext()
                .getLocale());

            // Must run before the bean goes into the task manager, so the catalog version and
            // download text are filled and service errors are already queued for the inline
            // messages below.
            bean.load();

            DataBean[] beans = new DataBean[] { bean };
            
            Properties properties = new Properties();
            FileUploadControl fileUploadControl = new FileUploadControl();
            // Registers the upload control under this property key so the main panel's upload
            // element is driven by it; the same listener is also attached to the control for
            // upload events.
            properties.put("FILE_UPLOAD_CONTROL.ELEMENTMANAGER", fileUploadControl); //$NON-NLS-1$

            UserTaskManager utm = new UserTaskManager(APP_FULL_NAME, properties,
                                                        PANEL_MAIN, beans, null, getUserContext());
            utm.addTaskActionListener(listener);
            
            // The task is registered before invoke; the listener later reaches the adapter through
            // MultiTaskWebApplicationAdapter.getInstance(utm) to open or return to tasks.
            addTask(utm);

            // Set up listener for file upload control.
            fileUploadControl.addFileUploadListener(listener);

            listener.setUtm(utm);
            // PANEL_MAIN_ID tells the listener that, after a successful import, it must open a new
            // status panel rather than return to a parent task.
            listener.setFirstPanelInvokedId(PANEL_MAIN_ID);
            // Errors from bean.load are shown on the panel itself instead of the error page.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());
            utm.invoke();
        }
        catch (Throwable th) {
            trace.jlog("createPanelMain()", "Error " + th.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            trace.jerror("createPanelMain()", th); //$NON-NLS-1$
            ErrorPanel.displayErrorPage(getUserContext());
        }

        trace.exit("createPanelMain");
    }

    private void createPanelStatus(String importWorkId) {
        trace.entry("createPanelStatus");

        try {
            ImportSoftwareCatalogStatusListener listener = new ImportSoftwareCatalogStatusListener(
                getUserContext().getLocale());
            ImportSoftwareCatalogStatusBean bean = new ImportSoftwareCatalogStatusBean(
                getUserContext().getLocale());
            // The work id must be set before load so the bean can read the status of that
            // particular import.
            bean.setImportWorkId(importWorkId);
            bean.load();
            DataBean[] beans = new DataBean[] { bean };
            UserTaskManager utm = new UserTaskManager(APP_FULL_NAME, PANEL_STATUS, beans,
                                                                                getUserContext());

            utm.addTaskActionListener(listener);
            // The close/cancel button starts disabled and is captioned with the close label from
            // the bundle for the default locale, since getBundle is called here without the user's
            // locale.
            utm.setEnabled(ACTION_CLOSE_CANCEL, false);

            utm.setCaptionText(ACTION_CLOSE_CANCEL, ResourceBundle.getBundle(BUNDLE_NAME)
                .getString(LABEL_CLOSE));

            InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());
            utm.addTaskActionListener(listener);

            listener.setUtm(utm);
            listener.setBean(bean);
            addTask(utm);
            // Passing PANEL_STATUS_ID lets the status listener know this page was entered directly
            // at the status panel.
            listener.setFirstPanelInvokedId(PANEL_STATUS_ID);

            utm.invoke();
        }
        catch (Throwable th) {
            trace.jlog("createPanelStatus()", "Error " + th.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            trace.jerror("createPanelStatus()", th); //$NON-NLS-1$
            ErrorPanel.displayErrorPage(getUserContext());
        }

        trace.exit("createPanelStatus");
    }

}
