/*
 * Wraps a single module as one level of a report content tree, adding only a typed getter and its
 * own toString. ContentLoader builds it after loading the module, and a missing module produces no
 * view.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Module;

public class ModuleView extends EntityView {
    
    
            //--------------------//
            //    Constructors    //
            //--------------------//
    
    public ModuleView(Module module) {
        super(module);
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public Module getModule() {
        // The cast holds because the only constructor takes a Module.
        return (Module) entity;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        return new StringBuffer("MODULE_VIEW").
                                  append(" { ").
                                  append("module : ").append(entity).
                                  append(" }").
                                  toString();
    }
    
    
}
