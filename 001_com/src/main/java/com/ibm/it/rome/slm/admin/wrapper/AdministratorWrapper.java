/*
 * Binds eight field keys of the Administrator model to that class's public setters that take one
 * String. The setters are looked up by reflection once, in the constructor, and kept in the
 * inherited methodsMap. The constructor also fills the inherited class-name, Class and
 * parameter-type fields. A missing class or setter makes construction throw CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class AdministratorWrapper extends ModelObjectWrapper {

    /**
     * Two keys differ from their setter names: "Email" is bound to setEmailAddress and
     * "NotificationEvent" to setEventNotification.
     */
    private static String LAST_NAME = "LastName";
    private static String FIRST_NAME = "FirstName";
    private static String MIDDLE_NAME = "MiddleName";
    private static String LOGON_NAME = "LogonName";
    private static String NOTIFICATION_EVENT = "NotificationEvent";
    private static String PHONE = "Phone";
    private static String EMAIL = "Email";
    private static String PROFILE = "Profile";

    public AdministratorWrapper() throws CmnException {
        super();

        // Capacity 8 holds six entries at HashMap's default 0.75 load factor, so storing eight
        // causes one resize; this affects speed only, not contents.
        methodsMap = new HashMap(8);
        wrappedClassName = Administrator.getClassName();
        // Every setter below must take exactly one String argument.
        parameterTypes = new Class[] {String.class};

        try {
            wrappedClass = Class.forName(wrappedClassName);
            
            // methodName is set before each getMethod call so the catch below reports exactly the
            // setter that was not found. getMethod matches public methods only, inherited ones
            // included.
            methodName = "setFirstName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(FIRST_NAME, method);
            
            methodName = "setLastName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LAST_NAME, method);
            
            methodName = "setMiddleName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(MIDDLE_NAME, method);
            
            methodName = "setLogonName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LOGON_NAME, method);
            
            methodName = "setEmailAddress";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(EMAIL, method);
            
            methodName = "setPhone";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PHONE, method);
            
            methodName = "setEventNotification";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(NOTIFICATION_EVENT, method);

            methodName = "setProfile";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PROFILE, method);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }
    }

}
