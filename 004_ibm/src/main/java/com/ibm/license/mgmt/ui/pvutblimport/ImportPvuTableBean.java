/*
 * Holds what the import panel shows: the installed PVU table version as a localized date, and an
 * information text that embeds a download link. load resets the state and creates a fresh message
 * queue, and takes the link address from the resource bundle as a default. loadDataFromDb then
 * replaces the version and the address with values from the server and import/export services, and
 * loadLabels builds the text from that address. Service failures are not thrown; they become task
 * messages on the queue, which callers read through getMessageQueue. The bean saves nothing back.
 */
package com.ibm.license.mgmt.ui.pvutblimport;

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

/**
 * Data bean for Import PVU Table panel.
 */

public class ImportPvuTableBean
implements DataBean, ImportPvuTableElements {
    
    static final String COPYRIGHT =
        Copyright.COPYRIGHT_2007;

    private IImportExportService importExportService = ServiceFactory
            .getImportExportService();
    
    private Locale locale;

    private ResourceBundle bundleLabels;

    /**
     * Created by load. loadDataFromDb appends to it on failure, so load has to run before
     * loadDataFromDb is called on its own.
     */
    private List<TaskInformation> messageQueue;

    /**
     * Set to the bundle's address in load and replaced by the service value when that call
     * succeeds; loadLabels uses whatever it holds at that point.
     */
    private String pvuTableUrl;

    private static TraceHandler.TraceFeeder trace
                        = new TraceHandler.TraceFeeder(ImportPvuTableBean.class);

    private String m_sPvuTableDownloadInfo;

    private String m_sPvuTableVersion;

    private DateFormat dateFormatter;

    private IServerService serverService;

    public ImportPvuTableBean(final Locale loc) {
        trace.entry("ImportPvuTableBean");
        this.locale = loc;
        this.bundleLabels = ResourceBundle.getBundle(
                BUNDLE_NAME,
                loc);
        // Uses medium-length dates in the user's locale, fixed to GMT below, so the version date
        // does not depend on the server's default time zone.
        this.dateFormatter = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                loc);
        this.dateFormatter.setTimeZone(
                TimeZone.getTimeZone("GMT"));
        this.serverService = ServiceFactory.getServerService();
        trace.exit("ImportPvuTableBean");
    }

    public void setPvuTableDownloadInfo(String sPvuTableDownloadInfo)
    throws IllegalUserDataException {
        this.m_sPvuTableDownloadInfo = sPvuTableDownloadInfo;
    }

    public String getPvuTableDownloadInfo() {
        return m_sPvuTableDownloadInfo;
    }
    
    public Capabilities getCapabilities() {
        // no capabilities
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        // no changes to verify
    }

    public void setPvuTableVersion(String m_sPvuTableVersion)
    throws IllegalUserDataException {
        this.m_sPvuTableVersion = m_sPvuTableVersion;
    }

    public String getPvuTableVersion() {
        return m_sPvuTableVersion;
    }

    /**
     * Loads data to UI from DB and localized labels from 
     * ResourceBundle file.
     */
    public void load() {
        trace.entry("load");
        trace.jtrace("load()", "Trying to load bean data for "
                + "import pvu table panel.");
        m_sPvuTableDownloadInfo = "";
        messageQueue = new ArrayList<TaskInformation>();
        // The bundle URL is read before the DB step, so the link still has an address if the
        // service call fails.
        this.pvuTableUrl = bundleLabels.getString(
                PVU_TABLE_DOWNLOAD_URL);
        loadDataFromDb();
        loadLabels();
        trace.exit("load");
    }
    
    /**
     * Loads label from ResourceBundle file.
     */
    public void loadLabels() {
        trace.entry("loadLabels");
        trace.jtrace("loadLabels()", "Trying to load labels for "
                + "import pvu table panel.");

        // ICU MessageFormat treats a lone apostrophe as the start of a quote. autoQuoteApostrophe
        // doubles such apostrophes, so text like a possessive prints literally and the
        // placeholders after it are still filled.
        String sPvuTableDownloadInfo = MessageFormat.autoQuoteApostrophe(
                bundleLabels.getString(PVU_TABLE_DOWNLOAD_INFO));

        MessageFormat mfPvuTableDownloadInfo = new MessageFormat(
                sPvuTableDownloadInfo,
                this.locale);

        String link = TextUtilities.linkWithoutHtmlTags(
        		pvuTableUrl, 
        		bundleLabels.getString(PVU_TABLE_DOWNLOAD_URL_NAME));
        
        // The single value fills placeholder {0} of the info text with the link.
        Object[] values = {link};

        m_sPvuTableDownloadInfo = TextUtilities.closeWithinHtmlTags(
                mfPvuTableDownloadInfo.format(values));
        trace.exit("loadLabels");
    }
    
    /**
     * Loads data from DB needed for this panel.
     */
    public void loadDataFromDb() {
        trace.entry("loadDataFromDb");
        trace.jtrace("loadDataFromDb()", "Trying to load data "
                + "from DB for import pvu table panel.");
        try {
            // If the version lookup throws, the URL assignment below is skipped and the bundle
            // address stays. If only the website lookup throws, the new version is already kept.
            m_sPvuTableVersion  
                = this.dateFormatter.format(serverService.getPVUTableVersion()); 
    		this.pvuTableUrl 
    			= this.importExportService.getWebsiteWithPVUTable();
        } catch (ServiceException e) {
            trace.jerror("loadDataFromDb() ", e);
            // The failure becomes a localized task message built from the exception's code and
            // parameters, so the panel still renders.
            messageQueue.add(InlineMessageHelper.createTaskInformation(e
                    .getMessageCode(), e.getMessageParameters(), locale));
        }
        trace.exit("loadDataFromDb");
    }

    public void save() {
        // not editable
    }

    public List getMessageQueue() {
        return messageQueue;
    }

}
