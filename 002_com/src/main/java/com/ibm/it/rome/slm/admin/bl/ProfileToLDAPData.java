package com.ibm.it.rome.slm.admin.bl;

/**
 * This class represents a VO about the association between a ROME profile and a corresponding LDAP group.
 */
public final class ProfileToLDAPData
{
    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2006. All rights reserved.";

    /** The OID of the profile */
    private Long profileID;
    /** The ID of the customer */
    private Long customerID;
    /** The name of the group in LDAP */
    private String groupName;
    /** The name of the current customer */
    private String customerName;

    /**
     * Getter method for the profile ID.
     * @return the value of <code>profileID</code>
     */
    public Long getProfileID() {
        return profileID;
    }

    /**
     * Getter method for the customer ID.
     * @return the value of <code>customerID</code>.
     */
    public Long getCustomerID() {
        return customerID;
    }

    /**
     * Getter method for the group name.
     * @return the value of <code>groupName</code>.
     */
    public String getGroupName() {
         return groupName;
    }

    /**
     * Getter method for the customer name.
     * @return the value of <code>customerName</code>.
     */
    public String getCustomerName() {
         return customerName;
    }

    /**
     * Setter method for the profile ID.
     * @param The new value for the profileID.
     */
    public void setProfileID(Long profileID) {
        // Fields are wrapper types, so null can mean "not set". Each getter returns null until its
        // setter runs.
        this.profileID = profileID;
    }

    /**
     * Setter method for the customer ID.
     * @param The new value for the customerID.
     */
    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }

    /**
     * Setter method for the group name.
     * @param The new value for the groupName.
     */
    public void setGroupName(String groupName) {
         this.groupName = groupName;
    }

    /**
     * Setter method for the customer name.
     * @param The new value for the customerName.
     */
    public void setCustomerName(String customerName) {
         this.customerName = customerName;
    }

    /**
     * @return a String representation of the object.
     */
    public String toString() {
        // Null fields print as "null".
        return "[ " +
               "profileID  = " + profileID + ", " +
               "customerID = " + customerID + ", " +
               "ldapGroupName = " + groupName + 
               "]";
    }
}
