package com.ibm.license.mgmt.ui.pvu.delta;

import com.ibm.icu.text.NumberFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsServerBean;
import com.ibm.license.mgmt.ui.util.CommonMessages;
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

/**
 * Populates the data for the Delta Report Details - Server view from the database.
 */

public class DeltaReportDetailsServerPanelBean implements DataBean, DeltaReportDetailsServerElement {
	
	String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(DeltaReportDetailsServerPanelBean.class);
	
	private String m_sServerId;
	private String m_sProcessorType;
	private String m_sPvuPerCore;
	private Locale locale;
	private ReportDeltaDetailsServerBean bean;
	private ReportDeltaDetailsProductBean deltaBean;
	private String m_sSubChangeCpu;
	private String m_sSubChangePvu;
	private String m_sNewSubCpu;
	private String m_sNewSubPvu;
	private String m_sOldSubCpu;
	private String m_sOldSubPvu;
	private String m_sFullChangeCpu;
	private String m_sFullChangePvu;
	private String m_sNewFullCpu;
	private String m_sNewFullPvu;
	private String m_sOldFullCpu;
	private String m_sOldFullPvu;
	private UserTaskManager utm;
	private List<TaskInformation> messageQueue;
	private long productId;
	private long reportId;
	private IReportService reportService;
	private String serverId;
	private String m_sOfferingName;
	private String m_sLabelRelatedTasks;
	
	public DeltaReportDetailsServerPanelBean(Locale locale, long reportId, long productId, String serverId){
		this.locale = locale;
		this.reportId = reportId;
		this.productId = productId;
		this.reportService = ServiceFactory.getReportService();
		this.serverId = serverId;
	}
	
	/**
	 * Sets the value for the Server ID
	 * 
	 * @param String
	 */
	public void setServerId(String serverId) throws IllegalUserDataException {
		m_sServerId = serverId;
	}
	
	/**
	 * Gets the value for the Server ID
	 * 
	 * @return The String value of the Server ID
	 */
	public String getServerId() {
		return m_sServerId;
	}
	
	/**
	 * Using this method the panel bean indicates to the UTM the way it can
	 * handle the fields.
	 * 
	 * @return The panel capabilities.
	 */
	public Capabilities getCapabilities() {
		return(null);
	}
	
	/**
	 * Performs any checks and cross-checks to verify the applicability of
	 * changes made by the user.
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}
	
	/**
	 * Sets value for the Processor type
	 * 
	 * @param String
	 */
	public void setProcessorType(String processorType) throws IllegalUserDataException {
		m_sProcessorType = processorType;
	}
	
	/**
	 * Gets the value for the Processor type
	 * 
	 * @return The String value of the Processor type
	 */
	public String getProcessorType() {
		return m_sProcessorType;
	}
	
	/**
	 * Sets value for the PVU per Core
	 * 
	 * @param String
	 */
	public void setPvuPerCore(String pvuPerCore) throws IllegalUserDataException {
		m_sPvuPerCore = pvuPerCore;
	}
	
	/**
	 * Gets the value for the PVU per Core
	 * 
	 * @return The String value of the PVU per Core
	 */
	public String getPvuPerCore() {
		return m_sPvuPerCore;
	}
	
	/**
	 * Sets the value for Change in sub-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setSubChangeCpu(String subChangeCpu) throws IllegalUserDataException {
		m_sSubChangeCpu = subChangeCpu;
	}
	
	/**
	 * Gets the value for Change in sub-capacity CPU cores used
	 * 
	 * @return The String value of Change in sub-capacity CPU cores used
	 */
	public String getSubChangeCpu() {
		return m_sSubChangeCpu;
	}
	
	/**
	 * Sets the value for Change in sub-capacity PVUs
	 * 
	 * @param String
	 */
	public void setSubChangePvu(String subChangePvu) throws IllegalUserDataException {
		m_sSubChangePvu = subChangePvu;
	}
	
	/**
	 * Gets the value for Change in sub-capacity PVUs
	 * 
	 * @return The String value of Change in sub-capacity PVUs
	 */
	public String getSubChangePvu() {
		return m_sSubChangePvu;
	}
	
