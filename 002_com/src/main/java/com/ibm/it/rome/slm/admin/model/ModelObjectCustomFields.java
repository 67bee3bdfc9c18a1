package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.PersistentModelObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Object that manage CustomFields for object of real-type implementations.
 * Add to {@link PersistentModelObject} interface 
 * <ul>
 * <li> getPersistentCustomClass: a class that contains custom fields
 * <li> getCustomField: method for custom field getter  
 * <li> setCustomField: method for custom field setter  
 * </ul>
 */

public interface ModelObjectCustomFields 
   	extends PersistentModelObject
{
	/** Method to get a custom object
	 * @param ID idetify which custom field
	 * @param objClass class for object
	 * @return custom object
	 */
	Object getCustomField(long ID, Class objClass);

	/** Method to set a custom object
	 * @param ID idetify which custom field
	 * @param value custom object value
	 */
	void setCustomField(long ID, Object value);
	
	/** String getter
	 * @param ID identify which custom field
	 * @return a String object
	 */
	String getCustomFieldString(long ID);
	
	/** Long getter
	 * @param ID identify which custom field
	 * @return a Long object
	 */	
	Long getCustomFieldLong(long ID);

	/** BigDecimal getter
	 * @param ID identify which custom field
	 * @return a BigDecimal object
	 */
	BigDecimal getCustomFieldBigDecimal(long ID);

	/** Date getter
	 * @param ID identify which custom field
	 * @return a Date object
	 */
	Date getCustomFieldDate(long ID);

	/** Integer getter
	 * @param ID identify which custom field
	 * @return a Integer object
	 */
	Integer getCustomFieldInteger(long ID);
	
	/** Method to get the Custom Fields Class
	 * @return custom field class
	 */
	Class getPersistentCustomClass();

	
}
