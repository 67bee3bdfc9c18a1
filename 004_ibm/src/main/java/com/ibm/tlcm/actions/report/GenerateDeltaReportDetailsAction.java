package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.admin.bl.report.DeltaReportDetailsBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Generates the server level delta report details for one product based on
 * differences between the given IBM Report and the last Signed Audit Report.
 */
public class GenerateDeltaReportDetailsAction extends AbstractReportDeltaAction 
{
    /** Copyright string. */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	// input parameter
	private long productId;
	
	// output
	private ReportDeltaDetailsProductBean deltaDetailsProduct;

	/**
	 * The report id is the "new" side; the baseline is the last signed audit report, looked up
	 * when the action runs.
	 */
	public GenerateDeltaReportDetailsAction(final long reportId, final long productId) 
	{
		this.reportId = reportId;
		this.productId = productId;
	}

    /**
     * {@inheritDoc}
     */
	protected void doAction() throws SlmException 
	{
	    trace.entry("doAction");
		
		IBMReportBO reportby = new IBMReportBO();
		reportby.load(this.reportId);
		if (reportby.isRunning()) 
		{
			throw new SlmException("CODIF8010E");
		}
		
		
        Long asrId = getLastSignedAuditReportId();
		if (asrId == null) 
		{
			throw new SlmException("CODIF8095E");
		}
		
        //this gets the servers from the audit report
        AuditReportDetailsProductBean aDetailsP = getReportDetailsForProduct(reportId, productId);
        //this gets the servers from the last signed audit report
        AuditReportDetailsProductBean bDetailsP = getReportDetailsForProduct(asrId, productId);
        // A product missing from one report contributes an empty server list, so all of its
        // servers on the other side become added or removed rows.
        AuditReportDetailsServerBean[] aServers = 
        	aDetailsP == null ? new AuditReportDetailsServerBean[0] : aDetailsP.getServers();
        AuditReportDetailsServerBean[] bServers = 
        	bDetailsP == null ? new AuditReportDetailsServerBean[0] : bDetailsP.getServers();
        //get delta report servers
        List<DeltaReportDetailsBO> deltaServers = Arrays.asList(createServers(aServers, bServers));

        // Rows are only saved here. Deleting the previous details for the report is left to the
        // caller, as done in GenerateDeltaReportAction.persistDeltaReport.
        DeltaReportDetailsBO.saveAll(deltaServers);
        trace.exit("doAction");
	}

	/**
	 * 
	 * @param newServer This is a server from the new report
	 * @param oldServer This is a server from the old report
	 * @return The delta bean holding the new and the old values.
	 */
	private DeltaReportDetailsBO createBean(final AuditReportDetailsServerBean newServer, 
	                                        final AuditReportDetailsServerBean oldServer) 
	{
		DeltaReportDetailsBO retval = new DeltaReportDetailsBO();
		retval.setReportId(this.reportId);
		retval.setProductId(this.productId);
		// Node and processor come from the new server; the pair was matched on node id, so both
		// sides share the node.
		retval.setNodeId(newServer.getNodeId());
		retval.setProcessorId(newServer.getProcessorId());
		retval.setNewCPUCoresFullCapacity(newServer.getCpuCoresFullCapacity());
		retval.setOldCPUCoresFullCapacity(oldServer.getCpuCoresFullCapacity());
		retval.setNewCPUCoresSubCapacity(
		    newServer.getCpuCoresSubCapacity() == -1 ? null : newServer.getCpuCoresSubCapacity());
		retval.setOldCPUCoresSubCapacity(
		    oldServer.getCpuCoresSubCapacity() == -1 ? null : oldServer.getCpuCoresSubCapacity());
		retval.setNewPVUFullCapacity(newServer.getPvuFullCapacity());
		retval.setOldPVUFullCapacity(oldServer.getPvuFullCapacity());
		retval.setNewPVUSubCapacity(newServer.getPvuSubCapacity() == -1 ? null : newServer.getPvuSubCapacity());
		retval.setOldPVUSubCapacity(oldServer.getPvuSubCapacity() == -1 ? null : oldServer.getPvuSubCapacity());
		return retval;
	}

