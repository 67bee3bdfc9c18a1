package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.CustomerPars;
import com.ibm.it.rome.slm.admin.bl.ProfileToLDAPData;
import com.ibm.it.rome.slm.admin.bulkactions.ProfileToLDAPGroupAction;
import com.ibm.it.rome.slm.admin.report.ProfileLDAPGroupMappingData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This model object is used to contain properties of the <code>Customer</code>
 * ORM object, with additional helper methods.
 */
public class CustomerModelObject extends ModelObject {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	private Customer customer = null; // Customer ORM object to be used.
	private String customerName = null; // Customer name.

	private LDAPAuthenticationPolicy ldapAuthenticationPolicy = null;
	private UserSession session = null;

  /**
   * Holds the outcome of the last add or remove of role-to-LDAP-group mappings: error flag,
   * message and error table.
   */
  public static final class LDAPAuthenticationPolicy {
      private CustomerModelObject parent = null;
      private boolean hasError = false;
      private ErrorReportTable errorReportTable = null;
      private Message message = null;
      private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
      
      /**
       * Unused no-argument constructor; with it, parent stays null and the mapping methods would
       * fail when they build a message.
       */
      private LDAPAuthenticationPolicy() {
          ;
      }
      
      public LDAPAuthenticationPolicy(CustomerModelObject parentProfile){
          parent = parentProfile;
      }
      
      public void addRoleToLDAPGroupsMappings(ProfileToLDAPData[] pARoleToLDAPGroups) throws CmnException{
          tracer.entry("addRoleToLDAPGroupMapping");
          // Cleared first so hasError reflects only this call. errorReportTable is not cleared and
          // may still hold an earlier table.
          hasError = false;
          Result result = (new ProfileToLDAPGroupAction(pARoleToLDAPGroups)).addData();
          // Any child in the result means at least one mapping failed.
          if(result.getChildListSize() != 0){
              tracer.jtrace("addRoleToLDAPGroupMapping", "Some errors occurred while mapping roles to LDAP groups.");
              hasError = true;
              // Only the first mapping's role and group name go into the message, so
              // pARoleToLDAPGroups must not be empty when errors occur.
              message = new SlmMessage("CODWI9103W", new Object[]{
                                                UserRoleDisplay.getLocalizedUserRole(pARoleToLDAPGroups[0].getProfileID().longValue(), parent.getSession().getLocale()),
                                                pARoleToLDAPGroups[0].getGroupName(),
                                                parent.getName()});
              errorReportTable = AdminModelManager.getManager(parent.getSession()).createErrorReportTable(result);
              tracer.exit("addRoleToLDAPGroupMapping");
              return;
          }
          tracer.jtrace("addRoleToLDAPGroupMapping", "Roles to LDAP groups mapped successfully.");
          message = new SlmMessage("CODWI9973I", new Object[]{parent.getName()});
          tracer.exit("addRoleToLDAPGroupMapping");
      }
      
      public void removeRoleToLDAPGroupMappings(ProfileToLDAPData[] pARoleToLDAPGroups) throws CmnException{
          tracer.entry("removeRolesToLDAPGroupMappings");
          hasError = false;
          Result result = (new ProfileToLDAPGroupAction(pARoleToLDAPGroups)).deleteData();
          // Any child in the result means at least one deletion failed; an error table is built
          // from it for display.
          if(result.getChildListSize() != 0){
              tracer.jtrace("addRoleToLDAPGroupMapping", "Some errors occurred while deleting mappings between roles to LDAP groups.");
              hasError = true;
              message = new SlmMessage("CODWI9102W", null);
              errorReportTable = AdminModelManager.getManager(parent.getSession()).createErrorReportTable(result);
              tracer.exit("removeRolesToLDAPGroupMappings");
              return;
          }
          tracer.jtrace("addRoleToLDAPGroupMapping", "Mappings of roles to LDAP groups deleted successfully.");
          message = new SlmMessage("CODWI9974I", null);
          tracer.exit("removeRolesToLDAPGroupMappings");
      }
      
