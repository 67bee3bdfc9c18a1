package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.CustomLink;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Custom link element for JSP pages that allows user to generate and 
 * view reports.
 * 
 * 
 */

public class ReportLink implements WebElementManager
{
    /**
     * message bundle key for the PDF download link text
     */
    private static final String KEY_DOWNLOAD_PDF = "link.downloadReportAsPDF.text";
	
    /**
     * Message bundle name. 
     */
    private static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.report.report";

    /**
     * Copyright.
     */
    static final String COPYRIGHT= Copyright.COPYRIGHT_2007;
    
    /**
     * Report name.
     */
    protected String reportName;
    
    /**
     * Report format.
     */
    protected String reportFormat;
    
    /**
     * Report parameters.
     */
    protected Map<String, String> reportParameters;
    
    /**
     * Target path and link options are set once in the constructor; render only replaces the
     * parameters.
     */
    private CustomLink link;
    
    /**
     * Constructor.
     * 
     * @param name report name
     * @param format report format
     * @param params report parameters
     * @param text link text
     */
    private ReportLink(final String name, final String format, 
			           final Map<String, String> params, final String text)
    {
    	reportName = name;
    	reportFormat = format;
		// The map is stored by reference, not copied, so later changes by the caller show up in
		// the next render.
		reportParameters = params;
        // The servlet path is given without the context root; the link is set to append it and to
        // encode the URL.
        link = new CustomLink("/WebReportServlet", text);
        link.setOpenInNewWindow(true);
        link.setAppendContextPath(true);
        link.setEncode(true);      
    }
    
    /**
     * @see WebElementManager#setValues(java.lang.String, java.util.HashMap)
     */
    public void setValues(String elementId, HashMap values)
            throws TaskManagerException, IllegalUserDataException
    {
        
    }

    /**
     * @see WebElementManager#load(java.lang.String)
     */
    public void load (String elementId)
    	throws TaskManagerException
    {
        
    }

    /**
     * Renders the element.
     * 
     * @param elementId element id
     * @param uTaskManager user task manager
     * @return element's XML representation
     * @throws TaskManagerException
     * 
     */
    public Object render(String elementId, UserTaskManager uTaskManager) 
    throws TaskManagerException
    {
        final HashMap<String, String> ht = new HashMap<String, String>();
        // rpt and fmt go in first. A reportParameters entry with the same key, added by putAll
        // below, overrides them.
        ht.put("rpt", reportName);
        ht.put("fmt", reportFormat);

        // A null parameter map is allowed and sends only rpt and fmt.
        if(reportParameters != null)
        {
        	ht.putAll(reportParameters);
        }

        // The parameter map is rebuilt on every render, so setReportName and setReportParameters
        // take effect on the next render.
        link.setParameters(ht);
                
        return link.render(elementId, uTaskManager);
    }
    
    /**
     * @see WebElementManager#store(java.lang.String)
     */
    public void store(String elementId) 
    	throws TaskManagerException, IllegalUserDataException
    {
        
    }

	/**
	 * Creates a PDF report download link for the specified report and 
	 * report parameters.
	 * 
	 * @param reportName name of the report
	 * @param reportParams report parameters
	 * @param locale
	 * @return ReportLink instance
	 */
	public static ReportLink createDownloadReportLink(final String reportName,
                                              		  final Map<String, String> reportParams, 
                                                      final Locale locale)
	{
		// A missing bundle or key throws MissingResourceException. The constructor is private, so
		// this is the only way to create a link, and the format is always "pdf".
		final String text = 
		    ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(KEY_DOWNLOAD_PDF);
        
		ReportLink link = new ReportLink(reportName, "pdf", reportParams, text);
		
		return link;
	}
	
	
	
	
	// -------------------- Get and Set methods ------------------------
	
	/**
	 * Returns report name.
	 * 
	 * @return report name
	 */
	public String getReportName()
	{
		return reportName;
	}
	
	/**
	 * Sets a name for the report.
	 *  
	 * @param name
	 */
	public void setReportName(String name)
	{
		reportName = name;
	}
	
	/**
	 * @return report parameters
	 */
	public Map<String, String> getReportParameters()
	{
		return reportParameters;
	}
	
	/**
	 * Sets report parameters.
	 * 
	 * @param params parameters of the report
	 */
	public void setReportParameters(final Map<String, String> params)
	{
		reportParameters = params;
	}
	
	/**
	 * @return link text
	 */
	public String getLinkText()
	{
		return link.getText();
	}

	/**
	 * @param string link text
	 */
	public void setLinkText(final String string)
	{
		link.setText(string);
	}


}
