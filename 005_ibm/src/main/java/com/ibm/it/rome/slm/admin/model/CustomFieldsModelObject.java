package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomFieldHandler;

/**
 * This is the <code>CustomFieldsModelObject</code> class. It is a specialized <code>ModelObject</code>
 * for the management of the custom fields tasks.
 * 
 */
public class CustomFieldsModelObject extends ModelObject {

	//	Copyright
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	
	//	Customer id.
	private long customerId = -1;
	//	Persistent class.
	private Class persistentClass = null;
	//	List of selected custom fields.
	private Long[] checkedFields = null;
	//	Flag for deleting string content.
	private boolean clearContent = false;
	
	
	/**
	 * Get the list of the selected custom fields.
	 * 
	 * @return		the array of the selected custom fields.
	 */
	public Long[] getCheckedFields() {
		// Returns the array as it was set, not a copy, so changes made by the caller are seen
		// here.
		return checkedFields;
	}


	/**
	 * Get the customer id.
	 * 
	 * @return		the customer id.
	 */
	public long getCustomerId() {
		return customerId;
	}


	/**
	 * Get the persistent class.
	 * 
	 * @return		the persistent class.
	 */
	public Class getPersistentClass() {
		return persistentClass;
	}


	/**
	 * @return Returns the clearContent.
	 */
	public boolean isClearContent() {
		return clearContent;
	}
	/**
	 * @param clearContent The clearContent to set.
	 */
	public void setClearContent(boolean clearContent) {
		this.clearContent = clearContent;
	}
	

	/**
	 * Set the list of the selected custom fields.
	 * 
	 * @param checkedFields		the list of the selected custom fields.
	 */
	public void setCheckedFields(Long[] checkedFields) {
		this.checkedFields = checkedFields;
	}

	/**
	 * Set the customer id.
	 * 
	 * @param cstId		the customer id.
	 */
	public void setCustomerId(long cstId) {
		customerId = cstId;
	}

	/**
	 * Set the persistent class.
	 * 
	 * @param persistentClass		the persistent class.
	 */
	public void setPersistentClass(Class persistentClass) {
		this.persistentClass = persistentClass;
	}	
	

	/**
	 * Delete method. It is not used in this case.
	 * 
	 * @throws com.ibm.it.rome.common.CmnException
	 * 								thrown if any exception occur into the process of deleting the persistent
	 * 								model object.
	 */
	public void delete() throws CmnException {
		// Left empty on purpose, so a delete request on this model object changes nothing.
		return;
	}

	/**
	 * Load method. It is not used in this case.
	 * 
	 * @throws com.ibm.it.rome.common.CmnException
	 * 								thrown if any exception occur into the process of loading the persistent
	 * 								model object.
	 */
	public void load() throws CmnException {
		// Left empty on purpose; the values come only through the setters.
		return;
	}

	/**
	 * Save method. The system will store the selected optional fields inside the optional
	 * field table into the persistent tier, using a specialized method of the 
	 * <code>CustomFieldHandler</code> class.
	 * 
	 * @throws com.ibm.it.rome.common.CmnException
	 * 								thrown if any exception occur into the process of storing the persistent
	 * 								model object.
	 */
	public void save() throws CmnException {
		tracer.entry("save");
		
		CustomFieldHandler handler = new CustomFieldHandler();
		// The customer id, persistent class, checked field oids and clear flag go to the handler
		// as set; the fields keep their defaults (-1 and null) unless the setters ran before
		// save().
		handler.setEnabledOptFields(this.customerId, this.persistentClass, this.checkedFields, this.clearContent);
		
		tracer.exit("save");
	}

	/**
	 * Template id.
	 */
	private static final String CUSTOM_FIELDS_MODEL_OBJECT_ID = "custom_fields_model_object_id";
	
	/**
	 * Constructor of the class.
	 */
	public CustomFieldsModelObject() {
		super();
		// The tracer must exist before save() runs, because save() writes to it on entry and exit.
		this.tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

}
