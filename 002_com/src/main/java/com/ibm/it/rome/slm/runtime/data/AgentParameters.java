package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.Version;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

/**
 * Auxiliary class : maintains the configuration data of the Agents (see class
 * Agent).
 */
public class AgentParameters extends Entity implements SlmPropertyNames {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " + "All rights reserved.";
	
	private Properties configurationKeys;
	private static final String DB_DATE_FORMAT = "yyyy-MM-dd-HH.mm.ss.SSSSSS";

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/**
	 * The order follows the agent version thresholds. The comments inside the array mark which
	 * entries need newer agents.
	 */
	static final String[] allParameters = { "inv_start_date", "inv_rate_type", "inv_rate_value", "update_enabled", "ping_period",
			"down_parms_period", "upload_usage_period", "upload_unk_period", "update_period", "resend_times", "proc_list_period",
			"sys_update_period", "was_check_period", "hw_scan_enabled",
			"virtual_hw_scan_disabled",
			"hw_inv_start_date", "hw_inv_rate_type", "hw_inv_rate_value",
			// >= 2.3.0.20
			"update_start", "update_interval",
			// >= 2.3.0.40
			"native_scan_enabled"
			  };

	public AgentParameters(long owner) {
		super(owner);
		configurationKeys = new Properties();
		for (int i = 0; i < allParameters.length; i++)
			addParameter(allParameters[i], "");
	} // AgentParameters

	/**
	 * Creates the parameters supported by the given agent version.
	 */
	public AgentParameters(long owner, String agentVersion) {
		super(owner);

		configurationKeys = new Properties();
		boolean afterPluginVerion22 = Version.compareVersion(agentVersion, "2.2") >= 0;
		boolean fromPluginVerion2011 = Version.compareVersion(agentVersion, "2.3.0.10") >= 0;
		boolean fromPluginVerion2320 = Version.compareVersion(agentVersion, "2.3.0.20") >= 0;
		boolean fromPluginVerion2340 = Version.compareVersion(agentVersion, "2.3.0.40") >= 0;

		if (afterPluginVerion22) {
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
		
		if (fromPluginVerion2011) {
			addParameter("hw_scan_enabled", "");
			addParameter("virtual_hw_scan_disabled", "");
			addParameter("hw_inv_start_date", "");
			addParameter("hw_inv_rate_type", "");
			addParameter("hw_inv_rate_value", "");
			
		}
		// >= 2.3.0.20
		if (fromPluginVerion2320) { 
			addParameter("update_start", "");
			addParameter("update_interval", "");
		}
		if (fromPluginVerion2340) {
			// >= 2.3.0.40
			addParameter("native_scan_enabled", "");	
		}
	} // AgentParameters

	public AgentParameters(long owner, String[] names) {
		super(owner);
		configurationKeys = new Properties();
		for (int i = 0; i < names.length; i++)
			addParameter(names[i], "");
	} // AgentParameters

	public AgentParameters(long owner, Properties configurationKeys) {
		super(owner);
		// The given Properties object is kept as it is, not copied, so changes made through either
		// reference are shared.
		this.configurationKeys = configurationKeys;
	} // AgentParameters

	/**
	 * Sets the value of an existing parameter.
	 * 
	 * @return 0 if the parameter exists, -1 otherwise.
	 */
	public int setParameter(String name, String value) {
		// Only keys that already exist can be set. Unknown names leave the map unchanged.
		boolean exists = configurationKeys.containsKey(name);
		if (exists) {
			// A value the administration server sends as null (&nil;, a key without value) is kept empty.
			configurationKeys.setProperty(name, value == null ? "" : value);
			return 0;
		}
		return -1;
	}

	public String getParameter(String name) {
		// A missing parameter name makes getProperty return null, which causes a
		// NullPointerException here.
		return configurationKeys.getProperty(name).trim();
	}

	public AgentParameters copy() {
		// The copy starts with every known parameter set to an empty string. Only keys present in
		// the source are then overwritten. The types argument is not used by setParameters.
		AgentParameters agentParameters = new AgentParameters(ID);
		Properties values = getParameters();
		Properties types = getParametersType();
		agentParameters.setParameters(values, types);
		return agentParameters;
	}

	public void setParameters(Properties p, Properties t) {
		// only parameters already known are updated
		Enumeration configurations = p.propertyNames();
		String configurationKey = "";

		while (configurations.hasMoreElements()) {
			configurationKey = (String) configurations.nextElement();
			setParameter(configurationKey, p.getProperty(configurationKey));
		}
	}

	public Properties getParameters() {
		return configurationKeys;
	}

	public Properties getParametersType() {
		// This returns the same object as getParameters.
		return configurationKeys;
	}

	public void addParameter(String key, String value) {
		if (key != null && value != null) {
			configurationKeys.setProperty(key, value);
		}
	}

	public long getParameterAsLong(String parameterName) {
		String value = getParameter(parameterName);
		// An empty or non-numeric value throws NumberFormatException.
		return Long.valueOf(value).longValue();
	}

	public int getParameterAsInt(String parameterName) {
		String value = getParameter(parameterName);
		return Integer.valueOf(value).intValue();
	}
	
	/**
	 * Retrieves the value of a date parameter as a long value.
	 * 
	 * @param parameterName to retrieve.
	 * @return Long value that represents the parameter date.
	 * @throws DataFormatException Unable to convert the parameter date to a long value.
	 */
	public long getParameterDateAsLong(String parameterName) throws DataFormatException {
		long parameterDate = 0;
		// SimpleDateFormat is not thread-safe, which is why a new one is created on each call.
		// Parsing uses the JVM's default time zone.
		SimpleDateFormat dbDateFormat = new SimpleDateFormat(DB_DATE_FORMAT);
		String value = getParameter(parameterName);
		
		try {
			Date date = dbDateFormat.parse(value);
			parameterDate = date.getTime();
		} catch (ParseException e) {
			trace.trace(e.getMessage());
			throw new DataFormatException();
		}
		
		return parameterDate;
	} // getParameterDateAsLong
	
	/**
	 * Conversion in Date type in GMT format.
	 * @param parameterName Name of parameter.
	 * @return GMT formatted date in milliseconds.
	 * @throws DataFormatException Unable to convert string to Date .
	 */
	public long getParameterDateAsGmtLong(String parameterName) throws DataFormatException {
		long parameterDate = 0;
		TimeZone gmtTimeZone = TimeZone.getTimeZone("UTC");
		SimpleDateFormat dbDateFormat = new SimpleDateFormat(DB_DATE_FORMAT);
		// With UTC set, the same text gives the same millisecond value whatever the JVM's default
		// zone is.
		dbDateFormat.setTimeZone(gmtTimeZone);
		String value = getParameter(parameterName);

		try {
			Date date = dbDateFormat.parse(value);
			parameterDate = date.getTime();
		} catch (ParseException e) {
			trace.trace(e.getMessage());
			throw new DataFormatException();
		}

		return parameterDate;
	} // getParameterDateAsGmtLong

}
