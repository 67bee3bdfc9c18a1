package com.ibm.it.rome.slm.system.util;

/**
 * This class represents a DataCatalog element.
 *
 */
public class ConfigElementBean
{

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2010. " + "All rights reserved.";

	/**
	 * All values are held as strings whatever dataType says; converting them is up to the caller.
	 */
	private String key;
	private String minValue;
	private String maxValue;
	private String defaultValue;
	//name of the data type of the element
	private String dataType;
	private boolean isNullableDefinition;
	/**
	 * allowedValues stays null unless the allowed-values constructor is used, and minValue and
	 * maxValue stay null unless the min-max constructor is used.
	 */
	private String[] allowedValues = null;

	/**
	 * Constructor for ConfigElementBean: the constructor must be invoked while building allowedValues' based
	 * DataCatalog elements.
	 * @param key
	 * @param defaultValue
	 * @param dataType
	 * @param allowedValues
	 * @param isNullableDefinition
	 */
	public ConfigElementBean(
		String key,
		String defaultValue,
		String dataType,
		String[] allowedValues,
		boolean isNullableDefinition)
	{
		this.key = key;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		// The array is stored as given, not copied, so later changes by the caller show up here.
		this.allowedValues = allowedValues;
		this.isNullableDefinition = isNullableDefinition;
	}

	/**
	 * Constructor for ConfigElementBean: the constructor must be invoked while building min-max based
	 * DataCatalog elements.
	 * @param key
	 * @param minValue
	 * @param maxValue
	 * @param defaultValue
	 * @param dataType
	 * @param isNullableDefinition
	 */
	public ConfigElementBean(
		String key,
		String minValue,
		String maxValue,
		String defaultValue,
		String dataType,
		boolean isNullableDefinition)
	{
		this.key = key;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		this.isNullableDefinition = isNullableDefinition;
	}

	/**
	 * See the other constructors for details
	 * @param key
	 * @param defaultValue
	 * @param dataType
	 * @param isNullableDefinition
	 */
	public ConfigElementBean(
		String key,
		String defaultValue,
		String dataType,
		boolean isNullableDefinition)
	{
		// This constructor leaves minValue, maxValue and allowedValues all null.
		this.key = key;
		this.defaultValue = defaultValue;
		this.dataType = dataType;
		this.isNullableDefinition = isNullableDefinition;
	}

	/**
	 * 
	 * @return The dataType of the DataCatalog element.
	 */
	public String getDataType()
	{
		return dataType;
	}

	/**
	 * 
	 * @return The minValue of the DataCatalog element.
	 */
	public String getMinValue()
	{
		return minValue;
	}

	/**
	 * 
	 * @return The maxValue of the DataCatalog element.
	 */
	public String getMaxValue()
	{
		return maxValue;
	}

	/**
	 * 
	 * @return The defaultValue of the DataCatalog element.
	 */
	public String getDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * 
	 * @return The isNullableDefinition of the DataCatalog element.
	 */
	public boolean isNullableDefinition()
	{
		return isNullableDefinition;
	}

	/**
	 * 
	 * @return The key of the DataCatalog element.
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Sets the value of the dataType.
	 * @param dataType the data type to set
	 */
	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * Sets the value of the minValue.
	 * @param minValue the min value to set
	 */
	public void setMinValue(String minValue)
	{
		this.minValue = minValue;
	}

	/**
	 * Sets the value of the maxValue.
	 * @param maxValue the max value to set
	 */
	public void setMaxValue(String maxValue)
	{
		this.maxValue = maxValue;
	}

	/**
	 * Sets the value of the defaultValue.
	 * @param defaultValue the default value to set
	 */
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	/**
	 * Sets the value of the isNullableDefinition.
	 * @param isNullableDefinition the isNullableDefinition to set
	 */
	public void setIsNullableDefinition(boolean isNullableDefinition)
	{
		this.isNullableDefinition = isNullableDefinition;
	}

	/**
	 * Sets the value of the key.
	 * @param key the key to set
	 */
	public void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * Method getAllowedValues.
	 * @return String[]
	 */
	public String[] getAllowedValues()
	{
		// Returns the stored array itself, so callers can change its contents; there is no setter
		// for it.
		return allowedValues;
	}

}
