/*
 * Creates an administrator in two stores: a business-logic bean saved through AdministratorHome,
 * and an entry with an MD5-encrypted password in the XML file that DOMlibrary manages. create
 * checks the four mandatory fields and lower-cases and trims the logon name, which is the key in
 * both stores. It saves the bean and writes the XML entry, deleting the saved bean if that write
 * reports failure. It then reloads the stored record into a model Administrator built with the
 * caller's locale. A duplicate name is reported through the inherited createResult and
 * createFailureCause fields and a null return, not an exception.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ModelAdministratorHome extends ModelObjectHome
{

    AdministratorHome administratorHome 
            = new AdministratorHome();
    
    /**
     * Locale handed to each returned model Administrator; the no-argument constructor leaves it at
     * US.
     */
    Locale userLocale  = Locale.US;
    
    

    public ModelAdministratorHome()
    {
        super();
        tracer = new TraceHandler.TraceFeeder(this.getClass());
    }
    
    public ModelAdministratorHome(Locale theUserLocale)
    {
        super();
        userLocale = theUserLocale;
        tracer = new TraceHandler.TraceFeeder(this.getClass());
    }

    public Administrator create(String logonName, String firstName, String lastName, String middleName,
                                    String eMailAddress, String phoneNumber, String toEventNotification,
                                        String userPassword) throws CmnException
    {
        DOMlibrary    domLibrary    = null;

        Administrator modelAdministratorBean = null ;


        if(ModelObject.isToSet(logonName) &&
        		ModelObject.isToSet(firstName) &&
                ModelObject.isToSet(lastName) &&
              ModelObject.isToSet(userPassword))
        {
        	domLibrary = DOMlibrary.getLibrary();

            // For example " JSmith " becomes "jsmith"; the same string keys both the bean and the
            // XML entry, so the two stay matched.
            String trimmedLoginName = logonName.trim().toLowerCase();

            // Creating Administrator BL bean
            //
            com.ibm.it.rome.slm.admin.bl.Administrator administratorBean;
            try
            {
                administratorBean = administratorHome.create(trimmedLoginName,firstName,lastName);
            }
            catch (SlmException se)
            {
                // Only this error code, traced as a duplicate name, becomes a null return; callers
                // must then read getCreateResult and getCreateFailureCause, and every other
                // SlmException is rethrown.
                if("CODDB2003E".equals(se.getErrorCode()))
                {
                    // duplicate Name!!
                    tracer.trace("Could not create the new Administrator: duplicate Name");
                    createResult = "NotOk";
					createFailureCause = "UniqueConstraintViolation";
                    return null;
                } else
                {
                    // any other exception...
                    throw se;
                }
            }
            
            administratorBean.setMiddleName(middleName);
			administratorBean.setEmailAddress(eMailAddress);
            administratorBean.setPhone(phoneNumber);
            
            // new Boolean(String) yields true only for "true" in any letter case; null or any
            // other text yields false.
            administratorBean.setEventNotification(new Boolean(toEventNotification));            

        
            // Store the new Administrator BL bean
            //
			administratorBean.save();
			
            // Insert the new Administrator in the XML file
            //
            boolean insertionStatus = domLibrary.UpdateXmlFile(DOMlibrary.GetXmlFileLocation(),
                                                                trimmedLoginName,
                                                                EncryptionAlgorithm.encrypt(userPassword, "MD5"));

			// The bean is already saved here, so deleting it keeps the store from holding an
			// administrator that has no XML entry.
			if(!insertionStatus)
			{
				// Delete the previously created Administrator BL bean
				//
				administratorBean.delete();
				// Raise exception
				throw new SlmException("CODIF1103E",null,null);
			}

			// Returned value
			//
			modelAdministratorBean = new Administrator(userLocale);
			// Reloading by oid gives the caller the stored state; setArguments runs after Load as
			// the field initialization step.
			modelAdministratorBean.Load(administratorBean.getOid());
			
			// Field initialization
			modelAdministratorBean.setArguments();
			
			return modelAdministratorBean;
        } 
        else
        {
            // mandatory field not filled
            Object[] theArguments = { "LogonName/FirstName/LastName/Password" };
            // The argument names all four mandatory fields whichever one ModelObject.isToSet
            // rejected.
            throw new CmnException("CODWI7902E", null, theArguments);
        }
    }

}