	/**
	 * Sets the value for New sub-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setNewSubCpu(String newSubCpu) throws IllegalUserDataException {
		m_sNewSubCpu = newSubCpu;
	}
	
	/**
	 * Gets the value for New sub-capacity CPU cores used
	 * 
	 * @return The String value of New sub-capacity CPU cores used
	 */
	public String getNewSubCpu() {
		return m_sNewSubCpu;
	}
	
	/**
	 * Sets the value for New sub-capacity PVUs used
	 * 
	 * @param String
	 */
	public void setNewSubPvu(String newSubPvu) throws IllegalUserDataException {
		m_sNewSubPvu = newSubPvu;
	}
	
	/**
	 * Gets the value for New sub-capacity PVUs used
	 * 
	 * @return The String value of New sub-capacity PVUs used
	 */
	public String getNewSubPvu() {
		return m_sNewSubPvu;
	}
	
	/**
	 * Sets the value for Old sub-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setOldSubCpu(String oldSubCpu) throws IllegalUserDataException {
		m_sOldSubCpu = oldSubCpu;
	}
	
	/**
	 * Gets the value for Old sub-capacity CPU cores used
	 * 
	 * @return The String value of Old sub-capacity CPU cores used
	 */
	public String getOldSubCpu() {
		return m_sOldSubCpu;
	}
	
	/**
	 * Sets the value for Old sub-capacity PVUs used
	 * 
	 * @param String
	 */
	public void setOldSubPvu(String oldSubPvu) throws IllegalUserDataException {
		m_sOldSubPvu = oldSubPvu;
	}
	
	/**
	 * Gets the value for Old sub-capacity PVUs used
	 * 
	 * @return The String value of Old sub-capacity PVUs used
	 */
	public String getOldSubPvu() {
		return m_sOldSubPvu;
	}
	
	/**
	 * Sets the value for Change in full-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setFullChangeCpu(String fullChangeCpu) throws IllegalUserDataException {
		m_sFullChangeCpu = fullChangeCpu;
	}
	
	/**
	 * Gets the value for Change in full-capacity CPU cores used
	 * 
	 * @return The String value of Change in full-capacity CPU cores used
	 */
	public String getFullChangeCpu() {
		return m_sFullChangeCpu;
	}
	
	/**
	 * Sets the value for Change in full-capacity PVUs used
	 * 
	 * @param String
	 */
	public void setFullChangePvu(String fullChangePvu) throws IllegalUserDataException {
		m_sFullChangePvu = fullChangePvu;
	}
	
	/**
	 * Gets the value for Change in full-capacity PVUs used
	 * 
	 * @return The String value of Change in full-capacity PVUs used
	 */
	public String getFullChangePvu() {
		return m_sFullChangePvu;
	}
	
	/**
	 * Sets the value for New full-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setNewFullCpu(String newFullCpu) throws IllegalUserDataException {
		m_sNewFullCpu = newFullCpu;
	}
	
	/**
	 * Gets the value for New full-capacity CPU cores used
	 * 
	 * @return The String value of New full-capacity CPU cores used
	 */
	public String getNewFullCpu() {
		return m_sNewFullCpu;
	}
	
	/**
	 * Sets the value for New full-capacity PVUs used
	 * 
	 * @param String
	 */
	public void setNewFullPvu(String newFullPvu) throws IllegalUserDataException {
		m_sNewFullPvu = newFullPvu;
	}
	
	/**
	 * Gets the value for New full-capacity PVUs used
	 * 
	 * @return The String value of New full-capacity PVUs used
	 */
	public String getNewFullPvu() {
		return m_sNewFullPvu;
	}
	
	/**
	 * Sets the value for Old full-capacity CPU cores used
	 * 
	 * @param String
	 */
	public void setOldFullCpu(String oldFullCpu) throws IllegalUserDataException {
		m_sOldFullCpu = oldFullCpu;
	}
	
	/**
	 * Gets the value for Old full-capacity CPU cores used
	 * 
	 * @return The String value of Old full-capacity CPU cores used
	 */
	public String getOldFullCpu() {
		return m_sOldFullCpu;
	}
	
	/**
	 * Sets the value for Old full-capacity PVUs used
	 * 
	 * @param String
	 */
	public void setOldFullPvu(String oldFullPvu) throws IllegalUserDataException {
		m_sOldFullPvu = oldFullPvu;
	}
	
