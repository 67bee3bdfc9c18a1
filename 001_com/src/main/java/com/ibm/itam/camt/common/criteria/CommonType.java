/*
 * Declares an object that carries three strings: a value, a display value and a platform-ID value,
 * each with a getter and a setter.
 */
package com.ibm.itam.camt.common.criteria;

public interface CommonType {

	String getValue();

	void setValue(String value);
	
	String getDisplayValue();

	void setDisplayValue(String value);
	
	String getPlatformIDValue();
	
	void setPlatformIDValue(String value);

}
