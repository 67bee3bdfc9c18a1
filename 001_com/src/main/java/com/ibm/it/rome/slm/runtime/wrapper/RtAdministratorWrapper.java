/*
 * Maps protocol field keys such as "FirstName" or "Email" to the matching String setters of the
 * administrator model class, which are found by reflection when the wrapper is built. The
 * constructor fills the inherited methodsMap, wrappedClass and related fields in one pass. A
 * missing class or setter becomes a CmnException that carries a message code and the names
 * involved.
 */
package com.ibm.it.rome.slm.runtime.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class RtAdministratorWrapper extends ModelObjectWrapper{


    /**
     * These are the keys of methodsMap, and they need not match the setter names: EMAIL maps to
     * setEmailAddress and NOTIFICATION_EVENT maps to setEventNotification.
     */
    private static String LAST_NAME = "LastName";
    private static String FIRST_NAME = "FirstName";
    private static String MIDDLE_NAME = "MiddleName";
    private static String LOGON_NAME = "LogonName";
    private static String NOTIFICATION_EVENT = "NotificationEvent";
    private static String PHONE = "Phone";
    private static String EMAIL = "Email";


    /**
     * Costruttore
     */
    public RtAdministratorWrapper() throws CmnException {

        // Sized for the seven setters registered below.
        methodsMap = new HashMap<>(7);

        wrappedClassName = RtAdministrator.getClassName();

        parameterTypes = new Class[1];
        // Every setter is looked up with this single-String signature.
        parameterTypes[0] = String.class;

        try {
            wrappedClass = Class.forName(wrappedClassName);

            // methodName is set before each lookup so the NoSuchMethodException handler can report
            // which setter was not found.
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

        } catch (ClassNotFoundException cnfe) {
            // The token fills the message for code CODWI7890E with the name of the class that
            // could not be loaded.
            Object[] tokens = {wrappedClassName};
            throw new CmnException("CODWI7890E", null, tokens);
        } catch (NoSuchMethodException nsme) {
            Object[] tokens = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, tokens);
        }
    }

}
