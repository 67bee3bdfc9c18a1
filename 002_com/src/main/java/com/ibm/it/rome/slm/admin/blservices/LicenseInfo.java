package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.util.Date;

/**
 * Holds one license as loaded from the database. The arrays passed in are stored as given and
 * returned as given, so a caller that changes one also changes this license.
 */
public class LicenseInfo {
   final static String COPYRIGHT = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";
   private long licenseId;
   private long[] components;
   private int treeLevel;
   private String softwareName;
   private String refCode;
   private int capacityType;
   private int licenseType;
   private boolean hardStop;
   private int multiInstance;
   private Date startDate;
   private Date expirationDate;
   private int quantity;
   private int targetType;
   private int threshold;
   private boolean allTargets;
   private boolean allUsers;
   private long[] targets;
   private long[] users;

   /**
	 * It is used to represent an undefined component id
	 */
	private static final long UNDEFINED_COMPONENT = -1;
	
	/**
	 * Single-component form. treeLevel and softwareName stay 0 and null. allTargets and allUsers
	 * stay false, so targets and users are the only coverage set here.
	 */
	public LicenseInfo(
		long licenseId,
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
		long[] targets,
		long[] users) {
			this.licenseId=licenseId;
			// The single id is wrapped in a one-element array so getComponentId and toString
			// handle both constructors the same way. For example, componentId 42 becomes {42}.
			this.components=new long[] {componentId};
			this.refCode=refCode;
			this.capacityType=capacityType;
			this.licenseType=licenseType;
			this.hardStop=hardStop;
			this.multiInstance=multiInstance;
			this.startDate=startDate;
			this.expirationDate=expirationDate;
			this.quantity=quantity;
			this.targetType=targetType;
			this.threshold=threshold;
			this.targets=targets;
			this.users=users;
	}
   
   /**
    * Full form. components may be null or empty; in that case getComponentId returns
    * UNDEFINED_COMPONENT (-1) instead of throwing.
    */
   public LicenseInfo(
    	long licenseId, long[] components, int treeLevel, String softwareName, String refCode, 
    	int capacityType, int licenseType, boolean hardStop, int multiInstance,
    	Date startDate, Date expirationDate, int quantity, int targetType, 
		  int threshold, boolean allTargets, boolean allUsers,
    	long[] targets, long[] users) {
		    this.licenseId=licenseId;
    	    this.components=components;
    	    this.treeLevel=treeLevel;
    	    this.softwareName=softwareName;
    	    this.refCode=refCode;
    	    this.capacityType=capacityType;
    	    this.licenseType=licenseType;
    	    this.hardStop=hardStop;
    	    this.multiInstance=multiInstance;
    	    this.startDate=startDate;
    	    this.expirationDate=expirationDate;
    	    this.quantity=quantity;
    	    this.targetType=targetType;
    	    this.threshold=threshold;
    	    this.allTargets=allTargets;
    	    this.allUsers=allUsers;
    	    this.targets=targets;
    	    this.users=users;
    }
    
    /**
     * @return Returns the capacityType.
     */
    public int getCapacityType() {
        return capacityType;
    }

    /**
     * @return Returns the Components id the License is defined on.
	 */
	public long[] getComponents() {
		// This is the stored array itself, not a copy. Writing into it changes the license seen by
		// every other holder.
		return components;
	}
    /**
     * @return Returns the expirationDate.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }
    /**
     * @return Returns the hardStop.
     */
    public boolean isHardStop() {
        return hardStop;
    }
    /**
     * @return Returns the licenseId.
     */
    public long getLicenseId() {
        return licenseId;
    }
    /**
     * @return Returns the licenseType.
     */
    public int getLicenseType() {
        return licenseType;
    }
    /**
     * @return Returns the multiInstance.
     */
    public int getMultiInstance() {
        return multiInstance;
    }
    /**
     * @return Returns the quantity.
     */
    public int getQuantity() {
        return quantity;
    }
    /**
     * @return Returns the refCode.
     */
    public String getRefCode() {
        return refCode;
    }
    /**
     * @return Returns the softwareName.
     */
    public String getSoftwareName() {
        return softwareName;
    }
    /**
     * @return Returns the startDate.
     */
    public Date getStartDate() {
        return startDate;
    }
    /**
     * @return Returns the targetType.
     */
    public int getTargetType() {
        return targetType;
    }
    /**
     * @return Returns the treeLevel.
     */
    public int getTreeLevel() {
        return treeLevel;
    }
    /**
     * @return Returns the threshold.
     */
    public int getThreshold() {
        return threshold;
    }
    /**
     * @return Returns the targets.
     */
    public long[] getTargets() {
        return targets;
    }
    /**
     * @return Returns the users.
     */
    public long[] getUsers() {
        return users;
    }
    