      /**
       * Each element must be a ProfileLDAPGroupMappingData, or ClassCastException is thrown.
       */
      public final ProfileToLDAPData[] createAuthenticationData(EntityData[] pAE) throws ClassCastException, CmnException{
          int arrayLength = pAE.length;
          ProfileToLDAPData[] result = new ProfileToLDAPData[arrayLength];
          for(int pos = 0; pos < result.length; pos++)
              result[pos] = ((ProfileLDAPGroupMappingData) pAE[pos]).toPersistentObjectValue();
          return result;
      }
      
      /**
       * All three arrays are read by the same index up to customerIDs.length, so the other two
       * must be at least that long.
       */
      public final ProfileToLDAPData[] createAuthenticationData(long[] customerIDs, long[] roleIDs, String[] groupNames){
          ProfileToLDAPData[] result = new ProfileToLDAPData[customerIDs.length];
          ProfileToLDAPData par = null; 
          for(int pos = 0; pos < result.length; pos++){
              par = new ProfileToLDAPData();
              par.setCustomerID(new Long(customerIDs[pos]));
              par.setProfileID(new Long(roleIDs[pos]));
              par.setGroupName(groupNames[pos]);
              result[pos] = par;
          }
          return result;
      }

      public Message getMessage() {
          return message;
      }

      public boolean hasError() {
          return hasError;
      }

      public ErrorReportTable getErrorReportTable() {
          return errorReportTable;
      }

  }

	/**
	 * Constructs a new model object.
	 */
	private CustomerModelObject() {
	  super();
		// Each model starts with a new, empty Customer, to be filled by the setters or by load.
		customer = new Customer();
		tracer = new TraceHandler.TraceFeeder( getClass() );
	} 
    
    /**
     * Creates a new model object and, if requested, puts it on the console User
     * Session in case of forward, tile or popup back.
     * 
     * @param session console user session
     * @param id model ID
     * @param customerName name of the customer, used in messages
     * @param store true to store the model in the session
     */
    public final static CustomerModelObject newInstance(UserSession session, Object id, String customerName, boolean store) {
    	CustomerModelObject model = new CustomerModelObject();
		model.setId(id);
        model.setLocale(session.getLocale());
        model.setCustomerName(customerName);
        model.setSession(session);
		// Only stored in the session when asked; the overload without an id never stores.
		if(store)
            storeModel(session, model);
		return model;
    }
	
	public final static CustomerModelObject newInstance(UserSession session, Object id, String customerName) {    	
        return newInstance(session, id, customerName, true);
    }
    
	public final static CustomerModelObject newInstance(UserSession session, String customerName) {
        return newInstance(session, null, customerName, false);
    }

	public final static CustomerModelObject newInstance(UserSession session, Object id, boolean store) {
        return newInstance(session, id, null, store);
    }
	
	/**
	 * This method return a String representing the content of the 'name' field.
	 * If name field is null, the empty String is returned
	 * 
	 * @return the contetn of the name field
	 */
	public String getName() {
		return getValue (customer.getName());
	}

	/**
	 * Retrieves the description of the customer.
	 * 
	 * @return customer description
	 */
	public String getDescription() {
		return getValue(customer.getDescription());
	}

	/**
	 * Retrieves the accountID of the customer.
	 * 
	 * @return AccountID description
	 */
	public String getAccountID() {
		return getValue(customer.getAccountID());
	}

	/**
	 * Return the country Code of the Customer.
	 * 
	 * @return customer country code
	 */
	public String getCountryCode() {
		return getValue(customer.getCountryCode());
	}
    
    /**
     * if the registration token is not valid returns null.
     * 
     * @return registration token
     */
    public String getServerRegistrationCode() throws SlmException {
        String result = null;
        // The UUID is returned only if checkAdminUUID accepts it; otherwise the result is null.
        if(customer.checkAdminUUID()) {
            result = customer.getAdminCustomerUUID();
        }
        return result;
    }

	
	/**
	 * Creates an instance of the 'LDAP authentication policy' object.
	 * 
  */
  public final LDAPAuthenticationPolicy createLDAPAuthenticationPolicy(){
	  // Replaces any earlier policy, so errors and messages from before are lost.
	  ldapAuthenticationPolicy = new LDAPAuthenticationPolicy(this);
	  return ldapAuthenticationPolicy;
  }
	
