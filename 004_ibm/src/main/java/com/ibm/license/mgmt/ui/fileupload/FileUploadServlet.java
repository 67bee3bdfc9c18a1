/*
 * Serves the client-side upload control and receives its multipart posts. A GET fills the
 * control's HTML template with localized labels and the context path. A POST parses the request
 * and checks the first part; if that part has a name and content, it is saved as a temporary file.
 * The POST reply is a small HTML page holding a status word and either the temporary file's bare
 * name or a localized error text. FileUploadControl later resolves that bare name against
 * java.io.tmpdir.
 */
package com.ibm.license.mgmt.ui.fileupload;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.ui.util.TemplateFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DefaultFileItemFactory;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;

/**
 * A servlet which handles file uploads from the client side (based on
 * Apache Commons FileUpload library). A temporary file is created on server
 * side for each uploaded file.
 */
public class FileUploadServlet extends HttpServlet implements Servlet {

    private static final long serialVersionUID = 1L;

    /**
     * Keys of the labels bundle, each looked up per request in the requester's locale; a missing
     * key makes ResourceBundle.getString throw MissingResourceException.
     */
    private static final String KEY_INVALID_NAME_ERROR = "errorStatusLabel.invalidFileName.text";

    private static final String KEY_EMPTY_ERROR = "errorStatusLabel.emptyFileReceived.text";

    private static final String KEY_SIZE_ERROR = "errorStatusLabel.sizeLimitExceeded.text";

    private static final String KEY_UPLOAD_BUTTON_LABEL = "uploadButton.text";

    private static final String KEY_PROGRESS_MSG = "progressDialog.progressMessage.text";

    private static final String KEY_SUCCESS_MSG = "progressDialog.successMessage.text";

    private static final String KEY_ERROR_ICON_HINT_TEXT = "errorIcon.hintText";

    private static final String KEY_SUCCESS_ICON_HINT_TEXT = "successIcon.hintText";

    private static final String KEY_WARNING_ICON_HINT_TEXT = "warningIcon.hintText";

    private static final String KEY_PROGRESS_ICON_HINT_TEXT = "progressIcon.hintText";

    private static final String KEY_UPLOAD_ERROR = "errorStatusLabel.fileUploadFailed.text";

    private static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.fileupload.labels";

    /**
     * Status words placed in the first textarea of a POST reply for the client to read.
     */
    private static final String RESPONSE_TYPE_ERROR = "ERROR";

    private static final String REPONSE_TYPE_SUCCESS = "SUCCESS";

    private static final String HTML_FILE_PATH = "html/upload_control.html";

    /**
     * Set in init from java.io.tmpdir and used as the directory where the parser may buffer
     * uploaded items on disk.
     */
    private String tmpDir;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(FileUploadServlet.class);

    /**
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException {
        tracer.entry("init");

        super.init();
        tmpDir = System.getProperty("java.io.tmpdir");

        tracer.exit("init");
    }

    /**
     * Generates HTML code for the file upload control.
     * 
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException {
        tracer.entry("doGet");

        // Set before getWriter is called, since the writer's character encoding is fixed at that
        // point.
        resp.setContentType("text/html; charset=UTF-8");

        // Labels follow the locale sent with the request, with the usual ResourceBundle fallback
        // when no bundle exists for it.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, req.getLocale());
        HashMap<String, String> tokenMap = new HashMap<String, String>();

        // Each map key names a token that TemplateFile.replaceTokens swaps for its value, so the
        // template's tokens must use these same names.
        tokenMap.put("contextPath", req.getContextPath());
        tokenMap.put("errorIconHintText", bundle.getString(KEY_ERROR_ICON_HINT_TEXT));
        tokenMap.put("successIconHintText", bundle.getString(KEY_SUCCESS_ICON_HINT_TEXT));
        tokenMap.put("warningIconHintText", bundle.getString(KEY_WARNING_ICON_HINT_TEXT));
        tokenMap.put("progressIconHintText", bundle.getString(KEY_PROGRESS_ICON_HINT_TEXT));
        tokenMap.put("successMessage", bundle.getString(KEY_SUCCESS_MSG));
        tokenMap.put("progressMessage", bundle.getString(KEY_PROGRESS_MSG));
        tokenMap.put("uploadButtonLabel", bundle.getString(KEY_UPLOAD_BUTTON_LABEL));
        tokenMap.put("uploadErrorMessage", bundle.getString(KEY_UPLOAD_ERROR));

        // getRealPath maps the path inside the web application to a file system path for
        // TemplateFile to read.
        String filePath = getServletContext().getRealPath(HTML_FILE_PATH);

        tracer.jtrace("render", "Creating file template from " + filePath + ". Token map: "
                + tokenMap);
        resp.getWriter().print(new TemplateFile(filePath).replaceTokens(tokenMap));

        tracer.exit("doGet");
    }

    /**
     * Generates a simple HTML page with two textareas. Since the response is
     * HTML encuded, this is necessary in order to give the client side the
     * possibility of decoding it.
     * 
     * @param responseType Either SUCCESS or ERROR, depending on the
     *            results of the request.
     * @param responseValue If the request was successfull, this parameter holds
     *            filename of the temporary file generated for this request at
     *            the server side. If not, the parameter specifies the reason for
     *            which the request failed.
     * @return an HMTL encoded response.
     */
    private String generateResponse(String responseType, String responseValue) {
        StringBuffer response = new StringBuffer();

        response.append("<html><body><textarea>");
        response.append(responseType);
        response.append("</textarea><textarea>");
        response.append(responseValue);
        response.append("</textarea></body></html>");

        return response.toString();
    }

