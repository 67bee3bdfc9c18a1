/*
 * Builds an AuditReportDescriptionBean for one report by loading the report, keeping its customer
 * id, and then filling in system counts plus PVU table and software catalog versions from one of
 * three sources. Signed reports copy the stored description row, view-only reports get -1 counts
 * and null versions, and any other report runs nested actions against current data scoped by the
 * customer id. The result is read through getAuditReportDescription after doAction has run.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportDescBO;
import com.ibm.license.mgmt.service.beans.AuditReportDescriptionBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.catalog.GetCatalogVersionAction;
import com.ibm.tlcm.actions.vut.GetVUTVersionAction;

import java.util.Date;

/**
 * 
 * Retrieves the description data for the given audit report
 *
 */
public class GetAuditReportDescriptionAction extends AbstractAction 
{
    /** Copyright string. */
	static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001,2008. All rights reserved.";

	/**
	 * Read by doAction when it runs, so a value given to setReportId after construction decides
	 * which report is described.
	 */
	private long reportId;
	/**
	 * Null until doAction runs; each run replaces it with a new bean rather than updating the old
	 * one.
	 */
	private AuditReportDescriptionBean auditReportDescription;
	/**
	 * Copied from the loaded report in doAction; the three count helpers pass it to their nested
	 * actions.
	 */
	private long customerId;
	
