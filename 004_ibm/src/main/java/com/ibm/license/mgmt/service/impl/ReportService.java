/*
 * Exposes audit report operations (listing, creating, deleting, signing, exporting, scheduling and
 * reading report details) by running one action object per request: build it, give it its inputs
 * through the constructor or setters, call execute, then read the result through a getter. Each
 * method that runs an action or the work scheduler turns an SlmException into a ServiceException
 * with ServiceUtility.convertSlmException, so callers only see the service-level exception type.
 * Signing is the one asynchronous path: signAuditReport hands a SignAuditReportWork to the
 * WorkScheduler and returns a work id, and getSignAuditReportStatus reads progress for that id. No
 * state is kept between calls apart from the static trace feeder.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.scheduler.WorkScheduler;
import com.ibm.license.mgmt.scheduler.works.SignAuditReportWork;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.AuditReportDescriptionBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.AuditReportGenerationFrequencyBean;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportsSummaryBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaSummaryProductBean;
import com.ibm.license.mgmt.service.beans.ReportSummaryBean;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsInstanceFilters;
import com.ibm.license.mgmt.service.filters.AuditReportDetailsServerFilters;
import com.ibm.license.mgmt.service.filters.DeltaReportDetailsFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.report.ChangeReportingFrequencyAction;
import com.ibm.tlcm.actions.report.CreateAuditReportAction;
import com.ibm.tlcm.actions.report.DeleteAuditReportAction;
import com.ibm.tlcm.actions.report.ExportAuditReportAction;
import com.ibm.tlcm.actions.report.GetAuditReportDescriptionAction;
import com.ibm.tlcm.actions.report.GetAuditReportDetailsInstanceCountAction;
import com.ibm.tlcm.actions.report.GetAuditReportDetailsInstancesAction;
import com.ibm.tlcm.actions.report.GetAuditReportDetailsServerCountAction;
import com.ibm.tlcm.actions.report.GetAuditReportDetailsServersAction;
import com.ibm.tlcm.actions.report.GetAuditReportProductByIdAction;
import com.ibm.tlcm.actions.report.GetAuditReportStatusAction;
import com.ibm.tlcm.actions.report.GetAuditReportSummaryProductsAction;
import com.ibm.tlcm.actions.report.GetAuditReportsSummaryAction;
import com.ibm.tlcm.actions.report.GetFirstNotSignedDateAction;
import com.ibm.tlcm.actions.report.GetLastSignedAuditReportDateAction;
import com.ibm.tlcm.actions.report.GetLatestReportGenerationDateAction;
import com.ibm.tlcm.actions.report.GetLatestSignedReportForCustomerAction;
import com.ibm.tlcm.actions.report.GetNextReportGenerationPeriodAction;
import com.ibm.tlcm.actions.report.GetReportFinalizationDelayAction;
import com.ibm.tlcm.actions.report.GetReportFinalizationGracePeriodAction;
import com.ibm.tlcm.actions.report.GetReportingFrequencyAction;
import com.ibm.tlcm.actions.report.GetSuccessiveReportGenerationPeriodAction;
import com.ibm.tlcm.actions.report.RetrieveDeltaDetailsForReportAction;
import com.ibm.tlcm.actions.report.RetrieveDeltaDetailsForReportCountAction;
import com.ibm.tlcm.actions.report.RetrieveDeltaSummaryForReportAction;
import com.ibm.tlcm.actions.report.SetLatestReportGenerationDateAction;
import com.ibm.tlcm.actions.report.SetReportFinalizationDelayAndGracePeriodAction;

import java.util.Date;

/**
 * Has no instance fields, so one instance can serve any number of calls; all per-request data
 * lives in the action objects built inside each method.
 */
