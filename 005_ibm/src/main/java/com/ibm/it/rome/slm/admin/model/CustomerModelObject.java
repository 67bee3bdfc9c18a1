package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.CustomerPars;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * This is the <code>CustomerModelObject</code> class.
 * It implements the <code>ModelObject</code> 
 * interface for a persistent entity: the <b>Customer</b> object.
 *  
 */
public class CustomerModelObject extends ModelObject {

	//	Copyright
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	
	//	Customer object from the entity layer
	private Customer customer = null;
	/**
	 * Held here and copied into a new CustomerPars only in save(), so getSecurityLevel() reads the
	 * loaded value and not this one.
	 */
	private int securityLevel = 0;
	/**
	 * Name used only to fill in the messages; it is separate from the customer's stored name.
	 */
	private String customerName = null;	
	
	/** 
	 * Constructor.
	 */
	private CustomerModelObject() {
		super();
		customer = new Customer();
		this.tracer = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	/**
	 * Sends a request to create a new instance of a <code>CustomerModelObject</code>.
	 *
	 * @param id		The id of the object to be loaded.
	 * @param customerName	The name of the object to be loaded (or created).
	 * @param	mustBeStored	true it must be stored into the session.
	 * @return 			A new instance of CustomerModelObject.
	 */
	public static final CustomerModelObject newInstance(UserSession session, Object id, String customerName, boolean mustBeStored) {
		// Session objects are stored only when mustBeStored is true; the two-argument overload
		// passes a null id and false.
		final CustomerModelObject m = new CustomerModelObject();
		m.setId(id);
		m.setLocale(session.getLocale());		
		m.setCustomerName(customerName);
		//	Store the ModelObject inside the session if required.
		if (mustBeStored) {
			storeModel(session, m);
		}
		return m;
	}
	
	/**
	 * Sends a request to create a new instance of a <code>CustomerModelObject</code>.
	 *
	 * @param id		The id of the object to be loaded.
	 * @param customerName	The name of the object to be loaded (or created).
	 * @return 			A new instance of CustomerModelObject.
	 */
	public static final CustomerModelObject newInstance(UserSession session, Object id, String customerName) {
		return newInstance(session, id, customerName, true);
	}

	/**
	 * Sends a request to create a new instance of a <code>CustomerModelObject</code>, without attach it to the session.
	 *
	 * @param customerName	The name of the object to be loaded (or created).
	 * @return 			A new instance of CustomerModelObject.
	 */
	public static final CustomerModelObject newInstance(UserSession session, String customerName) {
		// A null id makes save() treat the customer as new, which picks the "created" message and
		// takes the generated oid as id.
		return newInstance(session, null, customerName, false);
	}
	
	/**
	 * Gets the name of the customer.
	 * 
	 * @return The name of the customer.
	 */
	public String getName() {
		return ModelObject.getValue(customer.getName());
	}

	/**
	 * Gets the description of the customer.
	 * 
	 * @return The description of the customer.
	 */
	public String getDescription() {
		return ModelObject.getValue(customer.getDescription());
	}

	/**
	 * Gets the account ID of the customer.
	 * 
	 * @return The account ID of the customer.
	 */
	public String getAccountID() {
		return ModelObject.getValue(customer.getAccountID());
	}

	/**
	 * Gets the country code of the customer.
	 * 
	 * @return The country code of the customer.
	 */
	public String getCountryCode() {
		return ModelObject.getValue(customer.getCountryCode());
	}
	
	/**
	 * Gets the security level of the customer
	 */
	public int getSecurityLevel() {
		// Reads the pars of the loaded customer, not the value given to setSecurityLevel().
		return customer.getPars().getSecurityLevel();
	}
	
	/**
	 * Gets the server registration code of the customer
	 * @throws SlmException
	 */
	public String getServerRegistrationCode() throws SlmException {
		//	Ensure that's the ADMIN Customer
		if (customer.checkAdminUUID()) {
			return customer.getAdminCustomerUUID();
		} else {
			return null;
		}			
	}	
	
	/**
	 * Set the name of the customer.
	 * 
	 * @param name The name of the Customer.
	 * @throws CmnException when wrong parameters are detected.
	 */
	public void setName(String name) throws CmnException {
		// The name is required: an unset name throws CODWI7902E, and a set name is stored trimmed.
		if (ModelObject.isToSet(name)) {
		customer.setName(name.trim());
		} else {
			final Object[] OBJ = { "Name" };
			throw new CmnException("CODWI7902E", null, OBJ);
		}
	}

	/**
	 * Set the customer name used in the messages.
	 * 
	 * @param customerName The name of the Customer.
	 */
	private void setCustomerName(String customerName) {
		this.customerName = ModelObject.getValue(customerName);
	}

	/**
	 * Adds a description for the customer.
	 * 
	 * @param description The description of the Customer.
	 */
	public void setDescription(String description) {
		// Unset values are stored as null instead of the value that was passed.
		if (ModelObject.isToSet(description)) {
			customer.setDescription(description);
		} else {
			customer.setDescription(null);
		}
	}

	/**
	 * Adds an account ID for the customer.
	 * 
	 * @param accountID The account ID of the Customer.
	 */
	public void setAccountID(String accountID) {
		if (ModelObject.isToSet(accountID)) {
			customer.setAccountID(accountID);
		} else {
			customer.setAccountID(null);
		}
	}

	/**
	 * Adds a country code for the customer.
	 * 
	 * @param countryCode The country code of the Customer.
	 */
	public void setCountryCode(String countryCode) {
		if (ModelObject.isToSet(countryCode)) {
			customer.setCountryCode(countryCode);
		} else {
			customer.setCountryCode(null);
		}
	}
	
	/**
	 * Sets the security level for the customer
	 * @param securityLevel
	 */
	public void setSecurityLevel(int securityLevel) {
			this.securityLevel = securityLevel;
	}
	
	/**
	 * Saves the instance of the Customer OID in persistent memory.
	 * 
	 * @throws SlmException when an error occurs.
	 */
	public void save() throws SlmException {
		//	Tracing.
		tracer.entry("save");
		//	Setting the security level of the customer.
		CustomerPars params = new CustomerPars();
		params.setSecurityLevel(securityLevel);
		customer.setPars(params);
		//	Save operations.
		try {
			customer.save();
			isTransactionExecuted = true;
			tracer.trace("Customer saved.");
			// id is still null here for a new customer, which is why the message is picked before
			// id is taken from the generated oid.
			message = (this.id == null) ? (new SlmMessage("CODWI9972I", new Object[] { customerName }, null)) : (new SlmMessage("CODWI9970I", new Object[] { customerName }, null));
			//	Setting the id.
			id = (this.id == null) ? new Long(customer.getOid()) : id;
		} catch (SlmException ex) {
			final Object[] OBJ = { customerName};
			//	If a unique field is not unique --> warning.	
			if (ex.getErrorCode().equals("CODDB2002E")) {
				message = new SlmMessage("CODWI8972W", OBJ, null);
				warningCode = PersistentModelObject.WARNING_CODE[1];
			//	If the update fails because the user does not own 
			//	the lock --> warning.	
			} else if (ex.getErrorCode().equals("CODDB2004E")) {
				message = new SlmMessage("CODWI8973W", OBJ, null);
				warningCode = PersistentModelObject.WARNING_CODE[0];
			//	If it is not possible to insert the object into persistent
			//	tier because it already exists --> warning
			} else if (ex.getErrorCode().equals("CODDB2003E")) {
				// On a duplicate insert, a new customer passes its name as the second argument and
				// an update passes it as the third.
				message = (this.id == null) ? 
						(new SlmMessage("CODWI8977W", null, OBJ)) : 
							(new SlmMessage("CODWI8974W", OBJ, OBJ));
				warningCode = PersistentModelObject.WARNING_CODE[2];
			//	Other error --> exception.		
			} else {				
				throw ex;
			}
			// Reached only for the handled codes, since the else branch rethrows, so message is
			// always set here.
			tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
		} 
	}
	
	/**
	 * Deletes the instance of the Customer OID in persistent memory.
	 * 
	 * @throws SlmException when an error occurs.
	 */
	public void delete() throws SlmException {
		// A null id is a caller error and throws an unchecked exception, not a warning.
		if (this.id == null) {
			throw new IllegalStateException("ModelObject has a null id: use setId first");
		}
		try {
			// The customer is reloaded by id before deleting, so a missing row shows up as
			// CODDB2002E.
			this.customer.load((Long) this.id);
			this.customer.delete();
			isTransactionExecuted = true;
			message = new SlmMessage("CODWI9971I", new Object[] { customerName }, null);
			tracer.trace("Customer deleted.");
		} catch (SlmException ex) {
			final Object[] OBJ = { customerName };
			//	If an object to be deleted is not found --> warning.		
			if (ex.getErrorCode().equals("CODDB2002E")) {
				warningCode = PersistentModelObject.WARNING_CODE[1];
				message = new SlmMessage("CODWI8975W", OBJ, null);
			//	If the delete fails because the user does not own 
			//	the lock --> warning.	
			} else if (ex.getErrorCode().equals("CODDB2004E")) {
				warningCode = PersistentModelObject.WARNING_CODE[0];
				message = new SlmMessage("CODWI8976W", OBJ, (null), OBJ);
			//	Other error --> exception.		
			} else {				
				throw ex;
			}
			tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + message.getTMSID() + ".");
		}
		tracer.exit("delete");		
	}
	