    /**
     * @return Returns all_targets as boolean.
     */
    public boolean getAllTargets() {
      return allTargets;
   }
    
    /**
     * @return Returns all_users as boolean.
     */
    public boolean getAllUsers() {
      return allUsers;
   }
    
    /* The following methods are for internal use only */
    /**
     * @param licenseId The licenseId to set.
     */
    void setLicenseId(long licenseId) {
        // Setters are package-private, so only classes in blservices can change a license after it
        // is built.
        this.licenseId = licenseId;
    }
    /**
     * @param components The components to set.
     */
    void setComponents(long[] components) {
        this.components = components;
    }
    /**
     * @param treeLevel The treeLevel to set.
     */
    void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }
    /**
     * @param softwareName The softwareName to set.
     */
    void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }
    /**
     * @param refCode The refCode to set.
     */
    void setRefCode(String refCode) {
        this.refCode = refCode;
    }
    /**
     * @param capacityType The capacityType to set.
     */
    void setCapacityType(int capacityType) {
        this.capacityType = capacityType;
    }
    /**
     * @param licenseType The licenseType to set.
     */
    void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }
    /**
     * @param hardStop The hardStop to set.
     */
    void setHardStop(boolean hardStop) {
        this.hardStop = hardStop;
    }
    /**
     * @param multiInstance The multiInstance to set.
     */
    void setMultiInstance(int multiInstance) {
        this.multiInstance = multiInstance;
    }
    /**
     * @param startDate The startDate to set.
     */
    void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    /**
     * @param expirationDate The expirationDate to set.
     */
    void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }
    /**
     * @param quantity The quantity to set.
     */
    void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    /**
     * @param targetType The targetType to set.
     */
    void setTargetType(int targetType) {
        this.targetType = targetType;
	}
	/**
	 * @param threshold The threshold to set.
	 */
	void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	/**
	 * @param allTargets The allTargets to set.
	 */
	void setAllTargets(boolean allTargets) {
		this.allTargets = allTargets;
	}
	/**
	 * @param allUsers The allUsers to set.
	 */
	void setAllUsers(boolean allUsers) {
		this.allUsers = allUsers;
	}
	/**
	 * @param targets The targets to set.
	 */
	void setTargets(long[] targets) {
		this.targets = targets;
	}
	/**
	 * @param users The users to set.
	 */
	void setUsers(long[] users) {
		this.users = users;
	}
	
	/**
	 * @return Returns the first Component Id the License is defined on, or UNDEFINED_COMPONENT if there is none.
	 */
	public long getComponentId() {
		// Guards both null and empty before indexing. For example, {} gives -1 and {7, 9} gives 7.
		// Any ids after the first are ignored here.
		return components != null && components.length > 0 ? components[0] : UNDEFINED_COMPONENT;
	}
	
	/**
	 * Returns a more readable description of the License
	 * 
	 * @return Returns a more readable description of the License
	 */
	public String getDescription() {
		// Fixed text that does not depend on any field, so two different licenses give the same
		// description.
		return "no information available";
	}
	
	/* for debugging purpouses */
    public String toString() {
        // Arrays go through DbUtility.arrayToString because concatenating a long[] directly prints
        // its type and identity hash, not the ids.
        return "LicenseInfo( " +
            "licenseId=" +licenseId+
            "; components="+DbUtility.arrayToString(components)+
            "; treeLevel="+treeLevel+
            "; softwareName="+softwareName+
            "; refCode="+refCode+
            "; capacityType="+capacityType+
            "; licenseType="+licenseType+
            "; hardStop="+hardStop+
            "; multiInstance="+multiInstance+
            "; startDate="+startDate+
            "; expirationDate="+expirationDate+
            "; quantity="+quantity+
            "; targetType="+targetType+
            "; threshold="+threshold+
            "; allTargets="+allTargets+
            "; allUsers="+allUsers+
            "; targets="+DbUtility.arrayToString(targets)+
            "; users="+DbUtility.arrayToString(users)+
            " )";
    }

}
