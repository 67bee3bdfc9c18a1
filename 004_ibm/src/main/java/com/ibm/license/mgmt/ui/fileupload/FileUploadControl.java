package com.ibm.license.mgmt.ui.fileupload;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TemplateFile;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;

/**
 * WebElementManager for file upload control.
 */
public class FileUploadControl implements WebElementManager {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final String HTML_FILE_PATH = "html/upload_control_iframe.html";

    private static final String CONTEXT_PATH_PARAM = "contextPath";

    private static final String FILE_NAME_PARAM = "fileName";

    private static final String FRAME_TITLE_PARAM = "frameTitle";

    private static final String FRAME_TITLE_KEY = "frameTitle.text";

    private static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.fileupload.labels";

    private UserTaskManager utm;

    /**
     * Listeners are called in the order they were added; adding one twice makes it notified twice.
     */
    private List<FileUploadListener> listenerList = new ArrayList<FileUploadListener>();

    private String contextPath;

    /**
     * Must match the directory the upload servlet writes its temporary files to, since only the
     * file name travels back from the client.
     */
    private String tmpDir = System.getProperty("java.io.tmpdir");

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(FileUploadControl.class);

    /**
     * Adds the specified file upload listener to receive notifications of
     * uploads done using this control. A file upload is an action whereby a
     * non-empty file name is received. The end of an upload is indicated by a
     * call to setValues(String, HashMap).
     * 
     * @param listener the file upload listener.
     */
    public void addFileUploadListener(FileUploadListener listener) {
        listenerList.add(listener);
    }

    /**
     * Removes the specified file upload listener so that it no longer receives
     * notifications of uploads done using this control.
     * 
     * @param listener the file upload listener,
     */
    public void removeFileUploadListener(FileUploadListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Called when this control is submited. This method notifies the file
     * upload listeners.
     * 
     * @see com.ibm.ui.framework.WebElementManager#setValues(java.lang.String,
     *      java.util.HashMap)
     */
    @SuppressWarnings("unused")
    public void setValues(String elementName, HashMap values) throws TaskManagerException,
            IllegalUserDataException {
        tracer.entry("setValues");

        String fileName = (String) values.get(FILE_NAME_PARAM);

        // A null file name takes the else branch, and new File(null) then throws
        // NullPointerException.
        if ("".equals(fileName)) {
            tracer.jtrace("setValues",
                    "File name has not been returned - file upload control not submitted.");
        } else {
            // only the bare name is accepted so the file stays inside the temporary directory
            FileUploadEvent evt = new FileUploadEvent(utm, new File(tmpDir, new File(fileName).getName()));
            tracer.jlog("setValues", "File " + evt.getFile() + " has been uploaded. Notifying "
                    + listenerList.size() + " listeners.");

            // A listener that throws stops the remaining listeners from being notified.
            for (FileUploadListener listener : listenerList) {
                listener.fileUploaded(evt);
            }
        }

        tracer.exit("setValues");
    }

    /**
     * Does nothing, the UI should not contain any stored values for this
     * control.
     * 
     * @see com.ibm.ui.framework.WebElementManager#load(java.lang.String)
     */
    public void load(String elementName) throws TaskManagerException {

    }

    /**
     * Renders the HTML code for this control.
     * 
     * @see com.ibm.ui.framework.WebElementManager#render(java.lang.String,
     *      com.ibm.ui.framework.UserTaskManager)
     */
    public Object render(String elementName, UserTaskManager utm) throws TaskManagerException {
        tracer.entry("render");

        // Kept so that later setValues calls can pass it as the event source; setValues before any
        // render gives a null source.
        this.utm = utm;
        Object result = null;
        String responseHTMLPage = "";

        DrPortletUser user = (DrPortletUser) utm.getUserContext();
        PortletRequest request = (PortletRequest) user.getWebApplicationAdapter().getRequest();

        try {
            HashMap<String, String> nameValueMap = new HashMap<String, String>();

            // Read once and cached, since the context path does not change for this control.
            if (contextPath == null)
                contextPath = request.getContextPath();

            nameValueMap.put(CONTEXT_PATH_PARAM, contextPath);
            nameValueMap.put(FRAME_TITLE_PARAM, ResourceBundle.getBundle(BUNDLE_NAME,
                    utm.getLocale()).getString(FRAME_TITLE_KEY));
            PortletContext portletContext = request.getPortletSession().getPortletContext();
            String filePath = portletContext.getRealPath(HTML_FILE_PATH);

            tracer.jtrace("render", "Creating file template from " + filePath + ". Token map: "
                    + nameValueMap);

            responseHTMLPage = new TemplateFile(filePath).replaceTokens(nameValueMap);
        } catch (IOException e) {
            tracer.jlog("render", "Rendering File Upload Control failed");
            tracer.jerror("render", e);

            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null,
                    utm.getLocale()));

            // A single space, not empty, so the rendered output is never empty; the error message
            // added above explains the blank control.
            responseHTMLPage = " ";
        }

        result = new StringReader(responseHTMLPage);

        tracer.exit("render");
        return result;
    }

    /**
     * Does nothing, this control does not have any data to be stored.
     * 
     * @see com.ibm.ui.framework.WebElementManager#store(java.lang.String)
     */
    public void store(String elementName) throws TaskManagerException, IllegalUserDataException {
    }
}
