/*
 * Static helpers that turn a capacity type code or a product ID into display text for admin
 * charts. Names and units come from DisplayNamesBundle for the given locale, while product text
 * comes from loading the component.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Locale;

public abstract class AdminAbstractChartBuilder extends AbstractChartBuilder {
	
	/**
	 * Codes 0 to 4 map to users, memory, processors online, processors configured and disks. Any
	 * other code returns the literal string "null", and any exception during lookup yields an
	 * empty string.
	 */
	public static final String retrieveCapacityName(Locale locale, int capType) {
		String ret = "null";
		try {
			switch (capType) {
				case 0 : // users
					ret = DisplayNamesBundle.getStringFromBundle(locale, "userCapacityType");
					break;
				case 1: // memory
					ret = DisplayNamesBundle.getStringFromBundle(locale, "memoryCapacityType");
					break;
				case 2: // processors online
					ret = DisplayNamesBundle.getStringFromBundle(locale, "processorsOnlineCapacityType");
					break;
				case 3: // processors configured
					ret = DisplayNamesBundle.getStringFromBundle(locale, "processorsConfiguredCapacityType");
					break;
				case 4: // disks
					ret = DisplayNamesBundle.getStringFromBundle(locale, "disksCapacityType");
					break;
			}
		} catch(Exception E){
			// Displays an empty name
			ret = "";
		}
		return ret;		
	}
	
	/**
	 * Uses the same codes as retrieveCapacityName, with code 2 reading the numberOfProcessors key.
	 * Unknown codes return "null" and failed lookups return an empty string.
	 */
	public static final String retrieveCapacityUM(Locale locale, int capType) {
		String ret = "null";
		try {
			switch (capType) {
				case 0 : // users
					ret = DisplayNamesBundle.getStringFromBundle(locale, "userUM");
					break;
				case 1: // memory
					ret = DisplayNamesBundle.getStringFromBundle(locale, "memoryUM");
					break;
				case 2: // processors online
					ret = DisplayNamesBundle.getStringFromBundle(locale, "numberOfProcessors");
					break;
				case 3: // processors configured
					ret = DisplayNamesBundle.getStringFromBundle(locale, "processorsConfiguredUM");
					break;
				case 4: // disks
					ret = DisplayNamesBundle.getStringFromBundle(locale, "disksUM");
					break;
			}
		} catch(Exception E) {
			// Displays an empty unit of measure
			ret = "";
		}
		return ret;		
	}

	public static final String retrieveCapacityUMFromLicenseId(Locale locale, PlotLine plotLine, Long capId) {
		String ret = null;
		// A null capId returns the users unit of measure at once, without reading plotLine.
		if(capId == null)
			return DisplayNamesBundle.getStringFromBundle(locale, "userUM");
		// the Y axis label is used as the bundle key of the unit of measure
		String capacityId = plotLine.getYAxisLabel();
		if(capacityId == null)
			ret = DisplayNamesBundle.getStringFromBundle(locale, "userUM", capacityId);
		else
			ret = DisplayNamesBundle.getStringFromBundle(locale, capacityId, capacityId);
		return ret;
	}

	/**
	 * Builds "name version" from the loaded component; for example, name Alpha and version 2.1
	 * give "Alpha 2.1". If load throws CmnException, the literal "null" is returned.
	 */
	public static final String retrieveProductName(long prodId) {
		String ret = "null";
		try {
			Component comp = new Component();
			comp.load(prodId);
			ret = comp.getName().concat(" ").concat(comp.getVersion());
		} catch (CmnException E) {
			// Do nothing, it displays simply null.
		}
		return ret;
	}
	
}
