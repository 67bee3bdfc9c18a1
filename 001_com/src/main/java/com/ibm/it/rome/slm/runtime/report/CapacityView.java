/*
 * Carries one capacity record for a report level: an ID, a type, inUse and HWM counts with an
 * HWMDate, and the component they belong to. It has no backing entity, so the inherited entity
 * stays null. ContentLoader sets the ID and passes the view, with a one-slot array, to the license
 * manager's fillCapacityView call. It then loads the component whose ID comes back in that array
 * and attaches it.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Component;

public class CapacityView extends EntityView {
    
    
    private Component component;
    private long      ID;
    private int       type;
    private int       inUse;
    private int       HWM;
    private long      HWMDate;

            //--------------------//
            //    Constructors    //
            //--------------------//

    public CapacityView() {
        // Passing null leaves the inherited entity unset, so callers identify the record through
        // getID rather than through the entity.
        super(null);
    }

            //-----------------//
            //    Selectors    //
            //-----------------//
    
    public Component getComponent() {
        return component;
    }

    public int getHWM() {
        return HWM;
    }

    public long getHWMDate() {
        return HWMDate;
    }

    public long getID() {
        return ID;
    }

    public int getInUse() {
        return inUse;
    }

    public int getType() {
        return type;
    }

            //-------------------------------//
            //    Mutators for Composition   //
            //-------------------------------//

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setHWM(int HWM) {
        this.HWM = HWM;
    }

    public void setHWMDate(long HWMDate) {
        this.HWMDate = HWMDate;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public void setType(int type) {
        this.type = type;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        // Prints the component and the scalar fields but not the inherited entity, which is always
        // null for this view.
        return new StringBuffer("CAPACITY_VIEW").
                                  append(" { ").
                                  append("component : ").append(component).append(", ").
                                  append("ID=").append(ID).append(", ").
                                  append("type=").append(type).append(", ").
                                  append("inUse=").append(inUse).append(", ").
                                  append("HWM=").append(HWM).append(", ").
                                  append("HWMDate=").append(HWMDate).
                                  append(" }").
                                  toString();
    }
    
    
}