  public final LDAPAuthenticationPolicy getLDAPAuthenticationPolicy() throws CmnException{
	  // Fails if createLDAPAuthenticationPolicy has not been called.
	  if(ldapAuthenticationPolicy == null)
		  throw new CmnException("CODWI7915E", new Object[]{LDAPAuthenticationPolicy.class.getName()});
	  return ldapAuthenticationPolicy;
    }

	/**
	 * Set the name of the customer.
	 * 
	 * @param name customer name
	 * @throws CmnException mandatory field
	 */
    public void setName(String name) throws CmnException {
		// Blank or unset names are rejected because name is mandatory. Accepted names are stored
		// trimmed.
		if (isToSet(name)) {
            customer.setName(name.trim());
		} else {
			Object [] arguments = {"Name"};// NOT LOCALIZABLE
			throw new CmnException("CODWI7902E", arguments);
		}
	}
	
	/**
	 * Sets the name of the customer to the internal
	 * customer variable.
	 * this is used to refer to the name of the 
	 * customer in displays.
	 * @param name the name of the Customer
	 */
	private void setCustomerName(String name) {
		// Kept apart from customer.getName() so messages still show the name when saving or
		// loading fails.
		customerName = getValue (name);
	}

    /**
     * Sets the description of the customer.
     * 
     * @param description customer description
     */
    public void setDescription(String description) {
        // Values that isToSet rejects are stored as null, which clears the field, instead of being
        // kept.
        if (isToSet(description)) {
            customer.setDescription(description);
        } else { 
            customer.setDescription(null);
        }
    }    

    /**
     * Sets the accountID of the customer.
     * 
     * @param accountID customer accountID
     */
    public void setAccountID(String accountID) {
        if (isToSet(accountID)) {
            customer.setAccountID(accountID);
        } else { 
            customer.setAccountID(null);
        }
    }

    /**
     * Sets the countryCode of the customer.
     * 
     * @param countryCode customer country code
     */
    public void setCountryCode(String countryCode) {
        if (isToSet(countryCode)) {
            customer.setCountryCode(countryCode);
        } else { 
            customer.setCountryCode(null);
        }
    }
    
    private void setSession(UserSession session) {
        this.session = session;
    }
    
    /**
     * @return Returns the session.
     */
    private UserSession getSession() {
        return session;
    }

    /**
     * @see com.ibm.it.rome.common.model.ModelObject#save()
     */
    public void save() throws SlmException {
		tracer.entry("save");
        CustomerPars pars = new CustomerPars();
        // A fresh, empty CustomerPars is attached before every save.
        customer.setPars(pars);		
        try {
			customer.save();
			isTransactionExecuted = true;
			tracer.trace("Customer saved.");
	        // SAVE OPERATION has just been executed
	        message = id == null ? new SlmMessage("CODWI9972I", new Object[]{customerName}) : new SlmMessage("CODWI9970I", new Object[]{customerName});
	        if(id == null)
                id = new Long(customer.getOid());	            
		} catch (SlmException slmExc) {
	        Object [] messageParameters = {customerName};
	        // Known database codes become warnings with a message; any other error is thrown on to
	        // the caller.
	        if (slmExc.getErrorCode().equals("CODDB2002E")) {
                // Normal case, customer were not stored.
	            // CODWI8972W - The customer could not be saved because validations were not satisfied.
	            message = new SlmMessage("CODWI8972W", messageParameters);
	            warningCode = PersistentModelObject.WARNING_CODE[1];
	        } else if (slmExc.getErrorCode().equals("CODDB2004E")) {
	            // record not found is handled as a warning
	            // CODWI8973W - Unable to find the customer specified.
	            message = new SlmMessage("CODWI8973W", messageParameters);
	            warningCode = PersistentModelObject.WARNING_CODE[0];
	        } else if (slmExc.getErrorCode().equals("CODDB2003E")) {
	            // SAVE OPERATION: sharing violation violation 
                // The operation was aborted because a record with the specified data already exists.
	            // CODWI8974W - The operation was aborted because a customer with name specified already exists.
                // CODWI8977W - The operation was aborted because a change performed by another user was detected.
	            message = id == null ? new SlmMessage("CODWI8974W", messageParameters) : new SlmMessage("CODWI8977W", messageParameters);
	            warningCode = PersistentModelObject.WARNING_CODE[2];
	        } else {
                // Re-throw, for unexpected exceptions.
                throw slmExc;
	        }
            // Only reached for the codes handled above, so message is always set at this point.
            tracer.log(new StringBuffer().append("Exception with TMSID ")
                                    .append(slmExc.getErrorCode())
                                    .append(" transformed into Message with TMSID ")
                                    .append(message.getTMSID())
                                    .append(".")
                                    .toString()
                      );
		}
	}

