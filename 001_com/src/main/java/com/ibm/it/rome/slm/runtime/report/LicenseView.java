/*
 * Wraps a license with its component, inUse and HWM figures and a localized flag, as one level of
 * a report content tree. ContentLoader creates it from a stored or default license, clears the
 * flag and passes it to the license manager's fillLicenseView call. It then attaches the component
 * whose ID that call returned.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.License;

public class LicenseView extends EntityView {
    
    
    private Component component;
    /**
     * ContentLoader never sets this or the HWM fields itself; they are written only through the
     * setters below.
     */
    private int       inUse;
    private int       HWM;
    private long      HWMDate;
    /**
     * ContentLoader sets this to true only for views built from a default license, after linking
     * that license to its component.
     */
    private boolean   localized;

            //--------------------//
            //    Constructors    //
            //--------------------//

    public LicenseView(License license) {
        super(license);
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

    public int getInUse() {
        return inUse;
    }

    public License getLicense() {
        // The cast holds because the only constructor takes a License.
        return (License) entity;
    }

    public boolean isDescriptionLocalized() {
        return localized;
    }

            //-------------------------------//
            //    Mutators for Composition   //
            //-------------------------------//

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setDescriptionLocalized(boolean localized) {
        this.localized = localized;
    }

    public void setHWM(int HWM) {
        this.HWM = HWM;
    }

    public void setHWMDate(long HWMDate) {
        this.HWMDate = HWMDate;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

            //-----------------------------------------------//
            //    Observers inherited from java.lang.Object  //
            //-----------------------------------------------//

    public String toString() {
        // Unlike CapacityView, this prints the wrapped license as well as the localized flag.
        return new StringBuffer("LICENSE_VIEW").
                                  append(" { ").
                                  append("license : ").append(entity).append(", ").
                                  append("component : ").append(component).append(", ").
                                  append("inUse=").append(inUse).append(", ").
                                  append("HWM=").append(HWM).append(", ").
                                  append("HWMDate=").append(HWMDate).append(", ").
                                  append("localized=").append(localized).
                                  append(" }").
                                  toString();
    }
    
    
}
