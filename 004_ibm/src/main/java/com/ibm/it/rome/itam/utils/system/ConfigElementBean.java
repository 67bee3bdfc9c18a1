/*
 * Holds the definition of one configuration entry: its key, default value, data type and whether
 * null is allowed, plus either a min/max range or a list of allowed values. The constructor chosen
 * decides which of these are filled, and any field it does not set stays null. The bean only
 * stores these values and does not check the default against the range or the list.
 */
package com.ibm.it.rome.itam.utils.system;

import com.ibm.it.rome.itam.copyright.Copyright;

public class ConfigElementBean
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private String key;	
	private String minValue;
	private String maxValue;
	private String defaultValue;
	private String dataType;
	private boolean isNullableDefinition;
	/**
	 * Only the third constructor fills this. No setter exists, so an entry built any other way
	 * keeps null here.
	 */
	private String[] allowedValues = null;	
	
	public ConfigElementBean(String key, String defaultValue, String dataType, boolean isNullable)
	{
		this.key = key;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		this.isNullableDefinition = isNullable;
	}

	/**
	 * Min and max are kept as strings, and their order is not checked here.
	 */
	public ConfigElementBean(String key, String min, String max, String defaultValue, String dataType, boolean isNullable)
	{
		this.key = key;
		this.minValue = min;
		this.maxValue = max;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		this.isNullableDefinition = isNullable;
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through this
	 * bean.
	 */
	public ConfigElementBean(String key, String defaultValue, String dataType, String[] allowedValues, boolean isNullable)
	{
		this.key = key;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		this.allowedValues = allowedValues;
		this.isNullableDefinition = isNullable;
	}

	/**
	* @return Returns the dataType.
	*/
	public String getDataType()
	{
		return dataType;
	}

	/**
	 * Null unless the range constructor or setMinValue supplied a value.
	 */
	public String getMinValue()
	{
		return minValue;
	}

	public String getMaxValue()
	{
		return maxValue;
	}

	/**
	* @return Returns the defaultValue.
	*/
	public String getDefaultValue()
	{
		return defaultValue;
	}

	/**
	* @return Returns the isNullableDefinition.
	*/
	public boolean isNullableDefinition()
	{
		return isNullableDefinition;
	}

	/**
	* @return Returns the key.
	*/
	public String getKey()
	{
		return key;
	}

	/**
	* @param dataType	The dataType to set.
	*/
	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public void setMinValue(String minValue)
	{
		this.minValue =minValue;
	}

	public void setMaxValue(String maxValue)
	{
		this.maxValue = maxValue;
	}


	/**
	* @param defaultValue	The defaultValue to set.
	*/
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	/**
	* @param isNullableDefinition	The isNullableDefinition to set.
	*/
	public void setIsNullableDefinition(boolean isNullableDefinition)
	{
		this.isNullableDefinition = isNullableDefinition;
	}

	/**
	* @param key	The key to set.
	*/
	public void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * Returns the stored array itself, so callers can change its contents. Returns null for
	 * entries built without an allowed-values list.
	 */
	public String[] getAllowedValues() {
		return allowedValues;
	}
}
