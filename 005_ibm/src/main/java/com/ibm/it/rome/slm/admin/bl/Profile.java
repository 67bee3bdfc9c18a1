package com.ibm.it.rome.slm.admin.bl;

import java.util.Collections;
import java.util.List;

/**
 * Profile is a JavaBean class which models, as a whole,
 * the policies and the profiling of an administrator.
 * It exposes access methods for setting and resetting,
 * and also accepts, for simplified initialization,
 * a constructor with a full set of arguments.
 */
public class Profile {
    /**
    * A constant containing the copyright message.
    */
    private static final String COPYRIGHT = "(C) Copyright Example Software Co. 2001-2002.  All rights reserved.";

    long administratorOid = 0L;
    long customerOid = 0L;
    /**
     * Starts as 2, which equals PROFILE_ADMINISTRATOR, so a profile built without a profile oid is
     * an administrator profile.
     */
    long profileOid = 2;

    // default profile = administrator

    boolean hideHostInv = false;
    boolean hideHost = false;
    boolean hideUser = false;
    boolean hideGroup = false;

    /**
     * Defaults to the shared immutable empty list, so getKeys returns an empty array until the
     * protected constructor sets a list.
     */
    List deniedActionList = Collections.EMPTY_LIST;
    String description = null;

    /**
     * These constants express the possibile standard profiles.
     */
    public static final int PROFILE_ROOT                        = 1;
    public static final int PROFILE_ADMINISTRATOR               = 2;
	public static final int PROFILE_PROCUREMENT_MANAGER         = 3;
    public static final int PROFILE_SOFTWARE_RESOURCES_MANAGER  = 4;
    public static final int PROFILE_LICENSE_ADMINISTRATOR       = 5;
	public static final int PROFILE_SYSTEM_RESOURCES_MANAGER	= 6;
	public static final int PROFILE_PROCUREMENT_LICENSING_MANAGER = 7;


    /**
     * The default profile is the administrator profile, the same value profileOid starts with.
     */
    public static final int DEFAULT_PROFILE_ID                  = PROFILE_ADMINISTRATOR;

    /**
     * Default constructor for Profile JavaBean.
     */
    public Profile(){

    }

    /**
     * Constructor for Profile JavaBean.
     */
    public Profile(long administratorOid, long customerOid){
        this.administratorOid = administratorOid;
        this.customerOid = customerOid;
    }

    /**
     * Constructor for Profile JavaBean.
     */
    public Profile(long administratorOid, long customerOid, long profileOid,
                    boolean hideHostInv, boolean hideHost,
                    boolean hideUser, boolean hideGroup){

        this.administratorOid = administratorOid;
        this.customerOid = customerOid;
        this.profileOid = profileOid;
        this.hideHostInv = hideHostInv;
        this.hideHost = hideHost;
        this.hideUser = hideUser;
        this.hideGroup = hideGroup;
    }

    /**
     * Compares ids and the four hide flags only; the description and the denied actions are not
     * part of equality. hashCode uses the three ids, so equal profiles hash alike.
     */
    public final boolean equals(Object obj) {
    	if (obj instanceof Profile)
    		return (this.administratorOid == ((Profile)obj).getAdministratorOid()) &&
    		   (this.customerOid == ((Profile)obj).getCustomerOid()) &&
			   (this.profileOid == ((Profile)obj).getProfileOid()) &&
			   (this.hideHostInv == ((Profile)obj).getHideHostInv()) &&
			   (this.hideHost == ((Profile)obj).getHideHost()) &&
			   (this.hideUser == ((Profile)obj).getHideUser()) &&
			   (this.hideGroup == ((Profile)obj).getHideGroup());
		else
			return false;
    }

    public final int hashCode() {
        return (int) (31 * (31 * administratorOid + customerOid) + profileOid);
    }

    public String toString() {
        return "Profile: "+
            "administratorOid=" + administratorOid + ", " +
            "customerOid=" + customerOid + ", " +
            "profileOid=" + profileOid + ", " +
            "hideHostInv=" + hideHostInv + ", " +
            "hideHost=" + hideHost + ", " +
            "hideUser=" + hideUser + ", " +
            "hideGroup=" + hideGroup;
    }

	/**
	 * This method sets the profileOid
	 */
	public void setProfileOid(long profileOid) {
		this.profileOid = profileOid;
	}

	/**
	 * This method sets the customerOid
	 */
	public void setCustomerOid(long customerOid) {
		this.customerOid = customerOid;
	}

	/**
	 * Set method.
	 */
	public void setHideHostInv(boolean hideHostInv) {
		this.hideHostInv = hideHostInv;
	}

	/**
	 * Set method.
	 */
	public void setHideHost(boolean hideHost) {
		this.hideHost = hideHost;
	}

	/**
	 * Set method.
	 */
	public void setHideUser(boolean hideUser) {
		this.hideUser = hideUser;
	}

	/**
	 * Set method.
	 */
	public void setHideGroup(boolean hideGroup) {
		this.hideGroup = hideGroup;
	}

    public long getAdministratorOid() {
        return administratorOid;
    }
    public long getCustomerOid() {
        return customerOid;
    }
    /**
    * Returns the profileoid.
    */
    public long getProfileOid() {
        return profileOid;
    }
    /**
    * Get method.
    */
    public boolean getHideHostInv() {
        return hideHostInv;
    }
    /**
    * Get method.
    */
    public boolean getHideHost() {
        return hideHost;
    }
    /**
    * Get method.
    */
    public boolean getHideUser() {
        return hideUser;
    }
    /**
    * Get method.
    */
    public boolean getHideGroup() {
        return hideGroup;
    }

    /**
     * @return Description
     */
    public String getDescription() {
        return description;
    }


    /**
    @return the keys of the actions denied by this profile
    **/
    public String[] getKeys(){
       // Returns a new array, so changing it does not affect the denied action list.
       String[] keysToReturn = new String[deniedActionList.size()];
       deniedActionList.toArray(keysToReturn);
       return keysToReturn;
    }

    /**
     * Allowed combinations are: hideHostInv=true only with hideHost=true. hideHostInv=false is
     * always consistent.
     */
    public boolean isDataPrivacyConsistent() {
    	// hiding the host inventory requires hiding the host too
        return hideHost || !hideHostInv;
    }

    /* (non-API)
     * Useful while retrieving Profile.
     */
    protected Profile(long aAdministratorOid, long aCustomerOid, long aProfileOid,
                    boolean anHideHostInv, boolean anHideHost,
                    boolean anHideUser, boolean anHideGroup,
                    List aDeniedActionsList,
                    String aDescription){
        this.administratorOid = aAdministratorOid;
        this.customerOid = aCustomerOid;
        this.profileOid = aProfileOid;
        this.hideHostInv = anHideHostInv;
        this.hideHost = anHideHost;
        this.hideUser = anHideUser;
        this.hideGroup = anHideGroup;
        this.description = aDescription;

        // The list is stored as given, not copied, so later changes by the caller show through in
        // getKeys.
        this.deniedActionList = aDeniedActionsList;
    }
}
