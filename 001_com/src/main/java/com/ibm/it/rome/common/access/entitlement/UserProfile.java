package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/**
 * This file is a relevant class of the Entitlement library of Rome Common Access Layer.
 * It represents a user profile in terms of name, description, entitled operation list.
 */

public class UserProfile implements VisitableEntitlement, Serializable
{
	/** The name of the user profile. */
	private String name=null;
	/** The description of the user profile. */
	private String description=null;
	/** The associated entitled operation list. */
	private EntitledOperationList entitledOperationList=null;
	/** The USER_PROFILE label. */
    public static final String USER_PROFILE = "userProfile";
    /** The NAME label. */
    public static final String NAME = "profileName";
    /** The DESCRIPTION label. */
    public static final String DESCRIPTION = "profileDescription";
    
    public void accept(EntitlementVisitor visitor)
    {
        visitor.visitUserProfile(this);
    }
        
    /**
     * Equal when the names match exactly and the entitled lists hold the same operations in any
     * order. The description is ignored. Both names and both lists must be non-null, or a
     * NullPointerException is thrown.
     */
    public boolean equals(UserProfile userProfile)
    {
        return userProfile.getName().compareTo(name) == 0 && userProfile.getEntitledOperationList().equals(entitledOperationList);
    }
    
    /**
     * Non-UserProfile arguments give false.
     */
    public boolean equals(Object userProfile)
    {
    	if (userProfile instanceof UserProfile)
    		return equals((UserProfile)userProfile);
    	else 
    		return false;
    }
    
    /**
     * 
     * @return the description of the user profile
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * 
     * @return the associated entitled operation list
     */
    public EntitledOperationList getEntitledOperationList()
    {
        return entitledOperationList;
    }

	/**
	 * 
	 * @return the name of the user profile
	 */
	public String getName()
    {
        return name;
    }
	
	/**
	 * 
	 * @param description the description of the new user profile 
	 */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
	/**
	 * 
	 * @param entitledOperationList set the associated entitled operation list
	 */
    public void setEntitledOperationList(EntitledOperationList entitledOperationList)
    {
        // Stored as given. Null is accepted, but equals then throws a NullPointerException.
        this.entitledOperationList = entitledOperationList;
    }

	/**
	 * 
	 * @param name the name of the user profile
	 */
	public void setName(String name)
    {
        this.name = name;
    }

    /**
     * StringBuffer appends "null" for an unset name or description.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("User Profile[");
        buffer.append(name);        
        buffer.append("] Description[ ");        
        buffer.append(description);        
        buffer.append("]");
        return buffer.toString();
    }
}
