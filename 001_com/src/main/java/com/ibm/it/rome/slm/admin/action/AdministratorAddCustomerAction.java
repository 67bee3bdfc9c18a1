/*
 * Updates an existing Administrator record from request arguments and attaches one customer to it.
 * The administrator is loaded from the Administrator report by the OID argument, and the first
 * value of each field argument is copied onto it. The first OtherCustomers value is then added as
 * a customer, and the object is put back into the report's current page. The action's model
 * becomes a vector of a key Properties and the administrator, to be shown through the Report view
 * root.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class AdministratorAddCustomerAction extends Action 
{
    public AdministratorAddCustomerAction()
    {
        // Registers the argument names that service later looks up by name.
        super
            ( 
             "AdministratorAddCustomer", 
                                       new String[] { 
                                                     "FirstName", 
                                                     "MiddleName", 
                                                     "LastName", 
                                                     "LogonName", 
                                                     "NotificationEvent",
                                                     "Profile",
                                                     "Email",
                                                     "Phone",
                                                     "AdministratorOid",
                                                     "OtherCustomers"
                                                    } 
            );
    }
    
    public void service() throws CmnException {
        tracer.trace("Entering service");
        
          Object model = null;
          Properties keyProps = new Properties();
          Vector keyProperties = new Vector( );
          Locale locale = userSession.getLocale();
          // The report is looked up per session, so the administrator is read from and stored back
          // into this user's Administrator report.
          Report report = Report.getReport( "Administrator", userSession);
        
          String[] firstName = getArgumentValues( getIndexOfArgumentName( "FirstName" )  );
          String[] middleName = getArgumentValues( getIndexOfArgumentName( "MiddleName" )  );
          String[] lastName = getArgumentValues( getIndexOfArgumentName( "LastName" )  );
          String[] logonName = getArgumentValues( getIndexOfArgumentName( "LogonName" )  );
          String[] email = getArgumentValues( getIndexOfArgumentName( "Email" ) ) ;
          String[] notificationEvent = getArgumentValues( getIndexOfArgumentName( "NotificationEvent" )  );
          String[] profile = getArgumentValues( getIndexOfArgumentName( "Profile" )  );
          String[] phone = getArgumentValues( getIndexOfArgumentName( "Phone" )  );
        tracer.trace("Getting Administrator Id of the request");
          // Only the first value is used; a non-numeric OID throws NumberFormatException.
          long administratorId = (Long.valueOf(getArgumentValues( getIndexOfArgumentName( "AdministratorOid" )  )[0] )).longValue();
          String[] strCustomer = getArgumentValues( getIndexOfArgumentName( "OtherCustomers" ) ) ;
          Long[] customer = new Long[ strCustomer.length ];
          // Every OtherCustomers value is parsed, so a single non-numeric entry fails the whole
          // request even though only the first is used.
          for( int i= 0; i < customer.length; i++)
        	  customer[i] = Long.valueOf( strCustomer[i] );
          // Only the first selected customer is added
          long lIdCustomer = customer[0].longValue();
        
          // Loads the administrator by OID from the report; the cast assumes the report holds an
          // Administrator under that key.
          Administrator administrator = (Administrator) report.getModelObject( new Long( administratorId ) );
            
            
          // Each setter takes index 0 of its argument array, so extra values sent for a field are
          // ignored.
          administrator.setMiddleName( middleName[0] );
          administrator.setLastName( lastName[0] );
          administrator.setFirstName( firstName[0] );
          administrator.setPhone( phone[0] );
          administrator.setEmailAddress( email[0] );
          administrator.setLogonName( logonName[0] );
          administrator.setPhone( phone[0] );
          administrator.setEventNotification( notificationEvent[0] );
          administrator.setProfile( profile[0] );
          administrator.AddCustomer( lIdCustomer );
          administrator.setArguments( );
           
           // Stores the updated object under its own OID, replacing the entry read earlier.
           report.putIntoCurrentPage( administrator.getOid(), administrator );
            
           keyProps.setProperty( "ReportType", "Administrator" );
           keyProps.setProperty( "ObjectType", "Administrator" );
           // Element order matters to consumers of modelObject: the key properties come first,
           // then the administrator.
           keyProperties.addElement( keyProps );
           keyProperties.addElement( administrator );
           keyProperties.trimToSize();
           modelObject = keyProperties;
            
          viewableRootName = "Report";   
         
          tracer.trace("Service done");
    }
}
