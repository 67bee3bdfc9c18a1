/*
 * Carries one user's entitlement data (an id, a revoked flag and a UserProfileList) and hands
 * itself to an EntitlementVisitor through accept. The setters store whatever they are given, null
 * included.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

public class User implements VisitableEntitlement, Serializable {

	public static final String USER = "user";
	public static final String USER_ID = "userId";
	public static final String REVOKED = "revoked";


    public User() {
		this.userId = null;
		// revoked starts as Boolean.FALSE rather than null, so getRevoked returns a non-null value
		// until setRevoked is called with null.
		this.revoked = Boolean.FALSE;
		this.userProfileList = null;
    }

//  ## operation: EntitlementVisitor::visitUser
    public void accept(final EntitlementVisitor visitor){
    	visitor.visitUser(this);
    }


    /**
     * @return java.lang.Boolean
     */
    public java.lang.Boolean getRevoked() {
		return this.revoked;
    }


    /**
     * @return java.lang.String
     */
    public java.lang.String getUserId() {
		return this.userId;
    }


    /**
     * @return UserProfileList
     */
    public UserProfileList getUserProfileList() {
		return this.userProfileList;
    }


    /**
     * @param newRevoked java.lang.Boolean
     */
    public void setRevoked(java.lang.Boolean newRevoked) {
		revoked = newRevoked;
    }


    /**
     * @param newUserId java.lang.String
     */
    public void setUserId(java.lang.String newUserId) {
		userId = newUserId;
    }


    /**
     * @param newUserProfileList UserProfileList
     */
    public void setUserProfileList(UserProfileList newUserProfileList) {
		this.userProfileList = newUserProfileList;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	// The profile list is left out. A fresh User prints as "UserID [null] Revoked [false]"
    	// because StringBuffer.append writes a null reference as the text null.
    	StringBuffer buf = new StringBuffer("UserID [");
    	buf.append(this.userId)
		.append("] Revoked [")
		.append(this.revoked)
		.append("]");
    	
    	return buf.toString();
    }
    
       

    /**
     * These initializers run before the constructor body, which then assigns the same fields
     * again.
     */
    private Boolean revoked = null;

    private String userId = null;

    private UserProfileList userProfileList = null;
}
