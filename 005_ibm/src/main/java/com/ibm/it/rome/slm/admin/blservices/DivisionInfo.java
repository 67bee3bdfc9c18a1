/*
 * Immutable-looking holder for a division: its name, description, inventory start date and rate,
 * security level, and the ids of its servers. The constructor fills every field. The public
 * getters return the stored values, and the package-private setters let classes in this package
 * change them afterwards. toString renders the fields on one line and the server ids on a second
 * line.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

/**
 * This class represents the information requested to the highest backend layer.
 */
public class DivisionInfo
{
	private final static String COPYRIGHT="(C) Copyright IBM Corporation 2001-2003.  All rights reserved.";

    private java.lang.String description;
    private long divisionID;
    private java.lang.String name;
    /**
     * Wrapper types are used for the inventory rate type and value so they can hold null, unlike
     * securityLevel.
     */
    private java.lang.Short invRateType;
    private java.lang.Integer invRateValue;
    private java.util.Date invStartDate;
    private int securityLevel;
    /**
     * Holds the ids of the servers belonging to the division.
     */
    private long[] serverId;

    public DivisionInfo(int numberOfServersPlugged,
						long divisionID,
						java.lang.String name,
						java.lang.String description,
						java.util.Date invStartDate,
						Short invRateType,
						java.lang.Integer invRateValue,
						int securityLevel,
						long[]  servers)
	{
      this.divisionID = divisionID;
      this.name = name;
      this.description = description;
      this.invStartDate= invStartDate;
      this.invRateType = invRateType;
      this.invRateValue= invRateValue;
      this.securityLevel=securityLevel;
      this.serverId= new long[numberOfServersPlugged];	
      this.serverId=servers;	
    }

    
    public java.lang.String getDescription(){
        return description;
    }
    
    public long getDivisionID(){
        return divisionID;
    }

    public java.lang.Short getInvRateType(){
        return invRateType;
    }

    public java.lang.Integer getInvRateValue(){
        return invRateValue;
    }

    public java.util.Date getInvStartDate(){
        return invStartDate;
    }

    public int getSecurityLevel(){
        return securityLevel;
    }
    
    public java.lang.String getName(){
        return name;
    }
    
    /**
     * Returns the stored array itself, so a caller who writes into it changes this object's server
     * ids.
     */
    public long[] getServerId(){
        return serverId;
    }

	void setDescription(java.lang.String description)
	{
      this.description = description;
    }
    
	void setDivisionID(long divisionID)
	{
	      this.divisionID = divisionID;
    }
    
	void setInvRateType(java.lang.Short invRateType)
	{
        this.invRateType = invRateType;
    }
    
	void setInvRateValue(java.lang.Integer invRateValue)
	{
        this.invRateValue = invRateValue;
    }
    
	void setInvStartDate(java.util.Date invStartDate)
	{
        this.invStartDate = invStartDate;
    }
    
	void setSecurityLevel(int securityLevel)
	{
        this.securityLevel = securityLevel;
    }
    
	void setName(java.lang.String name)
	{
        this.name = name;
    }
    
	void setServerId(long[] serverId)
	{
        this.serverId=serverId;
    }

    public String toString(){
        String out;
	    out = "DivisionInfo( " +
		    "Division id: " + this.divisionID +
		    "; Name: " + this.name +
		    "; Description: " + this.description +
		    "; Inventory start date: " + this.invStartDate + 
		    "; Inventory rate type: " +  this.invRateType + 
		    "; Inventory rate value: " + this.invRateValue +
		    "; Security level: " + this.securityLevel;
		// With an empty array the server line is left out entirely, and the text ends with " )"
		// directly after the security level.
		if(serverId.length > 0){
			out = out + "\n   servers ids: ";
			
			// Writes every id but the last followed by a comma, then the last one alone. For ids
			// {7, 9} this loop adds "7," and the next line adds "9", giving "7,9" with no trailing
			// comma.
			for(int i=0; i<serverId.length-1; i++)
				out = out + serverId[i] + ",";
			out = out + serverId[serverId.length-1];
			
		}
		out = out + " )"; 
        return out;
    }

}
