package com.syrerio.cmismp.util;

/**
 * Holds an arbitrary configuration object for a product. Any encoding of it is left to callers.
 */
public class ProductConfigurationInfo
{
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
	
	private Object info = null;
	
	/**
	 * Constructor. Initialize the configuration information with the value
	 * passed as argument.
	 * @param cfgInfo
	 */
	public ProductConfigurationInfo( Object cfgInfo)
	{
		info = cfgInfo;
	}
	
	/**
	 * Sets the specified configuration information
	 * @param cfgInfo
	 */
	public void setInfo( Object cfgInfo)
	{
		info = cfgInfo;
	}
	
	/**
	 * Returns the internal configuration information.
	 * @return The internal configuration information
	 */
	public Object getInfo()
	{
		return info;
	}
	
	/**
	 * Returns the internal configuration information in string
	 * format.
	 * @return The string format of the configuration information.
	 * If the information is encoded in some specific format, it is
	 * left to the client of this call to translate into some
	 * more appropriate format.
	 */
	public String getInfoAsString()
	{
		return info.toString();
	}
}
