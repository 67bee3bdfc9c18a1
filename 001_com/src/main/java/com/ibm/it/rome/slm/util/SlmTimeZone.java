package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.CmnException;

import java.util.Arrays;
import java.util.Calendar;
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
 * equals compares zone rules; compareTo returns 0 for equal rules and otherwise orders by the
 * smallest available ID sharing the rules, so two distinct IDs with the same rules compare as 0.
 */
public class SlmTimeZone implements Comparable
{
	
	private TimeZone timeZone = null;
	// ruleKey() of timeZone, computed on first use; setTimeZone clears it.
	private String cachedRuleKey = null;
	private Calendar calendar = null;
	private static final String TIME_ZONES_BUNDLE = "timeZonesBundle";
	private static final String DEFAULT_ID = "GMT";
	private static final String ID_SEPARATOR = "/";
	
	public SlmTimeZone() 
	{
		this(DEFAULT_ID);
	}
	
	/***
	 * @param id
	 */
	public SlmTimeZone(String id) 
	{
		// TimeZone.getTimeZone returns the GMT zone for an ID it does not recognise, so a
		// misspelled ID silently behaves like GMT instead of failing.
		timeZone = TimeZone.getTimeZone(id);
		calendar = Calendar.getInstance();
		
	} 
	
	/***
	 * @param slmTimeZone
	 * @return
	 */
	public boolean belongsToSameContinent(SlmTimeZone slmTimeZone)
	{
		// The continent is the part of the ID before the first "/", e.g. "Europe/Rome" gives
		// "Europe"; an ID without a separator, such as "GMT", is compared whole.
		String from = ( timeZone.getID().indexOf(ID_SEPARATOR) != -1) ? timeZone.getID().substring(0,timeZone.getID().indexOf(ID_SEPARATOR)) : timeZone.getID();
		String to   = ( slmTimeZone.getTimeZone().getID().indexOf(ID_SEPARATOR) != -1 ) ? slmTimeZone.getTimeZone().getID().substring(0, slmTimeZone.getTimeZone().getID().indexOf(ID_SEPARATOR)) : slmTimeZone.getTimeZone().getID();
		
		return from.equalsIgnoreCase(to);
	}
	
	public int compareTo(Object obj) 
	{
		// Rule-equal zones return 0 here even when their IDs differ, so a sorted set keeps only
		// one of each group of equivalent zones.
		if( this.equals(obj) ) 
			return 0;
		return ruleKey().compareTo(((SlmTimeZone)obj).ruleKey()); 
	}

	private String ruleKey()
	{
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

	/**
	 * Two TimeZone are considered equal if they represents the same 
	 * offsets at any moment.
	 */ 
	public boolean equals(Object obj) 
	{
		if( !(obj instanceof SlmTimeZone) ) 
			return false;
		
		SlmTimeZone slmTimeZone = (SlmTimeZone)obj;
		/* Just checks for same rules. */	
		return getTimeZone().hasSameRules(slmTimeZone.getTimeZone());
	}
	
	/***
	 * @param id
	 * @return
	 */
	public static final String findEquivaledID(String id) throws CmnException
	{
		String eid = null;
		ResourceBundle resources = null;
		

		// Sorting makes the result deterministic: the alphabetically first equivalent ID that is
		// also a key in the bundle wins.
		String[] ids = getEquivalentIDs(id);
		Arrays.sort(ids);
		
		try
		{
			resources = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, Locale.US);
		}
		catch(MissingResourceException mre)
		{
			Object args[] = { TIME_ZONES_BUNDLE + ".properties" };		
			throw new CmnException(9910, args, args);			
		}	
		for( int i = 0; i < ids.length; i++ ) 
		{
			// Keys are enumerated again for every candidate ID, so the cost grows with the number
			// of candidates times the number of bundle keys.
			Enumeration ids_dbids = resources.getKeys();
			while( ids_dbids.hasMoreElements() )
			{
				eid = (String)ids_dbids.nextElement();
				if( eid.equals(ids[i]) ) 
					return ids[i];
			}
		}
		// GMT is returned when no equivalent ID is a bundle key, including when the list of
		// equivalents is empty.
		return DEFAULT_ID;
	}
	
