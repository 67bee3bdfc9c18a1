/*
 * Resolves the Customer model's public one-String setters by reflection at construction. It stores
 * them in the inherited methodsMap under "Name", "AccountID", "CountryCode" and "Description". A
 * class or setter that cannot be found makes the constructor throw CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.Customer;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class CustomerWrapper extends ModelObjectWrapper {

	private static String NAME = "Name";
	private static String ACCOUNT_ID = "AccountID";
	private static String COUNTRY_CODE = "CountryCode";
	private static String DESCRIPTION = "Description";

    public CustomerWrapper() throws CmnException {
        super();

        // Capacity 4 holds three entries at the default 0.75 load factor, so the fourth put
        // resizes once; contents are unaffected.
        methodsMap = new HashMap(4);
        parameterTypes = new Class[] {String.class};
        wrappedClassName = Customer.getClassName();
        
        try {
            wrappedClass = Class.forName(wrappedClassName);
            
            methodName = "setName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(NAME, method);
            
            // Keys match setter names minus the "set" prefix, e.g. "AccountID" maps to
            // setAccountID.
            methodName = "setAccountID";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(ACCOUNT_ID, method);
            
            methodName = "setCountryCode";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(COUNTRY_CODE, method);
            
            methodName = "setDescription";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(DESCRIPTION, method);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {
            // methodName still holds the last name assigned, which is the setter whose lookup
            // failed.
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }
    }

}
