package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ComponentLevelEnumeration extends LocalizedEnumeration
{
	/**
	 * Object representing the PRODUCT ComponentLevel
	 */
	public final static Integer PRODUCT = new Integer(1);
	
	/**
	 * Object representing the VERSION ComponentLevel
	 */
	public final static Integer VERSION = new Integer(2);
	
	/**
	 * Object representing the RELEASE ComponentLevel
	 */
	public final static Integer RELEASE = new Integer(3);	
	
	private Map map = null;

	public ComponentLevelEnumeration( Locale locale )
	{
		super( locale );
	}
	
	/**
	 * Builds the map of the localized descriptions of the possible ComponentLevel values.
	 */
	protected Map initEnumeration( Locale locale )
	{
		// Each call builds a new map with a description per level from DisplayNamesBundle for the
		// given locale.
		HashMap map = new HashMap();
		// The Integer constants above are the map keys, so lookups must use these same values.
		map.put( PRODUCT, DisplayNamesBundle.getStringFromBundle( locale, "productComponentLevel" ) );
		map.put( VERSION, DisplayNamesBundle.getStringFromBundle( locale, "versionComponentLevel" ) );
		map.put( RELEASE, DisplayNamesBundle.getStringFromBundle( locale, "releaseComponentLevel" ) );
		
		return map;
	}
}
