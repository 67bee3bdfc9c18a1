package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.itam.utils.constants.AgentParams;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

/**
 * <B>Class:</B> AgentParameters any agent parameter <BR>
 * <B>Extends:</B> Entity <BR>
 * <B>Package:</B>com.ibm.it.rome.slm.runtime.data
 */
public class AgentParameters extends Entity
        implements SlmPropertyNames, AgentParams {

    private Properties configurationKeys;
    private String agentVersion = null;

    public static final String dateFormat = "yyyy-MM-dd-HH.mm";

    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

    /**
     * Every known parameter name. The id-only constructor and copy() start from this full set.
     */
    static final String[] allParameters = new String[] {
    
                "inv_start_date",
                "inv_rate_type",
                "inv_rate_value",
                "update_enabled",
                "ping_period",
                "down_parms_period",
                "upload_usage_period",
                "upload_unk_period",
                "update_period",
                "resend_times",
                "proc_list_period",
                "sys_update_period",
                "was_check_period",
                "hw_scan_enabled",
				"virtual_hw_scan_disabled",
				"hw_inv_start_date",
				"hw_inv_rate_type",
				"hw_inv_rate_value",
				"update_start",
				"update_interval" };
    
    
    /**
     * Creates an instance of the <code>AgentParameters</code> class with all the known parameters.
     * 
     * @param id  the entity ID
     */
    public AgentParameters(long id) {
        super(id);
        configurationKeys = new Properties();
        for (int i = 0; i < allParameters.length; i++) {
            // Empty defaults register the key, so setParameter will accept it later.
            addParameter(allParameters[i],"");
        }
        
    }
    
    
    /**
     * Creates an instance of the <code>AgentParameters</code> class related to <code>agentVersion</code>.
     * @param id  the entity ID
     * @param agentVersion  the agent version
     */
    public AgentParameters(long id, String agentVersion) {
        super(id);
        configurationKeys = new Properties();
        this.agentVersion = agentVersion;
        
        boolean is22Version = Version.compareVersion(agentVersion, "2.2") >= 0 ? true : false;
		boolean is2301Version = Version.compareVersion(agentVersion, "2.3.0.10") >= 0 ? true : false;
		boolean is2302Version = Version.compareVersion(agentVersion, "2.3.0.20") >= 0 ? true : false;
        
        if (is22Version) {
            addParameter("inv_start_date","");
            addParameter("inv_rate_type","");
            addParameter("inv_rate_value","");
            addParameter("update_enabled","");
            addParameter("ping_period","");
            addParameter("down_parms_period","");
            addParameter("upload_usage_period","");
            addParameter("upload_unk_period","");
            addParameter("update_period","");
            addParameter("resend_times","");
            addParameter("proc_list_period","");
            addParameter("sys_update_period","");
            addParameter("was_check_period","");
        }
		
		if (is2301Version) {
					
			addParameter("hw_scan_enabled","");
			addParameter("virtual_hw_scan_disabled","");
			addParameter("hw_inv_start_date","");
			addParameter("hw_inv_rate_type","");
			addParameter("hw_inv_rate_value","");
        } 

		if (is2302Version) {	

			// Update scheduling
			addParameter("update_start","");
			addParameter("update_interval", "");
		}
		
        
    }
    
    /**
     * Creates an instance of the <code>AgentParameters</code> class with the parameters in <code>parameterList</code>.
     * @param ID  the entity ID
     * @param parameterList  the agent parameter ids
     */
    public AgentParameters(long ID,String[] parameterList) {
        
        super(ID);
        configurationKeys = new Properties();
        for (int i = 0; i < parameterList.length; i++) {
            addParameter(parameterList[i], "");
        }
    }
    
    /**
     * Sets the configuration parameters to the <code>Properties</code> passed in input.
     * @param ID  the entity ID
     * @param configurationKeys  the configuration properties
     */
    public AgentParameters(long ID, Properties configurationKeys) {
        super(ID);
        // The given Properties object is kept and used directly, so later changes through either
        // reference are seen by both.
        this.configurationKeys = configurationKeys;
    }
    
    /**
     * Sets the parameter for the specified parameter ID to the <code>value</code> passed in input.
     * @param parameterID  the parameter ID
     * @param value  the parameter value
     */
    public int setParameter(String parameterID, String value) {
        int retCode = 0;
        
        if (configurationKeys.containsKey(parameterID))
            configurationKeys.setProperty(parameterID, value );
        else
            retCode = -1;
        
        return retCode;
    }
    
    /**
     * Returns the value of the parameter related to <code>parameterID</code>.
     * @param parameterID the parameter ID
     * @return the value of the parameter related to <code>parameterID</code> 
     */
    public String getParameter(String parameterID) {
        // Values are trimmed. A name that is not present makes getProperty return null, and trim()
        // then throws NullPointerException.
        return configurationKeys.getProperty(parameterID).trim();        
    }    
    
    /**
     * Returns a copy of this <code>AgentParameters</code>.
     * @return a copy of this <code>AgentParameters</code>
     */    
    public AgentParameters copy() {
        AgentParameters retVal;
        // The copy starts with the full allParameters set, so keys outside that set are dropped
        // from the copy.
        retVal = new AgentParameters(this.ID);
        retVal.setParameters(getParameters(), getParametersType());
        return retVal;
    }    
    
    
    /**
     * Sets the configuration parameters of this <code>AgentParameters</code>to the <code>Properties</code> passed in input.
     * @param params  the configuration properties
     * @param paramsType  the properties type
     */
    public void setParameters(java.util.Properties params,java.util.Properties paramsType) {
        // paramsType is not read. Each key goes through setParameter, so unknown keys are skipped
        // silently.
        for (Enumeration e = params.propertyNames() ; e.hasMoreElements() ;) {
            String key = (String)e.nextElement();
            setParameter(key, params.getProperty(key));
        }
        
    }    
    
    /**
     * Returns the configuration properties.
     * @return the configuration properties
     */
    public java.util.Properties getParameters() {
        
        return configurationKeys;
    }
    
    /**
     * Returns the properties type.
     * @return the properties type
     */
    public java.util.Properties getParametersType() {
        // Returns the same object as getParameters().
        return this.configurationKeys;
    }
    
    
        /**
     * Adds a parameter to the configuration params.
     * @param key the parameter key
     * @param defaultValue the parameter default value 
     */
    public void addParameter(String key, String defaultValue) {
        if (key != null && defaultValue!=null)
            configurationKeys.setProperty(key,defaultValue);
    }
    
    /**
     * Returns the value of the parameter related to <code>propName</code> as long.
     * @param propName the parameter ID
     * @return the value of the parameter related to <code>propName</code> as long
     */
    public long getParameterAsLong(String propName){
        // Throws NumberFormatException for a non-numeric or empty value, such as the "" defaults.
        return Long.valueOf(getParameter(propName)).longValue();
    }    
    
    /**
     * Returns the value of the parameter related to <code>propName</code> as int.
     * @param propName the parameter ID
     * @return the value of the parameter related to <code>propName</code> as int
     */
    
    public int getParameterAsInt(String propName){
        return Integer.valueOf(getParameter(propName)).intValue();
    }
    
    /**
     * Returns the milliseconds of the date related to the parameter whit ID <code>propName</code> .
     * @param propName the parameter ID
     * @throws DataFormatException if a non-parsable date is specified
     * @return the milliseconds of the date related to the parameter whit ID <code>propName</code>
     */
    public long getParameterDateAsLong(String propName) throws DataFormatException {
        long retVal = 0L;
        // Parsed in the default time zone. In the pattern, "HH" is the 24-hour field. An example
        // input is "2005-03-01-02.30".
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String val = getParameter(propName);
        try {
            retVal =  formatter.parse(val).getTime();
        } catch (ParseException e) {
			trace.trace(e.getMessage());			
			throw new DataFormatException();
        }
        
        return retVal;
    }
    
	/**
	 * Same pattern as getParameterDateAsLong, but the time is read as UTC rather than the local
	 * zone.
	 */
	public long getParameterDateAsGmtLong(String propName) throws DataFormatException {
		long retVal = 0L;
		TimeZone gmt = TimeZone.getTimeZone("UTC");
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		formatter.setTimeZone(gmt);
		String val = getParameter(propName);
		try {
			retVal =  formatter.parse(val).getTime();
		} catch (ParseException e) {
			trace.trace(e.getMessage());			
			throw new DataFormatException();
		}
		return retVal;
	}

}
