package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Deletes a configuration key at the business level, the division level or for each selected
 * agent.
 */
public class DeleteAgentConfAction extends AbstractAgentConfAction {
	
	/**
	 *	Action to delete a configuration key for a given agent or for a group of agents.
	 * 	In case of a group of agents, it is possible to propagate the configuration key deletion on 
	 *	the underlying topology nodes.
	 */
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
		
	private String keyName = null;
	

	private int lowerTopologyNodesBehavior = 0;

	
	public void setLowerTopologyNodesBehavior(int lowerTopologyNodesBehavior){
		this.lowerTopologyNodesBehavior = lowerTopologyNodesBehavior;
	}

	/**
	 * @param keyName The keyName to set.
	 */
	public void setDeletedKey(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * @return a boolean indicating if deleteAgentConf() must propagate the
	 * deletion to the lower level topology nodes or not.
	 */
	private boolean isRemoveFromUnderlyingNodes() {
		if (this.lowerTopologyNodesBehavior == 1)
			return true;
		else
			return false;
	}
	
	
	/**
	 * @param singleAgent a boolean true if it is a single agent action otherwise false.
	 * @param topologyId the id of the topology node.
	 * @param topologyType the level of the topology node.
	 * @param keyname the name of the key to delete.
	 * @throws SlmException
	 */
	private void deleteAgentConf(boolean singleAgent, long topologyId, short topologyType, String keyname) throws SlmException {

		try {
			ConfigurationManagerDelegate confManager = new ConfigurationManagerDelegate();
			TopologyNodeProperties propertyDefInfo = new TopologyNodeProperties();
			propertyDefInfo.setTopologyNodeId(topologyId);
			// The node type comes from the field set by setupTopologyIDs, while the level comes
			// from the argument.
			propertyDefInfo.setTopologyNodeType(this.topologyNodeType);
			propertyDefInfo.setLevel(topologyType);

			confManager.deleteConfKey(keyname, propertyDefInfo);
			// Propagation to lower nodes applies only to group deletions and only when
			// lowerTopologyNodesBehavior is 1.
			if (!(singleAgent) && isRemoveFromUnderlyingNodes())
				confManager.deleteConfKeyReferencesDefinedAtLowerNodes(keyname,propertyDefInfo);
		} catch (ConfigurationManagerException e) {
			// If a ConfigurationManagerException catched raise SlmException
			if (e.getErrorCode().equals("unknownproperty.E") ||
					e.getErrorCode().equals("propertymetainfonotfound.E")	)
				throw new SlmException("CODIF7564E",
					new Object[]{keyname}); //UserException.AGENT_UNKNOWN_PROPERTY_MSG


			else if (e.getErrorCode().equals("propertyvaluenotfound.E"))
				throw new SlmException("CODIF7566E",
					new Object[]{keyname});
			else if (e.getErrorCode().equals("nolowernodes.E"))
				throw new SlmException("CODIF7568E"); 
			else if (e.getErrorCode().equals("invaildnodetype.E"))
				throw new SlmException("CODIF7560E", 
					new Object[]{keyname}); 
			else if (e.getErrorCode().equals("CODDB3018E"))
				throw new SlmException("CODDB3018E");
			else	// Raise SlmException
				throw new SlmException("CODIF0666E", 
						new Object[]{e.getErrorCode()}); 
		} 


	}
	
	
	protected void doAction() throws SlmException {
		trace.entry("doAction");

		// Must run first: it fills topologyNodeId and selectedIDs, and it validates the names and
		// ids.
		setupTopologyIDs();

		
			// The business level uses level 1 and the division level uses level 2, even though
			// both use node type 1.
			if (selectAll)
				deleteAgentConf(false,this.topologyNodeId,(short) 1, this.keyName);
			else if (this.divisionName != null) 
				deleteAgentConf(false,this.topologyNodeId,(short) 2, this.keyName);
			else
				for (long pidl:this.selectedIDs) {
					deleteAgentConf(true,pidl,(short) 0, this.keyName);
			}
		
		trace.exit("doAction");
	}
}
