/*
 * Holds the data behind the reporting-period panel. It loads the current report schedule,
 * frequency unit, grace period and finalization delay from the report service, formats the next
 * and successive report periods as localized sentences, and sends edited settings back. load()
 * must run first, because it creates the message queue, the date format and the schedule calendar
 * that the other methods use. setUtm must also be called before saveScheduleSettings, since the
 * frequency unit is read from the combobox selection. Service failures during loading become
 * localized messages in the queue, while the save methods let ServiceException reach the caller.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportGenerationFrequencyBean;
import com.ibm.license.mgmt.ui.util.DateUtilities;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class ReportingPeriodBean implements DataBean, ReportingPeriodElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private ResourceBundle bundleLabels;
    private Locale locale;
    
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ReportingPeriodBean.class);
    /**
     * Created anew by each load() and null until then; holds messages for service failures hit
     * while loading, for the caller to read through getMessageQueue.
     */
    private List<TaskInformation> messageQueue;
    
    /**
     * Report service used for every read and write; each call passes customerId.
     */
    private IReportService service = ServiceFactory.getReportService();
    private UserTaskManager utm;

    /**
     * ICU calendars in GMT holding the start and end of the next and successive report periods;
     * loadPeriodsInfoFromDb replaces them, and they stay null until its first successful call,
     * which loadReportPeriodLabels checks for.
     */
    private Calendar scheduledReportStartDate;
    private Calendar scheduledReportEndDate;
    private Calendar successiveReportStartDate;
    private Calendar successiveReportEndDate;
    
    private String m_sNextScheduledReportPeriod;
    private String m_sSuccessiveReportPeriod;
    
    /**
     * Customer key passed to every service call; fixed at 1 in this class.
     */
    int customerId = 1;
    
    private DateFormat dateFormat;
    /**
     * Unit in the form the service stores (MONTHS, WEEKS or DAYS, matched ignoring case), unlike
     * m_sAuditReportCalendarUnit, which holds the displayed title.
     */
    private String auditReportFreqUnit;    
    /**
     * Kept as double for the panel but truncated to int when saved, so 2.9 is stored as 2; the
     * grace period and finalization time below are handled the same way.
     */
    private double m_dAuditReportFrequency;
    /**
     * java.util calendar in GMT created by load(); loadDataFromDb sets its time and
     * saveScheduleSettings sends it as the schedule start.
     */
    private java.util.Calendar m_cAuditReportScheduleDate;
    private double m_dAuditReportGracePeriod;
    private String m_sChangeScheduleTimeTo;
    private String m_sRepeatEvery;
    private double m_dAuditReportFinalizationTime;
    private String m_sAuditReportCalendarUnit;
    /**
     * Combobox choices from getValueDescriptorsTable; setAuditReportFreqUnit relies on their index
     * order of months, weeks, days.
     */
    private ValueDescriptor[] m_vdAuditReportCalendarUnit;
    
    public ReportingPeriodBean(Locale locale) {
        
        // Labels resolve for the given locale; the bean holds no data until load() runs.
        bundleLabels = ResourceBundle.getBundle(BUNDLE_LABELS_NAME, locale);
        this.locale = locale;
    }

    public void setNextScheduledReportPeriod(String m_sNextScheduledReportPeriod)
        throws IllegalUserDataException {
        this.m_sNextScheduledReportPeriod = m_sNextScheduledReportPeriod;
    }

    public String getNextScheduledReportPeriod() {
        return m_sNextScheduledReportPeriod;
    }

    public void setSuccessiveReportPeriod(String m_sSuccessiveReportPeriod)
        throws IllegalUserDataException {
        this.m_sSuccessiveReportPeriod = m_sSuccessiveReportPeriod;
    }

    public String getSuccessiveReportPeriod() {
        return m_sSuccessiveReportPeriod;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        
    }

    public void setAuditReportFrequency(double m_dAuditReportFrequency)
        throws IllegalUserDataException {
        this.m_dAuditReportFrequency = m_dAuditReportFrequency;
    }

    public double getAuditReportFrequency() {
        return m_dAuditReportFrequency;
    }

    public java.util.Calendar getAuditReportScheduleDate() {
        return m_cAuditReportScheduleDate;
    }

    public void setAuditReportScheduleDate(java.util.Calendar m_cAuditReportScheduleDate)
        throws IllegalUserDataException {
        this.m_cAuditReportScheduleDate = m_cAuditReportScheduleDate;
    }

    public void setAuditReportGracePeriod(double m_dAuditReportGracePeriod)
        throws IllegalUserDataException {
        this.m_dAuditReportGracePeriod = m_dAuditReportGracePeriod;
    }

    public double getAuditReportGracePeriod() {
        return m_dAuditReportGracePeriod;
    }

    public void setChangeScheduleTimeTo(String m_sChangeScheduleTimeTo)
        throws IllegalUserDataException {
        this.m_sChangeScheduleTimeTo = m_sChangeScheduleTimeTo;
    }

    public String getChangeScheduleTimeTo() {
        return m_sChangeScheduleTimeTo;
    }

    public void setRepeatEvery(String m_sRepeatEvery)
        throws IllegalUserDataException {
        this.m_sRepeatEvery = m_sRepeatEvery;
    }

    public String getRepeatEvery() {
        return m_sRepeatEvery;
    }

    public void setAuditReportFinalizationTime(double m_dAuditReportFinalizationTime)
        throws IllegalUserDataException {
        this.m_dAuditReportFinalizationTime = m_dAuditReportFinalizationTime;
    }

    public double getAuditReportFinalizationTime() {
        return m_dAuditReportFinalizationTime;
    }

    public ValueDescriptor[] getAuditReportCalendarUnitList() {
        return m_vdAuditReportCalendarUnit;
    }

    public void setAuditReportCalendarUnit(String m_sAuditReportCalendarUnit)
        throws IllegalUserDataException {
        this.m_sAuditReportCalendarUnit = m_sAuditReportCalendarUnit;
    }

    public String getAuditReportCalendarUnit() {
        
        return m_sAuditReportCalendarUnit;
    }


    /**
     * The steps run in an order they depend on. The queue and calendar must exist before
     * loadDataFromDb fills them, the date format before loadReportPeriodLabels formats periods,
     * and the descriptor table before setAuditReportFreqUnit indexes it. A second call drops
     * queued messages and unsaved edits.
     */
    public void load() {
        trace.entry("load");
        messageQueue = new ArrayList<TaskInformation>();
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        m_cAuditReportScheduleDate = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT"), // we are working in GMT all the time
                locale);
        m_vdAuditReportCalendarUnit = getValueDescriptorsTable();
        loadDataFromDb();
        loadReportPeriodLabels();
        loadGeneralLabels();
        setAuditReportFreqUnit(); //must run after loading calendar unit value from DB
        trace.exit("load");
    }

    /**
     * Entry names are the combobox element names that getAuditReportFreqUnit reads back; titles
     * are the localized bundle labels.
     */
    private ValueDescriptor[] getValueDescriptorsTable(){
        ValueDescriptor[] vdCalendarUnit = new ValueDescriptor[3];
        vdCalendarUnit[0] = new ValueDescriptor(COMBOBOX_CALENDAR_UNIT_MONTHS, bundleLabels.getString(CALENDAR_UNIT_MONTHS));
        vdCalendarUnit[1] = new ValueDescriptor(COMBOBOX_CALENDAR_UNIT_WEEKS,bundleLabels.getString(CALENDAR_UNIT_WEEKS));
        vdCalendarUnit[2] = new ValueDescriptor(COMBOBOX_CALENDAR_UNIT_DAYS, bundleLabels.getString(CALENDAR_UNIT_DAYS));
        return vdCalendarUnit;
    }
    
    public void save() {
        
    }

    /**
     * Sends both values truncated to int, so 3.9 is saved as 3; a service failure propagates to
     * the caller and nothing is reloaded.
     */
    public void saveGracePeriodAndDelaySettings() throws ServiceException{
        trace.jtrace("saveGracePeriodAndDelaySettings()", "Invoking BL to save new grace period and delay settings");
        
        service.setReportFinalizationGracePeriodAndDelay(customerId, new Double(m_dAuditReportGracePeriod).intValue(), 
                new Double(m_dAuditReportFinalizationTime).intValue());
 
    }
    
    /**
     * The unit comes from the combobox through utm, then is upper-cased and sent with the schedule
     * date and the truncated frequency. If the service throws, the reload and unit update below
     * are skipped and the exception reaches the caller.
     */
    public void saveScheduleSettings() throws ServiceException{
        trace.entry("saveScheduleSettings");

        trace.jtrace("saveScheduleSettings()", "Invoking BL to save new schedule settings");
       Date date = DateUtilities.treatAsGMT(m_cAuditReportScheduleDate.getTime());
       service.reschedleReportGeneration(  customerId, 
                                           date,
                                           new Double(m_dAuditReportFrequency).intValue(), 
                                           getAuditReportFreqUnit().toUpperCase());
       
       //update reporting period panel display
       loadPeriodsInfoFromDb();
       // Must follow loadPeriodsInfoFromDb, because the labels are built from the calendars it
       // replaces.
       loadReportPeriodLabels();
       
       //update reporting period freq unit (string based) to correctly save next time
       auditReportFreqUnit = getAuditReportFreqUnit().toUpperCase();
       
       trace.exit("saveScheduleSettings");
    }
    
    /**
     * Fills the cached fields in order. A ServiceException from any call stops the rest, leaving
     * later fields at their earlier values, and is queued as a localized message instead of being
     * rethrown.
     */
    private void loadDataFromDb() {
        try{
            trace.jtrace("loadDataFromDb()", "Loading current schedule options from DB");
            loadPeriodsInfoFromDb();
            AuditReportGenerationFrequencyBean reportingFrequency =    service.getReportingFrequency(customerId);
            auditReportFreqUnit = reportingFrequency.getReportingFrequency(); //value saved in DB
            m_dAuditReportFrequency = new Double(reportingFrequency.getMultiplicationFactor());
            // Only the time changes; the calendar keeps the GMT zone given in load().
            m_cAuditReportScheduleDate.setTime(reportingFrequency.getReportingStartDate());
            m_dAuditReportGracePeriod = new Double(service.getReportFinalizationGracePeriod(customerId));
            m_dAuditReportFinalizationTime = new Double(service.getReportFinalizationDelay(customerId));
        } catch (ServiceException e){
            trace.jerror("loadDataFromDb()", e);
            messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
                e.getMessageParameters(), locale));
        }
    }
    
    /**
     * Maps the stored unit to the matching descriptor's title for display. An unknown or null
     * stored unit, as after a failed load, matches no branch: the displayed unit keeps its
     * previous value and only an error is traced.
     */
    private void setAuditReportFreqUnit() {
        trace.jtrace("setAuditReportFreqUnit()", "Trying to load calendar unit from DB to display it in UI");
        if (CALENDAR_UNIT_DB_MONTHS.equalsIgnoreCase(auditReportFreqUnit)){
            m_sAuditReportCalendarUnit = m_vdAuditReportCalendarUnit[0].getTitle();
        }
        else if (CALENDAR_UNIT_DB_WEEKS.equalsIgnoreCase(auditReportFreqUnit)){
            m_sAuditReportCalendarUnit = m_vdAuditReportCalendarUnit[1].getTitle();
        }
        else if (CALENDAR_UNIT_DB_DAYS.equalsIgnoreCase(auditReportFreqUnit)){
            m_sAuditReportCalendarUnit = m_vdAuditReportCalendarUnit[2].getTitle();
        }
        else {
            trace.jerror("setAuditReportFreqUnit()",
                new Throwable("Unknown calendar unit get from database. Internal error!"));
        }
    }
    
    /**
     * Reverse mapping: takes the first selected element name of the unit combobox and returns the
     * stored form, so COMBOBOX_CALENDAR_UNIT_WEEKS gives WEEKS. Any other name yields an empty
     * string after tracing an error.
     */
    private String getAuditReportFreqUnit() {
        trace.jtrace("getAuditReportFreqUnit()", "Trying to load calendar unit from UI to save it into DB");
        String selectedElementName = utm.getSelectedElementNames(COMBOBOX_CALENDAR_UNIT)[0];
        if (COMBOBOX_CALENDAR_UNIT_MONTHS.equals(selectedElementName)){
            return CALENDAR_UNIT_DB_MONTHS;
        }
        else if (COMBOBOX_CALENDAR_UNIT_WEEKS.equals(selectedElementName)){
            return CALENDAR_UNIT_DB_WEEKS;
        }
        else if (COMBOBOX_CALENDAR_UNIT_DAYS.equals(selectedElementName)){
            return CALENDAR_UNIT_DB_DAYS;
        }
        else{
            trace.jerror("getAuditReportFreqUnit()",
                new Throwable("Unknown calendar unit value get from UI to be saved in DB"));
            return "";
        }
    }
    
    /**
     * Each period comes back as an array with the start at index 0 and the end at 1. If the
     * successive-period call throws, the next-period calendars are already replaced while the
     * successive ones keep their old values.
     */
    private void loadPeriodsInfoFromDb() throws ServiceException{
        Date[] periodDateRange = service.getNextReportGenerationPeriod(customerId);
        scheduledReportStartDate = Calendar.getInstance(com.ibm.icu.util.TimeZone.getTimeZone("GMT"), locale);
        scheduledReportEndDate = Calendar.getInstance(com.ibm.icu.util.TimeZone.getTimeZone("GMT"), locale);
        scheduledReportStartDate.setTime(periodDateRange[0]);
        scheduledReportEndDate.setTime(periodDateRange[1]);
        
        periodDateRange = service.getSuccessiveReportGenerationPeriod(customerId);
        successiveReportStartDate = Calendar.getInstance(com.ibm.icu.util.TimeZone.getTimeZone("GMT"), locale);
        successiveReportEndDate = Calendar.getInstance(com.ibm.icu.util.TimeZone.getTimeZone("GMT"), locale);
        successiveReportStartDate.setTime(periodDateRange[0]);
        successiveReportEndDate.setTime(periodDateRange[1]);
    }
    
    /**
     * Fixed captions, bold-formatted from the bundle; they overwrite whatever the panel stored
     * into these properties.
     */
    private void loadGeneralLabels(){
        m_sChangeScheduleTimeTo = TextUtilities.bold(bundleLabels.getString(LABEL_CHANGE_SCHEDULE_TIME));
        m_sRepeatEvery = TextUtilities.bold(bundleLabels.getString(LABEL_REPEAT_EVERY));
    }
    
    /**
     * Builds both period sentences, passing the formatted start as argument 0 and the end as
     * argument 1 of the bundle pattern. autoQuoteApostrophe keeps single apostrophes in translated
     * text literal. A null calendar, as after a failed first load, prints as an empty string.
     */
    private void loadReportPeriodLabels(){
        
        String messagePattern = MessageFormat.autoQuoteApostrophe(bundleLabels.getString(LABEL_NEXT_SCHEDULED_REPORT_PERIOD));
        m_sNextScheduledReportPeriod = new MessageFormat(messagePattern, locale).format(new Object[]{
            scheduledReportStartDate != null ? dateFormat.format(scheduledReportStartDate) : "",
            scheduledReportEndDate != null ? dateFormat.format(scheduledReportEndDate) : ""});
        
        messagePattern = MessageFormat.autoQuoteApostrophe(bundleLabels.getString(LABEL_SUCCESSIVE_REPORT_PERIOD));
        m_sSuccessiveReportPeriod = new MessageFormat(messagePattern, locale).format(new Object[]{
            successiveReportStartDate != null ? dateFormat.format(successiveReportStartDate) : "",
            successiveReportEndDate != null ? dateFormat.format(successiveReportEndDate) : ""});
    }
    
    /**
     * Returns the live list, not a copy; null before load().
     */
    public List<TaskInformation> getMessageQueue(){
        return messageQueue;
    }
    
    public void clearMessageQueue(){
        messageQueue.clear();
    }

    /**
     * Needed before saveScheduleSettings, which reads the combobox selection through this manager.
     */
    public void setUtm(UserTaskManager utm) {
        this.utm = utm;
    }
}
