/*
 * Renders an HTML anchor as a character stream for the UI framework. render builds the href from
 * url, an optional context-path prefix, a query string from parameters and optional response URL
 * encoding. It then wraps the anchor markup in a CharArrayReader. The setters configure these
 * steps and take effect on the next render. The load, store and setValues callbacks do nothing.
 * The context path is read once from the portlet request and cached in contextPath for later
 * renders.
 */
package com.ibm.license.mgmt.ui;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.application.WebApplicationAdapter;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.io.CharArrayReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * This WebElementManager renders an hyperlink
 * 
 */
public class CustomLink implements WebElementManager
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final String URL_ENCODING = "UTF-8";

    // If appendContextPath is false, this points to an absolute
    // address, e.g. "http://portal.example/myportal/index.jsp".
    // If, instead, appendContextPath is true, then this is a relative
    // address, e.g. "index.jsp" or "/Discovery/index.jsp".
    private String url;

    /**
     * Null means no query string is added; an empty map still adds a lone "?".
     */
    private Map<String, String> parameters;

    private String text;

    private boolean openInNewWindow = false;

    private boolean encode = false;

    private boolean appendContextPath = false;

    /**
     * Filled on the first render that appends the context path and never cleared afterwards.
     */
    private String contextPath = null;

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(CustomLink.class);

    /**
     * Without parameters, render adds no query string unless setParameters is called later.
     */
    public CustomLink(String url, String text)
    {
        this.url = url;
        this.text = text;
    }

    public CustomLink(String url, String text, Map<String, String> parameters)
    {
        this.url = url;
        this.parameters = parameters;
        this.text = text;
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#setValues(java.lang.String,
     *      java.util.HashMap)
     * 
     */
    public void setValues(String name, HashMap values)
            throws TaskManagerException, IllegalUserDataException
    {
    }

    /**
     * Renders the hyperlink, with its 'href' attribute initialized with the
     * specified url and its parameters.
     * 
     * @see com.ibm.ui.framework.WebElementManager#render(java.lang.String,
     *      com.ibm.ui.framework.UserTaskManager)
     * 
     */
    public Object render(String name, UserTaskManager userTaskManager)
            throws TaskManagerException
    {
        tracer.jdebug("render", "Rendering custom link");

        // The user context is cast to DrPortletUser; any other type fails here with
        // ClassCastException.
        WebApplicationAdapter webApplicationAdapter = ((DrPortletUser) userTaskManager
                .getUserContext()).getWebApplicationAdapter();

        // Works on a local copy, so the stored url stays free of the prefix and query and repeated
        // renders do not stack them.
        String url = this.url;
        if (appendContextPath)
        {
            if (contextPath == null)
            {
                contextPath = ((PortletRequest) webApplicationAdapter
                        .getRequest()).getContextPath();
            }
            // Plain concatenation with no slash inserted: contextPath "/app" and url
            // "/ExportAuditReportServlet" give "/app/ExportAuditReportServlet".
            url = contextPath + url;
        }

        if (parameters != null)
        {
            url = url + getParameterQuery();
        }

        // Encoding runs last, so the portlet container sees the complete URL including the query
        // string.
        if (encode)
        {
            url = ((PortletResponse) webApplicationAdapter.getResponse())
                    .encodeURL(url);
        }

        StringBuffer buffer = new StringBuffer();
        // Example: url "/app/x?a=1" with openInNewWindow set produces <a href="/app/x?a=1"
        // target="_blank">text</a>.
        buffer.append("<a href=\"" + url + "\"");
        if (openInNewWindow)
        {
            buffer.append(" target=\"_blank\"");
        }

        buffer.append(">" + this.text + "</a>");

        return new CharArrayReader(buffer.toString().toCharArray());
    }

    /**
     * Example: entries a=1 and b="x y" give "?a=1&b=x+y", in the map's iteration order.
     */
    private String getParameterQuery()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");

        boolean firstParameter = true;
        for (Map.Entry<String, String> entry : parameters.entrySet())
        {
            if (!firstParameter)
            {
                buffer.append("&");
            }

            String key = entry.getKey();
            String value = entry.getValue();
            // If the encoding fails, the error is traced and any part not yet encoded is appended
            // raw. A null key or value is not caught here; URLEncoder.encode throws
            // NullPointerException for it.
            try
            {
                key = URLEncoder.encode(key, URL_ENCODING);
                value = URLEncoder.encode(value, URL_ENCODING);
            }
            catch (UnsupportedEncodingException e)
            {
                tracer.jerror("appendParameters", e);
            }
            buffer.append(key);
            buffer.append("=");
            buffer.append(value);

            firstParameter = false;
        }

        return buffer.toString();
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#load(java.lang.String)
     * 
     */
    public void load(String name) throws TaskManagerException
    {
    }

    /**
     * @see com.ibm.ui.framework.WebElementManager#store(java.lang.String)
     * 
     */
    public void store(String name) throws TaskManagerException,
            IllegalUserDataException
    {
    }

    /**
     * Returns the address of this link.
     * 
     * @return The link address
     */
    public String getAddress()
    {
        // Returns the address as stored, without the context path, query or encoding that render
        // applies.
        return url;
    }

    /**
     * Sets the address of this link.
     * 
     * @param url
     *            The new link address.
     */
    public void setAddress(String url)
    {
        this.url = url;
    }

    public boolean isOpenInNewWindow()
    {
        return openInNewWindow;
    }

    public void setOpenInNewWindow(boolean openInNewWindow)
    {
        this.openInNewWindow = openInNewWindow;
    }

    public Map<String, String> getParameters()
    {
        return parameters;
    }

    /**
     * The map is kept by reference, so later changes to it appear in the next render.
     */
    public void setParameters(Map<String, String> parameters)
    {
        this.parameters = parameters;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public boolean isEncode()
    {
        return encode;
    }

    public void setEncode(boolean encode)
    {
        this.encode = encode;
    }

    public boolean isAppendContextPath()
    {
        return appendContextPath;
    }

    public void setAppendContextPath(boolean appendContextPath)
    {
        this.appendContextPath = appendContextPath;
    }

}
