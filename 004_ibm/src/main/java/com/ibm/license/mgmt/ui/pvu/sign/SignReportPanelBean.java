package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the bean for the SignReport panel.
 * 
 */
public class SignReportPanelBean implements DataBean, SignReportElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Tracer instance
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SignReportPanelBean.class);

    // ResourceBundle
    private ResourceBundle bundle;

    // the list that holds all the messages that will be displayed in the panel
    List<TaskInformation> messageQueue;

    // Locale
    private Locale locale;

    // the database ID of the report to be signed
    private long reportId;

    // attributes of the panel
    private String m_sLabelReportingPeriod;
    private String m_sInputComments;

    private long periodBegin;
    private long periodEnd;

    // the task manager of this panel
    private UserTaskManager utm;

    /**
     * The constructor of the SignReportPanelBean class.
     * 
     * @param reportId
     *            The id of the report to be signed.
     * @param locale
     *            The locale of the panel.
     */
    public SignReportPanelBean(long reportId, Locale locale) {
        this.reportId = reportId;

        bundle = ResourceBundle.getBundle(SignReportElement.BUNDLE_NAME, locale);

        this.locale = locale;
    }

    /**
     * Setter method for the utm.
     * 
     * @param utm
     *            The Task Manager.
     */
    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
    }

    /**
     * This method loads the reporting period from the database.
     */
    private void loadReportPeriod() {
        IReportService reportService = ServiceFactory.getReportService();

        try {
            tracer.jlog("loadReportPeriod", "Invoking BL method to load report status.");

            // On a ServiceException the period fields keep their old values and the label stays as
            // load set it, an empty string.
            AuditReportStatusBean statusBean = reportService.getAuditReportById(reportId);

            periodBegin = statusBean.getPeriodBegin();
            periodEnd = statusBean.getPeriodEnd();

            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

            // Formatted in GMT so the dates do not shift by a day with the server's time zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            String periodBeginStr = dateFormat.format(Long.valueOf(periodBegin));
            String periodEndStr = dateFormat.format(Long.valueOf(periodEnd));

            // Example: "<label> Jan 1, 2008 - Mar 31, 2008", in bold.
            m_sLabelReportingPeriod = TextUtilities.bold(bundle.getString(LABEL_REPORTING_PERIOD) + " " + periodBeginStr + " - " + periodEndStr);
            
        } catch (ServiceException e) {
            // Requires load to have created messageQueue. Calling this before load would fail on
            // the null list.
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                                 e.getMessageParameters(), locale));

            tracer.jerror("loadReportPeriod", e);
        }
    }

    public void setLabelReportingPeriod(String labelReportingPeriod) throws IllegalUserDataException {
        this.m_sLabelReportingPeriod = labelReportingPeriod;
    }

    public String getLabelReportingPeriod() {
        return m_sLabelReportingPeriod;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#getCapabilities()
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException {
        // nothing to be done here
    }

    public void setInputComments(String inputComments) throws IllegalUserDataException {
        this.m_sInputComments = inputComments;
    }

    public String getInputComments() {
        return m_sInputComments;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#load()
     */
    public void load() {
        tracer.entry("load");

        // A new list on each load, so messages from earlier loads are not shown again.
        messageQueue = new ArrayList<TaskInformation>();

        m_sLabelReportingPeriod = "";

        this.loadReportPeriod();

        // add all the messages from this panel to the utm
        if (utm != null) {
            // Only once a task manager is set. On the first load, the caller adds the messages
            // itself.
            utm.removeAllTaskInformation();
            InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
        }

        tracer.exit("load");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#save()
     */
    public void save() {
        // this method should not be used
    }

    /**
     * This method returns the ID of the report that will be signed.
     * 
     * @return The report's ID.
     */
    public long getReportId() {
        return reportId;
    }
}
