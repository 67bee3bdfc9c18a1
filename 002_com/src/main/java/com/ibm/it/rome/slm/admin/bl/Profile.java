package com.ibm.it.rome.slm.admin.bl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Profile represents the basic information about an ROME operator.
 */
public class Profile {

    /**
     * Only PROFILE_ADMINISTRATOR defaults are set below, so a fresh Profile has zero user and
     * customer IDs, an empty denied-action list and a null description.
     */
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. " +
                                    "All rights reserved.";

    /** Numeric ID of the operator. */
    private long userID = 0;
    /** Numeric ID of the customer. */
    private long customerOid = 0;
    /** Numeric IDs of the profiles. */
    private long[] profileOids = {PROFILE_ADMINISTRATOR};
    /** the flag to manage host inventory hiding. */
    private boolean hideHostInv = false;
    /** non-allowed actions */
    private List deniedActionList = Collections.EMPTY_LIST;
    private String description = null;

    /** the main profiles are defined: */
    public static final int PROFILE_ROOT = 1;

    public static final int PROFILE_ADMINISTRATOR = 2;

    public static final int PROFILE_PROCUREMENT_MANAGER = 3;

    public static final int PROFILE_SOFTWARE_RESOURCES_MANAGER = 4;

    public static final int PROFILE_LICENSE_ADMINISTRATOR = 5;
	
	public static final int PROFILE_SYSTEM_RESOURCES_MANAGER = 6;

    public static final int PROFILE_PROCUREMENT_LICENSING_MANAGER = 7;

    /** default profile */
    public static final int DEFAULT_PROFILE_ID = PROFILE_ADMINISTRATOR;

    /**
     * Leaves every field at its default: a single PROFILE_ADMINISTRATOR id, no denied actions.
     */
    public Profile() {}

    /**
     * Profile ids and denied actions keep their defaults.
     */
    public Profile(long userID, long customerOid) {
        this.userID = userID;
        this.customerOid = customerOid;
    }

    /**
     * userID stays 0 here; ProfileHandler sets it later through setExternalRefId. The array and
     * list are stored by reference, so later changes made by the caller show through this object.
     */
    public Profile(long customerOid,
                   long[] profileOids,
                   boolean hideHostInv,
                   List deniedActionList,
                   String description) {
        this.customerOid = customerOid;
        this.profileOids = profileOids;
        this.hideHostInv = hideHostInv;

        this.deniedActionList = deniedActionList;
        this.description = description;
    }

   public Profile(long userID,
                  long customerOid,
                  long[] profileOids,
                  boolean hideHostInv,
                  boolean hideHost,
                  boolean hideUser,
                  boolean hideGroup) {
        this.userID = userID;
        this.customerOid = customerOid;
        this.profileOids = profileOids;
        this.hideHostInv = hideHostInv;
    }

    /**
     * Description and denied actions do not take part. Arrays.equals is order-sensitive, so ids
     * {2, 4} and {4, 2} are not equal.
     */
    public final boolean equals(Object o) {
        if (o instanceof Profile) {
            return (userID == ((Profile)o).getExternalRefID() &&
                    customerOid == ((Profile)o).getCustomerOid() &&
                    Arrays.equals(profileOids, ((Profile)o).profileOids) &&
                    hideHostInv == ((Profile)o).getHideHostInv());
        }
        else return false;
    }

    public final int hashCode() {
        int result = (int)(userID ^ (userID >>> 32));
        result = 31 * result + (int)(customerOid ^ (customerOid >>> 32));
        result = 31 * result + Arrays.hashCode(profileOids);
        result = 31 * result + (hideHostInv ? 1 : 0);
        return result;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        for (int i=0; i < profileOids.length; i++) {
            buffer.append(profileOids[i]);
        }
        buffer.append(']');
        return "Profile: administratorOid=" + userID + ", " +
                        "customerOid=" + customerOid + ", " +
                        "profileOids=" + buffer + ", " +
                        "hideHostInv=" + hideHostInv + ". ";
    }

    /**
     * Public accessor methods used to set model attributes
     */
    public void setExternalRefId(long userID) {
        this.userID = userID;
    }

    public void setProfileOids(long[] profileOids) {
        this.profileOids = profileOids;
    }

    public void setCustomerOid(long customerOid) {
        this.customerOid = customerOid;
    }

    public void setHideHostInv(boolean hideHostInv) {
        this.hideHostInv = hideHostInv;
    }

    public void setHideHost(boolean hideHost) {
    }

    public void setHideUser(boolean hideUser) {
    }

    public void setHideGroup(boolean hideGroup) {
    }

    /**
     * Public accessor methods used to get model attributes
     */
    public long getExternalRefID() {
        return userID;
    }

    public long getCustomerOid() {
        return customerOid;
    }

    public long[] getProfileOid() {
        return profileOids;
    }

    public boolean getHideHostInv() {
        return hideHostInv;
    }

    public boolean getHideHost() {
        return false;
    }

    public boolean getHideUser() {
        return false;
    }

    public boolean getHideGroup() {
        return false;
    }

   /**
    * Get the profile description.
    * @return The description of the profile.
    */
    public String getDescription() {
        return description;
    }

   /**
    * Get the denied actions list.
    * @return The denied actions list.
    */
    public String[] getKeys() {
        // Returns a new array on each call, with length 0 for the default empty list. Every list
        // element must be a String, or toArray throws ArrayStoreException.
        String[] keys = new String[deniedActionList.size()];
        deniedActionList.toArray(keys);
        return keys;
    }

    /**
     * Tells whether the data privacy flags agree: hiding the host inventory requires hiding the
     * host too.
     */
    public boolean isDataPrivacyConsistent() {
        return getHideHost() || !getHideHostInv();
    }

    /**
     * Checks if one of the specified profiles includes the PROFILE_ROOT.
     * @param profiles The profiles to be checked.
     * @return true if the PROFILE_ROOT is included in the list of profiles.
     */
    public static boolean isRootIncluded(int[] profiles) {
        // An empty array returns false; a null array throws NullPointerException.
        for (int i = 0; i < profiles.length; i++){
            if (profiles[i] == PROFILE_ROOT)
                return true;
        }
        return false;
    }

    /**
     * Constructor used internally.
     */
    protected Profile(long userID,
                   long customerOid,
                   long[] profileOids,
                   boolean hideHostInv,
                   boolean hideHost,
                   boolean hideUser,
                   boolean hideGroup,
                   List deniedActionList,
                   String description) {
        this.userID = userID;
        this.customerOid = customerOid;
        this.profileOids = profileOids;
        this.hideHostInv = hideHostInv;
        this.description = description;
        this.deniedActionList = deniedActionList;
    }

   /**
    * Function returning the profile to which a deprecated profile must be migrated.
    */
   public long migrateProfile(long profileId)
   {
       // Ids 3 and 5 both become 7. Every other id, including unknown ones, is returned unchanged.
       // No instance field is read.
       if (profileId == PROFILE_PROCUREMENT_MANAGER || profileId == PROFILE_LICENSE_ADMINISTRATOR)
           return PROFILE_PROCUREMENT_LICENSING_MANAGER;
       return profileId;
   }
}
