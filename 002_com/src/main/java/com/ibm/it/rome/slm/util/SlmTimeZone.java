package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class encapsulates Java native TimeZone services. 
 * In particular it provides rules to compare and sorting of time zones lists
 * (invoice by continent)
 * 
 */
public class SlmTimeZone implements Comparable {

	/**
	 * Wraps a TimeZone so that zones compare by their rules, which lets IDs with identical rules
	 * be grouped together.
	 */
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
	
	private TimeZone timeZone = null;	
	// ruleKey() of timeZone, computed on first use; setTimeZone clears it.
	private String cachedRuleKey = null;
	
	public final static String DEFAULT_ID = "GMT";
	private final static String ID_SEPARATOR = "/";
	private final static String TIME_ZONES_BUNDLE = "timeZonesBundle";
	
	public SlmTimeZone() {
		this(DEFAULT_ID);
	}
	
	public SlmTimeZone(String ID) {
		// An unknown ID silently becomes GMT, as TimeZone.getTimeZone does for any ID it does not
		// recognise.
		timeZone = TimeZone.getTimeZone(ID);
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public String getID() {
		return timeZone.getID();
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
		this.cachedRuleKey = null;
	}
	
	/**
	 * @return the difference from GMT for the current date, as a number of whole hours
	 */
	public int getGMTCurrentOffset() {
		/**
		 * The offset is taken at the current instant, so daylight saving is included.
		 */
		return timeZone.getOffset(System.currentTimeMillis())/3600000;
	}
	
	/**
	 * 
	 * @param checkedTimeZone Checked TimeZone
	 * @return true if both time zones belongs to same continent
	 */
	public boolean belongsToSameContinent(SlmTimeZone checkedTimeZone) {
		
		String checkedContinent = timeZone.getID().indexOf(ID_SEPARATOR) != -1 ? timeZone.getID()
				.substring(0, timeZone.getID().indexOf(ID_SEPARATOR)) : timeZone.getID();
				
		String resultContinent = checkedTimeZone.getTimeZone().getID().indexOf(ID_SEPARATOR) != -1 ? 
				checkedTimeZone.getTimeZone().getID().substring(0, checkedTimeZone.getTimeZone().getID()
						.indexOf(ID_SEPARATOR)) : checkedTimeZone.getTimeZone().getID();
		
		return checkedContinent.equalsIgnoreCase(resultContinent);
	}

	/**
	 * @return the List that contains all timeZones that are semantically equivaled for this instance
	 */
	public static final List getEquals(SlmTimeZone _inputTimeZone) {
		
		List identifiers = null;
		String[] systemTimeZoneIdentifiers = TimeZone.getAvailableIDs();
		
		identifiers = new Vector();
		
		for (int i=0; i<systemTimeZoneIdentifiers.length; i++) {

			SlmTimeZone timeZone = new SlmTimeZone(systemTimeZoneIdentifiers[i]);
			if (timeZone.equals(_inputTimeZone)) 
				identifiers.add(timeZone);
		}
		
		return identifiers;
	}

	/**
	 * @return the String array that contains all the timeZones identifiers that
	 * are semantically equivaled for the given time zone ID
	 */
	public static final String[] getEquivalentIDs(String ID) {
		
		List equals = getEquals(new SlmTimeZone (ID));
		String[] ids = new String[equals.size()];
		int i=0;

		for (Iterator it = equals.iterator(); it.hasNext(); i++)
			ids[i] = ((SlmTimeZone)it.next()).getID();
		
		return ids;
	}
	
	/**
	 * 
	 * @param InputID input ID 
	 * @return the given ID or an equivalent one contained in the time zones bundle, GMT if none is found
	 * @throws CmnException
	 */
	public static final String findEquivaledID(String InputID) throws CmnException {
		
		Enumeration keys = null;
		ResourceBundle rb = null;
		Locale reportLocale = null;
		String ID = InputID;
		
		// Load the bundle.
		try {
			reportLocale = Locale.US;
			rb = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, reportLocale);
		}
		catch (MissingResourceException mre) {
			
			Object[] args = new Object[]{TIME_ZONES_BUNDLE.concat(".properties")};
			throw new CmnException("CODIF6003E", args);
		}
		
		// This one ID is always replaced before lookup, so it can never be returned even when it
		// is listed in the bundle.
		if (ID.equals("Asia/Tokyo")) ID = "Asia/Seoul";
		
		/**
		 * We check the existence of the specified time zone into the TimeZonesBundle.properties bundle. 
		 * In this step we directly use java internal mechanisms for obtaining the TimeZones. We want that
		 * they belong to the common part between the list of the TimeZones in the bundle and the set of 
		 * the Time Zones returned by Java.
		 */
		keys = rb.getKeys();
		// A linear list, so each contains() call scans every key in the bundle.
		List displayTimeZones = new ArrayList();
		
		while (keys.hasMoreElements())
			displayTimeZones.add(keys.nextElement());
		
		// It is a suitable ID
		if(displayTimeZones.contains(ID))
			return ID;
		// Force the loading of equivaled TimeZones DisplayNames
		else {
			
			String[] timeZonesIDs = SlmTimeZone.getEquivalentIDs(ID);
			
			// Order the collection of time zones ids
			Arrays.sort(timeZonesIDs);
			
			/**
			 * We cycle on equivaled time zones trying to see if one of them convert
			 * into a timezone string contained in the Time Zones bundle; if one of
			 * them does, we exit immediately from cycle returning it.  
			 */
			for (int i=0; i<timeZonesIDs.length; ++i) {
				// Pointer to the correct TimeZone
				if (displayTimeZones.contains(timeZonesIDs[i])) 
					return timeZonesIDs[i];
			}
		}

		/**
		 * In case we have NOT found a suitable ID we send back the GMT ID
		 */
		return DEFAULT_ID;
	}

