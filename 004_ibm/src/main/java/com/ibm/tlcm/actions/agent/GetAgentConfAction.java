package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfo;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.service.beans.ValueBean;
import com.ibm.license.mgmt.system.SlmException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <ul>
 * <li>GetAgentConfAction:</li>
 * The GetAgentConfAction is used to retrieve computers or divisions 
 * configuration properties and their effective values.
 * <p>
 * The retrievedKeyName is used to retrieve specific configuration
 * property. If this property is not specified, then the all
 * configuration properties and they effective values will be returned.
 * </p>
 * 
 * 
 * </ul>
 */
public class GetAgentConfAction extends AbstractAgentConfAction {
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * The configuration property name. The default is null, will select all properties. 
     */
    private String retrievedKeyName = null;
    
    /**
     * Agent configuration key value beans. It is initialized in every
     * doAction method call.
     */
    private List <KeyValueBean> agentConfKeyValues = null;    
    
    /**
     * Date and time formats used to parse the value of a property
     * of date type
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS", Locale.US);
    /**
     * Tried only when the first pattern fails, so values written to minute precision still parse
     * as dates. SimpleDateFormat keeps mutable parse state, so one instance must not be shared
     * between threads.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH.mm", Locale.US);
    
    /**
     * Returns the agent computers or divisions configuration properties
     * and their effective values.
     * 
     * @return array of agent configuration property beans
     */
    public KeyValueBean[] getAgentConfResults() {
        // Stays null until doAction has run, so callers must handle null as well as an empty
        // array.
        if(agentConfKeyValues == null)
            return null;
        
        // A fresh array is returned on every call, so callers cannot change the stored list
        // through it.
        return agentConfKeyValues.toArray(new KeyValueBean[0]);
    }
    
    /**
     * Set the agent configuration property key name to be retrieved.
     * The properties name is case sensitive.
     * 
     * @param retrievedKeyName - the retrievedKeyName to set
     */
    public void setRetrievedKeyname(String retrievedKeyName) {
        this.retrievedKeyName = retrievedKeyName;
    }

    /**
     * Method used to retrieve the property and along with their effective
     * value for a computer using the configuration manager _delegate.
     * 
     * @param _delegate an instance of ConfigurationManagerDelegate
     * @param pGUID the identifier of the topology node
     * @param keys a collection of keys of configuration properties
     * @param effKeys a collection of keys of effective configuration properties, the 
     * keys are the same with <code>keys<code> but the values in this
     * collection may be different from those in <code>keys<code>.
     * @param targetName the target name set on every created bean
     * @return the beans mapped by key name
     * @throws ConfigurationManagerException 
     */
    private HashMap<String, KeyValueBean> getKeyAndEffectiveValues(
    		ConfigurationManagerDelegate _delegate, 
			TopologyNodeProperties pGUID,
			Collection keys,
			Collection effKeys,
			String targetName) throws ConfigurationManagerException {
    	trace.entry("getKeyAndEffectiveValues");
    	
    	HashMap<String, KeyValueBean> finalValues = new HashMap <String, KeyValueBean>();
    	
    	// Plain values come first so the effective pass below can enrich those same beans instead
    	// of replacing them.
    	HashMap<String, KeyValueBean> keyValues = retrieveKVB(_delegate, pGUID, keys, targetName, false); // false => the value we're getting are not effective 
    	HashMap<String, KeyValueBean> effKeyValues = retrieveKVB(_delegate, pGUID, effKeys, targetName, true);

    	for(KeyValueBean keyValueB : keyValues.values())
    		finalValues.put(keyValueB.getKey(), keyValueB);
    	
    	// now start loop on effKeyValues in order to add info about effective values
    	for(KeyValueBean effKeyValueB : effKeyValues.values()) {
    		// The lookup is by key name, so a key present in both collections yields one bean
    		// carrying both the value and the effective value.
    		KeyValueBean keyToModify = finalValues.get(effKeyValueB.getKey());
    		
    		// A key that has only an effective value gets a new bean whose plain value holds the
    		// raw effective value.
    		if(keyToModify == null)
    			keyToModify = new KeyValueBean(effKeyValueB.getKey(), effKeyValueB.getValue());
    		
    		// Overwrites the effective value with the converted ValueBean built in retrieveKVB,
    		// not the raw string.
    		keyToModify.setEffectiveValue(effKeyValueB.getValue());
    		keyToModify.setEffectiveValueLevel(effKeyValueB.getEffectiveValueLevel());
    		// For an existing bean this put replaces the entry with the same object, so it matters
    		// only for newly created beans.
    		finalValues.put(effKeyValueB.getKey(), keyToModify);
    	}
    	trace.exit("getKeyAndEffectiveValues");
    	return finalValues;
    }
    
