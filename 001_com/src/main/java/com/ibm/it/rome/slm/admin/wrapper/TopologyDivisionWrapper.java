/*
 * At construction, looks up the TopologyDivision model's public setDescription and setName, each
 * taking one String. It stores them in the inherited methodsMap under "Description" and "Name".
 * Failing to find the class or either setter throws CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

import java.util.HashMap;

public class TopologyDivisionWrapper extends ModelObjectWrapper {

    private static String NAME = "Name";
    private static String DESCRIPTION = "Description";


    public TopologyDivisionWrapper() throws CmnException {
        super();

        // The capacity is only a sizing hint. With the default 0.75 load factor, a table of 2
        // holds one entry before growing, which affects speed, not contents.
        methodsMap = new HashMap(2);
        parameterTypes = new Class[] {String.class};
        wrappedClassName = TopologyDivision.getClassName();
        
        try {
            wrappedClass = Class.forName(wrappedClassName);
            
            methodName = "setDescription";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(DESCRIPTION, method);

            methodName = "setName";
            method = wrappedClass.getMethod(methodName, parameterTypes);
            methodsMap.put(NAME, method);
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