public class ReportService implements IReportService {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Static trace feeder bound to this class and shared by every instance; on success each method
     * writes an entry and an exit record, while on failure most write an error or data record and
     * rethrow without an exit record.
     */
    protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ReportService.class);

	/**
	 * Lists every audit report for the customer with the given id; no status filter is set, so the
	 * action is not narrowed beyond the customer.
	 */
	public AuditReportStatusBean[] getAllAuditReports(long customerId) throws ServiceException {
        trace.entry("getAllAuditReports");
		try
        {
			// A fresh action is built on each call because the action carries both its inputs and
			// its results, so reusing one across calls would mix them.
			GetAuditReportStatusAction action = new GetAuditReportStatusAction();
			action.setCustomerId(customerId);
			// execute must run before getAuditReportInfo, because the getter only reads what
			// execute produced.
			action.execute();
			trace.exit("getAllAuditReports");
			return action.getAuditReportInfo();
		}
        catch (SlmException e)
        {
			// Rethrows as ServiceException; the throw means no exit trace is written and nothing
			// is returned on this path.
			throw ServiceUtility.convertSlmException(e);
        }
	}

	/**
	 * Same query as the id overload, but the customer is selected by name through setCustomerName
	 * instead of setCustomerId.
	 */
	public AuditReportStatusBean[] getAllAuditReports(String customerName) throws ServiceException {
        trace.entry("getAllAuditReports");
		try
        {
			GetAuditReportStatusAction action = new GetAuditReportStatusAction();
			action.setCustomerName(customerName);
			action.execute();
			trace.exit("getAllAuditReports");
			return action.getAuditReportInfo();
		}
        catch (SlmException e)
        {
			throw ServiceUtility.convertSlmException(e);
        }
	}
	
	/**
	 * Adds a status filter to the customer query; the meaning of the int status is defined by
	 * GetAuditReportStatusAction, not here.
	 */
	public AuditReportStatusBean[] getAuditReportsByStatus(long customerId, int status) throws ServiceException {
        trace.entry("getAuditReportsByStatus");
		try
        {
			GetAuditReportStatusAction action = new GetAuditReportStatusAction();
			action.setCustomerId(customerId);
			action.setStatus(status);
			action.execute();
			trace.exit("getAuditReportsByStatus");
			return action.getAuditReportInfo();
		}
        catch (SlmException e)
        {
			throw ServiceUtility.convertSlmException(e);
        }
	}

	/**
	 * Looks up a single report by id through the same status action used for the customer
	 * listings, which yields an array.
	 */
	public AuditReportStatusBean getAuditReportById(long reportId) throws ServiceException {
        trace.entry("getAuditReportById");
		try
        {
			GetAuditReportStatusAction action = new GetAuditReportStatusAction();
			action.setReportId(reportId);
			action.execute();
			AuditReportStatusBean ret[] = action.getAuditReportInfo();
			trace.exit("getAuditReportById");
			// An empty result becomes null, so callers must check for null; if the array holds
			// more than one bean, only the first is returned, for example two results yield
			// ret[0].
			if (ret.length == 0)
				return null;
			return ret[0];
		}
        catch (SlmException e)
        {
			throw ServiceUtility.convertSlmException(e);
        }
	}

	/**
	 * Creates a report covering startDate to endDate for the customer with this id and returns the
	 * new report id from getCreatedReportId, which the id-based methods in this class (lookup,
	 * delete, export, details) take as reportId.
	 */
	public long createAuditReport(Date startDate, Date endDate, long customerId) 
		throws ServiceException 
	{
		trace.entry("createAuditReport");
		try
		{
			CreateAuditReportAction action = new CreateAuditReportAction();
			action.setStartPeriod(startDate);
			action.setEndPeriod(endDate);
			action.setCustomerId(customerId);
			action.execute();
			trace.exit("createAuditReport");
			return action.getCreatedReportId();
		}
		catch (SlmException e)
		{
			throw ServiceUtility.convertSlmException(e);
		}
	}

	/**
	 * Same as the id overload, but the customer is given by name; the start and end of the period
	 * are set identically in both.
	 */
	public long createAuditReport(Date startDate, Date endDate, String customerName) 
		throws ServiceException 
	{
		trace.entry("createAuditReport");
		try
		{
			CreateAuditReportAction action = new CreateAuditReportAction();
			action.setStartPeriod(startDate);
			action.setEndPeriod(endDate);
			action.setCustomerName(customerName);
			action.execute();
			trace.exit("createAuditReport");
			return action.getCreatedReportId();
		}
		catch (SlmException e)
		{
			throw ServiceUtility.convertSlmException(e);
		}
	}

	/**
	 * Deletes the report with this id; nothing is returned, so a failure only shows up as a
	 * ServiceException.
	 */
	public void deleteAuditReport(long reportId) 
		throws ServiceException 
	{
		trace.entry("deleteAuditReport");
		try
		{
			DeleteAuditReportAction action = new DeleteAuditReportAction();
			action.setReportId(reportId);
			action.execute();
			trace.exit("deleteAuditReport");
		}
		catch (SlmException e)
		{
			throw ServiceUtility.convertSlmException(e);
		}
	}
	
	/**
	 * Deletes by period and customer name instead of by report id, using the period-start and
	 * period-end setters of the same delete action.
	 */
	public void deleteAuditReport(Date periodStart, Date periodEnd, String customerName)
    	throws ServiceException 
    {
    	trace.entry("deleteAuditReport");
    	try
    	{
    		DeleteAuditReportAction action = new DeleteAuditReportAction();
    		action.setPeriodStart(periodStart);
    		action.setPeriodEnd(periodEnd);
    		action.setCustomerName(customerName);
    		action.execute();
    		trace.exit("deleteAuditReport");
    	}
    	catch (SlmException e)
    	{
    		throw ServiceUtility.convertSlmException(e);
    	}
    }

	/**
	 * Returns the date reported by GetLastSignedAuditReportDateAction for this customer; the Date
	 * comes straight from the action getter.
	 */
	public Date getLastSignedAuditReportDate(long customerId) throws ServiceException {
		trace.entry("getLastSignedAuditReportDate");
		try
        {
			GetLastSignedAuditReportDateAction action = new GetLastSignedAuditReportDateAction();
			action.setCustomerId(customerId);
			action.execute();
			trace.exit("getLastSignedAuditReportDate");
			return action.getLastSignedReportDate();
		}
        catch (SlmException e)
        {
			throw ServiceUtility.convertSlmException(e);
        }
	}

	/**
	 * Reads the progress of a signing job started by signAuditReport; workId must be an id that
	 * scheduleWork returned.
	 */
	public WorkStatusBean getSignAuditReportStatus(String workId) throws ServiceException {
		trace.entry("getSignAuditReportStatus");
		// The bean is created before the scheduler call but is only returned when every field has
		// been copied without an exception.
		WorkStatusBean st = new WorkStatusBean();
		try {
			WorkScheduler scheduler = WorkScheduler.getInstance();
			WorkScheduler.StatusBean statusBean = scheduler.getWorkStatus(workId);
			st.setProgress(statusBean.getProgress());
			st.setStatusCode(statusBean.getStatusMessageCode());
			st.setStatusCodeParams(statusBean.getStatusMessageParams());
			// The scheduler's own status value is translated into the service-level work status by
			// ServiceUtility.getWorkStatusMapping, while progress, message code and message
			// parameters are copied over unchanged.
			st.setWorkStatus(ServiceUtility.getWorkStatusMapping(statusBean.getStatus()));
		} catch (SlmException e) {
			trace.jerror("getSignAuditReportStatus", e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getSignAuditReportStatus");
		return st;
	}

	/**
	 * Starts a signing job instead of signing inline: the report, customer and approver details go
	 * into a SignAuditReportWork that the WorkScheduler runs, and the returned work id is what
	 * getSignAuditReportStatus takes.
	 */
	public String signAuditReport(long reportId, long customerId, String approverName,
			String approverComments) throws ServiceException {
		trace.entry("signAuditReport");
		String workId = null;
		try {
			WorkScheduler scheduler = WorkScheduler.getInstance();
			SignAuditReportWork work = new SignAuditReportWork();
			work.setReportId(reportId);
			work.setCustomerId(customerId);
			work.setApproverName(approverName);
			work.setApproverComments(approverComments);
			// The customer id is passed to scheduleWork as well as to the work itself; since the
			// catch always rethrows, a normal return carries whatever id scheduleWork produced.
			workId = scheduler.scheduleWork(work, customerId);
		} catch (SlmException e) {
			trace.jerror("signAuditReport", e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("signAuditReport");
		return workId;
	}

	/**
	 * Reads the current report generation schedule for the customer and packs it into an
	 * AuditReportGenerationFrequencyBean.
	 */
	public AuditReportGenerationFrequencyBean getReportingFrequency(long customerId) throws ServiceException {
		trace.entry("getReportingFrequency");
		// The customer id goes through the constructor, and the action is built outside the try,
		// so only execute is covered by the conversion to ServiceException.
		GetReportingFrequencyAction action = new GetReportingFrequencyAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getReportingFrequency", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		// The bean is built only after execute succeeds, from three action getters in constructor
		// order: reporting frequency, number of generation periods, then start date.
		AuditReportGenerationFrequencyBean frequencyBean = new AuditReportGenerationFrequencyBean(action.getReportingFrequency(), action.getNumberOfGenerationPeriods(), action.getStartDate());
		trace.exit("getReportingFrequency");
		return frequencyBean;
	}

	/**
	 * Returns the latest report generation date held for the customer;
	 * setLatestReportGenerationDate writes the value that this reads.
	 */
	public Date getLatestReportGenerationDate(long customerId) throws ServiceException {
		trace.entry("getLatestReportGenerationDate");
		GetLatestReportGenerationDateAction action = new GetLatestReportGenerationDateAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getLatestReportGenerationDate", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		Date date = action.getLatestReportGenerationDate();
		trace.exit("getLatestReportGenerationDate");
		return date;
	}
	
	/**
	 * Stores a new latest generation date for the customer; both values go through the action
	 * constructor, date first and customer id second.
	 */
	public void setLatestReportGenerationDate(Date latestReportGenerationDate, long customerId) throws ServiceException {
		trace.entry("setLatestReportGenerationDate(Date latestReportGenerationDate, long customerId)");
		SetLatestReportGenerationDateAction action = new SetLatestReportGenerationDateAction(latestReportGenerationDate, customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("setLatestReportGenerationDate(Date latestReportGenerationDate, long customerId)", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("setLatestReportGenerationDate(Date latestReportGenerationDate, long customerId)");
	}

	/**
	 * Returns the date from GetFirstNotSignedDateAction for the customer, read only after execute
	 * completes.
	 */
	public Date getFirstNotSignedDate(long customerId) throws ServiceException {
		trace.entry("getFirstNotSignedDate");
		GetFirstNotSignedDateAction action = new GetFirstNotSignedDateAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getFirstNotSignedDate", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		Date date = action.getFirstNotSignedDate();
		trace.exit("getFirstNotSignedDate");
		return date;
	}
	
	/**
	 * Returns the Date array produced by GetNextReportGenerationPeriodAction; this method does not
	 * check or reorder its contents.
	 */
	public Date[] getNextReportGenerationPeriod(long customerId)
			throws ServiceException 
	{
        trace.entry("getNextReportGenerationPeriod");
		try
        {
			GetNextReportGenerationPeriodAction action = new GetNextReportGenerationPeriodAction();
			action.setCustomerId(customerId);
			action.execute();
			trace.exit("getNextReportGenerationPeriod");
			return action.getNextReportGenerationPeriod();
		}
        catch (SlmException e)
        {
			throw ServiceUtility.convertSlmException(e);
        }
	}

	/**
	 * Returns the finalization delay for the customer as an int; the unit of the value is set by
	 * the action, not here.
	 */
	public int getReportFinalizationDelay(long customerId)
			throws ServiceException {
		trace.entry("getReportFinalizationDelay");
		GetReportFinalizationDelayAction action = new GetReportFinalizationDelayAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getReportFinalizationDelay", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		int delay = action.getReportFinalizationDelay();
		trace.exit("getReportFinalizationDelay");
		return delay;
	}
	
	/**
	 * Returns the finalization grace period for the customer, read after execute the same way as
	 * the delay.
	 */
	public int getReportFinalizationGracePeriod(long customerId)
	throws ServiceException {
		trace.entry("getReportFinalizationGracePeriod");
		GetReportFinalizationGracePeriodAction action = new GetReportFinalizationGracePeriodAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getReportFinalizationGracePeriod", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		int gracePeriod = action.getReportFinalizationGracePeriod();
		trace.exit("getReportFinalizationGracePeriod");
		return gracePeriod;
	}
	
	/**
	 * Writes the finalization delay and grace period together in one action run, so one call
	 * changes both values.
	 */
	public void setReportFinalizationGracePeriodAndDelay(long customerId, int finalizationDelay, int gracePeriod)
	throws ServiceException {
		trace.entry("setReportFinalizationGracePeriodAndDelay");
		try {
			// The action constructor takes the grace period before the delay, the reverse of this
			// method's parameter order, so any edit to these arguments must keep that mapping.
			SetReportFinalizationDelayAndGracePeriodAction action = new SetReportFinalizationDelayAndGracePeriodAction(customerId, gracePeriod, finalizationDelay);
			action.execute();
		} catch (SlmException e) {
			trace.jdata("setReportFinalizationGracePeriodAndDelay", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("setReportFinalizationGracePeriodAndDelay");
	}

	/**
	 * Returns the per-product summary beans for one report; the setter call sits inside the try
	 * together with execute.
	 */
	public AuditReportSummaryProductBean[] getAuditReportSummaryProducts(long reportId)
	throws ServiceException {
		trace.entry("getAuditReportSummaryProducts");
		GetAuditReportSummaryProductsAction action = new GetAuditReportSummaryProductsAction();
		try {
			action.setReportId(reportId);
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getAuditReportSummaryProducts", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAuditReportSummaryProducts");
		return action.getAuditReportSummaryProducts();
	}

	/**
	 * Reads only the PVU table version from the full report description; the description action
	 * runs in full even though one field is used.
	 */
	public Date getPVUTableVersionForReport(long reportId) throws ServiceException {
		trace.entry("getPVUTableVersionForReport(" + reportId + ")");
		GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
		Date pvuTableVersion = null;
		try {
			action.execute();
			// The field is read inside the try, so the value is set only when execute has
			// succeeded.
			pvuTableVersion = action.getAuditReportDescription().getPvuTableVersion();
		} catch (SlmException e) {
			trace.jdata("getPVUTableVersionForReport(" + reportId + ")", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getPVUTableVersionForReport(" + reportId + ")");
		return pvuTableVersion;
	}
	
	/**
	 * Same pattern as the PVU version, but takes the software catalog version from the report
	 * description.
	 */
	public Date getSWCatalogVersionForReport(long reportId) throws ServiceException {
		trace.entry("getSWCatalogVersionForReport(" + reportId + ")");
		GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
		Date swCatalogVersion = null;
		try {
			action.execute();
			swCatalogVersion = action.getAuditReportDescription().getSwCatalogVersion();
		} catch (SlmException e) {
			trace.jdata("getSWCatalogVersionForReport(" + reportId + ")", "Error while executing action");
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getSWCatalogVersionForReport(" + reportId + ")");
		return swCatalogVersion;
	}
	
	/**
	 * Changes the customer's report generation schedule: the action receives units, number of
	 * periods, start date and customer id in that order, so the constructor arguments differ from
	 * this method's parameter order.
	 */
	public void reschedleReportGeneration(long customerId, Date startDate, int numberOfPeriods, String units) throws ServiceException {
		trace.entry("reschedleReportGeneration");
		try {
			ChangeReportingFrequencyAction action = new ChangeReportingFrequencyAction(units, numberOfPeriods,	startDate, customerId);
			action.execute();
		} catch (SlmException e) {
			trace.exit("reschedleReportGeneration, ScheduleNextReportGenerationAction.execute() terminated abnormally " + e.getMessage());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("reschedleReportGeneration");
	}

	/**
	 * Exports the report for a customer name and period as a byte array, obtained from
	 * getZippedXmlFile after execute.
	 */
	public byte[] exportAuditReport(Date periodFrom, Date periodTo, String customerName) throws ServiceException {
		trace.entry("exportAuditReport");
		// This constructor takes the customer name first, then the start and end of the period.
		ExportAuditReportAction exportAction = new ExportAuditReportAction(customerName, periodFrom, periodTo);
		byte[] zippedXmlFile = null;
		try {
			exportAction.execute();
			zippedXmlFile = exportAction.getZippedXmlFile();
		} catch (SlmException e) {
			trace.jerror("exportAuditReport", e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("exportAuditReport");
		return zippedXmlFile;
	}

	/**
	 * Exports by report id instead of by period; the constructor takes the customer id first and
	 * the report id second, the reverse of this method's parameters.
	 */
	public byte[] exportAuditReport(long reportId, long customerId) throws ServiceException {
		trace.entry("exportAuditReport");
		ExportAuditReportAction exportAction = new ExportAuditReportAction(customerId,reportId);
		byte[] zippedXmlFile = null;
		try {
			exportAction.execute();
			zippedXmlFile = exportAction.getZippedXmlFile();
		} catch (SlmException e) {
			trace.jerror("exportAuditReport", e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("exportAuditReport");
		return zippedXmlFile;
	}

	/**
	 * Returns the detail bean for one product inside one report, with both ids passed through the
	 * action constructor.
	 */
	public AuditReportDetailsProductBean getAuditReportProductById(long reportId,
			long productId) throws ServiceException {
		trace.entry("getAuditReportProductById");
		GetAuditReportProductByIdAction action = new GetAuditReportProductByIdAction(reportId, productId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jerror("getAuditReportProductById", e);
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAuditReportProductById");
		return action.getAuditReportProduct();
	}

	// Not implemented: always returns null.
	public ReportSummaryBean getReportSummary(long currentReportId, long previousReportId) throws ServiceException {
		trace.entry("getReportSummary");
		trace.exit("getReportSummary");
		return null;
	}

	/**
	 * Returns the Date array from GetSuccessiveReportGenerationPeriodAction for the customer; on
	 * failure the exception message is added to the data trace before rethrowing.
	 */
	public Date[] getSuccessiveReportGenerationPeriod(long customerId) throws ServiceException {
		trace.entry("getSuccessiveReportGenerationPeriod");
		GetSuccessiveReportGenerationPeriodAction action = new GetSuccessiveReportGenerationPeriodAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getSuccessiveReportGenerationPeriod", "Error while executing action: " + e.getMessage());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getSuccessiveReportGenerationPeriod");
		return action.getSuccessiveReportGenerationPeriod();
	}
	
	/**
	 * Returns the per-product delta summary beans for a report, read from the action after a
	 * successful execute.
	 */
	public ReportDeltaSummaryProductBean[] getAuditReportDeltaSummary(long reportId) throws ServiceException
	{
		trace.entry("getAuditReportDeltaSummary");
		RetrieveDeltaSummaryForReportAction action = new RetrieveDeltaSummaryForReportAction(reportId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getAuditReportDeltaSummary", "Error while executing action: " + e.getMessage());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAuditReportDeltaSummary");
		return action.getDeltaSummaryProducts();   		
	}
	
	/**
	 * Returns the summary bean of all audit reports for the customer, with the customer id set
	 * through a setter inside the try.
	 */
	public AuditReportsSummaryBean getAuditReportsSummary(long customerId) throws ServiceException {
		trace.entry("getAuditReportsSummary");
		GetAuditReportsSummaryAction action = new GetAuditReportsSummaryAction();
		try {
			action.setCustomerId(customerId);
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getAuditReportsSummary", "Error while executing action: " + e.getMessage());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAuditReportsSummary");
		return action.getAuditReportsSummaryBean();
	}
	
	/**
	 * Retrieves delta details for one product in a report without setting any filters, so the
	 * action runs with whatever filter state it starts with; the overload below takes filters.
	 */
	@Deprecated
	public ReportDeltaDetailsProductBean getAuditReportDeltaDetails(long reportId, long productId)
			throws ServiceException 
    {
        trace.entry("getAuditReportDeltaDetails");
        RetrieveDeltaDetailsForReportAction action = new RetrieveDeltaDetailsForReportAction(reportId, productId);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jdata("getAuditReportDeltaDetails", "Error while executing action: " + e.getMessage());
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDeltaDetails");
        return action.getDeltaDetailsProduct();
    }

    /**
     * Same retrieval as the deprecated overload, but the caller's filters are applied before the
     * action runs.
     */
    public ReportDeltaDetailsProductBean getAuditReportDeltaDetails(long reportId, long productId,
                                                                    DeltaReportDetailsFilters filters)
        throws ServiceException
    {
        trace.entry("getAuditReportDeltaDetails");
        RetrieveDeltaDetailsForReportAction action = new RetrieveDeltaDetailsForReportAction(reportId, productId);
        // setFilters must come before execute so the query uses the filters; it sits outside the
        // try, so only execute failures are converted.
        action.setFilters(filters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jerror("getAuditReportDeltaDetails", e);
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDeltaDetails");
        return action.getDeltaDetailsProduct();
    }

    /**
     * Counts the delta detail rows for the same report, product and filters as the filtered
     * details method, so callers can get the total size of that result without loading the rows.
     */
    public long getAuditReportDeltaDetails_count(long reportId, long productId, DeltaReportDetailsFilters filters)
        throws ServiceException
    {
        trace.entry("getAuditReportDeltaDetails_count");
        RetrieveDeltaDetailsForReportCountAction action =
            new RetrieveDeltaDetailsForReportCountAction(reportId, productId);
        action.setFilters(filters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jerror("getAuditReportDeltaDetails", e);
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDeltaDetails_count");
        return action.getCount();
    }
    
    /**
     * Returns the latest signed report for the customer as an AuditReportStatusBean, the same bean
     * type used by the report listings above.
     */
    public AuditReportStatusBean getLatestSignedReport(long customerId) throws ServiceException {
		trace.entry("getLatestSignedReport");
		GetLatestSignedReportForCustomerAction action = new GetLatestSignedReportForCustomerAction(customerId);
		try {
			action.execute();
		} catch (SlmException e) {
			trace.jdata("getLatestSignedReport", "Error while executing action: " + e.getMessage());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getLatestSignedReport");
		return action.getLatestSignedReport();
	}

    /**
     * Returns instance detail beans for one product in a report, narrowed by customer id and the
     * given filters, all passed through the constructor.
     */
    public AuditReportDetailsInstanceBean[] getAuditReportDetailsInstances(long reportId, long productId,
                                                                           long customerId,
                                                                           AuditReportDetailsInstanceFilters filters)
        throws ServiceException
    {
        trace.entry("getAuditReportDetailsInstances");
        GetAuditReportDetailsInstancesAction action =
            new GetAuditReportDetailsInstancesAction(reportId, productId, customerId, filters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jdata("getAuditReportDetailsInstances", "Error while executing action: " + e.getMessage());
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDetailsInstances");
        return action.getInstances();
    }

    /**
     * Counts the instances matching the same report, product, customer and filters that
     * getAuditReportDetailsInstances takes, returned as an int.
     */
    public int getAuditReportDetailsInstances_count(long reportId, long productId, long customerId,
                                                    AuditReportDetailsInstanceFilters filters)
        throws ServiceException
    {
        trace.entry("getAuditReportDetailsInstances_count");
        GetAuditReportDetailsInstanceCountAction action =
            new GetAuditReportDetailsInstanceCountAction(reportId, productId, customerId, filters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jdata("getAuditReportDetailsInstances_count", "Error while executing action: " + e.getMessage());
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDetailsInstances_count");
        return action.getInstanceCount();
    }

    /**
     * Returns server detail beans for one product in a report, narrowed by the given server
     * filters; unlike the instance query, no customer id is passed.
     */
    public AuditReportDetailsServerBean[] getAuditReportDetailsServers(long reportId, long productId,
                                                                       AuditReportDetailsServerFilters auditServerBeanFilters)
        throws ServiceException
    {
        trace.entry("getAuditReportDetailsServers");
        GetAuditReportDetailsServersAction action =
            new GetAuditReportDetailsServersAction(reportId, productId, auditServerBeanFilters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jdata("getAuditReportDetailsServers", "Error while executing action: " + e.getMessage());
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDetailsServers");
        return action.getServers();
    }

    /**
     * Counts the servers matching the same report, product and filters as
     * getAuditReportDetailsServers, returned as an int.
     */
    public int getAuditReportDetailsServers_count(long reportId, long productId,
                                                  AuditReportDetailsServerFilters auditServerBeanFilters)
        throws ServiceException
    {
        trace.entry("getAuditReportDetailsServers_count");
        GetAuditReportDetailsServerCountAction action =
            new GetAuditReportDetailsServerCountAction(reportId, productId, auditServerBeanFilters);
        try
        {
            action.execute();
        }
        catch (SlmException e)
        {
            trace.jdata("getAuditReportDetailsServers_count", "Error while executing action: " + e.getMessage());
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getAuditReportDetailsServers_count");
        return action.getServerCount();
    }

    /**
     * Returns the whole description bean for a report; the field readers below each run this same
     * action again to pull out a single value.
     */
    public AuditReportDescriptionBean getAuditReportDescription(long reportId) throws ServiceException {
		trace.entry("getAuditReportDescription(" + reportId + ")");
		GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
		try {
			action.execute();
		} catch (SlmException e) {
			// This failure path traces the SlmException error code instead of its message.
			trace.jdata("getAuditReportDescription(" + reportId + ")", "Error while executing action: " + e.getErrorCode());
			throw ServiceUtility.convertSlmException(e);
		}
		trace.exit("getAuditReportDescription(" + reportId + ")");
		return action.getAuditReportDescription();
	}

    /**
     * Runs the description action and returns only the discovered-systems count; a caller needing
     * several counts gets them in one run from getAuditReportDescription.
     */
    public int getNumberOfDiscoveredSystemsForReport(long reportId) throws ServiceException {
        trace.entry("getNumberOfDiscoveredSystemsForReport(" + reportId + ")");
        GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
        int numberOfDiscoveredSystems;
        try {
            action.execute();
            AuditReportDescriptionBean description = action.getAuditReportDescription();
            numberOfDiscoveredSystems = description.getNumberOfDiscoveredSystems();
        } catch (SlmException e) {
            trace.jerror("getNumberOfDiscoveredSystemsForReport(" + reportId + ")", e);
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getNumberOfDiscoveredSystemsForReport(" + reportId + ")");
        return numberOfDiscoveredSystems;
    }

    /**
     * Same pattern, returning the count of excluded discovered systems from the report
     * description.
     */
    public int getNumberOfExcludedDiscoveredSystemsForReport(long reportId) throws ServiceException {
        trace.entry("getNumberOfExcludedDiscoveredSystemsForReport(" + reportId + ")");
        GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
        int numberOfExcludedSystems;
        try {
            action.execute();
            AuditReportDescriptionBean description = action.getAuditReportDescription();
            numberOfExcludedSystems = description.getNumberOfExcludedDiscoveredSystems();
        } catch (SlmException e) {
            trace.jerror("getNumberOfExcludedDiscoveredSystemsForReport(" + reportId + ")", e);
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getNumberOfExcludedDiscoveredSystemsForReport(" + reportId + ")");
        return numberOfExcludedSystems;
    }

    /**
     * Same pattern, returning the count of systems without agents from the report description.
     */
    public int getNumberOfSystemsWithoutAgentsForReport(long reportId) throws ServiceException {
        trace.entry("getNumberOfSystemsWithoutAgentsForReport(" + reportId + ")");
        GetAuditReportDescriptionAction action = new GetAuditReportDescriptionAction(reportId);
        int numberOfSystemsWithoutAgents;
        try {
            action.execute();
            AuditReportDescriptionBean description = action.getAuditReportDescription();
            numberOfSystemsWithoutAgents = description.getNumberOfSystemsWithoutAgents();
        } catch (SlmException e) {
            trace.jerror("getNumberOfSystemsWithoutAgentsForReport(" + reportId + ")", e);
            throw ServiceUtility.convertSlmException(e);
        }
        trace.exit("getNumberOfSystemsWithoutAgentsForReport(" + reportId + ")");
        return numberOfSystemsWithoutAgents;
    }
}