    /**
     * Return the ValueBean object of the appropriate subclass, managing the 
     * value of the ValueBean through its set methods.
     * @param valueType an indication of the value type.
     * @param keyValue original value of key, it can be any thing with .toString()
     * @return the ValueBean holding the converted value
     */
    private ValueBean getConfKeyValue(short valueType, String keyValue) {
    	ValueBean vb = null;
    	
    	// Type 0 is integer, 1 string and 2 date; any other code falls through to a string value.
    	switch(valueType) {
		case 0: // integer
			// A non-numeric integer value throws NumberFormatException, which is not caught here.
			vb = new ValueBean(Long.valueOf(keyValue));
			break;
		case 2: // date
			Date valDate = null;
			try {
				// Full pattern first, for example "2008-03-15-10.30.00.000000"; "2008-03-15-10.30"
				// fails here and parses on the second pattern.
				valDate = this.sdf.parse(keyValue);
			} catch (ParseException e) {
				// we try with another sdf pattern
				try {
					valDate = this.sdf2.parse(keyValue);
				} catch (ParseException e1) {
					// pass it on as string
					this.trace.jlog("getConfKeyValue", "Problem while retrieving date type value. Passing it as string.");
					// Neither pattern matched, so the raw text is kept as a string ValueBean
					// instead of failing the whole retrieval.
					vb = new ValueBean(keyValue);
					
				}
			}
			// Runs only after a successful parse; on failure valDate stays null and the string
			// bean above is kept.
			if(valDate != null) {
				// Converts the parsed time to local form before storing, and marks the bean as a
				// date value.
				LocalDate valDate1 = LocalDate.parseDateAsLocal(valDate);
				vb = new ValueBean();
				vb.setValueDate(valDate1.getTime());
				vb.setValueType(2);
			}
			break;
		case 1: // string
		default:
			vb = new ValueBean(keyValue);
			break;
		}
    	
    	return vb;
    }
    
    /**
     * Create new KeyValueBean objects from ConfKeyValueProperties, taking care
     * also of their associated ValueBean.
     * @param _delegate an instance of ConfigurationManagerDelegate
     * @param pGUID the identifier of the topology node
     * @param kvpSet a Collection of ConfKeyValueProperties.
     * @return an HashMap containing the created objects.
     * @throws ConfigurationManagerException
     */
    private HashMap<String, KeyValueBean> retrieveKVB(
    		ConfigurationManagerDelegate _delegate, 
			TopologyNodeProperties pGUID,
			Collection kvpSet,
			String targetName, 
			boolean isEffective) throws ConfigurationManagerException {
    	
    	trace.entry("retrieveKVB");
    	HashMap<String, KeyValueBean> retMap = new HashMap<String, KeyValueBean>();
    	
    	// Every properties object is changed in place: its node identifier is set so the metadata
    	// lookup is scoped to this node.
    	for(Iterator it = kvpSet.iterator(); it.hasNext(); ) {
    		ConfKeyValueProperties kvp = (ConfKeyValueProperties)it.next();
    		kvp.setTopologyNodeIdentifier(pGUID);
    		ConfKeyMetaInfo cvv = _delegate.getConfKeyMetaInfo(kvp);
    		
    		KeyValueBean keyValueB = new KeyValueBean(kvp.getKeyName(), kvp.getKeyValue());
    		// Key state 1 marks the property inactive; every other state counts as active.
    		if(kvp.getKeyValueState() == (short)1) {
    			keyValueB.setActive(false);
    		} else {
    			keyValueB.setActive(true);
    		}
    		keyValueB.setTargetName(targetName);
    		
    		// The metadata value type decides how the raw string is converted, so one key converts
    		// the same way in both passes.
    		ValueBean vb = getConfKeyValue(cvv.getConfKeyMetaInfoValue().getValueType(), kvp.getKeyValue());
    		
    		if(isEffective) {
    			keyValueB.setEffectiveValueLevel(kvp.getVisibilityHeight());
    			keyValueB.setEffectiveValue(vb);
    		} else {
    			keyValueB.setValue(vb);
    		}
    		// Keyed by name, so a duplicate key name in the input keeps only the last bean.
    		retMap.put(keyValueB.getKey(), keyValueB);
    	}
    	trace.exit("retrieveKVB");
    	return retMap;
    }
        
