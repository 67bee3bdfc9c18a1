/*
 * Holds one vendor's id and name. Both are set by the constructor and can be changed later only by
 * classes in the same package.
 */
package com.ibm.it.rome.itam.utils.admin;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Wrapper of data about a vendor.
 */
public class VendorInfo {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    private long vendorId;
    private String name;

    /**
     * Constructor
     */
    public VendorInfo(long vendorId, String name) {
        this.vendorId = vendorId;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public long getVendorId() {
        return this.vendorId;
    }

    void setName(String name) {
        this.name = name;
    }

    void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public String toString()
    {
        // For example, vendorId 4 and name "Acme" print as "VendorInfo( vendorId=4; name=Acme )".
        return (new StringBuffer("VendorInfo( vendorId=").
                append(vendorId).
                append("; name=").
                append(name).
                append(" )")).toString();
    }
}
