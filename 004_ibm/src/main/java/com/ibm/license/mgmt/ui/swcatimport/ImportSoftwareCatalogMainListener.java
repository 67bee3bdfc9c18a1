/*
 * Handles the user's requests on the main import panel. The import action starts an import from
 * the default location, and a file upload starts one from the uploaded file's canonical path; both
 * keep the returned work id. After a successful start, firstPanelInvokedId selects between
 * returning to the parent task and building, registering and invoking a new status panel task.
 * Service errors become inline messages on the current panel. setUtm and setFirstPanelInvokedId
 * must be called before events arrive, because both handlers depend on them.
 */
package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.fileupload.FileUploadEvent;
import com.ibm.license.mgmt.ui.fileupload.FileUploadListener;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

public class ImportSoftwareCatalogMainListener implements TaskActionListener,
    FileUploadListener, ImportSoftwareCatalogElements {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; 
    
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ImportSoftwareCatalogMainListener.class);
    
    private Locale locale;
    /**
     * Passed to both import service calls; it stays at 1, since no method shown here changes it.
     */
    private long customerId = 1L;
    private ResourceBundle bundleLabels;
    private IImportExportService service = ServiceFactory.getImportExportService();
    private UserTaskManager utm;
    /**
     * Holds the work id of the most recently started import; openStatusPanel hands it to the
     * status bean.
     */
    private String importWorkId;
    private WorkStatusBean workStatusBean;
    /**
     * Stays 0 until setFirstPanelInvokedId is called; 0 matches neither panel id, so after an
     * import no panel opens and only an error is traced.
     */
    private int firstPanelInvokedId;

    public ImportSoftwareCatalogMainListener(Locale locale) {
        super();
        this.locale = locale;
        bundleLabels = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    }

    /**
     * DataBound action listener.
     * 
     * @param tae TaskActionEvent containing new message.
     */
    public void actionPerformed(TaskActionEvent tae) {
        trace.entry("actionPerformed");
        final String action = tae.getActionCommand();
        trace.jtrace("actionPerformed()", "Trying to run action: " + action); //$NON-NLS-1$ //$NON-NLS-2$
        // Old messages are cleared first so the panel shows only the outcome of this action.
        utm.removeAllTaskInformation();
        if (ACTION_IMPORT.equals(action)) {
            actionAutoImportSwCat();
        }
        else {
            trace.jerror("actionPerformed()", new Throwable("Trying to process unknown action: " + action)); //$NON-NLS-1$ //$NON-NLS-2$
            // Any command other than ACTION_IMPORT is reported on the panel as the generic
            // CODUI7003E message.
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale)); //$NON-NLS-1$
        }
        trace.exit("actionPerformed");
    }

    private void actionAutoImportSwCat() {
        trace.entry("actionAutoImportSwCat");
        trace.jtrace("actionAutoImportSwCat()", "Trying to perform automatic import of IBM software catalog."); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            // If this throws, importWorkId keeps its previous value and the method returns before
            // any navigation, leaving the user on the main panel with the message.
            importWorkId = service.importSoftwareCatalogFromDefaultLocation(customerId);
        }
        catch (ServiceException e) {
            trace.jerror("actionAutoImportSwCat()", e);
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                                                                e.getMessageParameters(), locale));
            return;
        }

        // PANEL_STATUS_ID means this main panel was opened from a status panel, so showing the
        // parent task brings that status panel back.
        if (firstPanelInvokedId == PANEL_STATUS_ID) {
            trace.jtrace("actionAutoImportSwCat()", "Returning to status panel."); //$NON-NLS-1$ //$NON-NLS-2$
            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        }
        else if (firstPanelInvokedId == PANEL_MAIN_ID) {
            trace.jtrace("actionAutoImportSwCat()", "Opening status panel."); //$NON-NLS-1$ //$NON-NLS-2$
            openStatusPanel();
        }
        else {
            trace.jerror("actionAutoImportSwCat()", new Throwable("Unknown id of first invoked panel on page")); //$NON-NLS-1$
        }
        trace.exit("actionAutoImportSwCat");
    }

    /**
     * Listener for file upload control.
     * 
     * @param event triggered event.
     */
    public void fileUploaded(FileUploadEvent event) {
    	
        trace.entry("fileUploaded");
        trace.jtrace("fileUploaded()", "Uploading file: " + event.getFile().getName()); //$NON-NLS-1$ //$NON-NLS-2$
        
        String fileAbsPath;
        // trying to import software catalog from the file which absolute path is in event object.
        try {
            // getCanonicalPath yields an absolute path for the service and can throw IOException,
            // which is handled in the second catch.
            fileAbsPath = event.getFile().getCanonicalPath();
            importWorkId = service.importSoftwareCatalog( fileAbsPath, customerId );
        }
        catch (ServiceException e) {
            trace.jerror("fileUploaded()", e);
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e
                .getMessageParameters(), locale));
            return;
        } 
        catch (IOException e) {
            trace.jerror("fileUploaded()", e);
            trace.jerror("fileUploaded()", new Throwable("System cannot find path to uploaded file!"));
            utm.addTaskInformation( InlineMessageHelper.createTaskInformation( "CODUI7003E", 
                null, locale ));
        }

        
        // Same navigation rule as in actionAutoImportSwCat.
        if (firstPanelInvokedId == PANEL_STATUS_ID) {
            trace.jtrace("fileUploaded()", "Returning to status panel."); //$NON-NLS-1$ //$NON-NLS-2$
            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        } 
        else if (firstPanelInvokedId == PANEL_MAIN_ID) {
            trace.jtrace("fileUploaded()", "Opening status panel."); //$NON-NLS-1$ //$NON-NLS-2$
            openStatusPanel();
        } 
        else {
            trace.jerror("fileUploaded()", new Throwable("Unknown id of first invoked panel on page")); //$NON-NLS-1$
        }
        trace.exit("fileUploaded");
    }

    /**
     * Method perform opening status panel for importing.
     */
    private void openStatusPanel() {
        trace.entry("openStatusPanel");
        trace.jlog("openStatusPanel()", "Trying to open status panel."); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            // The bean is given the current work id before load, so it reads the status of the
            // import just started.
            ImportSoftwareCatalogStatusBean bean = new ImportSoftwareCatalogStatusBean(locale);
            bean.setImportWorkId(importWorkId);
            bean.load();
            DataBean[] beans = new DataBean[] { bean };
            // The new task is built with this.utm as its last argument and is registered with the
            // adapter found through this.utm below.
            UserTaskManager utm = new UserTaskManager(ImportSoftwareCatalogElements.APP_FULL_NAME,
                null, PANEL_STATUS, beans, locale, this.utm);

            ImportSoftwareCatalogStatusListener listener = new ImportSoftwareCatalogStatusListener(
                locale);
            listener.setUtm(utm);
            listener.setBean(bean);
            // The original first-panel id is passed on so the status listener knows how the page
            // was entered.
            listener.setFirstPanelInvokedId(firstPanelInvokedId);

            utm.addTaskActionListener(listener);
            // Disables the close/cancel button and captions it with the close label from the
            // user-locale bundle.
            utm.setEnabled(ACTION_CLOSE_CANCEL, false);

            utm.setCaptionText(ACTION_CLOSE_CANCEL, bundleLabels
                .getString(LABEL_CLOSE));

            InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());
            workStatusBean = bean.getWorkStatusBean();

            // The status is read only when the bean supplies a work status object.
            if (null != workStatusBean) {
                int workStatus = workStatusBean.getWorkStatus();

                trace
                    .jlog("openImportingStatusPanel()",
                        "Status of current importing work is not ready yet.");
                // For work status 1, 2 or 3 the caption is set to the close label again; any other
                // value keeps the caption set above.
                if ((workStatus == 3)
                    || (workStatus == 2) 
                    || (workStatus == 1)){
                    utm.setCaptionText(ACTION_CLOSE_CANCEL, bundleLabels
                        .getString(LABEL_CLOSE));
                }
            }

            MultiTaskWebApplicationAdapter.getInstance(this.utm).addTask(utm);
            trace.jlog("openStatusPanel()","Invoking importing status panel");
            utm.invoke();
        }
        catch (Throwable th) {
            trace.jlog("openStatusPanel()", "Error " + th.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            trace.jerror("openStatusPanel()", th); //$NON-NLS-1$
            // The error page goes to the main panel's task, because the new status task may not
            // have been created when the failure occurred.
            ErrorPanel.displayErrorPage(this.utm);
        }
        trace.exit("openStatusPanel");
    }

    /**
     * Setter for main's panel utm attribute.
     * @param utm to set.
     */
    public void setUtm(UserTaskManager utm) {
        // Must be set before any event; both handlers use it for messages and for navigation.
        this.utm = utm;
    }

    public void setFirstPanelInvokedId(int firstPanelInvokedId) {
        // Expected values are PANEL_MAIN_ID or PANEL_STATUS_ID; any other value makes both
        // handlers only trace an error after a successful import.
        this.firstPanelInvokedId = firstPanelInvokedId;
    }
}
