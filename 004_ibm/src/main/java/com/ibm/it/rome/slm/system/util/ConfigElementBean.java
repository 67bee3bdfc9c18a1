/*
 * Describes the limits of one configuration entry: its key, data type, default, and whether null
 * is allowed. Each constructor chooses how values are checked: a min/max range, an allowed-values
 * list, or neither. All values are kept as strings, so reading them against dataType is left to
 * the code that uses the bean.
 */
package com.ibm.it.rome.slm.system.util;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This class is used to contain informations about a particular element read from the SLMConfig table.
 * This informations is used when we want to change the SLMConfig table.
 */

	public class ConfigElementBean {
		
		static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
		
		// identification field for this element
		private String key;
		private String dataType;
		private String minValue;
		private String maxValue;
		private String defaultValue;
		private boolean isNullableDefinition;
		/**
		 * Set only by the five-argument list constructor and never by a setter. getAllowedValues
		 * returns this same array, so changes made through it alter the bean.
		 */
		private String[] allowedValues = null; //array of allowable values 
		
		/**
		 * Range form: allowedValues stays null, so the element is limited only by minValue and
		 * maxValue.
		 */
		public ConfigElementBean(String key, String minValue, String maxValue, String defaultValue, String dataType, boolean isNullableDefinition){
			this.key = key;
	        this.minValue = minValue;
	        this.maxValue = maxValue;
			this.defaultValue = defaultValue;
			this.dataType = dataType;
			this.isNullableDefinition = isNullableDefinition;
		}
		/**
		 * Leaves minValue, maxValue and allowedValues all null, giving an element with only a
		 * default and a nullability flag.
		 */
		public ConfigElementBean(String key, String defaultValue, String dataType, boolean isNullableDefinition){
			this.key = key;
			this.defaultValue = defaultValue;
			this.dataType = dataType;
			this.isNullableDefinition = isNullableDefinition;
		}
		/**
		 * List form: minValue and maxValue stay null. The caller's array is stored as given, not
		 * copied.
		 */
		public ConfigElementBean(String key, String defaultValue, String dataType, String[] allowedValues, boolean isNullableDefinition){
			this.key = key;
			this.defaultValue = defaultValue;
			this.dataType = dataType;
			this.allowedValues = allowedValues;
			this.isNullableDefinition = isNullableDefinition;
		}
		
		public String getDataType() {
			return dataType;
		}
		public String getMinValue() {
			return minValue;
		}
		public String getMaxValue() {
			return maxValue;
		}
		public String getDefaultValue() {
			return defaultValue;
		}
		public boolean isNullableDefinition() {
			return isNullableDefinition;
		}
		public String getKey() {
			return key;
		}
		public void setDataType(String dataType) {
			this.dataType = dataType;
		}
		public void setMinValue(String minValue) {
			this.minValue = minValue;
		}
		public void setMaxValue(String maxValue) {
			this.maxValue = maxValue;
		}
		public void setDefaultValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
		
		public void setIsNullableDefinition(boolean isNullableDefinition) {
			this.isNullableDefinition = isNullableDefinition;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String[] getAllowedValues() {
			return allowedValues;
		}
	}
