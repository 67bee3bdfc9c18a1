package com.ibm.it.rome.common.access;

/**
 * Minimal identity view of a user; the full name may differ from the id.
 */
public interface User {

    /** Get User ID.
    @return The ID of this User.
    */
    public String getUserId();
    
    /**
     * Get the full name of the user. It could differ from the identifier.
     * @return Returns the fullName.
     */
    public String getFullName();

    
	}
