package com.ibm.it.rome.itam.configuration.dto;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Holds one configuration key read from lic.control_values: its name, string value, type code,
 * numeric range, permitted values, component and hidden flag.
 */
public class ConfigurationKeyProperties implements Serializable {
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private static final long serialVersionUID = -2997789076997305451L;

	/**
	 * Type codes as stored in control_value_type; -1 in the type field means none was set.
	 */
	public static final int TYPE_NUM = 0;
	public static final int TYPE_STRING = 1;
	public static final int TYPE_ENUM = 2;
	
	/**
	 * Component codes as stored in control_component; -1 in the component field means none was
	 * set.
	 */
	public static final int COMPONENT_COMMON = 0;
	public static final int COMPONENT_MSGHANDLER = 1;
	
	private String name = null;
	private String value = null;
	private int type = -1;
	
	/**
	 * The range defaults to the full long span, so a key without stored bounds accepts any long.
	 */
	private long rangeMinValue = Long.MIN_VALUE;
	private long rangeMaxValue = Long.MAX_VALUE;
	
	/**
	 * Stays null unless permitted values were loaded; toString dereferences it for TYPE_ENUM keys.
	 */
	private ArrayList permittedValues = null;
	
	private int component = -1;
	
	private boolean hidden = false;
	

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the rangeMaxValue.
	 */
	public long getRangeMaxValue() {
		return rangeMaxValue;
	}
	/**
	 * @param rangeMaxValue The rangeMaxValue to set.
	 */
	public void setRangeMaxValue(long rangeMaxValue) {
		this.rangeMaxValue = rangeMaxValue;
	}
	/**
	 * @return Returns the rangeMinValue.
	 */
	public long getRangeMinValue() {
		return rangeMinValue;
	}
	/**
	 * @param rangeMinValue The rangeMinValue to set.
	 */
	public void setRangeMinValue(long rangeMinValue) {
		this.rangeMinValue = rangeMinValue;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Parses the raw string, so a null or non-numeric value throws NumberFormatException, not the
	 * declared ParseException.
	 */
	public int getValueAsInt() throws ParseException {
		return Integer.parseInt(value);
	}
	
	/**
	 * @return Returns the permittedValues.
	 */
	public ArrayList getPermittedValues() {
		return permittedValues;
	}
	/**
	 * @param permittedValues The permittedValues to set.
	 */
	public void setPermittedValues(ArrayList permittedValues) {
		this.permittedValues = permittedValues;
	}
	
	/**
	 * Range fields are printed only for TYPE_NUM and permitted values only for TYPE_ENUM;
	 * component and hidden come after the closing bracket.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ConfigurationKeyProperties: ");
		buffer.append(super.toString());
		buffer.append("configurationKey=");
		buffer.append(this.name);
		
		
		buffer.append(";value=");
		buffer.append(this.value);		

		buffer.append(";type=");
		buffer.append(this.type);		
		if (getType() == TYPE_NUM)
		{
			buffer.append(";rangeMinValue=");
			buffer.append(this.rangeMinValue);
			buffer.append(";rangeMaxValue=");
			buffer.append(this.rangeMaxValue);
		} else if (getType() == TYPE_ENUM)
		{
			buffer.append(";permittedValues=");
			// Throws NullPointerException for an enum key whose permitted values were never set.
			buffer.append(this.permittedValues.toString());
		}
		buffer.append("]");
		
		
		buffer.append(";component=");
		buffer.append(this.component);
		buffer.append(";hidden=");
		buffer.append(this.hidden);
		
		
		return buffer.toString();
	}
	
	
	
	/**
	 * @return Returns the component.
	 */
	public int getComponent() {
		return component;
	}
	/**
	 * @param component The component to set.
	 */
	public void setComponent(int component) {
		this.component = component;
	}
	
	/**
	 * @return Returns the hidden.
	 */
	public boolean isHidden() {
		return hidden;
	}
	
	/**
	 * @param hidden The hidden to set.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