	public GetAuditReportDescriptionAction(final long reportId) 
	{
		this.reportId = reportId;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void doAction() throws SlmException 
	{
	    trace.entry("doAction");
		IBMReportBO report = new IBMReportBO();
		report.load(reportId);
		// Must be set before the branch, since createDescriptionWithCurrentData reaches helpers
		// that read customerId.
		this.customerId = report.getCustomerId();
		
		auditReportDescription = new AuditReportDescriptionBean();
		auditReportDescription.setReportId(this.reportId);
		// Signed is tested first, so a report that is both signed and view only still gets its
		// stored metadata.
		if (report.isSigned()) 
		{
			// if the report is signed we have the metadata stored and we just
			// get it from there
			createDescriptionForSignedReport();
		} 
		else 
		{
			// Only unsigned reports reach this test; an unsigned, non view-only report is
			// described from live data.
			if (report.isViewOnly()) 
			{
				// for view only reports we cannot retrieve this information
				createDescriptionForViewOnlyReport();
			} 
			else 
			{
				// otherwise fetch the information from the current data
				createDescriptionWithCurrentData();
			}
		}
        trace.exit("doAction");
	}

	private void createDescriptionForSignedReport() throws SlmException 
	{
	    trace.entry("createDescriptionForSignedReport");
		IBMReportDescBO description = 
		    IBMReportDescBO.findByReport(this.reportId);
		// A signed report without a stored description is an error here; there is no fallback to
		// current data.
		if (description == null) 
		{
            trace.jlog("createDescriptionForSignedReport", 
                       "Cannot find report description for report with id: " 
                       + this.reportId);
			// The bean was already assigned in doAction, so after this exception
			// getAuditReportDescription returns a bean holding only the report id.
			throw new SlmException("CODDB2002E");
		}
		
		// propagate values from DB
		auditReportDescription.setNumberOfDiscoveredSystems(
		     description.getNumberOfDiscoveredSystems());
		auditReportDescription.setNumberOfExcludedDiscoveredSystems(
		     description.getNumberOfExcludedDiscoveredSystems());
		auditReportDescription.setNumberOfSystemsWithoutAgents(
		     description.getNumberOfSystemsWithoutAgents());
		auditReportDescription.setPvuTableVersion(description.getPvuTableVersion());
		auditReportDescription.setSwCatalogVersion(description.getSwCatalogVersion());
        trace.exit("createDescriptionForSignedReport");
	}

	private void createDescriptionForViewOnlyReport() 
	{
        trace.entry("createDescriptionForViewOnlyReport");
		// currently there is no way to calculate these values
		auditReportDescription.setNumberOfDiscoveredSystems(-1);
		auditReportDescription.setNumberOfExcludedDiscoveredSystems(-1);
		auditReportDescription.setNumberOfSystemsWithoutAgents(-1);
		auditReportDescription.setPvuTableVersion(null);
		auditReportDescription.setSwCatalogVersion(null);
        trace.exit("createDescriptionForViewOnlyReport");
	}

	private void createDescriptionWithCurrentData() throws SlmException 
	{
        trace.entry("createDescriptionWithCurrentData");
		// The five values are fetched one after another; if a nested action throws, the later
		// setters are skipped and the bean stays partly filled.
		auditReportDescription.setNumberOfDiscoveredSystems(
				getCurrentNumberOfDiscoveredSystems());
		auditReportDescription.setNumberOfExcludedDiscoveredSystems(
				getCurrentNumberOfExcludedDiscoveredSystems());
		auditReportDescription.setNumberOfSystemsWithoutAgents(
				getCurrentNumberOfSystemsWithoutAgents());
		auditReportDescription.setPvuTableVersion(getCurrentPvuTableVersion());
		auditReportDescription.setSwCatalogVersion(getCurrentSwCatalogVersion());
        trace.exit("createDescriptionWithCurrentData");
	}

	private Date getCurrentSwCatalogVersion() throws SlmException 
	{
        trace.entry("getCurrentSwCatalogVersion");
		// The catalog version is taken from the nested action only after it has been executed.
		GetCatalogVersionAction act = new GetCatalogVersionAction();
		act.executeNoTransaction();
		Date catalogVersion = act.getCatalogVersion();
        trace.exit("getCurrentSwCatalogVersion");
		return catalogVersion;
	}

	private Date getCurrentPvuTableVersion() throws SlmException 
	{
        trace.entry("getCurrentPvuTableVersion");
		GetVUTVersionAction act = new GetVUTVersionAction();
		act.executeNoTransaction();
		Date vutVersion = act.getVUTVersion();
        trace.exit("getCurrentPvuTableVersion");
		return vutVersion;
	}

	private int getCurrentNumberOfSystemsWithoutAgents() throws SlmException 
	{
        trace.entry("getCurrentNumberOfSystemsWithoutAgents");
		GetNumberOfSystemsWithoutAgentsAction getNumberOfSystemsWithoutAgentsAction = 
			new GetNumberOfSystemsWithoutAgentsAction(this.customerId);
		getNumberOfSystemsWithoutAgentsAction.executeNoTransaction();
		int numberOfSystemsWithoutAgents = 
			getNumberOfSystemsWithoutAgentsAction.getNumberOfSystemsWithoutAgents();
        trace.exit("getCurrentNumberOfSystemsWithoutAgents");
		return numberOfSystemsWithoutAgents;
	}

	private int getCurrentNumberOfExcludedDiscoveredSystems() throws SlmException 
	{
        trace.entry("getCurrentNumberOfExcludedDiscoveredSystems");
		GetNumberOfExcludedDiscoveredSystemsAction getNumberOfExcludedDiscoveredSystemsAction =
			new GetNumberOfExcludedDiscoveredSystemsAction(this.customerId);
		getNumberOfExcludedDiscoveredSystemsAction.executeNoTransaction();
		int numberOfExcludedDiscoveredSystems = 
			getNumberOfExcludedDiscoveredSystemsAction.getNumberOfExcludedDiscoveredSystems();
        trace.exit("getCurrentNumberOfExcludedDiscoveredSystems");
		return numberOfExcludedDiscoveredSystems;
	}
	
	private int getCurrentNumberOfDiscoveredSystems() throws SlmException 
	{
        trace.entry("getCurrentNumberOfDiscoveredSystems");
		GetNumberOfDiscoveredSystemsAction getNumberOfDiscoveredSystemsAction =
			new GetNumberOfDiscoveredSystemsAction(this.customerId);
		getNumberOfDiscoveredSystemsAction.executeNoTransaction();
		int numberOfDiscoveredSystems = 
			getNumberOfDiscoveredSystemsAction.getNumberOfDiscoveredSystems();
        trace.exit("getCurrentNumberOfDiscoveredSystems");
		return numberOfDiscoveredSystems;
	}

	/**
	 * Gets the {@link #reportId}.
	 * 
	 * @return the id of the audit report
	 */
	public long getReportId() 
	{
		return reportId;
	}

	/**
	 * Sets the {@link #reportId}.
	 */
	public void setReportId(long reportId) 
	{
		// Changing the id does not touch an already built description; it only affects the next
		// doAction.
		this.reportId = reportId;
	}
	
	/**
	 * Gets the {@link #auditReportDescription}.
	 * @return the attributes of the audit report 
	 */
	public AuditReportDescriptionBean getAuditReportDescription() 
	{
		// Returns null if doAction has not run yet.
		return auditReportDescription;
	}
}
