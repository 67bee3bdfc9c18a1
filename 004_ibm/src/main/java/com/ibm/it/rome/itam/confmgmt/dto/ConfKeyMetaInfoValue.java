/*
 * Carries the value description of a configuration key as get/set properties: a short type code
 * and, as strings whatever the type, the range bounds, the predefined value and the units.
 */
package com.ibm.it.rome.itam.confmgmt.dto;


/**
 * The values a configuration key takes: its type (0 integer, 1 string, 2 timestamp), range,
 * predefined value and units.
 */
public class ConfKeyMetaInfoValue {

	private short valueType;
	/**
	 * The bounds are kept as text for every type, so a reader must parse them by valueType before
	 * comparing.
	 */
	private String valueRangeMin;
	private String valueRangeMax;
	private String preDefinedValue;
	private String units;

	public short getValueType() {
		return valueType;
	}

	public void setValueType(short valueType) {
		this.valueType = valueType;
	}

	public String getValueRangeMin() {
		return valueRangeMin;
	}

	public void setValueRangeMin(String valueRangeMin) {
		this.valueRangeMin = valueRangeMin;
	}

	public String getValueRangeMax() {
		return valueRangeMax;
	}

	public void setValueRangeMax(String valueRangeMax) {
		this.valueRangeMax = valueRangeMax;
	}

	public String getPreDefinedValue() {
		return preDefinedValue;
	}

	public void setPreDefinedValue(String preDefinedValue) {
		this.preDefinedValue = preDefinedValue;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}
}
