/*
 * Creates runtime administrator records. create checks the required fields, trims and lower-cases
 * the logon name, and saves the record. It then writes the password, encrypted with the MD5
 * option, to an XML file through DOMlibrary. The save comes before the password write, so a
 * duplicate name stops the process first. If the XML update fails, the saved record is deleted. A
 * duplicate name is reported through the inherited createResult and createFailureCause fields with
 * a null return, not an exception. Each new administrator gets the locale given at construction.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.model.ModelObjectHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Title: ModelRtAdministratorHome
 * Description: class that manage the RtAdministrator factory
 */

public class ModelRtAdministratorHome extends ModelObjectHome {
  
   
	/**
	 * Stays US when the no-argument constructor is used.
	 */
	Locale userLocale = Locale.US;
    
  public ModelRtAdministratorHome() {
       super();
       tracer = new TraceHandler.TraceFeeder(getClass());
    }
	
	/**
	 * Class constructor that override the default one adding the locale informations
	 * to be able to create a runtime administrator with the locale information.
	 * @param userLocale the Locale of the session user.
	 */
	public ModelRtAdministratorHome(Locale userLocale) {
		super();
		this.userLocale = userLocale;
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

  /*
   *this method proceeds to the creation of a new RtAdministrator.
  */
	public RtAdministrator create(String logonName, 
								  String firstName,
    						      String lastName, 
    						      String middleName,
  							      String emailAddress,
  							      String phone, 
  							      String eventNotification,
                                  String password) 
  							      throws CmnException {
	  
        RtAdministrator administrator = new RtAdministrator(userLocale);
	
        //mandatory fields
        if ( !ModelObject.isToSet(logonName)||
	       !ModelObject.isToSet(firstName)||
	       !ModelObject.isToSet(lastName)  ||
         !ModelObject.isToSet(password))
        {	
			// All four mandatory fields are named together, whichever one is missing.
			Object[] errCapsule = new Object[] { "LogonName/FirstName/LastName/Password" };
                throw new CmnException( "CODWI7902E",
                                        null, errCapsule);
        }
      DOMlibrary domLibrary= DOMlibrary.getLibrary();
            
            // The normalized name is both saved and used as the XML key, so " Admin " becomes
            // "admin".
            logonName = logonName.trim().toLowerCase();
    	
                administrator.setLogonName(logonName);
                administrator.setFirstName(firstName);
                administrator.setLastName(lastName);
                administrator.setMiddleName(middleName);
                administrator.setEmailAddress(emailAddress);
                administrator.setPhone(phone);
                administrator.setEventNotification(eventNotification);
      
	try {
		administrator.save();
	}catch(SlmException exc){
	  // Only this database error code is treated as a duplicate name; any other failure
	  // propagates.
	  if("CODDB2003E".equals(exc.getErrorCode())) {
		tracer.trace("Could not create the new Administrator: duplicate Name");
				 
		createResult = "NotOk";
		createFailureCause = "UniqueConstraintViolation";
		return null;
	   }else{
		   throw exc;
	   }
	}
    //password encryption
    
    if (!domLibrary.UpdateXmlFile(DOMlibrary.GetXmlFileLocation(), logonName, EncryptionAlgorithm.encrypt(password, "MD5"))){
        // Deletes the saved record so no administrator is left without a stored password.
        administrator.delete();
        throw new SlmException("CODIF1103E"); 
    }

    administrator.setArguments();
    return administrator;
  }
    
  
  
  
}