	/**
	 * @return the collection containing a list of timezone identifiers and display names that are all
	 * contained into the default TimeZones bundle
	 */
	public static final SortedMap getTimeZoneDisplayNames(Locale reportLocale) throws CmnException {

		SortedMap displayNames = new TreeMap();
		Enumeration keys = null;
		ResourceBundle rb = null;
		
		// Load the bundle.
		try {
			rb = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, reportLocale);
		}
		catch (MissingResourceException mre) {
			
			Object[] args = new Object[]{TIME_ZONES_BUNDLE.concat(".properties")};
			throw new CmnException("CODIF6003E", args);
		}

		
		/**
		 * Loads the List containing all the TimeZone entities belonging to the TimeZones bundle
		 * and stored in the passed in ResourceBundle.
		 */
		keys = rb.getKeys();
		
		try {
			
			while (keys.hasMoreElements()) {
				// the key of the resource
				String key = (String)keys.nextElement();
				// Puts it in the map
				displayNames.put(key, rb.getString(key));
			}
		}
		catch (MissingResourceException mre) {
			
			Object[] args = new Object[]{TIME_ZONES_BUNDLE.concat(".properties")};
			throw new CmnException("CODIF6003E", args);
		}
		catch (RuntimeException re) {
			throw new CmnException("CODIF1502E");
		}

		return displayNames;
	}

	/**
	 * Two zones are equal when they have the same rules, whatever their IDs.
	 */
	public final boolean equals(Object obj) {

		if (!(obj instanceof SlmTimeZone)) 
			return false;
		
		// Get the object to which this one is have to be compared
		SlmTimeZone localObj = (SlmTimeZone)obj;
		// Return semantically equiv
		return timeZone.hasSameRules(localObj.getTimeZone());
	}

	/**
	 * The hash uses only the raw offset, so zones that are equal here, having the same rules,
	 * always hash alike.
	 */
	public final int hashCode() {

		return timeZone.getRawOffset() * 37;
	}

	/**
	 * Equal rules compare as 0; otherwise zones order by the smallest available ID sharing their
	 * rules. A TreeMap keyed by these objects
	 * therefore merges zones with the same rules into one key, whichever ID arrives first.
	 */
	public int compareTo(Object o) {

		if(equals(o)) return 0;
		return ruleKey().compareTo(((SlmTimeZone)o).ruleKey());
	}

	private String ruleKey() {
		if (cachedRuleKey == null) {
			String key = null;
			String[] ids = TimeZone.getAvailableIDs(timeZone.getRawOffset());
			for (int i=0; i<ids.length; i++) {
				if ((key == null || ids[i].compareTo(key) < 0)
						&& TimeZone.getTimeZone(ids[i]).hasSameRules(timeZone))
					key = ids[i];
			}
			cachedRuleKey = key != null ? key : timeZone.getID();
		}
		return cachedRuleKey;
	}
	
}
