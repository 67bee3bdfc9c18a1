package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Class that generates and stores a group of <code>ReportLink</code> objects 
 * related to a report page.
 *
 */
@SuppressWarnings("nls")
public class ReportLinkGroup {
	
	/**
	 * The copyright.
	 */
	static final String COPYRIGHT =
		Copyright.COPYRIGHT_2007;

    /**
     * The ReportLink name for the ElementManager UTM property
     * that is linked to the download reports action
     */
    public static final String ELEMENTMANAGER_DOWNLOAD_REPORT_LINK =
    	"DOWNLOAD_REPORT_LINK.ELEMENTMANAGER";

    /**
     * The ReportLink name linked to the download reports action
     */
    public static final String DOWNLOAD_REPORT_LINK_NAME =
    	"DOWNLOAD_REPORT_LINK";
    
    /**
     * The name of the report this group refers to. The 
     * value is one of the strings defined by 
     * <code>ReportNames</code> interface
     */
    private String reportName;
    
    /**
     * Parameters and values for the report, such as start and end date
     */
    private Map<String, String> reportParameters;    
    
    /**
     * The <code>ReportLink</code> object related to downloading the report
     */
    private ReportLink downloadReportLink;
    
    /**
     * The UTM properties containing the ReportLink.
     */
    private Properties utmProperties;
    
    /**
     * Constructor
     * @param reportName the name of the report this group 
     * manages links for
     * @param reportParams the parameters of the report. Can be 
     * <code>null</code> for no parameters
     * @param locale the locale of the user who generated the report
     */
    public ReportLinkGroup(String reportName, Map<String, String> reportParams, Locale locale){
        // The map is kept by reference, not copied, so later changes the caller makes to it are
        // visible here and in the download link's parameters.
        this.reportName = reportName;
        this.reportParameters = reportParams;

        /*
         * Create our download report link
         */
        downloadReportLink = ReportLink.createDownloadReportLink(reportName, reportParams, locale);
        
        /*
         * Aggregate the links into the UTM Properties
         */
        utmProperties = new Properties();
        // The link is stored under the ElementManager key, so callers reading the UTM properties
        // must look it up by ELEMENTMANAGER_DOWNLOAD_REPORT_LINK, not DOWNLOAD_REPORT_LINK_NAME.
        utmProperties.put(ELEMENTMANAGER_DOWNLOAD_REPORT_LINK, downloadReportLink);
    }

    /**
     * @return the utmProperties
     */
    public Properties getUtmProperties() {
        // This returns the live Properties instance, so the caller can change which links this
        // group exposes.
        return utmProperties;
    }

    /**
     * @param reportName the reportName to set
     */
    public void setReportName(String reportName) {
    	// update the value for the download report link as well
    	this.downloadReportLink.setReportName(reportName);
        // The download link is updated first, so if its setter throws, this group keeps its old
        // name and the two stay in step.
        this.reportName = reportName;
    }

    /**
     * @return the reportName
     */
    public String getReportName() {
        return reportName;
    }
    /**
     * @param reportParameters the reportParameters to set
     */
    public void setReportParameters(Map<String, String> reportParameters) {
    	// The group and its download link must share the same map, so a filter or sort written
    	// through ReportSupport also reaches the generated download link.
    	this.reportParameters = reportParameters;
    	// update the value for the report link as well
    	this.downloadReportLink.setReportParameters(reportParameters);
		
    }

    /**
     * @return the reportParameters
     */
    public Map<String, String> getReportParameters() {
        // This may be null when the group was built without parameters; ReportSupport handles that
        // by creating a map only when there is something to store.
        return reportParameters;
    }


}
