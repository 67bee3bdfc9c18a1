/*
 * Writes one configuration key value to agent topology nodes through the configuration manager.
 * doAction first calls setupTopologyIDs, then refuses to turn remote_scan_enabled off while an
 * affected agent still has shared file system locations. It then writes the value once at the
 * topology node (level 1 when all are selected, level 2 for a division), or once per selected id
 * at level 0. Each write builds the key, value, state and node properties, checks the value range
 * and stores the value. For non-zero levels it may also default lower nodes according to
 * lowerTopologyNodesBehavior. Configuration manager error codes are turned into SlmException
 * message codes.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.cli.tshellextension.util.CheckUpdateValueRanges;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.admin.bl.SharedFileSystemBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.ValueBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SetAgentConfAction extends AbstractAgentConfAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    // input
    private KeyValueBean kvb = null;
    // 0: no behavior on lower nodes, 1: remove from underlying nodes, 2: hold on underlying nodes
    private int lowerTopologyNodesBehavior = 0;


    /**
     * Any value other than 1 or 2 behaves like 0, since neither helper matches it and no
     * lower-node defaulting happens.
     */
    public void setLowerTopologyNodesBehavior( int lowerTopologyNodesBehavior) {
        this.lowerTopologyNodesBehavior = lowerTopologyNodesBehavior;
    }

    /**
     * Must be called before doAction, because both validateDisableRemoteScan and setValue
     * dereference the bean and its value without a null check.
     */
    public void setKeyValue(KeyValueBean kvb) {
        this.kvb = kvb;
    }

    private boolean isRemoveFromUnderlyingNodes(){
        if (lowerTopologyNodesBehavior == 1)
            return true;
        
        return false;
    }
    
    private boolean isHoldOnUnderlyingNodes(){
        if (lowerTopologyNodesBehavior == 2)
            return true;
        
        return false;
    }
    
    /**
     * Makes at most one call. Removal is checked first, and with both flags false the lower nodes
     * are left untouched.
     */
    private void defaultOtherNodes( ConfigurationManagerDelegate cfgMgrDelegate,
                                    ConfKeyValueProperties confKeyvaluesbean,
                                    boolean defaultOtherTopologyNodes,
                                    boolean holdOnOtherTopologyNodes) throws ConfigurationManagerException{
       
        if (defaultOtherTopologyNodes) {
            cfgMgrDelegate.defaultConfKeyValueDeletingAtLowerNodes(confKeyvaluesbean);
            return;
        }
         
        if (holdOnOtherTopologyNodes) {
            cfgMgrDelegate.defaultConfKeyValueHoldingAtLowerNodes(confKeyvaluesbean);
            return;
        } 
               
    }
    
    /**
     * Builds the properties for one node and stores them. behaviou becomes the node level and
     * version is attached to the node. The key state is 0 for active and 1 for inactive. An
     * explicit active flag on the bean decides it; without one, the state currently in effect is
     * kept.
     */
    private void setValue(boolean spec_node, long nodeid, short behaviou, KeyValueBean
            kvb, String version) throws SlmException {
        
        try {
            ConfigurationManagerDelegate cfgMgrDelegate = new ConfigurationManagerDelegate();
            ConfKeyValueProperties confKeyvaluesbean = new ConfKeyValueProperties();
            TopologyNodeProperties topNode = new TopologyNodeProperties();
            topNode.setTopologyNodeId(nodeid);
            topNode.setVersion(version);
            topNode.setTopologyNodeType(this.topologyNodeType);
            topNode.setLevel(behaviou);
            confKeyvaluesbean.setKeyName(kvb.getKey());
            confKeyvaluesbean.setKeyValue(kvb.getValue().toString());
            confKeyvaluesbean.setTopologyNodeIdentifier(topNode);
            //------------------------------
            // checks the state value (0: active, 1: inactive)
            //------------------------------
            int keyState = 1;   
                    
            if (kvb.getActive() != null && kvb.getActive() == true){
                keyState = 0;
            }
            else if (kvb.getActive() != null && kvb.getActive() == false){
                keyState = 1;
            }else{
                // If the configuration has no active attribute, the key shall retain
                // the state defined for the effective configuration for this
                // configuration key value and TopologyNodeProperties
                Boolean isActive = isConfKeyStateActive(cfgMgrDelegate,confKeyvaluesbean);
                if(isActive != null && isActive.booleanValue()){
                    keyState = 0; 
                }else if(isActive != null && !isActive.booleanValue()){
                    keyState = 1; 
                }else if(isActive ==null){
                    keyState = 1; 
                }
                trace.jlog("setValue", "The configuration value state of key: "+kvb.getKey()+" will be retained as "+keyState);
            }
            
            
            confKeyvaluesbean.setKeyValueState((short) keyState);
            //------------------------------
            
            
            CheckUpdateValueRanges.checkUpdateValueRanges(cfgMgrDelegate, topNode, kvb.getKey(), kvb.getValue().toString());

            cfgMgrDelegate.setConfKeyValue(confKeyvaluesbean);
            
            // Level 0 writes address individually selected nodes, so lower-node defaulting applies
            // only to the level 1 and level 2 writes.
            if (behaviou != 0){
                 defaultOtherNodes(cfgMgrDelegate,confKeyvaluesbean,isRemoveFromUnderlyingNodes(),isHoldOnUnderlyingNodes());
            }    
                        
        } catch (ConfigurationManagerException e) {
            // Each known configuration manager code maps to a message code. The key fills the
            // message, plus the rejected value for range, type and input-parameter errors. Any
            // unrecognised code is wrapped in CODIF0666E carrying the original code.
            if (e.getErrorCode().equals("unknownproperty.E") ||
                    e.getErrorCode().equals("propertymetainfonotfound.E")) {
                throw new SlmException("CODIF7564E", new Object[] { kvb.getKey() });
            } else if ((e.getErrorCode().equals("invalidpropertyrange.E")) || 
                    (e.getErrorCode().equals("invalidpropertytype.E"))) {
                throw new SlmException("CODIF7565E", new Object[] { kvb.getValue().toString(),kvb.getKey() });
            } else if (e.getErrorCode().equals("invaildinputparameters.E")) {                
                    throw new SlmException("CODIF8086E",new Object[] {kvb.getValue().toString(),kvb.getKey()});          
            } else if (e.getErrorCode().equals("nolowernodes.E")) {
                throw new SlmException("CODIF7568E");
            } else if (e.getErrorCode().equals("invaildnodetype.E")) {
                throw new SlmException("CODIF7560E", new Object[] { kvb.getKey() });
            } else if (e.getErrorCode().equals("propertymetainfoonlydefaultable.E") || 
                       e.getErrorCode().equals("propertymetainfonotdefaultable.E")){
                throw new SlmException("CODIF7560E", new Object[] { kvb.getKey() });
            } else if (e.getErrorCode().equals("CODDB3018E")) {
                throw new SlmException("CODDB3018E");
            } else {
                throw new SlmException("CODIF0666E", new Object[] { e.getErrorCode() });
            }
        }
    }

    /**
     * This method returns true if the configuration value state of the
     * given configuration key and TopologyNode properties is active in the 
     * EffectiveConfiguration. It returns false if the state of the configuration
     * key is inactive or ambiguous. It returns null if the configuration is 
     * complex or no configuration value is found. 
     * 
     * @param cfgMgrDelegate
     * @param confKeyvaluesbean
     * @return  true for a configuration value key with state active
     *          false for a configuration value key with state inactive
     *          null for not existent, non-scalar configuration keys
     *          null for configuration keys with ambiguous state
     */
    private Boolean isConfKeyStateActive(ConfigurationManagerDelegate cfgMgrDelegate, ConfKeyValueProperties confKeyvaluesbean) throws ConfigurationManagerException {
        Collection effConf;
        // Node type 0 is read through its effective configuration, and any other type through the
        // configuration of its underlying nodes.
        if(confKeyvaluesbean.getTopologyNodeIdentifier().getTopologyNodeType()==0){
            effConf = cfgMgrDelegate.getEffectiveConfiguration(confKeyvaluesbean.getTopologyNodeIdentifier());
        }else{
            effConf = cfgMgrDelegate.getConfigurationForUnderlyingNodes(confKeyvaluesbean.getTopologyNodeIdentifier());
        }
        
        ConfKeyValueProperties confKeyValue = this.getMatchingConfKey(confKeyvaluesbean,effConf);
        
        if(confKeyValue == null){
            return null;
        }            
        // A visibility height of -1 gives null, just as a missing key does.
        if(confKeyValue.getVisibilityHeight()==-1){
            return null;
        }
        // State 1 gives false. State 0 gives true only at visibility height 0 and false at any
        // greater height. Any other combination falls through to null.
        if(confKeyValue.getKeyValueState() == 1){
            return false;
        }else if((confKeyValue.getKeyValueState() == 0) &&
                   (confKeyValue.getVisibilityHeight()==0)){
            return true;
        }else if((confKeyValue.getKeyValueState() == 0) &&
                  (confKeyValue.getVisibilityHeight() > 0)){
            return false;
        }
        return null;     
    }

    /*
     * Search in effConf for the corresponding ConfKeyValueProperties and return
     * it. The keyName of confKeyValuesbean is used.
     * If there is no such confKeyValue return null.
     * If there is more than one valid this method returns the first confKeyValue
     * found in effConf.
     */
    private ConfKeyValueProperties getMatchingConfKey (ConfKeyValueProperties confKeyValuesbean, Collection effConf) {
        // Keys are compared by name only, ignoring case. An empty collection gives null.
        for(Iterator confIterator = effConf.iterator(); confIterator.hasNext();) {
            // check if the keys in confCollection are compatible to the selected key
            ConfKeyValueProperties confKeyValue = (ConfKeyValueProperties) confIterator.next();
            if((confKeyValue.getKeyName().equalsIgnoreCase(confKeyValuesbean.getKeyName()))){             
                return confKeyValue;
            }
        }
        return null;      
    }
    
    
    
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        // Called first, ahead of the remote-scan check and the writes, which read the inherited
        // topology fields.
        setupTopologyIDs();      
        // Validation precedes every write, so a rejected remote_scan_enabled change leaves all
        // nodes unchanged.
        validateDisableRemoteScan();

        // selectAll takes precedence over divisionName. Only when neither is set is each selected
        // id written on its own at level 0, with its own version from versionMap.
        if (selectAll) {
            setValue(false,topologyNodeId,(short) 1, kvb,versionMap.get(topologyNodeId));
        } else if(divisionName!=null){
            setValue(false, topologyNodeId, (short) 2, kvb,versionMap.get(topologyNodeId));
        } else {
            for (long id : selectedIDs) {
                setValue(true, id, (short) 0,kvb,versionMap.get(id));
            }
        }

        trace.exit("doAction");
    }
    
    /**
     * This method checks whether the "remote_scan_enabled" key is changed 
     * with value equal to zero. In this case it has to be verified that there are
     * no Shared Filesystem Locations associated with the selected Agents. 
     *  
     * @throws SlmException
     */
    private void validateDisableRemoteScan() throws SlmException {
        trace.entry("validateDisableRemoteScan");
              
        // The value is read before the key check, so kvb must be set even for keys other than
        // remote_scan_enabled.
        ValueBean value = kvb.getValue();
        
        if (!kvb.getKey().equals("remote_scan_enabled")) {
            return;
        }
        
        int remote_scan_enabled = -1;
        
        // value type 1: string, 3: integer
        if (value.getValueType() == 1) {
            // A string such as "0" parses to 0, while non-numeric text throws
            // NumberFormatException instead of an SlmException.
            remote_scan_enabled = Integer.parseInt(value.getValueString());
        } else if (value.getValueType() == 3) {
            remote_scan_enabled = value.getValueInt();
        } else {
            throw new SlmException("CODIF8086E");
        }
        
        // Only a change to exactly 0 is checked; any other number passes without lookups.
        if (remote_scan_enabled == 0) {
            // Gets Agents by Agents IDs
            if (agentIds != null || hostNames != null) {
                for (long id : selectedIDs) {
                    if (!SharedFileSystemBO.findByAgentID(id).isEmpty()) {
                        AgentBO ab = AgentBO.findByID(id);
                        
                        throw new SlmException("CODIF8072E", new Object[] { ab.getHostname() });
                    }
                }
            } else if (divisionName != null || organizationName != null) {
                // Gets Agents by "Division Name"
                CustomerBO customerBO = CustomerBO.findByName(organizationName);
                if (customerBO == null) {
                    throw new SlmException("CODIF8034E");
                }
     
                List<AgentBO> divAgents = null;
                // With a division name, only that division's agents are checked. With just an
                // organization, every agent of the customer is checked.
                if (divisionName != null) {
                    DivisionBO division = DivisionBO.findByNameCustomer(divisionName, customerBO.getOid());
                    if (division == null) {
                        throw new SlmException("CODIF8054E", new Object[] { divisionName });
                    }
                    divAgents = AgentBO.findByDivision(division.getOid());
                } else {
                   divAgents = AgentBO.findByCustomer(customerBO.getOid());
                }
                
                for (AgentBO agent : divAgents) {
                    if (!SharedFileSystemBO.findByAgentID(agent.getOid()).isEmpty()) {
                        throw new SlmException("CODIF8072E", new Object[] { agent.getHostname() });
                    }
                }
            } else if (selectAll) {
                // Gets Agents by customer
                List<AgentBO> allAgents = AgentBO.findByCustomer(CustomerBO.findByName(organizationName).getOid());
                for (AgentBO agent : allAgents) {
                    if (!SharedFileSystemBO.findByAgentID(agent.getOid()).isEmpty()) {
                        throw new SlmException("CODIF8072E", new Object[] { agent.getHostname() });
                    }
                }
            }
        }
        
        trace.exit("validateDisableRemoteScan");
    }

}