	/**
	 * Loads the instance of the Customer OID from persistent memory.
	 * 
	 * @throws SlmException when an error occurs.
	 */
	public void load() throws SlmException {
		//	Tracing.
		tracer.entry("load");
		//	If the object is 'null' => exception.	
		if (this.id == null) {
			throw new IllegalStateException("ModelObject has a null id: use setId first");
		}
		//	Retrieve the object
		try {
			this.customer.load((Long) this.id);
			isTransactionExecuted = true;
			tracer.trace("Customer loaded.");
		} catch (SlmException ex) {
			//	If the object does not exist --> warning.
			if (ex.getErrorCode().equals("CODDB2002E")) {
				warningCode = PersistentModelObject.WARNING_CODE[1];
				// A missing customer ends load() with a warning and skips the exit trace.
				this.message = new SlmMessage("CODWI8971W", new Object[] { customerName });
				tracer.log("Exception with TMSID " + ex.getErrorCode() + " transformed into Message with TMSID " + this.message.getTMSID() + ".");
				//	End of the method.
				return;
			//	An unpredicted error occurred --> throws exception.		
			} else {				
				throw ex;
			}
		}
		//	End of the method.
		tracer.exit("load");
	}
	
	/**
	 * Tells whether any customer exists.
	 * 
	 * @throws SlmException when an error occurs.
	 * @return true if at least one customer exists.
	 */
	public final static boolean isAny() throws SlmException {
		//	Creates a new home.
		CustomerHome home = new CustomerHome();
		//	Return values.
		Enumeration customers = home.findAll();
		// True as soon as one customer is found; the enumeration is not read further.
		if (customers.hasMoreElements()) return true;
		return false;		
	}
	
	
	/**
	 * Tells whether the country code has been set for this instance.
	 * 
	 * @return True if the country code has been set for this instance.
	 */
	public final boolean hasCountry() {
		// Both null and the empty string mean no country.
		return (customer.getCountryCode() != null && !customer.getCountryCode().equals(""));
	}

}
