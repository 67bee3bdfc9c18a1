/*
 * Prepares reflective access to four String setters of the EntitlementProduct model, keyed
 * "UsageActive", "LicenseControl", "RunOffline" and "NeedResponse". The setters are stored in the
 * inherited methodsMap when the wrapper is constructed. A missing class or setter makes
 * construction fail with CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class EntitlementProductWrapper extends ModelObjectWrapper {
    
    private static String USAGE_ACTIVE = "UsageActive";
    private static String LICENSE_CONTROL = "LicenseControl";
    private static String RUN_OFFLINE = "RunOffline";
    private static String NEED_RESPONSE = "NeedResponse";

    public EntitlementProductWrapper() throws CmnException {
        super();

        methodsMap = new HashMap(4);
        parameterTypes = new Class[] {String.class};
        // The class is named by a string literal and is not imported, so it is resolved only at
        // run time by Class.forName. A rename or typo then surfaces as the CODWI7890E exception
        // rather than as a compile error.
        wrappedClassName = "com.ibm.it.rome.slm.admin.model.EntitlementProduct";

        try {
            wrappedClass = Class.forName(wrappedClassName);

            methodName = "setUsageActive";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(USAGE_ACTIVE, method);
            
            methodName = "setLicenseControl";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LICENSE_CONTROL, method);

            methodName = "setRunOffline";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(RUN_OFFLINE, method);

            methodName = "setNeedResponse";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(NEED_RESPONSE, method);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {
            // At this point methodName names the setter that getMethod could not find.
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }

    }
    
}
