/*
 * Creates a customer through CustomerHome, with the trimmed name as the only mandatory value, then
 * sets account id, country code and description, saves, and wraps the saved bean in a model
 * Customer. A duplicate name yields null with createResult "NotOk" and createFailureCause
 * "UniqueConstraintViolation", which callers read through the inherited getters; a name that
 * isToSet rejects throws CODWI7902E.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.system.SlmException;

public class ModelCustomerHome extends ModelObjectHome
{

    public ModelCustomerHome(){
        super();
        tracer = new TraceHandler.TraceFeeder(this.getClass());
    }
    CustomerHome customerHome = new CustomerHome();

    
    public Customer create(String name, String accountID, String countryCode, String description) 
                    throws CmnException 
    {
            
        Customer modelCustomerBean = null ;
        
        if( ModelObject.isToSet(name) )
            {
            
            com.ibm.it.rome.slm.admin.bl.Customer customerBean;
            try {
                // Creating a Customer BL bean
                //
                customerBean = customerHome.create(name.trim());


            } catch (SlmException e2) {
                // Any other error code is rethrown unchanged, so only duplicate names turn into a
                // null return.
                if("CODDB2003E".equals(e2.getErrorCode()))
                {
                    // duplicate Name!!
                    tracer.trace("Could not create the new Customer: duplicate Name");
                    createResult = "NotOk";
					createFailureCause = "UniqueConstraintViolation";
                    return null;
                } else
                {
                    // any other exception...
                    throw e2;
                }
            }
            // The optional fields are set as given, without checks, and stored by the single save
            // call below.
            customerBean.setAccountID(accountID);
            customerBean.setCountryCode(countryCode);
            customerBean.setDescription(description);
            customerBean.save();
            
            // Create returned object
            modelCustomerBean = new Customer(customerBean); 

            return modelCustomerBean;
            
            } else
            {
                // mandatory field not filled
                Object[] theArguments = { "Name"};
                throw new CmnException("CODWI7902E", null, theArguments);
            }

    }
}
