package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the effective configuration for a topology node and exposes it as a name-to-value map.
 */
public class GetConfAction extends AbstractAction {
	boolean isAgent = false;
	private long topologyNodeID = 0;
	private short topologyNodeType = 0;
	private Map<String, String> paramsMap;

	/**
	 * Gets isAgent flag field
	 * @return value of isAgent flag
	 */
	public boolean isAgent() {
		return isAgent;
	}

	/**
	 * Sets isAgent flag field
	 * @param isAgent is agent flag
	 */
	public void setAgent(boolean isAgent) {
		this.isAgent = isAgent;
	}

	/**
	 * Gets topologyNodeID field
	 * @return value of topologyNodeID
	 */
	public long getTopologyNodeID() {
		return topologyNodeID;
	}
	
	/**
	 * Sets topologyNodeID field
	 * @param topologyNodeID
	 */
	public void setTopologyNodeID(long topologyNodeID) {
		this.topologyNodeID = topologyNodeID;
	}
	
	/**
	 * Gets topologyNodeType field
	 * @return topologyNodeType
	 */
	public short getTopologyNodeType() {
		return topologyNodeType;
	}
	
	/**
	 * Sets topologyNodeType field
	 * @param topologyNodeType
	 */
	public void setTopologyNodeType(short topologyNodeType) {
		this.topologyNodeType = topologyNodeType;
	}
	
	/**
	 * Gets the map with name-value parameters
	 * @return Map with name-value parameters
	 */
	public Map<String, String> getParameters() {
		return paramsMap;
	}
	
	/**
	 * Calls the configuration manager to get configuration parameters' values
	 * Fills <code>paramsMap</code> with the configuration parameter's values
	 */
	protected void doAction() throws SlmException {
		try {
			final ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();
			final TopologyNodeProperties cmTNP = new TopologyNodeProperties();
			cmTNP.setTopologyNodeId(getTopologyNodeID());
			cmTNP.setTopologyNodeType(getTopologyNodeType());
			// node type 0 denotes an agent
			cmTNP.setVersion(retrieveVersion(getTopologyNodeType()==0));
			Collection confKeyValuesProps= null; 
			// isAgent picks the node's own configuration, otherwise the configuration of the nodes
			// beneath it; this flag is separate from the type check used for the version.
			if (isAgent())
				confKeyValuesProps = cmd.getEffectiveConfiguration(cmTNP);
			else
				confKeyValuesProps = cmd.getEffectiveConfigurationForUnderlyingNodes(cmTNP);
			
			createParamsMap(confKeyValuesProps);
		} catch (ConfigurationManagerException cme) {
			
			// Maps two known configuration-manager error codes to specific status messages; any
			// other code gets the generic one, and all are rethrown as SlmException.
			if (cme.getErrorCode().equals("unknownproperty.E"))
				setActionStatusMessage("CODIF7564E");
			else if (cme.getErrorCode().equals("propertyvaluenotfound.E"))
				setActionStatusMessage("CODIF7566E");
			else
				setActionStatusMessage("CODCL7053E");
			trace.jerror("doAction", cme);
			throw new SlmException(getActionStatusMessage());
		}
	}

	/**
	 * Obtains translated version string
	 * @param isAgentConf if flag isAgentConf set to true - the agent version corresponding to
	 * field <code>topologyNodeID</code> is obtained from DB and translated to conventional
	 * representation
	 * @return translated version string
	 */
	private String retrieveVersion(boolean isAgentConf) throws SlmException {
		String version = null;
		if (isAgentConf) {
			// Agent related entities
			AgentBO agentBO = new AgentBO();
			// Looks up including deleted agents, so a removed agent still yields its last recorded
			// version.
			try {
				agentBO = agentBO.findByIDIncludingDeleted(getTopologyNodeID());
				version = agentBO.getVersion();
			} catch (SlmException e) {
				// The status message is set before rethrowing so the caller sees it alongside the
				// original exception.
				setActionStatusMessage("CODCL7053E");
				throw e;				
			}
		}
		if (version == null) { // No version
			return Version.getVersionMapping(null);
		} else {
			return Version.getVersionMapping(version);
		}
	}
	
	/**
	 * Creates Map with name-value parameters' values
	 * @param confKeyValuesProps collection of name-values pairs 
	 * Each Map entry is a pair of name and its value
	 * @return created Map with parameters' values
	 */
	private Map<String, String> createParamsMap(Collection confKeyValuesProps) {
		trace.entry("createParamsMap");
		paramsMap = new HashMap<String, String>();
		for (Object entry : confKeyValuesProps) {
			ConfKeyValueProperties conf = (ConfKeyValueProperties) entry;
			// Duplicate key names keep the last value seen; paramsMap is replaced on every call.
			paramsMap.put(conf.getKeyName() ,conf.getKeyValue());
		}
		trace.exit("createParamsMap");
		return paramsMap;
	}
	
}
