/*
 * At construction, resolves the TopologyServer model's public one-String setters for name,
 * password, address and port number. It stores them in the inherited methodsMap. A missing class
 * or setter makes the constructor throw CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TopologyServer;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class TopologyServerWrapper extends ModelObjectWrapper {
    
    /**
     * Constant names differ from their key values: HOSTNAME is the key "Name" and IP_ADDRESS is
     * "Address", matching setName and setAddress. Callers must look up by the value, not the
     * constant name.
     */
    private static String HOSTNAME = "Name";
    private static String PASSWORD = "Password";
    private static String IP_ADDRESS = "Address";
    private static String PORT_NUMBER = "PortNumber";
    
    public TopologyServerWrapper() throws CmnException {
        super();

        methodsMap = new HashMap(4);
        parameterTypes = new Class[] {String.class};
        wrappedClassName = TopologyServer.getClassName();

        try {
            wrappedClass = Class.forName(wrappedClassName);

            methodName = "setName";        
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(HOSTNAME, method);
            
            methodName = "setPassword";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PASSWORD, method);
        
            methodName = "setAddress";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(IP_ADDRESS, method);

            // The port number is bound to a String setter like the other fields, so it reaches the
            // model as text.
            methodName = "setPortNumber";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PORT_NUMBER, method);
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
