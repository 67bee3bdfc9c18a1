package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ImportSoftwareCatalogMainBean implements DataBean,
    ImportSoftwareCatalogElements {

	//
	// MEMBERS
	//
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007; //$NON-NLS-1$

    private Locale locale;
    private ResourceBundle bundleLabels;
    private List<TaskInformation> messageQueue;
    private IServerService serverService;
    private DateFormat dateFormatter;

    private String softwareCatalogUrl;
    private IImportExportService importExportService = ServiceFactory.getImportExportService();

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        ImportSoftwareCatalogMainBean.class);

	/** Stores the value of the member variable 'm_sSoftwareCatalogVersion'. */
	private String m_sSoftwareCatalogVersion;

	/** Stores the value of the member variable 'm_sSoftwareCatalogDownloadInfo'. */
	private String m_sSoftwareCatalogDownloadInfo;

	//
    // CONSTRUCTORS
    //

    public ImportSoftwareCatalogMainBean(Locale locale) {

        this.locale = locale;
        // Labels and dates follow the caller's locale; dates are always formatted in GMT, so they
        // do not depend on the server's zone.
        bundleLabels = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$

    }

    
	/**
	 * Setter for property m_sSoftwareCatalogVersion.
	 * 
	 * @param sSoftwareCatalogVersion New member value.
	 * @throws IllegalUserDataException 
	 * 		If the value of the property 'SoftwareCatalogVersion' cannot be
	 * 		set to the specified value.
	 */
	public void setSoftwareCatalogVersion(String sSoftwareCatalogVersion) throws IllegalUserDataException
    {
        this.m_sSoftwareCatalogVersion = sSoftwareCatalogVersion;
    }

	/**
	 * Getter for property m_sSoftwareCatalogVersion.
	 * 
	 * @return Value of member 'm_sSoftwareCatalogVersion'.
	 */
	public String getSoftwareCatalogVersion()
    {
        return this.m_sSoftwareCatalogVersion;
    }

    /**
     * Required method from DataBean interface. Used by User Task Manager to
     * determine properties of the components for the displays corresponding to
     * this bean.
     * 
     * @return Null DataBean's capabilities (bean will hold all information).
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * DataBean interface method. Does nothing.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

	/**
	 * Setter for property m_sSoftwareCatalogDownloadInfo.
	 * 
	 * @param sSoftwareCatalogDownloadInfo New member value.
	 * @throws IllegalUserDataException 
	 * 		If the value of the property 'SoftwareCatalogDownloadInfo' cannot be
	 * 		set to the specified value.
	 */
	public void setSoftwareCatalogDownloadInfo(String sSoftwareCatalogDownloadInfo) throws IllegalUserDataException
    {
        this.m_sSoftwareCatalogDownloadInfo = sSoftwareCatalogDownloadInfo;
    }

	/**
	 * Getter for property m_sSoftwareCatalogDownloadInfo.
	 * 
	 * @return Value of member 'm_sSoftwareCatalogDownloadInfo'.
	 */
	public String getSoftwareCatalogDownloadInfo()
    {
        return this.m_sSoftwareCatalogDownloadInfo;
    }

    /**
     * Loads software catalog version and information about source
     * to download files for import.
     */
    public void load() {
    	trace.entry( "load" );
    	// Reset first so the version shows empty rather than stale if the database read fails.
    	this.m_sSoftwareCatalogVersion = ""; //$NON-NLS-1$
        serverService = ServiceFactory.getServerService();
        // A fresh queue is created on each load; getMessageQueue returns null until load has run.
        messageQueue = new ArrayList<TaskInformation>();
        // The bundle URL is the default; a successful database read replaces it.
        softwareCatalogUrl = bundleLabels
            .getString(SOFTWARE_CATALOG_DOWNLOAD_URL);
        // Data must load before labels, because the download info text embeds the URL read here.
        loadDataFromDb();
        loadLabels();
    	trace.exit( "load" );
    }

    /**
     * Method loads labels for import software catalog main panel.
     */
    private void loadLabels() {
        trace.jtrace("loadLabels()", "Trying to load labels for import software catalog main panel."); //$NON-NLS-1$ //$NON-NLS-2$

        // Apostrophes are auto-quoted so single quotes in the translated text survive
        // MessageFormat; the link becomes argument 0.
        m_sSoftwareCatalogDownloadInfo = TextUtilities.closeWithinHtmlTags(
            new MessageFormat(MessageFormat.autoQuoteApostrophe(bundleLabels
                .getString(SOFTWARE_CATALOG_DOWNLOAD_INFO)), locale)
                .format(new Object[] { TextUtilities.linkWithoutHtmlTags(softwareCatalogUrl,
                    bundleLabels.getString(SOFTWARE_CATALOG_DOWNLOAD_URL_NAME)) }));
    }

    /**
     * Loads data from DB.
     */
    private void loadDataFromDb() {
        trace.jtrace("loadDataFromDb()", "Trying to load data from DB for import software catalog main panel."); //$NON-NLS-1$ //$NON-NLS-2$
        try {
        	this.m_sSoftwareCatalogVersion = dateFormatter.format(serverService.getSWCatalogVersion());
            softwareCatalogUrl = importExportService.getWebsiteWithSoftwareCatalog();
        }
        catch (ServiceException e) {
            // On failure the message is queued for display and loading continues with defaults.
            trace.jerror("loadCatalogInformation() ", e); //$NON-NLS-1$
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
                                                            e.getMessageParameters(), locale));
        }
    }

    /**
     * Required DataBean method.
     */
    public void save() {
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

}
