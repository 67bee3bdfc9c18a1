/*
 * Holds one agent's configuration as a Properties map of named string values, together with an ID.
 * The constructor used decides which keys exist: every known name, the names a given agent version
 * supports, a caller-supplied map, or none. The setParameter overloads then change only keys
 * already present, so that key set works as the list of accepted names. Typed getters and
 * getSchedule parse the stored strings back, and copy passes the map to a runtime AgentParameters.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Schedule;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.Version;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;

/** 
 * Agent Parameters Info: the configuration parameters of an agent.
 */
public class AgentParametersInfo implements SlmPropertyNames {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    private long        ID;
    
    /**
     * Parameter name to string value; the keys present decide which names setParameter accepts.
     */
    private Properties  configurationKeys;

    /**
     * Every parameter name; the first constructor seeds each one with an empty string, which the
     * int and long getters cannot parse until a real value is set.
     */
    static final String[] allParameters = {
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
        "update_interval",
        "native_scan_enabled"
    };
    
    public AgentParametersInfo(long _ID) {
        ID = _ID;

        configurationKeys = new Properties();
        
        for (int i = 0; i < allParameters.length; i++) {
            addParameter(allParameters[i], "");
        }
    }

    /**
     * Keeps the given Properties reference as is, so later changes made through either reference
     * are seen by both.
     */
    public AgentParametersInfo(long _ID, Properties _ConfigurationKeys) {
        ID = _ID;
        configurationKeys = _ConfigurationKeys;
    }
    
    public AgentParametersInfo(long _ID, String version) {
        ID = _ID;
        
        configurationKeys = new Properties();
        
        boolean v22 = Version.compareVersion(version, "2.2") >= 0;
        boolean v2301 = Version.compareVersion(version, "2.3.0.10") >= 0;
        boolean v2302 = Version.compareVersion(version, "2.3.0.20") >= 0;
        boolean v2304 = Version.compareVersion(version, "2.3.0.40") >= 0;
        
        
        if ( v22 ) {
            addParameter("inv_start_date", "");
            addParameter("inv_rate_type", "");
            addParameter("inv_rate_value", "");
            addParameter("update_enabled", "");
            addParameter("ping_period", "");
            addParameter("down_parms_period", "");
            addParameter("upload_usage_period", "");
            addParameter("upload_unk_period", "");
            addParameter("update_period", "");
            addParameter("resend_times", "");
            addParameter("proc_list_period", "");
            addParameter("sys_update_period", "");
            addParameter("was_check_period", ""); 
        }
        
        if ( v2301 ) {
            addParameter("hw_scan_enabled", "");
            addParameter("virtual_hw_scan_disabled", "");
            addParameter("hw_inv_start_date", "");
            addParameter("hw_inv_rate_type", "");
            addParameter("hw_inv_rate_value", "");
        }
        
        if ( v2302 ) {
            addParameter("update_start", "");
            addParameter("update_interval", "");
        }
        
        if ( v2304 ) {
            addParameter("native_scan_enabled", "");
        }
        
        
    }

    public AgentParametersInfo(long _ID, String[] parametersToPut) {
        ID = _ID;
        
        configurationKeys = new Properties();
        
        for (int i = 0; i < parametersToPut.length; i++) {
            addParameter(parametersToPut[i], null);
        }
    }

    /**
     * Leaves ID at 0 and the map empty, so every setParameter call returns -1 until addParameter
     * adds keys.
     */
    public AgentParametersInfo() {
        configurationKeys = new Properties();
    }
    
    /**
     * Returns 0 when the name is already a key and its value is replaced, and -1 when the name is
     * unknown and nothing changes.
     */
    public int setParameter(String parameterName, String value) {
        
        if (configurationKeys.containsKey(parameterName) ) {
            configurationKeys.setProperty(parameterName, value);
            return 0;
        }
        else return -1;
        
    }
    
    public String getParameter(String parameterName) {
        
        return configurationKeys.getProperty(parameterName);
        
    }
    
    public void addParameter(String parameterName, String value) {
        // Unlike setParameter this can create new keys; a null name or value is ignored rather
        // than stored.
        if ( parameterName != null && value != null ) 
            configurationKeys.setProperty(parameterName, value);
    }

    /**
     * Throws NumberFormatException when the value is missing, empty or not a whole number, e.g.
     * the empty default string.
     */
    public long getParameterAsLong(String parameterName) {
        return Long.valueOf(getParameter(parameterName)).longValue();
    }
        
    public int getParameterAsInt(String parameterName) {
        return Integer.valueOf(getParameter(parameterName)).intValue();
    }
        
    public long getID() {
        return ID;
    }
    
    public void setID(long _ID) {
        ID = _ID;
    }
    
    public Schedule getSchedule() {
        
        Schedule schedule = new Schedule();
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Start dates are read as UTC in yyyy-MM-dd-HH.mm.ss form; parse ignores trailing text, so
        // a value written by setParameter(Date) such as 2010-05-03-14.30.00.000123 yields 14:30:00
        // with the fraction dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
        formatter.setCalendar(c);
        try {
            schedule.setStart(formatter.parse(getParameter("inv_start_date")));
        }
        catch ( ParseException e ) {
            // On a bad start date the error is only printed and setStart is skipped, while the
            // rate fields below are still filled.
            e.printStackTrace();
        }
        
        // Rate type and value must hold integers; an empty or missing value throws
        // NumberFormatException out of getSchedule.
        schedule.setRateType((short) getParameterAsInt("inv_rate_type"));
        
        schedule.setRateValue(getParameterAsInt("inv_rate_value"));
        
        return schedule;

    }
    
	public int setParameter(String parameterName, Date value){
        if (configurationKeys.containsKey(parameterName) ) {
	        // SSSSSS pads the milliseconds to six digits, so 123 ms is written as 000123, and the
	        // time is always rendered in UTC.
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
	        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
	        configurationKeys.setProperty(parameterName, formatter.format(value));
            return 0;
        }
        else return -1;		
	}

	public int setParameter(String parameterName, long value){
        if (configurationKeys.containsKey(parameterName) ) {
	        configurationKeys.setProperty(parameterName, Long.toString(value));
            return 0;
        }
        else return -1;		
	}
	
	/**
	 * Both arguments receive the same map, since getParameters and getParametersType return the
	 * one Properties instance.
	 */
	public AgentParameters copy(){
		AgentParameters ap = new AgentParameters(ID);
		ap.setParameters(getParameters(), getParametersType());
		return ap;
	}
	
    public void setParameters(Properties dynamicParameters, Properties fixedParameters){

		// Each entry goes through setParameter, so names this object does not already hold are
		// dropped without error.
		Enumeration enumera = dynamicParameters.propertyNames();
		while ( enumera.hasMoreElements() ) {
			String key = (String) enumera.nextElement();
			setParameter(key, dynamicParameters.getProperty(key));
		}
    }
    
    public Properties getParameters(){
    	// Returns the live map rather than a copy, so edits by the caller change this object.
    	return configurationKeys;
    }
    
    public Properties getParametersType(){
    	return configurationKeys;    	
    }
}
