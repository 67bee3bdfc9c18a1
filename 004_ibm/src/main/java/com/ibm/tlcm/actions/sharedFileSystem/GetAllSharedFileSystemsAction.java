/*
 * Builds the list of a customer's shared file systems. doAction fetches business objects from
 * SharedFileSystemBO.getAllForPanel using customerId and filters, then converts each into a
 * SharedFileSystemBean with a derived status. DesignateAgentAction runs it to find a file system's
 * host and exported directory for its duplicate-designation error.
 */
package com.ibm.tlcm.actions.sharedFileSystem;

import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.SharedFileSystemBean;
import com.ibm.license.mgmt.service.filters.SharedFileSystemFilters;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.List;

public class GetAllSharedFileSystemsAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Null until doAction runs; each run replaces it with a new list.
	 */
	private List<SharedFileSystemBean> sharedFileSystems;

	private long customerId;

	private SharedFileSystemFilters filters;

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	protected void doAction() throws SlmException {
		trace.entry("doAction");
		List<SharedFileSystemBO> bos = SharedFileSystemBO.getAllForPanel(this.customerId, this.filters);
		this.sharedFileSystems = new ArrayList<SharedFileSystemBean>();
        for ( SharedFileSystemBO b : bos )
            sharedFileSystems.add(convertBoToBean(b));
		trace.exit("doAction");
	}

	public List<SharedFileSystemBean> getSharedFileSystemsList() {
		return this.sharedFileSystems;
	}

    
    /**
     * Copies the identifying fields and derives status from the agent and the overscan flag.
     * Status is 0 when an agent is assigned and the file system is not overscanned, 1 when an
     * agent is assigned and it is overscanned, and 2 when there is no agent. These three branches
     * cover every combination, so status is always set.
     */
    private SharedFileSystemBean convertBoToBean(SharedFileSystemBO bo) {
        SharedFileSystemBean bean = new SharedFileSystemBean();
        bean.setId(bo.getOid());
        bean.setHostName(bo.getHostName());
        bean.setExportedDirectory(bo.getExportedDirectory());
        bean.setAgentId(bo.getAgentId());
        bean.setOverscanned(bo.isOverScanned());
        bean.setParentId(bo.getParentId());
        // Set Status.
        if ( bo.getAgentId() != null && !bo.isOverScanned() )
        	bean.setStatus(0);
        else if ( bo.getAgentId() != null && bo.isOverScanned() )
        	bean.setStatus(1);
        else if ( bo.getAgentId() == null )
        	bean.setStatus(2);

        return bean;
    }


	public void setFilters(SharedFileSystemFilters filters) {
		this.filters = filters;
	}

}
