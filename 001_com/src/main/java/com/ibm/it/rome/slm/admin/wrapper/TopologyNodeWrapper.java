/*
 * Maps five field keys of the TopologyNode model to that class's public one-String setters, found
 * by reflection once when the wrapper is created. Each key equals its setter name with "set"
 * removed. If the class or any setter is missing, the constructor throws CmnException naming what
 * failed.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TopologyNode;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class TopologyNodeWrapper extends ModelObjectWrapper {

    private static String TAG = "Tag";
    private static String SERIAL_NUMBER = "SerialNumber";
    private static String PLATFORM = "Platform";
    private static String LOCATION = "Location";
    private static String DESCRIPTION = "Description";

    public TopologyNodeWrapper() throws CmnException {
        super();

        // HashMap rounds capacity 5 up to 8, which holds six entries at the default 0.75 load
        // factor, so these five fit without a resize.
        methodsMap = new HashMap(5);
        parameterTypes = new Class[] {String.class};
        wrappedClassName = TopologyNode.getClassName();

        try {
            wrappedClass = Class.forName(wrappedClassName);

            methodName = "setTag";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(TAG, method);
            
            methodName = "setSerialNumber";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(SERIAL_NUMBER, method);
            
            methodName = "setPlatform";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(PLATFORM, method);

            methodName = "setLocation";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(LOCATION, method);

            methodName = "setDescription";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(DESCRIPTION, method);        
        }
        catch (ClassNotFoundException e) {             
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
        catch (NoSuchMethodException e) {             
            // methodName is assigned just before each getMethod call, so here it names the setter
            // that was not found.
            Object[] arguments = {methodName, wrappedClassName};
            throw new CmnException("CODWI7891E", null, arguments);
        }
    }

}
