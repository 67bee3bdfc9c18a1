/*
 * Wraps a component with its parent component and its vendor, as one level of a report content
 * tree. The component itself is the inherited entity. ContentLoader loads the parent by the
 * component's parent ID and the vendor by its vendor ID, then attaches both through the setters;
 * either may stay null when nothing was found.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Vendor;

public class ComponentView extends EntityView {
    
    
    /**
     * Stays null until setParent is called with a loaded component.
     */
    private Component parent;
    private Vendor vendor;

            //--------------------//
            //    Constructors    //
            //--------------------//
    
    public ComponentView(Component component) {
        super(component);
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public Component getComponent() {
        // The cast holds because the only constructor takes a Component.
        return (Component) entity;
    }

    public Component getParent() {
        return parent;
    }

    public Vendor getVendor() {
        return vendor;
    }

            //-------------------------------//
            //    Mutators for Composition   //
            //-------------------------------//

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        return new StringBuffer("COMPONENT_VIEW").
                                  append(" { ").
                                  append("component : ").append(entity).append(", ").
                                  append("parent : ").append(parent).append(", ").
                                  append("vendor : ").append(vendor).
                                  append(" }").
                                  toString();
    }
    
    
}