    /**
     * Handles a file upload request.
     * 
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    @SuppressWarnings("unchecked")
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
            IOException {
        tracer.entry("doPost");

        resp.setContentType("text/html; charset=UTF-8");

        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, req.getLocale());
        String response = null;

        try {
            // The repository only affects where parsing buffers large items; the saved file is
            // created separately by createTempFile.
            DefaultFileItemFactory itemFactory = new DefaultFileItemFactory();

            tracer.jtrace("doPost", "Setting tempdir for uploaded files to default temporary directory "
                            + tmpDir);
            itemFactory.setRepository(new File(tmpDir));

            // Parsing reads the whole multipart body; if a size limit applies and is exceeded,
            // SizeLimitExceededException is caught below.
            List<FileItem> items = new DiskFileUpload(itemFactory).parseRequest(req);

            tracer.jtrace("doPost", "Received " + items.size() + " file items.");

            // A request with no parts at all gets the general upload error.
            if (items.size() == 0) {
                response = generateResponse(RESPONSE_TYPE_ERROR, bundle
                        .getString(KEY_UPLOAD_ERROR));
            } else {
                // Only the first part is examined, and any further parts are ignored.
                FileItem item = items.iterator().next();
                String fileName = item.getName();

                tracer.jtrace("doPost", "Received file name: " + fileName);

                // an empty file name means no file was selected
                if ("".equals(fileName)) {
                    tracer.jtrace("doPost", "Received empty file name. Sending error.");
                    response = generateResponse(RESPONSE_TYPE_ERROR, bundle
                            .getString(KEY_INVALID_NAME_ERROR));
                } else if (item.getSize() == 0) {
                    tracer.jtrace("doPost", "Received empty file. Sending error.");
                    response = generateResponse(RESPONSE_TYPE_ERROR, bundle
                            .getString(KEY_EMPTY_ERROR));
                } else {
                    // A null suffix makes createTempFile name the file upl<digits>.tmp in
                    // java.io.tmpdir, the same directory as tmpDir. deleteOnExit removes the file
                    // when the JVM ends, so it lasts only that long.
                    File tempFile = File.createTempFile("upl", null);
                    tempFile.deleteOnExit();

                    tracer.jtrace("doPost", "Saving uploaded file to " + tempFile);

                    item.write(tempFile);
                    // Only the bare name goes back, e.g. upl4711.tmp for a 1200-byte report.csv;
                    // FileUploadControl.setValues later joins the submitted name to
                    // java.io.tmpdir.
                    response = generateResponse(REPONSE_TYPE_SUCCESS, tempFile.getName());
                }
            }
        } catch (FileUploadBase.SizeLimitExceededException e) {
            tracer.jerror("doPost", e);
            response = generateResponse(RESPONSE_TYPE_ERROR, bundle.getString(KEY_SIZE_ERROR));
        } catch (FileUploadException e) {
            tracer.jerror("doPost", e);
            response = generateResponse(RESPONSE_TYPE_ERROR, bundle.getString(KEY_UPLOAD_ERROR));
        } catch (Exception e) {
            tracer.jerror("doPost", e);
            response = generateResponse(RESPONSE_TYPE_ERROR, bundle.getString(KEY_UPLOAD_ERROR));
        }

        // Each branch above sets response before this single write.
        resp.getWriter().println(response);

        tracer.exit("doPost");
    }

}
