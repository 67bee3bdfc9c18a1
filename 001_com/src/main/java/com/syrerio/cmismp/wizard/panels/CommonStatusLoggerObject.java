package com.syrerio.cmismp.wizard.panels;

import java.util.Properties;

/**
 * CommonStatusLoggerObject - This object stores a key, a message, and
 *	a properties associated with a particular object.  It is used to
 *	store data in the CommonStatusLogger Vector data structure.
 *
 *
 */
public class CommonStatusLoggerObject
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-C06\n" +
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private String key =  null;
	private String message = null;
	/**
	 * Stored by reference, so later changes the caller makes to the Properties show up in this
	 * entry.
	 */
	private Properties properties = null;

	/**
	 * CommonStatusLoggerObject - Constructor with a key,
	 *  message, and properties.
	 *
	 * @param key - A string with the object stored; acts as a key
	 * @param message - String.
	 * @param properties - Properties String:String
	 *
	 */
	public CommonStatusLoggerObject( String key, String message, Properties properties )
	{
		this.key = key;
		this.message = message;
		this.properties = properties;
	}


	/**
	 * getKey - Returns key String for this object
	 *
	 * @return - Returns a String
	 */
	public String getKey()
	{
		return key;
	}


	/**
	 * getMessage - Returns message String for this object
	 *
	 * @return - Returns a String
	 */
	public String getMessage()
	{
		return message;
	}


	/**
	 * getProperties - Returns properties String:String for the object
	 *
	 * @return - Returns a properties String:String
	 */
	public Properties getProperties()
	{
		return properties;
	}


	/**
	 * toString - Returns the key, message and properties as a String for easy viewing
	 *
	 * @return - Returns a String with one line per field.
	 */
	public String toString()
	{
		String listString = "  key = " + key + '\n';
		listString += "  message = " + message + '\n';
		// Null properties print with one leading space, while the other lines use two.
		listString += ( ( properties != null )
												? ( "  properties = " + properties.toString() + '\n')
											: " properties = null \n" );

		return listString;
	}

} // END CommonStatusLoggerObject .