	/**
	 * 
	 * @param server This is a new server to add to the report.
	 * @param removed If it is set to true, parameter server is from the old report.
	 * 
	 * <br/>
     * The values of the missing side are set to '0'
	 * 
	 * @return The delta bean holding the new and the old values.
	 */
	private DeltaReportDetailsBO createBean(final AuditReportDetailsServerBean server, 
	                                        final boolean removed) 
	{
		DeltaReportDetailsBO retval = new DeltaReportDetailsBO();
		retval.setReportId(this.reportId);
		retval.setProductId(this.productId);
		retval.setNodeId(server.getNodeId());
		retval.setProcessorId(server.getProcessorId());

		if (removed) 
		{
			// the server was removed, so the new values are zero
			retval.setNewCPUCoresFullCapacity(0);
			// A removed server keeps null sub-capacity on the new side when the old value was -1,
			// otherwise 0, matching the product-level rows.
			retval.setNewCPUCoresSubCapacity(server.getCpuCoresSubCapacity() == -1 ? null : 0);
			retval.setNewPVUFullCapacity(0);
			retval.setNewPVUSubCapacity(server.getPvuSubCapacity() == -1 ? null : 0);
			retval.setOldCPUCoresFullCapacity(server.getCpuCoresFullCapacity());
			retval.setOldCPUCoresSubCapacity(
				server.getCpuCoresSubCapacity() == -1 ? null : server.getCpuCoresSubCapacity());
			retval.setOldPVUFullCapacity(server.getPvuFullCapacity());
			retval.setOldPVUSubCapacity(server.getPvuSubCapacity() == -1 ? null : server.getPvuSubCapacity());
		} 
		else 
		{
			// the server was added, so the old values are zero
			retval.setNewCPUCoresFullCapacity(server.getCpuCoresFullCapacity());
			retval.setNewCPUCoresSubCapacity(
			    server.getCpuCoresSubCapacity() == -1 ? null : server.getCpuCoresSubCapacity());
			retval.setNewPVUFullCapacity(server.getPvuFullCapacity());
			retval.setNewPVUSubCapacity(server.getPvuSubCapacity() == -1 ? null : server.getPvuSubCapacity());
			retval.setOldCPUCoresFullCapacity(0);
			// The old side mirrors the new side's nullness: null when the new sub-capacity is -1,
			// otherwise 0.
			retval.setOldCPUCoresSubCapacity(server.getCpuCoresSubCapacity() == -1 ? null : 0);
			retval.setOldPVUFullCapacity(0);
			retval.setOldPVUSubCapacity(server.getPvuSubCapacity() == -1 ? null : 0);
		}
		return retval;
	}
	
	private DeltaReportDetailsBO[] createServers(final AuditReportDetailsServerBean[] aServers, 
                                                 final AuditReportDetailsServerBean[] bServers) 
	{
	    trace.entry("createServers");
        List<DeltaReportDetailsBO> retval = new ArrayList<DeltaReportDetailsBO>();
		Set<Long> nodeIdInb = new HashSet<Long>();
		for (AuditReportDetailsServerBean newServer : aServers) 
		{
			// first check if the server appears in the other report
			boolean aInb = false; 
			for (AuditReportDetailsServerBean oldServer : bServers) 
			{
				// Servers are paired by node id only; the first match wins, and a server that
				// matches but has unchanged values produces no row.
				if (newServer.getNodeId() == oldServer.getNodeId()) 
				{
					// Marking the node as matched stops the second loop from also reporting it as
					// removed.
					nodeIdInb.add(oldServer.getNodeId());
					aInb = true;
					if (serversDiffer(newServer, oldServer)) 
					{
						retval.add(createBean(newServer, oldServer));
					}
					// server found no need to continue
					break;
				}
			}
			
			//this is a server which wasn't in the old report
			if (!aInb) 
			{
				retval.add(createBean(newServer, false));
			}
		}
		//in this loop we take care of the servers which were in the old
		//report but not in the new one
		for (AuditReportDetailsServerBean oldServer: bServers) 
		{
			// Old servers whose node never matched any new server were dropped from the new
			// report.
			if (!nodeIdInb.contains(oldServer.getNodeId())) 
			{
				retval.add(createBean(oldServer, true));
			}
		}
		
		DeltaReportDetailsBO[] arayReturnVal = new DeltaReportDetailsBO[retval.size()];
		retval.toArray(arayReturnVal);
        trace.exit("createServers");
		return arayReturnVal;
	}

	/**
	 * Gets the {@link #deltaDetailsProduct}.
	 * 
	 * @return the delta details for the product specified by
	 *         {@link #setProductId(long)}
	 */
	public ReportDeltaDetailsProductBean getDeltaDetailsProduct() 
	{
		return deltaDetailsProduct;
	}

	/**
	 * Gets the {@link #productId}.
	 * 
	 * @return the id of the product whose details are being diffed
	 */
	public long getProductId() 
	{
		return productId;
	}


	/**
	 * Sets the product for which to generate differences.
	 * 
	 * @param productId the product id for which to generate differences
	 */
	public void setProductId(long productId) 
	{
		this.productId = productId;
	}
}
