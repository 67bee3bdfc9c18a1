package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfo;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfoValue;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.KeyMetaInfoBean;
import com.ibm.license.mgmt.service.beans.ValueBean;
import com.ibm.license.mgmt.system.SlmException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * <ul>
 * <li>GetAgentConfMetaInfo:</li>
 * The GetAgentConfMetaInfo is used to retrieve all static information
 * of computers or divisions configuration properties. 
 * <p>
 * Configuration property can be selected as name using 
 * the <code>keyName</code> argument. If this argument is not provided
 * then all supported properties will be retrieved.
 * </p>
 * 
 * 
 * </ul>
 */
public class GetAgentConfMetaInfo extends AbstractAgentConfAction {
    
    // agent version supported in this context    
    public static final String[] SUPPORTED_AGENT_VERSIONS = { "7.1" };
    
    // copyright string
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
    /**
     * The client version is needed to recognize which client data should be
     * displayed.
     */
    private String agentVersion = null;
    private String keyName = null;

    
    /**
     * The list of static metadata for agent key.
     */
    private List<KeyMetaInfoBean> keyMetaInfoList = null;
        
    
    /**
     * Set the agent version value.
     * 
     * @param agentVersion the agent version
     */
    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }
    
    /**
     * Set the key name.
     * 
     * @param keyName
     */
    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
    
    /**
     * @return the retrieved key metadata beans
     */
    public KeyMetaInfoBean[] getKeyMetaInfoList() {
        // Throws if called before doAction, because the list is null until then.
        return keyMetaInfoList.toArray(new KeyMetaInfoBean[0]);
    }
    
    private List<KeyMetaInfoBean> getAgentMetadata(String clientVersion) throws SlmException {
        List<KeyMetaInfoBean> agentKeys = new ArrayList<KeyMetaInfoBean>();
        Collection<ConfKeyMetaInfo> metaInfoSet = null;
        
        try {
        	ConfigurationManagerDelegate _delegate = new ConfigurationManagerDelegate();
        	if (keyName != null) {
        		ConfKeyValueProperties keyName1 = new ConfKeyValueProperties();
        		TopologyNodeProperties tpProp = new TopologyNodeProperties();
        		tpProp.setVersion(clientVersion);
        		keyName1.setKeyName(keyName);
        		keyName1.setTopologyNodeIdentifier(tpProp);
        		// The node identifier carries only the version, so the lookup is made by key name
        		// and client version.
        		ConfKeyMetaInfo confKeyMetaInfo = _delegate.getConfKeyMetaInfo(keyName1);
        		metaInfoSet = new ArrayList <ConfKeyMetaInfo>();
        		metaInfoSet.add(confKeyMetaInfo);
        	} else {
        		metaInfoSet = _delegate.getConfKeyMetaInfo(clientVersion);
        	}
        	
        	// getting the KeyMetaInfoBeans
            for(Iterator it = metaInfoSet.iterator(); it.hasNext(); ) {
            	ConfKeyMetaInfo cKMI = (ConfKeyMetaInfo)it.next();
            	KeyMetaInfoBean kmiBean = new KeyMetaInfoBean(cKMI.getName());
            	ConfKeyMetaInfoValue valuesList = cKMI.getConfKeyMetaInfoValue();
            	
            	short valueType = valuesList.getValueType();
            	ValueBean minValue = null;
            	ValueBean maxValue = null;
            	// Range bounds arrive as strings and are converted using the key's value type.
            	String maxValueS = valuesList.getValueRangeMax();
            	String minValueS = valuesList.getValueRangeMin();
            	
            	switch(valueType) {
            	case 0: // integer
            		// A null or non-numeric bound throws NumberFormatException, which is not
            		// caught here.
            		minValue = new ValueBean(Integer.valueOf(Integer.parseInt(minValueS)));
            		maxValue = new ValueBean(Integer.valueOf(Integer.parseInt(maxValueS)));
            	break;
            	case 2: // date
                	// This pattern has three fraction digits, while value parsing in
                	// GetAgentConfAction uses six.
                	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS", Locale.US);
                	try {
                		minValue = new ValueBean(sdf.parse(minValueS));
                	} catch (ParseException e) {
                		// leave the minimum value unset
                	}
                	try {
                		maxValue = new ValueBean(sdf.parse(maxValueS));
                	} catch (ParseException e) {
                		// leave the maximum value unset
                	}
            	break;
            	case 1: // string
            	default:
            		// Bounds of string and unknown types are passed through unchanged, including
            		// null.
            		minValue = new ValueBean(minValueS);
            		maxValue = new ValueBean(maxValueS);
            	break;
            	}
            	kmiBean.setMaxValue(maxValue);
            	kmiBean.setMinValue(minValue);
            	
            	agentKeys.add(kmiBean);
            }
        } catch(ConfigurationManagerException e) {
        	// unknownproperty.E is reported with the requested key name, which is null when all
        	// keys were requested.
        	if(e.getErrorCode().equals("unknownproperty.E"))
                throw new SlmException("CODIF7564E", new Object[] {keyName});
        	else if(e.getErrorCode().equals("CODDB3018E"))
                throw new SlmException("CODDB3018E");
        	else {
        		throw new SlmException("CODIF0666E", new Object[] {e.getErrorCode()});
        	}
        }
    	
    	return agentKeys;
    }


    /**
     * This method is used to retrieve one or all computers or divisions
     * static information of configuration properties.
     */
    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        keyMetaInfoList = new ArrayList<KeyMetaInfoBean>();
        
        if((agentVersion != null) && (!agentVersion.trim().equals("")))
        {
            // "2.3" is expanded to its full form before the check, but only the listed supported
            // versions pass.
            if(agentVersion.equals("2.3"))
                // map the short version string to the full version string
                agentVersion = "2.3.0.20";
            
            // check whether the agent version is supported or not
            Set<String> supportedAgentVersionSet = new HashSet<String>();
            supportedAgentVersionSet.addAll(Arrays.asList(SUPPORTED_AGENT_VERSIONS));
            
            // The match is exact and case-sensitive against SUPPORTED_AGENT_VERSIONS, for example
            // "7.1".
            if(!supportedAgentVersionSet.contains(agentVersion))
                throw new SlmException("CODIF8047E",new Object[] { agentVersion });
            
            keyMetaInfoList = getAgentMetadata(agentVersion);
        } else {
        	// no agent version given: retrieve the metadata of every supported version
        	for (String agentV: SUPPORTED_AGENT_VERSIONS) {
        		List<KeyMetaInfoBean> kmiBl = getAgentMetadata(agentV);
        		keyMetaInfoList.addAll(kmiBl);
        	}
    	}
    	
        trace.exit("doAction");
    }


}
