/*
 * Resolves only the TopologyAgent model class at construction and registers no setters, so it sets
 * neither methodsMap nor parameterTypes here. A class that cannot be loaded throws CmnException.
 */
package com.ibm.it.rome.slm.admin.wrapper;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.model.TopologyAgent;
import com.ibm.it.rome.slm.wrapper.ModelObjectWrapper;

public class TopologyAgentWrapper extends ModelObjectWrapper {
    
    public TopologyAgentWrapper() throws CmnException {
        super();
        
        wrappedClassName = TopologyAgent.getClassName();

        try {
            wrappedClass = Class.forName(wrappedClassName);
        }
        catch (ClassNotFoundException e) {
            Object[] arguments = {wrappedClassName};            
            throw new CmnException("CODWI7890E", null, arguments);
        }
    }
}
