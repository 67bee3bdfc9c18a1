package com.ibm.it.rome.slm.admin.blreport;

import java.util.Date;

/**
 * The Entity's View data structure: it provides the view to UI of a License element.
 */
public class LicenseView extends EntityView {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";

    // Attributes related to the License itself.
    public String description;
    /**
     * True when description is a message key to be translated rather than literal text.
     */
    private boolean descriptionLocalized;
    public int quantity;
    public int threshold;
    public boolean hardStop;
    public int multiInstance;
    public int capacityType;
    public Date startDate;
    public Date expirationDate;
    /**
     * Set only when both ends of a time window are given; otherwise zero and hwmTime null.
     */
    public long hwm;
    public Date hwmTime;
    public String componentName;
    public int targetType;

    
    /**
     * Creates an instance.
     * @param licenseOid the database identifier of this LicenseView.
     */
    public LicenseView(long licenseOid) {
  
        super(licenseOid);

    }

    /**
     * Package-private setter below keeps this flag under ContentLoader's control.
     */
    public boolean isDescriptionLocalized() {
        return descriptionLocalized;
    }

    /**
     * @param b whether the description is a key to be localized.
     */
    void setDescriptionLocalized(boolean b) {
        descriptionLocalized = b;
    }

    /**
     * @see com.ibm.it.rome.slm.admin.blreport.EntityView#toString()
     */
    public String toString() {
        // Leaves out threshold, hwm, componentName and targetType.
        StringBuffer buffer = new StringBuffer();
        buffer.append("LICENSE_VIEW { ");
        buffer.append("description : "); 
        buffer.append(description);
        buffer.append(", ");
        buffer.append("capacityType : "); 
        buffer.append(capacityType);
        
        buffer.append(", ");
        buffer.append("hardStop : "); 
        buffer.append(hardStop);
        
        buffer.append(", ");
        buffer.append("multiInstance : "); 
        buffer.append(multiInstance);
        
        buffer.append(", ");
        buffer.append("startDate : "); 
        buffer.append(startDate);
        buffer.append(", "); 
        buffer.append("expirationDate : "); 
        buffer.append(expirationDate);
        
        buffer.append(", ");
        buffer.append("quantity : "); 
        buffer.append(quantity);
        buffer.append(" }");
        return buffer.toString();
    }
}
