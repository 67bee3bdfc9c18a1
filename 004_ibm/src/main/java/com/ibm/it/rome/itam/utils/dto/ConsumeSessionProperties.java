/*
 * Holds the column values of one consume session as mutable fields, filled either by the
 * no-argument constructor followed by setters or by the all-fields constructor. Getters and
 * setters read and write the fields directly, with no checks or copies. equals compares every
 * field, treating the three nullable ids and the two timestamps as equal when both are null, and
 * toString renders all fields for logs. The static constants name the values expected in
 * sessionType, processingPhase and licenseConstraints.
 */
package com.ibm.it.rome.itam.utils.dto;

import java.sql.Timestamp;

/**
 * Data-transfer object (helper) class for CONS_SESW
 */
public class ConsumeSessionProperties
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/** Need to keep this synchronized with the data model */
	protected long resourceId;
	protected long productId;
	protected int processedStatus;
	protected int processingPhase;
	/**
	 * The wrapper types allow null for these columns; equals handles that null, as it does for
	 * the timestamps.
	 */
	protected Long componentId;
	protected Long endUserId;
	protected Long scopeId;
	/**
	 * Expected to hold one of the SESSION_TYPE constants below; the setter stores any short
	 * without checking it.
	 */
	protected short sessionType;

	public static final short SESSION_TYPE_INSTALL = 0;
	public static final short SESSION_TYPE_USE = 1;

	/**
	 * Bit masks for the processingPhase value of a session.
	 */
	public static final int PRODUCT_INVENTORY_PHASE_MASK = 0x01;
	/**
	 * Each mask is a single bit, so several phases can be set at once: processingPhase 0x2003 has
	 * the product inventory, licensing and has-properties bits set, and (processingPhase &
	 * LICENSING_PHASE_MASK) != 0 tests one of them.
	 */
	public static final int LICENSING_PHASE_MASK = 0x02;
	public static final int HAS_PROPERTIES_PHASE_MASK = 0x2000;
	public static final int LATE_PROCESSING_PHASE_MASK = 0x4000;

	/**
	 * Either timestamp may be null; equals and toString both accept that.
	 */
	protected Timestamp startTime;
	protected Timestamp endTime;
	protected long id;

    /**
     * Meant to hold one of the SESSION_LIC_CONSTRAINTS values, though nothing here enforces it.
     */
    protected short licenseConstraints;

    public static final short SESSION_LIC_CONSTRAINTS_NONE = 0;
    public static final short SESSION_LIC_CONSTRAINTS_IPLA = 1;
    public static final int SESSION_LIC_CONSTRAINTS_MLC = 2;

//-----------------------------------------------------------------------------------------

    public long getResourceId(){ return resourceId; }
    public void setResourceId( long theResourceId )
    {
        resourceId = theResourceId;
    }

	public long getProductId(){ return productId; }
	public void setProductId( long theProductId )
    {
        productId = theProductId;
    }

	public int getProcessedStatus(){ return processedStatus; }
	public void setProcessedStatus( int theProcessedStatus )
    {
        processedStatus = theProcessedStatus;
    }

	public int getProcessingPhase(){ return processingPhase; }
	public void setProcessingPhase( int theProcessingPhase )
    {
        processingPhase = theProcessingPhase;
    }

    /**
     * Returns the stored wrapper itself, so null means no component id was set.
     */
    public Long getComponentId() { return componentId; }
    public void setComponentId( Long theComponentId )
    {
        componentId = theComponentId;
    }

	public Long getEndUserId(){ return endUserId; }
	public void setEndUserId( Long theEndUserId )
    {
        endUserId = theEndUserId;
    }

	public Long getScopeId(){ return scopeId; }
	public void setScopeId( Long theScopeId )
    {
        scopeId = theScopeId;
    }

	public short getSessionType(){ return sessionType; }
	public void setSessionType( short theSessionType )
    {
        sessionType = theSessionType;
    }

	public Timestamp getStartTime(){ return startTime; }
	public void setStartTime( Timestamp theStartTime )
    {
        startTime = theStartTime;
    }

 	public Timestamp getEndTime(){ return endTime; }
	public void setEndTime( Timestamp theEndTime )
    {
        endTime = theEndTime;
    }

	public long getId(){ return id; }
	public void setId( long theId )
    {
        id = theId;
    }

    public short getLicenseConstraints()
    {
        return licenseConstraints;
    }
    public void setLicenseConstraints( short theLicenseConstraints )
    {
        licenseConstraints = theLicenseConstraints;
    }

