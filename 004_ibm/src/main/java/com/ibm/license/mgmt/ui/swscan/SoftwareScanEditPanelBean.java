package com.ibm.license.mgmt.ui.swscan;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.TextUtilities;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Property Sheet for the Software scan details.
 */
public class SoftwareScanEditPanelBean implements DataBean, SoftwareScanEditElement {
	private String m_sLabelNextScan;
	private String m_sLabelRepeat;
	private double m_dFrequency;
	private String m_sCalendarUnits;
	private ValueDescriptor m_vdCalendarUnits[];
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	///////////////////////////////////////////////////////////////////////////
	// JTrace support fields
	///////////////////////////////////////////////////////////////////////////
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScanEditPanelBean.class);
	
	///////////////////////////////////////////////////////////////////////////
	// Framework related fields
	///////////////////////////////////////////////////////////////////////////
	ResourceBundle bundle;
	private Locale locale;
	private Calendar m_cNextScanDate;
	private Calendar m_cNextScanTime;

	DivisionSoftwareScanBean softwareScanBean;
	private String m_sBreadcrumbTitle;

	private String m_sScanGroupHelpText;

	private String m_sScanGroupName;

	private String m_sUploadInformationText;

	private List<TaskInformation> messageQueue;
	
	////////////////////////////////////////////////////////////////////////////
	
	public SoftwareScanEditPanelBean(Locale locale, DivisionSoftwareScanBean softwareScanBean) {
		this.locale = locale;
		this.bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.swscan.SoftwareScanEdit", locale);
		this.softwareScanBean = softwareScanBean;
		this.messageQueue = new ArrayList<TaskInformation>();
	}

	/**
	 * Returns messages to be displayed.
	 * @return the messageQueue
	 */
	List<TaskInformation> getMessageQueue() {
		return messageQueue;
	}

	/**
	 * @return the division Id this scan group is related to
	 */
	public long getDivisionId() {
		// This throws when the bean was built for a new scan group, because no schedule bean
		// exists then.
		return softwareScanBean.getDivisionId();
	}

	/**
	 * @return the divisionSoftwareScanBean; null if the Edit Add Scan Group panel has been called.
	 */
	public DivisionSoftwareScanBean getDivisionSoftwareScanBean() {
		return softwareScanBean;
	}

	public void setLabelNextScan(String s) throws IllegalUserDataException {
		m_sLabelNextScan = s;
	}

	public String getLabelNextScan() {
		return m_sLabelNextScan;
	}

	public void setLabelRepeat(String s) throws IllegalUserDataException {
		m_sLabelRepeat = s;
	}

	public String getLabelRepeat() {
		return m_sLabelRepeat;
	}

	public void setFrequency(double d) throws IllegalUserDataException {
		m_dFrequency = d;
	}

	public double getFrequency() {
		return m_dFrequency;
	}

	/**
	 * Get the possible scan calendar units values.
	 * @return list of CalendarUnits
	 */
	public ValueDescriptor[] getCalendarUnitsList() {
			return m_vdCalendarUnits;
	}

	public void setCalendarUnits(String s) throws IllegalUserDataException {
			m_sCalendarUnits = s;
	}

	public String getCalendarUnits() {
			return m_sCalendarUnits;
	}

	public Capabilities getCapabilities() {
		// Null means this bean reports no capabilities.
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public void save() {
	}
	
	public void setNextScanDate(Calendar calendar)
			throws IllegalUserDataException {
		this.m_cNextScanDate = calendar;
	}

	public Calendar getNextScanDate() {
		return m_cNextScanDate;
	}

	public void setNextScanTime(Calendar calendar)
			throws IllegalUserDataException {
		this.m_cNextScanTime = calendar;
	}

	public Calendar getNextScanTime() {
		return m_cNextScanTime;
	}

	public void setBreadcrumbTitle(String s) throws IllegalUserDataException {
		m_sBreadcrumbTitle = s;
	}

	public String getBreadcrumbTitle() {
		return m_sBreadcrumbTitle;
	}

	public void setScanGroupHelpText(String s) throws IllegalUserDataException {
		m_sScanGroupHelpText = s;
	}

	public String getScanGroupHelpText() {
		return m_sScanGroupHelpText;
	}

	public void setScanGroupName(String s) throws IllegalUserDataException {
		m_sScanGroupName = s;
	}

	public String getScanGroupName() {
		return m_sScanGroupName;
	}

	public void setUploadInformationText(String s) throws IllegalUserDataException {
		m_sUploadInformationText = s;
	}

	public String getUploadInformationText() {
		return m_sUploadInformationText;
	}

	public void load() {
		trace.entry("load");
		// Messages from an earlier load are dropped so only the current load's errors are shown.
		messageQueue.clear();
		loadInitialData();
		trace.exit("load");
	}
	
	/**
	 * Load initial panel data.
	 * 
	 * If the software scan schedule bean has been passed,
	 * will load the NAME of the group, 
	 * calendar units,
	 * use the given schedule data to generate proper data for UI.
	 * Otherwise, initialize data with the default values. 
	 */
	private void loadInitialData() {
		m_sLabelNextScan = TextUtilities.bold(bundle.getString("Label.NextScan.TEXT"));//$NON-NLS-1$
		m_sLabelRepeat = TextUtilities.bold(bundle.getString("Label.Repeat.TEXT"));//$NON-NLS-1$
		
		trace.jtrace("loadInitialData", "initializing scan frequency units...");
		// Unit keys 1, 2 and 3 are days, weeks and months; the listener parses the selected key
		// back into an integer, so these keys must stay numeric and match getSelectedCalendarUnit.
		m_vdCalendarUnits = new ValueDescriptor[3];
		m_vdCalendarUnits[0] = new ValueDescriptor(Integer.toString(1), bundle.getString("Calendar.Unit.Days.TEXT"));
		m_vdCalendarUnits[1] = new ValueDescriptor(Integer.toString(2), bundle.getString("Calendar.Unit.Weeks.TEXT"));
		m_vdCalendarUnits[2] = new ValueDescriptor(Integer.toString(3), bundle.getString("Calendar.Unit.Months.TEXT"));
		
		trace.jdebug("loadInitialData", "scan values", m_vdCalendarUnits);

		if(softwareScanBean == null) {
			//set default data
			m_sBreadcrumbTitle = bundle.getString("PanelMain.BreadCrumb.AddScanGroup");
			m_sScanGroupHelpText = bundle.getString("PanelMain.ScanGroupHelpText.AddScanGroup");
			//set scan repeat unit
			m_sCalendarUnits = getSelectedCalendarUnit(2);
			//set scheduled scan frequency
			m_dFrequency = 1; //every week
			trace.jtrace("loadInitialData", "scan frequency value set to " + m_dFrequency);
			//set next scan date / time
			trace.jtrace("loadInitialData", "initializing next scan date...");
			// The default next scan is this time tomorrow, in the user's locale calendar.
			m_cNextScanDate = Calendar.getInstance(locale);
			// Adding to DATE rolls over month and year ends, so 31 December becomes 1 January.
			m_cNextScanDate.add(Calendar.DATE, 1);
			m_cNextScanTime = Calendar.getInstance(locale);
			//do not display a hint about agent upload scheduling
			m_sUploadInformationText = "";
		} else {
			//set data from bean
			m_sBreadcrumbTitle = bundle.getString("PanelMain.BreadCrumb.EditScanGroup");
			m_sScanGroupHelpText = bundle.getString("PanelMain.ScanGroupHelpText.EditScanGroup");
			//set scan group name
			m_sScanGroupName = softwareScanBean.getDivisionName();
			//set scan repeat unit
			m_sCalendarUnits = getSelectedCalendarUnit(softwareScanBean.getScanFrequencyUnit());
			//set scheduled scan frequency
			m_dFrequency = softwareScanBean.getScanFrequency(); 
			trace.jtrace("loadInitialData", "scan frequency value set to " + m_dFrequency);
			//set next scan date / time
			trace.jtrace("loadInitialData", "initializing next scan date...");
			m_cNextScanDate = Calendar.getInstance(locale);
			// Date and time are filled from the same stored instant; the listener later joins the
			// date part of one with the hour and minute of the other.
			m_cNextScanDate.setTime(softwareScanBean.getNextScheduledScan().getDateAsLocal());
			m_cNextScanTime = Calendar.getInstance(locale);
			m_cNextScanTime.setTime(softwareScanBean.getNextScheduledScan().getDateAsLocal());
			//set agent's upload information text
			//collect data from BL
			int downloadIntervalValue = -1;
			try {
				downloadIntervalValue = ServiceFactory.getAgentService().getDownloadParametersPeriod(softwareScanBean.getDivisionId());
			} catch (ServiceException e) {
				messageQueue.add(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
			}
			//create the info message
			String msgForm = MessageFormat.autoQuoteApostrophe(bundle.getString("UploadInformation.TEXT"));
			MessageFormat mf = new MessageFormat(msgForm, locale);
			m_sUploadInformationText = mf.format(new Object[]{Integer.valueOf(downloadIntervalValue)});
		}
	}

	    
    /**
     * Returns the numeric key of the software scan repeat unit option, based on the integer value passed to the utility.
     * @param frequencyValue the scan frequency unit: 1 for days, 2 for weeks, 3 for months
     */
    private String getSelectedCalendarUnit(int frequencyValue){
    	// An unknown unit value logs an error and returns an empty string rather than failing.
    	String calendarUnit = "";
    	
		switch (frequencyValue) {
			case 1: 
				calendarUnit = Integer.toString(1); 
				trace.jtrace("getSelectedCalendarUnit", "set software scan calendar unit to days");
				break;
			case 2: 
				calendarUnit = Integer.toString(2);
				trace.jtrace("getSelectedCalendarUnit", "set software scan calendar unit to weeks");
				break;
			case 3: 
				calendarUnit = Integer.toString(3); 
				trace.jtrace("getSelectedCalendarUnit", "set software scan calendar unit to months");
				break;
			default:
				trace.jerror("getSelectedCalendarUnit", new NullPointerException("Could not find scan frequnency unit: value=" + frequencyValue));
				break;
		}
		return calendarUnit;
    }
}
