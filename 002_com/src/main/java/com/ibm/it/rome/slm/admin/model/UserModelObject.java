package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Model object that represents a user.
 */
public class UserModelObject extends ModelObject{
   static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2010. All rights reserved.";
	private User user = null;
	private String serverName =  null;
	private int userNumber ;
	public static final String OBJECT_TYPE = "User";

	/**
	 * Creates the user modelObject.
	 */
	public UserModelObject() {
		super();
		user = new User();
		tracer = new TraceHandler.TraceFeeder(this.getClass());

	}
	/**
	 * @param user User
	 */
	public UserModelObject(User user) {
		super();
		this.user = user;
		tracer = new TraceHandler.TraceFeeder(this.getClass());

	}
	/**
	 * @param customerOid long
	 */
	public UserModelObject(long customerOid) {
		super();
		user = new User();
		user.setCustomerOid(customerOid);
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

	/**
	 * @param userName String
	 * @param userInfo String
	 * @param otherInfo String
	 * @param customerOid long
	 */
	public UserModelObject(String userName, String userInfo, String otherInfo, long customerOid) {
		super();
		user = new User(userName, userInfo, customerOid);
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

	
	/**
	 * @return customerOid long
	 */
	public long getCustomerOid() {
		return user.getCustomerOid();
	}

	
	/**
	 * Method getClassName.
	 * 
	 * @return String
	 */
	public static String getClassName() {
		return UserModelObject.class.getName();
	}

	/**
	 * @return String
	 */
	public String getServerName() {
		// serverName is never assigned in this class, so this returns getValue(null).
		return getValue(serverName);
	}

    /**
     * Method getOid.
     * @return Object
     */
    public Object getOid() {
        return id;
    }

    /**
     * Method getLogonName.
     * @return String
     */
    public String getLogonName() {
        return getValue(user.getLogonName());
    }

    /**
     * Method getFirstName.
     * @return String
     */
    public String getFirstName() {
        return getValue(user.getFirstName());
    }
    
    
    /**
     * Method getLastName.
     * @return String
     */
    public String getLastName() {
        return getValue(user.getLastName());
    }
    
    
    /**
     * Method getMiddleName.
     * @return String
     */
    public String getMiddleName() {
        return getValue(user.getMiddleName());
    }

    /**
     * Method getEmployeeNumber.
     * @return String
     */
    public String getEmployeeNumber() {
        return getValue(user.getEmployeeNo());
    }
    /**
     * @return String
     */
    public String getEmailAddress() {
        return getValue(user.getEmailAddress());
    }    
    

    /**
     * Method getLocation.
     * @return String
     */
    public String getLocation() {
        return getValue(user.getLocation());
    }

    /**
     * Method getFaxInfo.
     * @return String
     */
    public String getFaxInfo() {
        return getValue(user.getFax());
    }   

    /**
     * Method getPhoneNumber.
     * @return String
     */
    public String getPhoneNumber() {
        return getValue(user.getPhone());
    }    

    
	/**
	 * @param customerID long
	 */
	public void setCustomerOid(long customerID) {

		user.setCustomerOid(customerID);
        
	}

    /**
     * Sets the logonName of the user.
     * @param logonName String
     * @throws CmnException
     */
    public void setLogonName(String logonName) throws CmnException {
        if (isToSet(logonName))
            user.setLogonName(logonName);
            
        else{
            
            throw new CmnException("CODWI7902E", new Object[] { "LogonName" });
        }
    }
    
    /**
     * Sets the firstName of the user.
     * 
     * @param firstName String
     */
    public void setFirstName(String firstName) {
        
         // Optional fields are cleared to null when the value fails isToSet, not left unchanged.
         if (isToSet(firstName))
            user.setFirstName(firstName);
        else{
            user.setFirstName(null);
        }
      
    }

    /**
     * Sets the lastName of the user.
     * 
     * 
     * @param lastName String
     */
    public void setLastName(String lastName) {
        if (isToSet(lastName))
            user.setLastName(lastName);
		else
		{
            user.setLastName(null);
        }
    }

    /**
     * Sets the middleName of the user.
     * 
     * 
     * @param middleName String
     */
    public void setMiddleName(String middleName) {
        if (isToSet(middleName))
            user.setMiddleName(middleName);
		else
		{
            user.setMiddleName(null);
        }
    }

    /**
     * Sets the employeeNo of the user.
     * 
     * 
     * @param employeeNo String
     */
    public void setEmployeeNumber(String employeeNo) {
        if (isToSet(employeeNo))
            user.setEmployeeNo(employeeNo);
		else
		{
            user.setEmployeeNo(null);
        }
    }

    /**
     * Sets the email address of the user.
     * 
     * 
     * @param email String
     */
    public void setEmailAddress(String email) {
        if (isToSet(email))
            user.setEmailAddress(email);
		else
		{
            user.setEmailAddress(null);
        }
    }

    /**
     * Sets the location of the user.
     * 
     * 
     * @param location String
     */
    public void setLocation(String location) {
        if (isToSet(location))
            user.setLocation(location);
		else
		{
            user.setLocation(null);
        }
    }

    /**
     * Sets the fax info of the user.
     * 
     * 
     * @param fax String
     */
    public void setFaxInfo(String fax) {
        if (isToSet(fax))
            user.setFax(fax);
		else
		{
            user.setFax(null);
        }
    }
    
    /**
     * Sets the phone number of the user.
     * 
     * 
     * @param phone String
     */
    public void setPhoneNumber(String phone) {
        if (isToSet(phone))
            user.setPhone(phone);
		else
		{
            user.setPhone(null);
        }
    }
    
    
     /**
     * @return int
     */
    public int getUserNumber() {
        return this.userNumber;
    }

    /**
     * Returns true if the user number is greater than zero.
     * 
     *
     * @return boolean
     */
    public boolean hasUsers() {
        return this.userNumber > 0;
    }
    
	/**
	 * @param locale Locale
	 */
	public void setLocale(Locale locale) {
		Locale tempLocale = locale;
	}
		
	/** 
    * @see com.ibm.it.rome.common.model.ModelObject#save()
	* @throws CmnException
	*/	
	public void save() throws CmnException {
	    user.save();
	}
		
	/** 
    * @see com.ibm.it.rome.common.model.ModelObject#delete()
    * @throws CmnException
	*/	
	public void delete() throws CmnException {
	    user.delete();
	}
	/**
	 * @see com.ibm.it.rome.common.model.ModelObject#load()
	 */
	public void load() throws CmnException{
	
	}
	
	/**
	 * Loads the user; a user that no longer exists is marked as removed.
	 * @param oid long
	 * @throws SlmException
	 */
	public void load(final long oid) throws SlmException {
		// Error code CODDB2002E marks the object as removed and returns normally; any other
		// SlmException is rethrown.
		try {
		    user.load(oid);
		} catch (SlmException slmE) {
            System.out.println("slmE.getErrorCode()slmE.getErrorCode()__:"+slmE.getErrorCode());
		    if ("CODDB2002E".equals(slmE.getErrorCode())){
		        isRemoved = true;
		        return;
		    }
		    throw slmE;
		}
	}

}
