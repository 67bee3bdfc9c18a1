package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A WebElementManager which renders a link to download the current report in
 * .xml format.
 * <p>
 * Selecting the link will cause the ExportAuditReportServlet to be invoked in
 * a new window.
 * 
 */
public class ExportAuditReportLink implements WebElementManager
{

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    public final static String REPORT_EXPORT_SERVLET = "/ExportAuditReportServlet";

    private CustomLink link;

    private String linkText;

    private HashMap<String, String> params;

    /**
     * The public constructor
     * 
     * @param params
     * @param locale
     */
    public ExportAuditReportLink(HashMap<String, String> params, Locale locale)
    {
        // Throws MissingResourceException if the bundle or key is absent for the locale.
        linkText = ResourceBundle.getBundle(
                "com.ibm.license.mgmt.ui.report.report", locale).getString(
                "link.downloadAsXML.text");
        this.params = params;
    }

    /**
     * Sets the text which should be displayed for the link
     * 
     * @param linkText
     *            The text which will be used to display the link
     */
    public void setLinkText(String linkText)
    {
        this.linkText = linkText;
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#setValues(java.lang.String,
     *      java.util.HashMap)
     */
    public void setValues(String name, HashMap values)
            throws TaskManagerException, IllegalUserDataException
    {
        // link is created only by render, so calling this or store before the first render fails
        // with a NullPointerException.
        this.link.setValues(name, values);
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#load(java.lang.String)
     */
    public void load(String name) throws TaskManagerException
    {
        // Do nothing
    }

    /**
     * Call the custom link to render a link to the Export and Audit servlet
     * 
     * @see com.ibm.ui.framework.WebElementManager#render(java.lang.String,
     *      com.ibm.ui.framework.UserTaskManager)
     * 
     */
    public Object render(String name, UserTaskManager userTaskManager)
            throws TaskManagerException
    {
        // A new link is built on each render, so link-text or parameter changes take effect on the
        // next render.
        this.link = new CustomLink(REPORT_EXPORT_SERVLET, this.linkText,
                this.params);
        link.setOpenInNewWindow(true);
        // The servlet path is relative, so the context path is prefixed and the result is
        // URL-encoded by the response.
        link.setAppendContextPath(true);
        link.setEncode(true);
        return this.link.render(name, userTaskManager);
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#store(java.lang.String)
     */
    public void store(String name) throws TaskManagerException,
            IllegalUserDataException
    {
        this.link.store(name);
    }

}
