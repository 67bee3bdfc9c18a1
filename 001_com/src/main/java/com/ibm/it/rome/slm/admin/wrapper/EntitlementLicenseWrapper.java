/*
 * Binds eight field keys of the EntitlementLicense model, from "Description" to "Threshold", to
 * that class's public setters taking a single String. The setters are found by reflection when the
 * wrapper is built. Dates, quantities and flags are therefore handed to the model as text, and any
 * parsing happens inside the setters, not here. Construction either completes the whole map or
 * throws CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class EntitlementLicenseWrapper extends ModelObjectWrapper {

    private static String DESCRIPTION = "Description";
    private static String HARD_STOP = "HardStop";
    private static String MULTI_INSTANCE = "MultiInstance";
    private static String START_DATE = "StartDate";
    private static String EXPIRATION_DATE = "ExpirationDate";
    private static String QUANTITY = "Quantity";
    private static String TARGET_TYPE = "TargetType";
    private static String THRESHOLD = "Threshold";

    public EntitlementLicenseWrapper() throws CmnException {
        super();

        methodsMap = new HashMap(8);
        // getMethod matches exact parameter types, so a setter declared with int, boolean or Date
        // would not match this signature and would raise NoSuchMethodException.
        parameterTypes = new Class[] {String.class};
        wrappedClassName = EntitlementLicense.getClassName();

        try {
            wrappedClass = Class.forName(wrappedClassName);
            
            // The order of lookups does not change the map's contents, but the first missing
            // setter ends the sequence before later ones are resolved.
            methodName = "setDescription";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(DESCRIPTION, method);
            
            methodName = "setHardStop";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(HARD_STOP, method);

            methodName = "setMultiInstance";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(MULTI_INSTANCE, method);

            methodName = "setStartDate";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(START_DATE, method);

            methodName = "setExpirationDate";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(EXPIRATION_DATE, method);

            methodName = "setQuantity";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(QUANTITY, method);

            methodName = "setTargetType";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(TARGET_TYPE, method);

            methodName = "setThreshold";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(THRESHOLD, method);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {
            // Passes the failing setter name and the class name, in that order, as the message
            // arguments.
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }
    }

}
