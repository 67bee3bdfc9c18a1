/*
 * Builds an HTML table, returned as a character reader, that lists each offering PID followed by
 * indented rows of its part numbers and comments. A caller constructs it with a resource bundle
 * for the column headings and supplies the nested dictionary through setProductDetails. The render
 * method then reads that dictionary without changing it. The setValues, load and store methods
 * required by the web element interface have empty bodies, so this element only produces output.
 */
package com.ibm.license.mgmt.ui.pvu.details;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.io.CharArrayReader;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class OfferingInformation implements WebElementManager {

    /**
     * Renders the table of offering PIDs with their part numbers and comments.
     */
    
    String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Maps each PID to a dictionary of part number to comment; it stays null until
     * setProductDetails is called, and until then render outputs only a single space.
     */
    private Dictionary<String, Dictionary<String, String>> productDetails;
    /**
     * Supplies the three column heading texts; getString throws MissingResourceException if a
     * heading key is absent, so a missing key fails render.
     */
    private ResourceBundle bundle;
    /**
     * the number of pixels between table captions
     */
    private int CELLSPACING = 10;

    private static TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(OfferingInformation.class);
    
    /**
     * Sets the name of the resource bundle to us in the design file
     * Sets the locale to use
     * 
     * @param bundleName
     * @param locale
     */
    public OfferingInformation(String bundleName, Locale locale)
    {
        // getBundle picks the closest match for the locale with the usual fallback and throws
        // MissingResourceException when no bundle of that name exists, so a bad name fails here at
        // construction.
        bundle = ResourceBundle.getBundle(bundleName, locale);
    }
 
    public void setValues(String arg0, HashMap arg1) throws TaskManagerException,
    IllegalUserDataException {
    }
    
    public void load(String arg0) throws TaskManagerException {
    }

    public void setProductDetails(Dictionary<String, Dictionary<String, String>> productDetails) {
        this.productDetails = productDetails;
    }
    
    /**
     * Both early exits return a reader over one space rather than an empty reader, so the caller
     * still gets output when the component is hidden or no details were set.
     */
    public Object render(String compToRender, UserTaskManager taskManager) throws TaskManagerException {
        tracer.entry("render");
        if (!taskManager.isShown(compToRender)) {
            return new CharArrayReader(" ".toCharArray());
        }

        if (productDetails == null) {
            tracer.jlog("render", "product details bean is null. No PIDs and Part numbers are available");
            return new CharArrayReader(" ".toCharArray());
        }
        
        StringBuffer result = new StringBuffer();
        // Every row spans three columns: the header has three cells, a PID row fills the first
        // cell and leaves a colspan 2 cell empty, and a part row leaves the first cell empty.
        result.append("<table cellspacing=\""+CELLSPACING+"\">" + "<tr >");
        result.append("<td><b>");
        result.append(bundle.getString("OfferingInformation.pid.TEXT"));
        result.append("</b></td>");
        result.append("<td><b>");
        result.append(bundle.getString("OfferingInformation.partnumber.TEXT"));
        result.append("</b></td>");
        result.append("<td><b>");
        result.append(bundle.getString("OfferingInformation.comment.TEXT"));
        result.append("</b></td>");
        
        result.append("</tr>");
        
        // Row order follows the dictionary's key enumeration and is not sorted here; for example,
        // PID A with parts P1 and P2 gives one PID row and then two part rows before the next PID
        // starts.
        Enumeration<String> pids = productDetails.keys();
        
        while (pids.hasMoreElements()) {
            String pid = pids.nextElement();
            tracer.jdebug("render", "offering PID: " + pid);
            // Each data value passes through escapeHtml before it enters the markup, so a PID such
            // as a<b is shown as text rather than opening a tag.
            String pidRow = "<tr><td>" + escapeHtml(pid) + "</td><td colspan=\"2\"></td></tr>";
            result.append(pidRow);
            Dictionary partnumbers = productDetails.get(pid);
            Enumeration<String> pns = partnumbers.keys();
            while (pns.hasMoreElements()) {
                String partNumber = pns.nextElement();
                String comment = (String) partnumbers.get(partNumber);
                tracer.jdebug("render", "offering part number: "
                        + partNumber + " comment:" + comment);
                String pnRow = "<tr><td></td><td>" + escapeHtml(partNumber)
                        + "</td><td>" + escapeHtml(comment) + "</td></tr>";
                result.append(pnRow);
            }
        }
        result.append("</table>");
        tracer.exit("render");
        // The whole table is built in memory first and only then wrapped in a reader over a copy
        // of its characters.
        return new CharArrayReader(result.toString().toCharArray());
    }

    public void store(String arg0) throws TaskManagerException, IllegalUserDataException {
    }

    /**
     * Escapes HTML special characters so data values are shown as plain text.
     */
    private static String escapeHtml(String value) {
        // For a null argument String.valueOf(Object) is chosen and yields the text null, so a null
        // comment prints as null in its cell instead of throwing.
        if (value == null) {
            return String.valueOf(value);
        }
        // Capacity starts at the input length; each entity makes the output longer, and the buffer
        // grows as needed.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                // '&' has its own case, and each character is replaced only once, so "a&lt;" comes
                // out as "a&amp;lt;" and is never escaped twice.
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