    /**
     * @see com.ibm.it.rome.common.model.ModelObject#delete()
     */
    public void delete() throws SlmException {
		// Delete reloads by id first, so the model must have an id; a null id throws
		// IllegalStateException.
		if (id == null) throw new IllegalStateException("Model Object has a null identifier");
		try {
			customer.load((Long)id);
			customer.delete();
			isTransactionExecuted = true;
			// DELETE OPERATION has just been executed
			message = new SlmMessage("CODWI9971I", new Object [] {customerName});// NOT LOCALIZABLE
			tracer.trace("Customer deleted.");
		} catch (SlmException slmExc) {
            Object [] messageParameters = {customerName};
            // Persistence and not-found failures become warnings; anything else is rethrown
            // without reaching the exit trace.
            if(slmExc.getErrorCode().equals("CODDB2002E")) {
                // Normal case, customer was not deleted.
                // CODWI8975W - The operation was aborted because a persistent synchronization exception caused the failure of the delete operation on the customer.
                warningCode = PersistentModelObject.WARNING_CODE[1]; // not localizable
                message = new SlmMessage("CODWI8975W", messageParameters);// NOT LOCALIZABLE 
            } else if (slmExc.getErrorCode().equals("CODDB2004E")) {
                // record not found is handled as a warning
                // CODWI8976W - Unable to find the customer specified.
                warningCode = PersistentModelObject.WARNING_CODE[0]; // not localizable
                message = new SlmMessage("CODWI8976W", messageParameters); // NOT LOCALIZABLE
			} else {
                // Re-throw, for unexpected exceptions.
                throw slmExc;
            }
            tracer.log(new StringBuffer().append("Exception with TMSID ")
                                         .append(slmExc.getErrorCode())
                                         .append(" transformed into Message with TMSID ")
                                         .append(message.getTMSID())
                                         .append(".")
                                         .toString()
                      );			
		}
		tracer.exit("delete");
	}

    /**
     * @see com.ibm.it.rome.common.model.ModelObject#load()
     */
    public void load() throws SlmException {
        tracer.entry("load");
		if (id == null)
            throw new IllegalStateException("ModelObject has a null id: use setId first"); // not localizable
		try {
			customer.load((Long)id);
			isTransactionExecuted = true;
			tracer.trace("Customer loaded.");
		} catch (SlmException slmExc) {
			// Only CODDB2002E becomes a warning and returns early without the exit trace; other
			// errors are rethrown.
			if (slmExc.getErrorCode().equals("CODDB2002E")) {
	          // CODWI8971W - Unable to find the customer specified.				
	          warningCode = PersistentModelObject.WARNING_CODE[1]; // not localizable
	          message = new SlmMessage("CODWI8971W", new Object [] {customerName}); // NOT LOCALIZABLE
              tracer.log(new StringBuffer().append("Exception with TMSID ")
                      .append(slmExc.getErrorCode())
                      .append(" transformed into Message with TMSID ")
                      .append(message.getTMSID())
                      .append(".")
                      .toString()
                );                      
	          return;
			} 
			throw slmExc;
		}
        tracer.exit("load");
	}
    
    public final static boolean isAny() throws SlmException {
        // True if at least one customer exists; only the first element is fetched.
        return (new CustomerHome()).findAll().hasMoreElements();
    }
    
    public final boolean hasCountry(){
        // An empty code counts as no country, just as null does.
        return customer.getCountryCode() != null && !(customer.getCountryCode().equals(""));
    }

}
