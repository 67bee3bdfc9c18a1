package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.utils.system.SlmPropertyNames;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.admin.bl.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Holds agent parameter values keyed by parameter name for an agent or a division. A value can
 * only be changed through setParameter once addParameter or a constructor has created its key.
 */
public class AgentParametersInfo implements SlmPropertyNames {
	
	/**
	 * The same field is used for an agent id or a division id, depending on which constructor
	 * built the object.
	 */
	private long ID; // agentvmId or divisionId
	//Store parameters values
	private Properties configurationKeys;
	//Client Agent version
	private String agentVersion = null;

	/**
	 * The full key set used by the id-only constructor. The version-based constructor adds these
	 * same keys in groups.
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
			"update_interval" };

	/**
	 * Constructor:
	 * in the case division defaults are not set this method ensures
	 * that in any case the default parameters are not null and as default value is an empty String
	 * @param id
	 */
	public AgentParametersInfo(long id) {
		ID = id;
		configurationKeys = new Properties();
		
		// Every key starts as an empty string, so setParameter succeeds for all of them and
		// getParameter never returns null for these keys.
		for(int i=0; i<allParameters.length;i++)
			addParameter(allParameters[i], "");

	}
	
	public AgentParametersInfo(long id, Properties pro){
		ID = id;
		// The given Properties object is used directly rather than copied, so later changes
		// through this object are visible to the caller.
		configurationKeys = pro;	}

	
	/**
	 * Method constructor:
	 * only the parameters' keys supported by the given agent version
	 * exist. No valid values
	 * @param agentVMId
	 * @param agVersion
	 */
	
	public AgentParametersInfo(long agentVMId, String agVersion){
		
		ID = agentVMId;
		configurationKeys = new Properties();
		agentVersion = agVersion;				
		boolean currentClientVersion = false, parmVersionSince2_3_0_10 = false, parmVersionSince2_3_0_20 = false;
		if (Version.compareVersion(agentVersion, "2.2") >= 0)
			currentClientVersion = true;
		if (Version.compareVersion(agentVersion, "2.3.0.10") >= 0)
			parmVersionSince2_3_0_10 = true;
		if (Version.compareVersion(agentVersion, "2.3.0.20") >= 0)
			parmVersionSince2_3_0_20 = true;	
		
		if (currentClientVersion) { // parameters supported by all versions >= 2.2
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
		if (parmVersionSince2_3_0_10) {
			addParameter("hw_scan_enabled", "");
			addParameter("virtual_hw_scan_disabled", "");
			addParameter("hw_inv_start_date", "");
			addParameter("hw_inv_rate_type", "");
			addParameter("hw_inv_rate_value", "");
		}
		if (parmVersionSince2_3_0_20) {
			addParameter("update_start", "");
			addParameter("update_interval", "");
		}
	}

	
	/**
	 * Method constructor:
	 * note this constructor only init parameters' keys
	 * no valid values are present
	 * @param ID
	 * @param paramList
	 */
	public AgentParametersInfo(long ID, String [] paramList){
		this.ID = ID;
		configurationKeys = new Properties();
		// Every listed key starts as an empty string, so setParameter succeeds for each of them.
		for (int i = 0; i < paramList.length; i++)
			addParameter(paramList[i],"");		
	}

	public AgentParametersInfo() {
		super();
		configurationKeys = new Properties();
		
	}
	/**
	 * Sets the value of an existing parameter key.
	 * @param key
	 * @param value
	 * @return int 0 if the key exists, -1 otherwise
	 */	
	public int setParameter(String key, String value){
		// Unknown keys are rejected rather than added, which keeps the key set fixed by the
		// constructor.
		if (configurationKeys.containsKey(key)){
			configurationKeys.setProperty(key, value);
			return 0;
		}
		return -1;
	}

	/**
	 * Method getParameter():
	 * this method retrieves a parameter value by means of a given key 
	 * @param key
	 */		
	public String getParameter(String key){
		// Returns null when the key is absent.
		return configurationKeys.getProperty(key);
	}
	
	/**
	 * Method copy():
	 * this method provides to construct an AgentParameters object from
	 * AgentParametersInfo object
	 * @return AgentParameters with constructor (ID, Properties properties_values).
	*/	
	public AgentParameters copy () {
		AgentParameters agPr = new AgentParameters(ID);
		// Both arguments are the same Properties object.
		agPr.setParameters(this.getParameters(),this.getParametersType());
		return agPr;		
	}

	
	/**
	 * p_type is not read. Keys that do not already exist here are silently skipped because
	 * setParameter returns -1 for them.
	 */
	public void setParameters(Properties param_values, Properties p_type) {
		Enumeration enu = param_values.propertyNames();
		while (enu.hasMoreElements()) {
			String key = (String)enu.nextElement();
			setParameter(key, param_values.getProperty(key));
			}
	}


	/**
	 * @return the parameters map
	 */
	
	public Properties getParameters() {
		return configurationKeys;
	}


	public Properties getParametersType() {
		
		return configurationKeys;
	}

	
	public void addParameter(String key, String value){
		// A null key or null value is ignored, because Properties would throw on either.
		if ( key != null && value != null){
			configurationKeys.setProperty(key, value);		
		}
	}


	public long getParameterAsLong(String key) {
		// Throws NumberFormatException on an empty or non-numeric value and on an absent key. The
		// empty string that the constructors store is one such value.
		return Long.valueOf(getParameter(key)).longValue();
	}


	public int getParameterAsInt(String key) {
		return Integer.valueOf(getParameter(key)).intValue();

	}


	public long getID() {
		return ID;
	}


	/**
	 * @param l
	 */
	public void setID(long l) {
		ID = l;
	}


	public Schedule getSchedule() {
		Schedule schedule = new Schedule();
		// The start date is read as UTC in the form yyyy-MM-dd-HH.mm.ss. For example,
		// 2008-03-01-14.30.00 parses as 14:30 UTC.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
		sdf.setCalendar(cal);
		// On a parse error the start is left unset and the rate fields are still read.
		try {
			schedule.setStart(sdf.parse(getParameter("inv_start_date")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Both rate fields must hold integers. Empty values make this method throw before it
		// returns.
		schedule.setRateType((short)getParameterAsInt("inv_rate_type"));
		schedule.setRateValue(getParameterAsInt("inv_rate_value"));
		return schedule;
	}


	public int setParameter(String key, Date date) {
		if (configurationKeys.containsKey(key)) {			
			// Writes six fractional-second digits in UTC. getSchedule reads only up to the
			// seconds, in UTC.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSSSSS");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String dateStr = sdf.format(date);
			
			configurationKeys.setProperty(key, dateStr);	
			
			return 0;
		}
		return -1;
	}
	public int setParameter(String key, long value) {
		if (configurationKeys.containsKey(key)) {
			
			configurationKeys.setProperty(key, Long.toString(value));	
			
			return 0;
		}
		return -1;
	}
}