    /**
     * This method is used to retrieve one or all the configuration properties
     * for a specified computer. If the <code>retrievedKeyName</code> specified
     * the this method returns only this property and it effective value for
     * the specified computer. If the <code>retrievedKeyName</code> is not of 
     * specified then all properties and their effective values are returned.
     * 
     * @param retrievedKeyName - the name of property to be retrieved
     * @param isLeafOfTree, set to true if we refer to one agent, false if we refer to many dependent nodes
     * @param topologyNodeType - the type of topology node
     * @param topologyNodeId - the topology node id
     * @param targetName, it will be passed to the KeyValueBean associated with
     *                    the retrieved keys/values, one for each keys retrieved/values.
     * @param computerVersion the computer version for the computer identified by 
     *                        <code>topologyNodeId</code> .
     * @return a list of the retrieved KeyValues
     * @throws SlmException
     */
    @SuppressWarnings("unchecked")
	private List<KeyValueBean> getKeyValues(
    		String retrievedKeyName,
    		boolean isLeafOfTree,
    		short topologyNodeType,
			long topologyNodeId, String targetName, 
			String computerVersion) throws SlmException {
    	trace.entry("getKeyValues");
    	Collection<ConfKeyValueProperties> kvpSet = null;
    	Collection<ConfKeyValueProperties> effKVPSet = null;
    	HashMap<String, KeyValueBean> keyValues = null;
    	
        try {
            // create the configuration manager delegate
        	ConfigurationManagerDelegate _delegate = new ConfigurationManagerDelegate();
        	
        	// we initialize the TopologyNodeProperties variable and assign
        	// to it the parameters passed to this method
        	TopologyNodeProperties pGUID = new TopologyNodeProperties();
        	pGUID.setTopologyNodeId(topologyNodeId);
        	pGUID.setTopologyNodeType(topologyNodeType);
        	pGUID.setVersion(computerVersion);
        	
        	// now we get all keys and their effective value
        	if(isLeafOfTree){
        		kvpSet = _delegate.getConfiguration(pGUID);
        		effKVPSet = _delegate.getEffectiveConfiguration(pGUID);
        	} else {
        		kvpSet = _delegate.getConfigurationForUnderlyingNodes(pGUID);
        		effKVPSet = _delegate.getEffectiveConfigurationForUnderlyingNodes(pGUID);
        	}
        	keyValues = getKeyAndEffectiveValues(_delegate, pGUID, kvpSet, effKVPSet, targetName);
        } catch (ConfigurationManagerException e) {
        	// Configuration errors map to service codes; unrecognised codes are wrapped with the
        	// original code as an argument.
        	if(e.getErrorCode().equals("unknownproperty.E")) {
                throw new SlmException("CODIF7564E", new Object[] {retrievedKeyName});
        	} else if(e.getErrorCode().equals("propertyvaluenotfound.E")) {
        		throw new SlmException("CODIF7566E", new Object[] {retrievedKeyName});
        	} else if(e.getErrorCode().equals("CODDB3018E")) {
                throw new SlmException("CODDB3018E");
        	} else {
        		throw new SlmException("CODIF0666E", new Object[] {e.getErrorCode()});
        	}
        }
        
        List<KeyValueBean> keyValuesList = new ArrayList<KeyValueBean>();
        if(retrievedKeyName != null) {
        	// Names are matched case-sensitively; a name that is not among the retrieved keys is
        	// reported as an unknown property.
        	KeyValueBean kvB = keyValues.get(retrievedKeyName);
        	if(kvB == null)
                throw new SlmException("CODIF7564E", new Object[] {retrievedKeyName});
        	keyValuesList.add(kvB);
        } else {
        	keyValuesList.addAll(keyValues.values());
        }
        trace.exit("getKeyValues");
    	return keyValuesList;
    }

    
    /**
     * This method is used to retrieve one or all computers or divisions
     * configuration properties and their effective value. If the
     * <code>retrievedKeyName</code> is not specified then all
     * properties and their effective values are returned otherwise only
     * the specified property is returned.
     */
    @Override
    protected void doAction() throws SlmException {
    	trace.entry("doAction");
    	this.setupTopologyIDs();
    	
        // Organization-wide and division queries make one non-leaf call for the node set up
        // earlier. Otherwise each selected ID is queried as a leaf and its ID is used as the
        // target name.
        if(selectAll)
            // select all the computers
            agentConfKeyValues = getKeyValues(retrievedKeyName, false, topologyNodeType,
            		topologyNodeId, organizationName, versionMap.get(topologyNodeId));
        else if (divisionName != null)
            // select all computer on a specified division
            agentConfKeyValues = getKeyValues(retrievedKeyName, false, topologyNodeType,
            		topologyNodeId, divisionName, versionMap.get(topologyNodeId));
        else {
            agentConfKeyValues = new ArrayList<KeyValueBean>();
            // select multiple computer and enrich them with configuration info.
            for(long topologyNodeId : selectedIDs) {
                // Results from all selected computers are appended in selection order; the same
                // key may appear once per computer.
                List<KeyValueBean> tempList = getKeyValues(retrievedKeyName, true, topologyNodeType,
                		topologyNodeId, Long.valueOf(topologyNodeId).toString(), 
                		versionMap.get(topologyNodeId));
                agentConfKeyValues.addAll(tempList);
                
            }
        }
        trace.exit("doAction");
    }
}
