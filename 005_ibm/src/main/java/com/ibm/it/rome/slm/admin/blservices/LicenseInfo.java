/*
 * Holds one license's settings as plain fields: its id, the components it covers, a reference
 * code, capacity and license types, dates, quantity, target type, threshold, and the scope of
 * targets and users. Two constructors fill it. The short one takes a single component, and the
 * full one also takes tree level, software name and the all-targets and all-users flags. The
 * setters are package-private, so only code in this package can change an instance after it is
 * built. Arrays and dates are stored and returned as the same references, never copied, and
 * getComponentId reads the first component with a fallback when there is none.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.util.Date;

/**
* Carries license information from and to a user.
*/
public class LicenseInfo
{
    static final private String COPYRIGHT = "(C) Copyright Acme Software 2001-2003.  All rights reserved.";

    //license id
    private long licenseId;
    //array of components id (where the capacity applies to)  
    private long components[];
    /**
     * Set only by the full constructor or setTreeLevel; otherwise it keeps its default of 0.
     */
    private int treeLevel;
    //software name (if a component is undefined)
    private String softwareName;
    //license reference code
    private String refCode;
    //capacity type
    private int capacityType;
    //license type
    private int licenseType;
    //hard stop license
    private boolean hardStop;
    //multi instance
    private int multiInstance;
    //license starting date
    private Date startDate;
    //license expiration date 
    private Date expirationDate;
    //capacity (number of nodes\CPUs)
    private int quantity;
    //scope target type: node or cpu
    private int targetType; 
    //warning threshold percentage
    private int threshold;
    //applies on all targets
    private boolean allTargets;
    //applies on all users
    private boolean allUsers;
    //array of target ids
    private long targets[];
    //arrays of users ids
    private long users[];

    /**
     * Sentinel of -1 that getComponentId returns when the component array is null or empty.
     */
    static final private long UNDEFINED_COMPONENT = -1;

    /**
     * Single-component constructor. It has no parameters for treeLevel, softwareName, allTargets
     * or allUsers, so they stay 0, null, false and false.
     */
    public LicenseInfo( long licenseId,
                        long componentId,
                        String refCode,
                        int capacityType,
                        int licenseType,
                        boolean hardStop,
                        int multiInstance,
                        Date startDate,
                        Date expirationDate,
                        int quantity,
                        int targetType,
                        int threshold,
                        long targets[],
                        long users[])
    {
        this.licenseId = licenseId;
        // The array always has length 1 here, so getComponentId gives back this componentId
        // unchanged: 42 becomes {42} and returns 42, and -1 also comes back as -1.
        this.components = new long[] { componentId };
        this.refCode = refCode;
        this.capacityType = capacityType;
        this.licenseType = licenseType;
        this.hardStop = hardStop;
        this.multiInstance = multiInstance;
        this.startDate = startDate;
        this.expirationDate = expirationDate;
        this.quantity = quantity;
        this.targetType = targetType;
        this.threshold = threshold;
        this.targets = targets;
        this.users = users;
    }

    /**
     * Full constructor that copies each argument into its field one to one. The components array
     * is kept as the caller's own reference, so later changes to it show through getComponents,
     * getComponentId and toString.
     */
    public LicenseInfo( long licenseId,
                        long components[], 			
                        int treeLevel, 
                        String softwareName,
                        String refCode,
                        int capacityType,
                        int licenseType,
                        boolean hardStop,
                        int multiInstance,
                        Date startDate,
                        Date expirationDate,
                        int quantity,
                        int targetType,
                        int threshold,
                        boolean allTargets,
                        boolean allUsers,
                        long targets[],
                        long users[] )
    {
        this.licenseId = licenseId;    
        this.components = components;
        this.treeLevel = treeLevel;
        this.softwareName = softwareName;
        this.refCode = refCode; 
        this.capacityType = capacityType;
        this.licenseType = licenseType;
        this.hardStop = hardStop;
        this.multiInstance = multiInstance;
        this.startDate = startDate;
        this.expirationDate = expirationDate;
        this.quantity = quantity;
        this.targetType = targetType; 
        this.threshold = threshold;
        this.allTargets = allTargets;
        this.allUsers = allUsers;
        this.targets = targets;
        this.users = users;
    }