	/**
	 * Creates a list of <code>SlmTimeZone</code> objects which rules and offsets 
	 * are equal to the one of the <code>SlmTimeZone</code> given as formal parameter 
	 * and which are available at Java runtime.
	 */
	public static final List getEquals(SlmTimeZone timezone)
	{
		SlmTimeZone timezoneToTest = null;
		List equalsTimezones = new Vector();
		
		// Every ID known to the runtime is instantiated and compared, so this scan is costly and
		// its result depends on the JVM's time zone data.
		String[] ids = TimeZone.getAvailableIDs();
		for( int i = 0; i < ids.length; i++ ) {
			timezoneToTest = new SlmTimeZone(ids[i]);
			if( timezoneToTest.equals(timezone) )
				equalsTimezones.add(timezoneToTest);
		}
		return equalsTimezones;
	}

	/**
	 * Retrieves all id's of equivalent time zones for the one related to passed id.
	 * two time zones are considered equivalent if they have the same rules, being 
	 * rules used to determine offsets.
	 *  
	 * @param id an id to retrieves equivalent ones
	 * @return a string array containing all the ids for equivalent time zones 
	 */
	public static final String[] getEquivalentIDs(String id) 
	{
		String[] stringIDs = null;

		List equalsTimezones = getEquals( new SlmTimeZone(id) );
		stringIDs = new String[ equalsTimezones.size() ];
		Iterator it = equalsTimezones.iterator();
		int i = 0;
		while( it.hasNext() )
			stringIDs[i++] = ((SlmTimeZone)it.next()).getID();
		
		return stringIDs;
	}
	
	public int getGMTCurrentOffset()
	{
		// The offset is taken at the present time, and the integer division drops fractions, so a
		// +5:30 zone gives 5.
		return getTimeZone().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
	}
		
	public String getID() 
	{
		return getTimeZone().getID();
	}
	
	/**
	 * Returns a Map containing pairs of [id, DisplayName] for TimeZones for 
	 * passed locale.
	 * 
	 * @param locale
	 * @return
	 * @throws CmnException
	 */
	public static final SortedMap getTimeZoneDisplayNames(Locale locale) throws CmnException
	{
		SortedMap timezones = new TreeMap();
		ResourceBundle resources = null;
		String eid = null;

		try
		{
			resources = ResourceBundle.getBundle(TIME_ZONES_BUNDLE, locale);
		}
		catch(MissingResourceException mre)
		{
			Object args[] = { TIME_ZONES_BUNDLE + ".properties" };		
			throw new CmnException(9910, args, args);			
		}
		Enumeration ids_dbids = resources.getKeys();
		try
		{
			while( ids_dbids.hasMoreElements() ) 
			{	
				eid = (String)ids_dbids.nextElement();
				// Bundle values are the display names; the TreeMap keeps the IDs in natural string
				// order.
				timezones.put(eid, resources.getString(eid));
			}
		}
		catch(MissingResourceException mre)
		{
			Object args[] = { TIME_ZONES_BUNDLE + ".properties" };		
			throw new CmnException(9910, args, args);
		}
		catch(RuntimeException re)
		{
			throw new CmnException(1502, null, null);
		}
			
		return timezones;
	}

	public int hashCode() 
	{
		// Only the raw offset is used, so rule-equal instances always share the same hash code,
		// as equals compares only the zone rules.
		return getTimeZone().getRawOffset() * 37;
	}

	/***
	 * @param timeZone The timeZone to set.
	 */
	public void setTimeZone(TimeZone timeZone) 
	{
		this.timeZone = timeZone;
		this.cachedRuleKey = null;
	}
	
	/**
	 * @return Returns the timeZone.
	 */
	public TimeZone getTimeZone() 
	{
		return timeZone;
	}
}
