package com.ibm.it.rome.slm.admin.blaggregation;

/**
 * User object.
 */
public class User
{
	/** Copyright statement. */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * User standing for any user.
	 */
	static final User ANY_USER = new User(new Long(-1L), "ANY");
	
    /** Id of user */
    private final Long id;
    /** User name */
    private final String userName;

    
    /**
     * Constructor.
     * @param id id of user
     * @param userName name of user
     */
    User(Long id, String userName) {
        // The id and name are kept as given, with no null check.
        this.id = id;
        this.userName = userName;
    }
    
    /**
     * Method getId.
     * @return id of user.
     */
    public Long getId(){
        return this.id;
    }
    
    /**
     * Method getUserName.
     * @return user name.
     */
    public String getUserName() {
        return this.userName;
    }
    
    
    public String toString(){
        return "User (" + id + ")" +
               ": " + "userName=" + userName;
    }

}
