package com.ibm.tlcm.actions.agent;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Action for deleting selected agents.
 */
public class DeleteSelectedAgentsAction extends AbstractAction {
	
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	/**
     * the customer that has the selected agents
     */
	private Long customerOid = null;
	
	/**
     * the ids of the selected agents
     */
	private List<Long> selectedIds = null;
	
	/**
     * @param customerOid The id of the customer having the selected agents as its children.
     */
	public void setCustomerId(long customerOid) {
		trace.entry("setCustomerId");
		this.customerOid = customerOid;
		trace.exit("setCustomerId");
	}

	/**
     * @param selectedIds  The ids of the agents to be removed.
     */
	public void setIdsList(long [] selectedIds) {
		trace.entry("setIdsList");
		// A null array gives an empty list, so doAction then deletes nothing.
		this.selectedIds = new ArrayList<Long>();
		if (selectedIds != null) {
			for (long id : selectedIds) {
				this.selectedIds.add(id);
			}
		}
		trace.exit("setIdsList");
	}
	
	/** {@inheritDoc} */
    @Override
    protected void doAction() throws SlmException {
		trace.entry("doAction");
		// Agents are deleted one at a time, so a missing or foreign id throws after earlier agents
		// in the list are already deleted.
		for (Long id : this.selectedIds) {
			AgentBO agent = AgentBO.findByID(id);
			if (agent == null) {
				throw new SlmException("CODIF8032E");
			}
			// customerOid must have been set, or unboxing it throws NullPointerException.
			if (agent.getCustomerOid() != this.customerOid.longValue()) {
				throw new SlmException("CODIF8045E");
			}
			agent.delete();
		}
		trace.exit("doAction");
    } /* doAction */
    
} /* DeleteSelectedAgentsAction */
