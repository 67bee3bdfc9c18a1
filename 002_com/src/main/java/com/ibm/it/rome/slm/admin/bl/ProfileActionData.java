/*
 * Mutable holder for a set of profile ids and four privacy flags (hideHostInv, hideHost, hideUser
 * and hideGroup). The flags are kept as wrapper objects, so any of them can be null. The
 * constructors and setters store the references they are given, so a caller that later changes the
 * same array or object changes this holder too.
 */
package com.ibm.it.rome.slm.admin.bl;

public class ProfileActionData
{
    private Long[] profileIds;
    private Boolean hideHostInv;
    private Boolean hideHost;
    private Boolean hideUser;
    private Boolean hideGroup;

    /**
     * Defaults to a single administrator profile with every flag false, the same starting profile
     * list that Profile uses.
     */
    public ProfileActionData() {
        profileIds = new Long[]{new Long(Profile.PROFILE_ADMINISTRATOR)};
        hideHostInv = new Boolean(false);
        hideHost = new Boolean(false);
        hideUser = new Boolean(false);
        hideGroup = new Boolean(false);
    }

    public ProfileActionData(Long[] profileOids,
                             Boolean hideHostInv,
                             Boolean hideHost,
                             Boolean hideUser,
                             Boolean hideGroup) {
        this.profileIds = profileOids;
        this.hideHostInv = hideHostInv;
        this.hideHost = hideHost;
        this.hideUser = hideUser;
        this.hideGroup = hideGroup;
    }

    // -
    // public accessor METHODS
    // -
    public Long[] getProfileIds() {
        return profileIds;
    }

    public Boolean getHideHostInv() {return hideHostInv;}

    public Boolean getHideHost() {return hideHost;}

    public Boolean getHideUser() {return hideUser;}

    public Boolean getHideGroup() {return hideGroup;}

    // -
    // public setter METHODS
    // -
    public void setProfileIds(Long[] profileOids) {
        this.profileIds = profileOids;
    }

    public void setHideHostInv(Boolean hideHostInv) {
        this.hideHostInv = hideHostInv;
    }

    public void setHideHost(Boolean hideHost) {
        this.hideHost = hideHost;
    }

    public void setHideUser(Boolean hideUser) {
        this.hideUser = hideUser;
    }

    public void setHideGroup(Boolean hideGroup) {
        this.hideGroup = hideGroup;
    }

     /**
     * @return a String representation of the object.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        // The ids are appended with no separator, so ids 2 and 4 print as [24]. The loop reads the
        // array length, so profileIds must not be null here, while null flags simply print as
        // null.
        for (int i=0;i < this.profileIds.length;i++) {
            buffer.append(this.profileIds[i]);
        }
        buffer.append(']');
        return "["+ "profileIds=" + buffer.toString()
                   + ", hideHostInv=" + this.hideHostInv
                   + ", hideHost=" + this.hideHost
                   + ", hideUser=" + this.hideUser
                   + ", hideGroup=" + this.hideGroup
               + "]";
    }

}
