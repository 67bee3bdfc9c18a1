/*
 * When constructed, builds a lookup from eight field keys of the TopologyUser model to its public
 * setters that take one String. The setters are resolved by reflection and stored in the inherited
 * methodsMap. The keys largely mirror those of the administrator wrapper but bind to different
 * setters where the model differs. A class or setter that cannot be found stops construction with
 * CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TopologyUser;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class TopologyUserWrapper extends ModelObjectWrapper {

    /**
     * LOGON_NAME ("LogonName") is bound to setName and E_MAIL ("Email") to setEmail, so a key does
     * not always equal the setter name minus "set".
     */
    private static String LAST_NAME = "LastName";
    private static String FIRST_NAME = "FirstName";
    private static String MIDDLE_NAME = "MiddleName";
    private static String LOGON_NAME = "LogonName";
    private static String EMPLOYEE_NUMBER = "EmployeeNumber";
    private static String E_MAIL = "Email";
    private static String LOCATION = "Location";
    private static String PHONE = "Phone";
    
    public TopologyUserWrapper() throws CmnException {
        super();
        
        // Eight entries exceed the six that a capacity-8 map holds at the default 0.75 load
        // factor, so one resize occurs; contents are unaffected.
        methodsMap = new HashMap(8);
        parameterTypes = new Class[] {String.class};
        wrappedClassName = TopologyUser.getClassName();
        
        try {
            wrappedClass = Class.forName(wrappedClassName);

            methodName = "setLastName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LAST_NAME, method);
        
            methodName = "setFirstName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(FIRST_NAME, method);

            methodName = "setMiddleName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(MIDDLE_NAME, method);

            methodName = "setName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LOGON_NAME, method);

            methodName = "setEmployeeNumber";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(EMPLOYEE_NUMBER, method);

            methodName = "setEmail";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(E_MAIL, method);

            methodName = "setLocation";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LOCATION, method);

            methodName = "setPhone";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PHONE, method);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {             
            // methodName holds the setter whose lookup failed, since each name is assigned just
            // before its getMethod call.
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }
    }

}
