/*
 * Adapts a business-layer customer record to the model layer, and every read, write and
 * persistence call goes through that one wrapped object. Getters pass the record's values through
 * ModelObject.getValue. Optional setters store null when isToSet rejects the input, but the name
 * is mandatory and is trimmed before it is stored. load marks the object as removed on one
 * specific error code instead of propagating it.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class Customer extends UpdatableModelObject {
	

//attributes	
	private com.ibm.it.rome.slm.admin.bl.Customer customer = null;
	private Locale userLocale = Locale.US;
	
//constants
	public static final String OBJECT_TYPE= "Customer";

	
//constructors
	
	public Customer() {
		super();
		// The no-argument form starts from a new business object, so the setters followed by save
		// work on a fresh record.
		customer = new com.ibm.it.rome.slm.admin.bl.Customer();
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	public Customer(
		com.ibm.it.rome.slm.admin.bl.Customer bl)  {
		super();
		// The given business object is held by reference, so changes made through this model
		// change the caller's instance too.
		customer = bl;
		userLocale=userLocale;
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
//interface

	public void delete() 
		throws SlmException{
		customer.delete();
	} //endmethod

	public String getAccountID() {
		return ModelObject.getValue(customer.getAccountID());
   	}

	public static String getClassName() {
		return Customer.class.getName();
	}
	
	public String getCountryCode() {
		return ModelObject.getValue(customer.getCountryCode());
	}
	public String getDescription() {
		return ModelObject.getValue(customer.getDescription());
	}
	
	
	public String getName() {
		return ModelObject.getValue(customer.getName());
	}
	
	/**
	 * Boxes the record's primitive oid into a new Long on each call.
	 */
	public Object getOid() {
		return new Long(customer.getOid());
	}
		
	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		// Requires getId to return a Long; any other type makes the cast fail.
		load(((Long) getId()).longValue());
	}

	public void load(long oid) 
		throws SlmException {
		try
			{
			customer.load(oid);
			}
		catch (SlmException e)
			{
			// entity not found: mark as removed
			if ("CODDB2002E".equals(e.getErrorCode()))
				{
				// The object is left unloaded and only flagged, while any other error code is
				// rethrown unchanged.
				isRemoved =true;
				}
			else
				{
				throw e;
				}	// endif
			}	// endtry
	}	

	public void save()
		throws SlmException{
		customer.save();
	} //endmethod

	public void setAccountID(String accountID) {
		// Input that isToSet rejects clears the field to null rather than keeping the old value.
		if (isToSet(accountID)) {
			customer.setAccountID(accountID);
		} else {
			customer.setAccountID(null);
		}
	}

	public void setCountryCode(String countryCode) {
		if (isToSet(countryCode)) {
			customer.setCountryCode(countryCode);
		} else {
			customer.setCountryCode(null);
		}
	}
	
	public void setDescription(String description) {
		if (isToSet(description)) {
			customer.setDescription(description);
		} else {
			customer.setDescription(null);
		}
	}
	
	public void setLocale(Locale userLocale) {
		this.userLocale= userLocale;
	}
	
	public void setName(String name) 
		throws CmnException {
		if (isToSet(name)) {
			// A rejected name throws CmnException naming the field "Name" instead of clearing it,
			// which keeps the name always set.
			customer.setName(name.trim());
		} else {
			Object[] messageArguments={"Name"};
			throw new CmnException(
				"CODWI7902E",
				null,
				messageArguments);
		}
	}
	
}
