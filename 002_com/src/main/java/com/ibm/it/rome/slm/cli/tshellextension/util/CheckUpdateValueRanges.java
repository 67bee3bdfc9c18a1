/*
 * Validates changes to a topology node's update-scheduling keys before they are stored, throwing
 * ConfigurationManagerException on a bad value. Only nodes of type 0 whose version compares at or
 * above the given version string are checked; all others pass untouched. The String overload first
 * checks the value's type. It then reads the node's effective configuration, combines the new
 * value with the stored start, interval and download period, and asks calculateRange whether the
 * next update lands after now plus the download periods. The short overload runs the same range
 * check when update_enabled is set to 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.log.Level;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

/**
 * Functions to check range of values 
 */

public class CheckUpdateValueRanges {
	private static final String UPDATE_INTERVAL = "update_interval";
	private static final String UPDATE_START = "update_start";
	private static final String UPDATE_ENABLED = "update_enabled";
	private static final String DOWN_PARMS_PERIOD = "down_parms_period";
	/**
	 * Pattern for update_start values, year-month-day-hour.minute; one instance is shared by every
	 * static call.
	 */
	private static final java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd-HH.mm");

	public CheckUpdateValueRanges() {
		super();	
	}

	
	public static void checkUpdateValueRanges (ConfigurationManagerDelegate cmd, TopologyNodeProperties tNode, String key, String keyVal) throws ConfigurationManagerException {
		if ( ( tNode.getTopologyNodeType() == 0 ) && (Version.compareVersion(tNode.getVersion(), "2.3.0.20") >= 0 ))
		 {
				if (key.equals(UPDATE_INTERVAL) ||
						key.equals(UPDATE_START) ||
						key.equals(UPDATE_ENABLED)) {
						
						// check types of value
						if ( (key.equals(UPDATE_INTERVAL)) || (key.equals(UPDATE_ENABLED)) ) {
							try {
								Integer.parseInt(keyVal);
							} catch (NumberFormatException ne) {
								throw new ConfigurationManagerException("invalidpropertytype.E");
							}
						}
						if (key.equals(UPDATE_START)) {
							try {
								sdf.parse(keyVal);
							} catch (ParseException pe) {
								throw new ConfigurationManagerException("invalidpropertytype.E");
							}
						
						}
						//check the value ranges				
						Collection effectiveList = cmd.getEffectiveConfiguration(tNode);
						String enabled = getEffectiveValueElement(UPDATE_ENABLED, effectiveList);
						// The flag compared here is the stored effective value, not keyVal. The
						// range check runs only when it equals "2", and for an interval change the
						// new keyVal is the interval tested.
						if ((enabled.equals("2")) && (key.equals(UPDATE_INTERVAL)))
						{
							// get other data from database
							int downloadPeriod = getDownloadPeriod(tNode.getTopologyNodeId());
							int interval = Integer.parseInt(keyVal);
							String start = getEffectiveValueElement(UPDATE_START, effectiveList);
							String period = getEffectiveValueElement(DOWN_PARMS_PERIOD, effectiveList);
							if (!calculateRange(start, period, interval, downloadPeriod)) {
								throw new ConfigurationManagerException("Invalid Update Interval");
							}
						} else // can only change start time if interval checking is enabled
						if ((enabled.equals("2")) && (key.equals(UPDATE_START)))
						{
							// get other data from database
							int downloadPeriod = getDownloadPeriod(tNode.getTopologyNodeId());
							String start = keyVal;
							String period = getEffectiveValueElement(DOWN_PARMS_PERIOD, effectiveList);
							String interv = getEffectiveValueElement(UPDATE_INTERVAL, effectiveList);
							int interval = Integer.parseInt(interv);
							if (!calculateRange(start, period, interval, downloadPeriod)) {
								throw new ConfigurationManagerException("Invalid Update Interval");
							}
						} else if (key.equals(UPDATE_ENABLED))
							{
							// get other data from database
							int downloadPeriod = getDownloadPeriod(tNode.getTopologyNodeId());
							String period = getEffectiveValueElement(DOWN_PARMS_PERIOD, effectiveList);
							String interv = getEffectiveValueElement(UPDATE_INTERVAL, effectiveList);
							int interval = Integer.parseInt(interv);
							String start = getEffectiveValueElement(UPDATE_START, effectiveList);
							if (!calculateRange(start, period, interval, downloadPeriod)) {
								throw new ConfigurationManagerException("Invalid Update Interval");
							}
						}
				}
		 }
	}
	public static void checkUpdateValueRanges (ConfigurationManagerDelegate cmd, TopologyNodeProperties tNode, String key, short keyValShort) throws ConfigurationManagerException {
		if ( ( tNode.getTopologyNodeType() == 0 ) && (Version.compareVersion(tNode.getVersion(), "2.3.0.20") >= 0 ))
		 {
				// Only a change of update_enabled to 0 is checked, and only when the stored flag
				// is "2".
				if (key.equals(UPDATE_ENABLED) && (keyValShort == 0)) { // disabling
						
						//check the value ranges				
						Collection effectiveList = cmd.getEffectiveConfiguration(tNode);
						String enabled = getEffectiveValueElement(UPDATE_ENABLED, effectiveList);
						if (enabled.equals("2"))
						{
							// get other data from database
							int downloadPeriod = getDownloadPeriod(tNode.getTopologyNodeId());
							String period = getEffectiveValueElement(DOWN_PARMS_PERIOD, effectiveList);
							String interv = getEffectiveValueElement(UPDATE_INTERVAL, effectiveList);
							int interval = Integer.parseInt(interv);
							String start = getEffectiveValueElement(UPDATE_START, effectiveList);
							if (!calculateRange(start, period, interval, downloadPeriod)) {
								throw new ConfigurationManagerException("Invalid Update Interval");
							}
						} 
				}
		 }
	}
	private static int getDownloadPeriod(long nodeId) {
		ServerHome sHome = new ServerHome();
		// -1 is returned when the lookup throws, after the error message is printed, which reduces
		// the minutes added in calculateRange by one.
		int downloadPeriod = -1;
		try {
			downloadPeriod = sHome.findDownloadPeriod(nodeId);
		} catch (SlmException se) {
			EdiBundle.printMessage("edi.InternalError",
					new Object[] { "setconfkeyvalue" }, Level.ERROR,
					"CheckUpdateValueRanges", "checkUpdateValue");
		}
		return downloadPeriod;
	}
	private static boolean calculateRange(String start, String period, int interval, int downloadPeriod) {
		Calendar currentTime = Calendar.getInstance();
		// Example: a period of 60 and a download period of 30 put the limit 90 minutes from now;
		// the start time plus an interval of 2 hours passes only if it falls later than that.
		int minutesPlusPeriods = Integer.parseInt(period) + downloadPeriod;
		currentTime.add(Calendar.MINUTE, minutesPlusPeriods);
		Calendar startTime = Calendar.getInstance();
		try {
			startTime.setTime(sdf.parse(start));
		} catch (ParseException pe) {
			
		}
		// If start cannot be parsed, startTime keeps the current time, so the test reduces to
		// interval hours against period plus download-period minutes.
		startTime.add(Calendar.HOUR_OF_DAY, interval);
		return startTime.after(currentTime); // next update must be after current time+period already specified for the download
	}
	private static String getEffectiveValueElement(String configElementKey,
			Collection valuesForKey) {
			

			// Linear scan returning the value of the first entry whose key name matches exactly;
			// null when none does.
			Iterator iterator = valuesForKey.iterator();

			while (iterator.hasNext()) {
				ConfKeyValueProperties confKeyValueProp = (ConfKeyValueProperties) iterator
						.next();

				if (confKeyValueProp.getKeyName().equals(configElementKey)
						) {
					return confKeyValueProp.getKeyValue();
				}
			}

			return null;
	}
}
