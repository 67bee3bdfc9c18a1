package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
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
 * This is the bean of the SignReportStatus panel.
 * 
 */
public class SignReportStatusPanelBean implements DataBean, SignReportElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // Tracer instance
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SignReportStatusPanelBean.class);

    // Locale
    private Locale locale;

    // the text for the panel's label
    private String m_sLabelStatus;

    // the list that holds all the messages that will be displayed in the panel
    private List<TaskInformation> messageQueue;

    // the bundle for the panel
    private ResourceBundle bundle;

    // the work id
    private String workId;

    // the task manager of the panel
    private UserTaskManager utm;

    // the status of the work that signs the report
    private int workStatus;

    /**
     * Constructor for the SignReportStatusPanelBean class.
     * 
     * @param workId
     *            The work id.
     * @param locale
     *            The locale.
     */
    public SignReportStatusPanelBean(String workId, Locale locale) {
        this.locale = locale;

        this.workId = workId;

        this.bundle = ResourceBundle.getBundle(SignReportElement.BUNDLE_NAME, locale);
    }

    public List<TaskInformation> getMessageQueue() {
        return messageQueue;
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

    public ResourceBundle getBundle() {
        return bundle;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setLabelStatus(String status) throws IllegalUserDataException {
        this.m_sLabelStatus = status;
    }

    public String getLabelStatus() {
        return m_sLabelStatus;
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

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ui.framework.DataBean#load()
     */
    public void load() {
        tracer.entry("load");

        messageQueue = new ArrayList<TaskInformation>();

        IReportService reportService = ServiceFactory.getReportService();

        try {
            tracer.jtrace("load()", "Invoking BL method to get the status of the current signing work.");

            // A null workId is passed on to the service as it is.
            WorkStatusBean statusBean = reportService.getSignAuditReportStatus(this.workId);

            // Any code other than 0, 1 or 2 shows the unknown label and leaves the listener
            // polling.
            workStatus = statusBean.getWorkStatus();

            // 0 = in progress, 1 = successful, 2 = failed
            switch (workStatus) {
                case 0:
                    tracer.jtrace("load()", "Operation is currently in progress.");

                    m_sLabelStatus = bundle.getString(SignReportElement.LABEL_IN_PROGRESS);

                    break;

                case 2:
                    tracer.jtrace("load()", "Operation failed. WorkStatusBean status code: " +
                                            statusBean.getStatusCode());

                    m_sLabelStatus = bundle.getString(SignReportElement.LABEL_FAILED);

                    messageQueue.add(InlineMessageHelper.createTaskInformation(statusBean.getStatusCode(),
                                         statusBean.getStatusCodeParams(), locale));

                    break;

                case 1:
                    tracer.jtrace("load()", "Operation successful. WorkStatusBean status code: " +
                                            statusBean.getStatusCode());

                    m_sLabelStatus = bundle.getString(SignReportElement.LABEL_SUCCESS);

                    break;

                default:
                    tracer.jtrace("load()", "Unknown status. WorkStatusBean status code: " +
                                            statusBean.getStatusCode());

                    m_sLabelStatus = bundle.getString(SignReportElement.LABEL_UNKNOWN);

                    break;
            }
        } catch (ServiceException e) {
            // On a service error workStatus keeps its last value, so polling goes on unless that
            // value was already final.
            m_sLabelStatus = "";

            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(),
                                 e.getMessageParameters(), locale));
        }

        // add all the messages from this panel to the utm
        if (utm != null) {
            // When a utm is set, old messages are replaced with the ones from this load.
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

}
