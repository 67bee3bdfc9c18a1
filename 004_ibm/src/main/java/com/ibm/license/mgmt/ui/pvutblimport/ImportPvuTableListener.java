/*
 * Runs a PVU table import, either from the default location when the auto-import button is pressed
 * or from an uploaded file, and reports the outcome on the panel. Both paths clear the panel's
 * messages, ask the import service for a file id under a fixed customer id, and read that import's
 * work status. On status 1 the shared bean reloads its version and labels, the panel is refreshed,
 * and a message with the new version is added. Otherwise a status code, if one is present, is
 * shown as a message. setUtm and setImportPvuTableBean must be called before any event arrives.
 */
package com.ibm.license.mgmt.ui.pvutblimport;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.ui.fileupload.FileUploadEvent;
import com.ibm.license.mgmt.ui.fileupload.FileUploadListener;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.io.IOException;
import java.util.Locale;

/**
 * Action and event listener for this application.
 */
public class ImportPvuTableListener
        implements TaskActionListener, FileUploadListener,
            ImportPvuTableElements {

    static final String COPYRIGHT =
            Copyright.COPYRIGHT_2007;

    private Locale locale;

    /**
     * The panel's task manager; every handler clears and adds messages through it.
     */
    private UserTaskManager utm;
    
    /**
     * Tracing enabled for this class.
     */
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(ImportPvuTableListener.class);

    private IImportExportService service = ServiceFactory
            .getImportExportService();

    /*
     * Fixed customer id used for all imports.
     */
    private long customerId = 1;

    /**
     * The same object as the panel's data bean, so reloading it here changes what the refreshed
     * panel shows.
     */
    ImportPvuTableBean importPvuTableBean;
    
    public ImportPvuTableListener(final Locale loc) {
        this.locale = loc;
    }

    public void actionPerformed(final TaskActionEvent taskEvent) {
        trace.entry("actionPerformed");

        String sCommand = taskEvent.getActionCommand();

        trace.jtrace("actionPerformed()",
                "Trying to run action: " + sCommand);

        // Messages from the previous action are cleared first, so only this action's outcome is
        // shown.
        utm.removeAllTaskInformation();

        if (ACTION_IMPORT.equals(sCommand)) {
        	actionAutoImportPvuTable();
        } else {
            trace.jerror("actionPerformed()",
                    new Throwable("Trying to process unknown action: "
                            + sCommand));
            utm.addTaskInformation(InlineMessageHelper
                    .createTaskInformation("CODUI7003E", null, this.locale));
        }

        trace.exit("actionPerformed");
    }

    private void actionAutoImportPvuTable() {
        trace.entry("actionAutoImportPvuTable");

        trace.jtrace("actionAutoImportPvuTable()",
                "Trying to perform automatic import of IBM PVU Table.");

        try {
            String fileId 
                = service.importPVUTableFromDefaultLocation(customerId);
            WorkStatusBean fileStatusBean
                    = this.service.getImportFileStatus(fileId,
                            customerId);

            // work status 1: import completed
            if (fileStatusBean.getWorkStatus() == 1) {

                // Data is reloaded before labels because the info text is built from the download
                // address, which loadDataFromDb may replace.
                importPvuTableBean.loadDataFromDb();
                importPvuTableBean.loadLabels();
                // Panel reloaded after import
                utm.refreshAllElements();
                // Added after the refresh; its parameter is the version just reloaded, already
                // formatted as a date by the bean.
                utm.addTaskInformation(InlineMessageHelper
                        .createTaskInformation("CODUI0032I",
                                new Object[] {
                            importPvuTableBean.getPvuTableVersion()},
                            this.locale));

            } else if (fileStatusBean
                    .getStatusCode() != null) {
                trace.jtrace("actionAutoImportPvuTable()",
                        "Import of PVU table failed.");
                utm.addTaskInformation(InlineMessageHelper
                        .createTaskInformation(fileStatusBean
                                .getStatusCode(), fileStatusBean
                                .getStatusCodeParams(), locale));

            }

        } catch (ServiceException e) {
            trace.jerror("actionAutoImportPvuTable()", e);
            // Service failures are shown using the exception's own message code and parameters.
            utm.addTaskInformation(InlineMessageHelper
                    .createTaskInformation(e.getMessageCode(), e
                            .getMessageParameters(), locale));
        }
        trace.exit("actionAutoImportPvuTable");
    }
    
    public void setUtm(final UserTaskManager utmobj) {
        utm = utmobj;
    }
    
 // methods from FileUploadListener

    public void fileUploaded(final FileUploadEvent event) {
        trace.entry("fileUploaded");
        
        trace.jtrace("fileUploaded()",
                "Uploading file: " + event.getFile().getName());
        
        utm.removeAllTaskInformation();
       
        try {
        	String fileId
            	= service.importPVUTable(event
                	.getFile().getCanonicalPath(), customerId);
            
            WorkStatusBean fileStatusBean = service
                .getImportFileStatus(fileId,
                        customerId);

            // work status 1: import completed
            if (fileStatusBean.getWorkStatus() == 1) {
                // Same reload order as the auto-import path: data first, then the labels that
                // depend on the refreshed address.
                importPvuTableBean.loadDataFromDb();
                importPvuTableBean.loadLabels();
                utm.refreshAllElements();
                utm.addTaskInformation(InlineMessageHelper
                		.createTaskInformation("CODUI0032I",
                				new Object[] {
                			importPvuTableBean.getPvuTableVersion()},
                			this.locale));
                
            } else if (fileStatusBean.getStatusCode() != null) {
                trace.jtrace("actionAutoImportPvuTable()", "Import of PVU"
                        + " table failed.");
                utm.addTaskInformation(InlineMessageHelper
                        .createTaskInformation(fileStatusBean
                                .getStatusCode(), fileStatusBean
                                .getStatusCodeParams(), locale));
            }
        } catch (ServiceException e) {
            trace.jerror("fileUploaded()", e);
            utm.addTaskInformation(InlineMessageHelper
                    .createTaskInformation(e.getMessageCode(), e
                            .getMessageParameters(), locale));
        } catch (IOException t) {
             // A path that cannot be resolved is logged twice, once with the cause and once with
             // an explanatory Throwable. It is then shown as the same generic error used for
             // unknown actions.
             trace.jerror("fileUploaded()", t);
             trace.jerror("fileUploaded()",
                    new Throwable("System cannot find path to uploaded file!"));
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
                    "CODUI7003E", null, locale));
        } 
        
        trace.exit("fileUploaded");
    }

    public void setImportPvuTableBean(
            final ImportPvuTableBean importPvuTableBeanParam) {
        this.importPvuTableBean = importPvuTableBeanParam;
    }

}