	/**
	 * Gets the value for Old full-capacity PVUs used
	 * 
	 * @return The String value of Old full-capacity PVUs used
	 */
	public String getOldFullPvu() {
		return m_sOldFullPvu;
	}
	
	/**
	 * Sets the Offering name
	 * 
	 * @param String
	 */
	public void setOfferingName(String offeringName) throws IllegalUserDataException {
		m_sOfferingName = offeringName;
	}
	
	/**
	 * Gets the Offering name
	 * 
	 * @return The String value of the Offering Name
	 */
	public String getOfferingName() {
		return m_sOfferingName;
	}
	
	/**
	 * Sets the Label for the related tasks
	 * 
	 * @param String
	 */
	public void setLabelRelatedTasks(String labelRelatedTasks) throws IllegalUserDataException {
		m_sLabelRelatedTasks = labelRelatedTasks;
	}
	
	/**
	 * Gets the Label of the related tasks
	 * 
	 * @return The String value of the Related tasks Label
	 */
	public String getLabelRelatedTasks() {
		return m_sLabelRelatedTasks;
	}
	
	/**
	 * This method is invoked to get the data to be displayed on the panel. It
	 * reads from the DB, do some edits and populates the text fields in the panel.
	 */
	public void load() {
		
		tracer.entry("load");
		if (utm != null) {
			utm.removeAllTaskInformation();
		}
		messageQueue = new ArrayList<TaskInformation>();
	    
		// This must run first: it fills deltaBean and bean, which the steps below read. If the
		// service call fails, both stay null and the block below throws, so the generic message is
		// added as well.
		loadDataFromDb();
		
		try {
			// Offering name and Server ID are shown in bold
			
			m_sOfferingName = TextUtilities.bold(
				CommonMessages.getMessage("ComponentNameVersion",
						new Object[]{
					deltaBean.getProductName(), deltaBean.getProductVersion()}, locale));
			
			// bean stays null when no server in the report matches serverId; the resulting
			// exception is caught below and reported as CODUI7003E.
			m_sServerId = TextUtilities.bold(bean.getServerId());
			
			m_sProcessorType = CommonMessages.getMessage("ProcessorNameTypeVendor",
					new Object[]{
				bean.getProcessorVendor(), bean.getProcessorBrand(), 
				bean.getProcessorType()}, locale);
			
			// The PVU per core figure is a long, shown as a plain digit string without locale
			// grouping, unlike the capacity totals.
			m_sPvuPerCore = Long.toString(bean.getPvuPerCore());
			
		} catch (Throwable t) {
			tracer.jerror("load", t);
			addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, locale));
		}
		
		tracer.exit("load");
		
	}
	
	/**
	 * This method is invoked when the user saves data on the panel.
	 */
	
	public void save() {
		// No save operation is to be performed.
	}
	
	/**
	 * This method is invoked load data for the labels on the page.
	 */
	
	private void loadServerSummaryLabels() {
		tracer.jtrace("loadServerSummaryLabels", "Loading labels for offering summary");
		// A single locale-aware formatter serves all the full-capacity totals, so grouping
		// separators follow the user's locale, for example 1234 shown as 1,234 in English.
		NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
		
		try {
			
			// Formatting the values of the server bean into the labels.
			
			m_sFullChangeCpu = DeltaUtilities.getFormattedLabel(bean.getChangeCpuCoresFullCapacity(), locale);
			
			m_sSubChangeCpu = DeltaUtilities.getFormattedLabel(bean.getChangeCpuCoresSubCapacity(), locale);
			
			m_sFullChangePvu = DeltaUtilities.getFormattedLabel(bean.getChangePvuFullCapacity(), locale);
			
			m_sSubChangePvu = DeltaUtilities.getFormattedLabel(bean.getChangePvuSubCapacity(), locale);
			
			// Full-capacity values are unboxed into Integer.valueOf, so a null here throws;
			// sub-capacity values go through formatSubCapacity, which turns null into an empty
			// string.
			m_sNewFullCpu = numberFormat.format(Integer.valueOf(bean.getNewCpuCoresFullCapacity()));
			
			m_sNewSubCpu = DeltaUtilities.formatSubCapacity(bean.getNewCpuCoresSubCapacity(), locale);
			
			m_sNewFullPvu = numberFormat.format(Integer.valueOf(bean.getNewPvuFullCapacity()));
			
			m_sNewSubPvu = DeltaUtilities.formatSubCapacity(bean.getNewPvuSubCapacity(), locale);
			
			m_sOldFullCpu = numberFormat.format(Integer.valueOf(bean.getOldCpuCoresFullCapacity()));
			
			m_sOldSubCpu = DeltaUtilities.formatSubCapacity(bean.getOldCpuCoresSubCapacity(), locale);
			
			m_sOldFullPvu = numberFormat.format(Integer.valueOf(bean.getOldPvuFullCapacity()));
			
			m_sOldSubPvu = DeltaUtilities.formatSubCapacity(bean.getOldPvuSubCapacity(), locale);
			
			tracer.jtrace("loadServerSummaryLabels", "Successfully loaded labels for offering summary");
			
		} catch (Throwable t) {
			tracer.jerror("loadServerSummaryLabels", t);
			addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI7003E", null, locale));
		}
	}
	
	/**
	 * This method is invoked to set the UserTaskManager
	 * @param UserTaskManager
	 */
	
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
	
	/**
	 * This method is invoked to add Task Information
	 * @param TaskInformation
	 */
	
	private void addTaskInformation(TaskInformation taskInfo) {
		// If UTM is found, the message is added directly.
		if (utm != null) {
			// When the UTM is known, messages go straight to it and duplicates are then removed,
			// so repeated load() calls do not stack identical messages.
			utm.addTaskInformation(taskInfo);
			InlineMessageHelper.removeDuplicateMessages(utm);
		}
		// If UTM is not yet available but the message is not in the queue, save
		// it in the queue. All messages in the queue will be added to the UTM
		// when it becomes available.
		else if (! messageQueue.contains(taskInfo)) {
			messageQueue.add(taskInfo);
		}
	}
	
	/**
	 * This method is invoked to get the Message Queue
	 * @return List<TaskInformation>
	 */
	public List<TaskInformation> getMessageQueue() {
		// This list is rebuilt on every load(), so the returned list holds only messages from the
		// most recent load.
		return messageQueue;
	}
	
	/**
	 * This method is invoked to load data from the database.
	 */
	
	private void loadDataFromDb() {
		try{
			tracer.jlog("loadDataFromDb", "Invoking BL method to load the data from DB.");
			// This fetches the details for one product in the report; the matching server is then
			// picked from its server list.
			deltaBean = reportService.getAuditReportDeltaDetails(reportId,productId,null);
			
			for(ReportDeltaDetailsServerBean bean : deltaBean.getServers()){
				// Only the stored server id is trimmed before comparing, so the serverId passed to
				// the constructor must already have no surrounding spaces. The first match wins.
				if(bean.getServerId().trim().equals(serverId)){
					this.bean = bean;
					break;
				}
			}
			// Labels are built only after a server has been picked; with no match, bean is null
			// and the helper reports the generic error.
			loadServerSummaryLabels();
		} catch (ServiceException e) {
			tracer.jerror("loadDataFromDb", e);
		    addTaskInformation(
			InlineMessageHelper.createTaskInformation(
		    	e.getMessageCode(), e.getMessageParameters(), locale));
		    
		    // After a service failure the numeric labels are set to empty strings, so the panel
		    // shows blanks instead of values from an earlier load.
		    clearFields();
		}
	}
	
	/**
	 * This method is invoked to clear the fields.
	 */
	private void clearFields() {
		tracer.jtrace("clearFields", "clearing fields...");
		
		m_sFullChangeCpu = "";
		m_sSubChangeCpu = "";
		
		m_sFullChangePvu = "";
		m_sSubChangePvu = "";
		
		m_sNewFullCpu = "";
		m_sNewSubCpu = "";
		
		m_sNewFullPvu = "";
		m_sNewSubPvu = "";
		
		m_sOldFullCpu = "";
		m_sOldSubCpu = "";
		
		m_sOldFullPvu = "";
		m_sOldSubPvu = "";
		
	}
	
}
