/*
 * Base view for report content that wraps one Entity. Subclasses store their object through super
 * and cast it back to their own type in their getters, and ContentLoader also uses this class
 * directly for levels that need only the ID.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Entity;

public class EntityView {
    
    
    protected Entity entity;

            //--------------------//
            //    Constructors    //
            //--------------------//

    public EntityView(Entity entity) {
        this.entity = entity;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        return new StringBuffer("ENTITY_VIEW").
                                  append(" { ").
                                  append("entity : ").append(entity).
                                  append(" }").
                                  toString();
    }
    
    
}