    public long getLicenseId()
    {
        return licenseId;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object
     * too.
     */
    public long[] getComponents()
    {
        return components;
    }

    public int getTreeLevel()
    {
        return treeLevel;
    }

    public String getSoftwareName()
    {
        return softwareName;
    }

    public String getRefCode() 
    {
        return refCode;
    }

    public int getCapacityType()    
    {
        return capacityType;
    }

    public int getLicenseType()
    {
        return licenseType;
    }

    public boolean isHardStop() 
    {
    	return hardStop;
    } 

    public int getMultiInstance()
    {
        return multiInstance;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public int getTargetType()
    {
        return targetType;
    }

    public int getThreshold()
    {
        return threshold;
    }

    /**
     * Uses the get prefix rather than is, unlike isHardStop. Both flags stay false unless the full
     * constructor or a setter sets them.
     */
    public boolean getAllTargets() 
    {
        return allTargets;
    }

    public boolean getAllUsers()
    {
        return allUsers;
    }

    public long[] getTargets()
    {
        return targets;
    }
    
    public long[] getUsers()
    {
        return users;
    }
      
  
    /**
     * Builds one line of text with every field in declaration order as name=value, separated by ";
     * ". The three arrays go through DbUtility.arrayToString, and the dates through Date.toString
     * via concatenation.
     */
    public String toString()
    {
        return "LicenseInfo( " +
                "licenseId=" + licenseId + "; " +
                "components=" + DbUtility.arrayToString( components ) + "; " +
                "treeLevel=" + treeLevel + "; " +
                "softwareName=" + softwareName + "; " +
                "refCode=" + refCode + "; " +
                "capacityType=" + capacityType + "; " +
                "licenseType=" + licenseType + "; " +
                "hardStop=" + hardStop + "; " +
                "multiInstance=" + multiInstance + "; " +
                "startDate=" + startDate + "; " +
                "expirationDate=" + expirationDate + "; " +
                "quantity=" + quantity + "; " +
                "targetType=" + targetType + "; " +
                "threshold=" + threshold + "; " +
                "allTargets=" + allTargets + "; " +
                "allUsers=" + allUsers + "; " + 
                "targets=" + DbUtility.arrayToString( targets ) + "; " +
                "users=" + DbUtility.arrayToString( users ) + " )";
    }

    /**
     * The package-private setters from here on let code in this package fill or correct an
     * instance field by field; none of them checks its argument.
     */
    void setLicenseId( long licenseId )
    {
        this.licenseId = licenseId;
    }

    /**
     * Replaces the array reference, so getComponentId then reads the first entry of the new array.
     */
    void setComponents( long array[] )
    {
        this.components = array;
    }

    void setTreeLevel( int treeLevel )
    {
        this.treeLevel = treeLevel;
    }

    void setSoftwareName( String softwareName )
    {
        this.softwareName = softwareName;
    }
    
    void setRefCode( String refCode )
    {
        this.refCode = refCode;
    }

    void setCapacityType( int capacityType )
    {
        this.capacityType = capacityType;
    }

    void setLicenseType( int licenseType )
    {
        this.licenseType = licenseType;
    }
    
    void setHardStop( boolean value )
    {
        hardStop = value;
    }

    void setMultiInstance( int multiInstance )
    {
        this.multiInstance = multiInstance;
    }
    
    void setStartDate( Date startDate )
    {
        this.startDate = startDate;
    }

    void setExpirationDate( Date expirationDate )
    {
        this.expirationDate = expirationDate;
    }

    void setQuantity( int quantity )
    {
        this.quantity = quantity;
    }

    void setTargetType( int targetType )
    {
        this.targetType = targetType;
    }

    void setThreshold( int threshold )
    {
        this.threshold = threshold;
    }

    void setAllTargets( boolean allTargets )
    {
        this.allTargets = allTargets;
    }
    
    void setAllUsers( boolean allUsers )
    {
        this.allUsers = allUsers;
    }

    void setTargets( long targets[] )
    {
        this.targets = targets;
    }

    void setUsers( long users[] )
    {
        this.users = users;
    }

    /**
     * Returns the first component id
     * @return an element from components array or UNDEFINED_COMPONENT
     */
    public long getComponentId()
    {
        // The null test comes first so the length check cannot throw. For {42, 7} this returns 42,
        // while null or {} returns -1.
        return (components == null || components.length <= 0) ?
            UNDEFINED_COMPONENT : components[0];
    }

    /** Returns a description of the license associated with the components of
     * this object.
     * Since this info is not available with this class, return a not available message.
     * Subclasses should override this method.
     */
    public String getDescription()
    {
        return "no information available";
    }

}//LicenseInfo