//-----------------------------------------------------------------------------------------

	/**
	 * Builds a helper object.
	 */
	public ConsumeSessionProperties() {
	}

	/**
	 * Builds a helper object with all its attributes.
	 */
	public ConsumeSessionProperties(long id, long productId, Long componentId, Long scopeId, long resourceId,
									Long endUserId, int processingPhase, int processStatus, short sessionType,
									Timestamp startTime, Timestamp endTime, short licenseConstraints) {
		// Arguments arrive in a different order from the field declarations: scopeId comes before
		// resourceId, and processingPhase before processStatus. Two Long and two int parameters
		// sit side by side, so a call that swaps them would still compile.
		this.id = id;
		this.productId = productId;
		this.componentId = componentId;
		this.scopeId = scopeId;
		this.resourceId = resourceId;
		this.endUserId = endUserId;
		this.processingPhase = processingPhase;
		this.processedStatus = processStatus;
		this.sessionType = sessionType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.licenseConstraints = licenseConstraints;
	}

/**
 * @return true if the passed object is an istance of ConsumeSessionProperties with all equal attributes
 *         else false.
 */
public boolean equals(Object obj) {
  // instanceof is false for null, so equals(null) returns false before any field is read.
  if (!(obj instanceof ConsumeSessionProperties))
    return false;
  ConsumeSessionProperties right = (ConsumeSessionProperties)obj;
  // Primitive fields are compared by value, and each Long or Timestamp with equals only when this
  // side is non-null. A null on just one side makes the pair unequal, so a null componentId
  // against 5 gives false. Timestamp equality also compares the nanoseconds.
  if ((id==right.id) &&
      (productId==right.productId) &&
      (componentId==null ? right.componentId==null : componentId.equals(right.componentId)) &&
      (scopeId==null ? right.scopeId==null : scopeId.equals(right.scopeId)) &&
      (resourceId==right.resourceId) &&
      (endUserId==null ? right.endUserId==null : endUserId.equals(right.endUserId)) &&
      (processingPhase==right.processingPhase) &&
      (processedStatus==right.processedStatus) &&
      sessionType==right.sessionType &&
      (startTime==null ? right.startTime==null : startTime.equals(right.startTime))&&
      (endTime==null ? right.endTime==null : endTime.equals(right.endTime)) &&
      licenseConstraints==right.licenseConstraints)

    return true;

  return false;
} // end equals

//-----------------------------------------------------------------------------------------

	public String toString()
	{
		// Null ids and timestamps print as the text null, and the fields appear in a fixed order
		// ending with licenseConstraints, as in [ConsumeSessionProperties:
		// id=7;productId=3;...;licenseConstraints=0].
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ConsumeSessionProperties: ");
		buffer.append("id=");
		buffer.append(getId());
		buffer.append(";productId=");
		buffer.append(getProductId());
		buffer.append(";componentId=");
		buffer.append(getComponentId());
		buffer.append(";resourceId=");
		buffer.append(getResourceId());
		buffer.append(";endUserId=");
		buffer.append(getEndUserId());
		buffer.append(";scopeId=");
		buffer.append(getScopeId());
		buffer.append(";sessionType=");
		buffer.append(getSessionType());
		buffer.append(";startTime=");
		buffer.append(getStartTime());
		buffer.append(";endTime=");
		buffer.append(getEndTime());
		buffer.append(";processedStatus=");
		buffer.append(getProcessedStatus());
		buffer.append(";processingPhase=");
		buffer.append(getProcessingPhase());
        buffer.append(";licenseConstraints=");
        buffer.append(getLicenseConstraints());
		buffer.append("]");
		return buffer.toString();
	}
}
