/*
 * Activates or deactivates a configuration key on agent topology nodes, or every key of a branch
 * when no key name is set. doAction calls setupTopologyIDs and then sets the state in one of three
 * ways. It sets it once on the topology node at level 1 when all are selected, once at level 2 for
 * a division, or on each selected id at level 0, each with its version from versionMap.
 * Configuration manager errors are turned into SlmException codes.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.cli.tshellextension.util.CheckUpdateValueRanges;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * 
 * SetAgentConfStateAction implements a specific operation interacting with
 * Configuration Management component. It sets the state of the specified
 * configuration key on a certain TopologyNode. If the keyname is null, it
 * sets the state of all configuration values of the branch.
 */
public class SetAgentConfStateAction extends AbstractAgentConfAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    // input
    private String keyName;

    /**
     * Boxed and null until setKeyStateActive is called. doAction unboxes it, so the state must be
     * set before the action runs.
     */
    private Boolean keyActive;

    public void setKeyName(String keyName) {

        this.keyName = keyName;
    }

    public void setKeyStateActive(boolean active) {

        this.keyActive = active;

    }

    /**
     * Builds the node properties with behaviou as the level, turns the flag into a state value and
     * applies it through the configuration manager.
     */
    private void setAgentConfState(boolean spec_node, long nodeid,
            short behaviou, String keyName, boolean keyActive, String version)
            throws SlmException {

        try {
            ConfigurationManagerDelegate cfgMgrDelegate = new ConfigurationManagerDelegate();
            TopologyNodeProperties topNode = new TopologyNodeProperties();
            topNode.setTopologyNodeId(nodeid);
            topNode.setTopologyNodeType(this.topologyNodeType);
            topNode.setLevel(behaviou);
            topNode.setVersion(version);
            // state 0: active, 1: inactive
            int keyState = 0;
            // State 0 means active and 1 inactive, so setKeyStateActive(false) sends 1.
            if (keyActive == true) {
                keyState = 0;
            } else {
                keyState = 1;
            }
            // when keyName is not null and no single node is addressed,
            // the state is set on the lower nodes as well
            if ((keyName != null) && (!spec_node)) {
                cfgMgrDelegate.setStateOfConfKeyValuesOfLowerNodes(keyName, (short) keyState, topNode);
            }
            // Without a key name the whole branch under the node is switched and no range check is
            // made. With a key name the state is range-checked and then set on the node itself.
            if (keyName == null) {
                cfgMgrDelegate.setStateOfConfKeyValuesforBranch((short) keyState, topNode);
            } else {
                CheckUpdateValueRanges.checkUpdateValueRanges(cfgMgrDelegate, topNode, keyName, (short) keyState);
                cfgMgrDelegate.setConfKeyValueState(keyName, topNode, (short) keyState);
            }
        } catch (ConfigurationManagerException e) {

            // The key name fills the message for the key-related codes. Any unrecognised code is
            // wrapped in CODIF0666E carrying the original code.
            if (e.getErrorCode().equals("unknownproperty.E")) {
                throw new SlmException("CODIF7564E", new Object[] { keyName });
            } else if (e.getErrorCode().equals("propertyvaluenotfound.E")) {
                throw new SlmException("CODIF7566E", new Object[] { keyName });
            } else if (e.getErrorCode().equals("nolowernodes.E")) {
                throw new SlmException("CODIF7568E");
            } else if (e.getErrorCode().equals("invaildnodetype.E")) {
                throw new SlmException("CODIF7560E", new Object[] { keyName });
            }  else if (e.getErrorCode().equals("CODDB3018E")) {
                    throw new SlmException("CODDB3018E");
            } else {
                throw new SlmException("CODIF0666E", new Object[] { e
                        .getErrorCode() });
            }
        }
    }

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        setupTopologyIDs();

        if (selectAll) {
            setAgentConfState(false, topologyNodeId, (short) 1,
                    keyName, keyActive,versionMap.get(topologyNodeId));
        } else if (divisionName != null) {
            setAgentConfState(false, topologyNodeId, (short) 2,
                    keyName, keyActive,versionMap.get(topologyNodeId));

        } else{
            for (long id : selectedIDs) {
                setAgentConfState(true, id, (short) 0, keyName,
                        keyActive,versionMap.get(id));
            }
        }
        trace.exit("doAction");

    }
}
