/*
 * Flat data holder for one property row. It holds a name, an optional integer value and string
 * value, a start and end timestamp, the entity type and id it belongs to, and an optional parent
 * row id that links rows into a tree. There is no no-argument constructor, so every instance
 * starts from the nine-argument constructor, and setters can change fields afterwards.
 */
package com.ibm.it.rome.itam.properties.dto;

import java.sql.Timestamp;

public class PropertyParameters {
    
	public final static String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001,2008. All rights reserved.";

	/**
     * Oid for property object
     */
    public static String OID_NAME = "LIC.PROPERTY";

	private String name;

	private long id;
	
	private Long intValue;
	
	private String stringValue;

	private Timestamp startTime;

	private Timestamp endTime;

	private short entityType;

	private long entityId;

	/**
	 * Boxed so a row can have no parent at all. DataPropertyParameters passes its own parentId
	 * here unchanged.
	 */
	private Long parentId;

	public String getName() {
		return name;
	}

	public void setName(String theName) {
		this.name = theName;
	}

	public long getId() {
		return id;
	}

	public void setId(long theId) {
		this.id = theId;
	}

	public Long getIntValue() {
		return intValue;
	}

	public void setIntValue(Long theIntValue) {
		this.intValue = theIntValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String theStringValue) {
		this.stringValue = theStringValue;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp theStartTime) {
		this.startTime = theStartTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp theEndTime) {
		this.endTime = theEndTime;
	}

	public short getEntityType() {
		return entityType;
	}

	public void setEntityType(short theEntityType) {
		this.entityType = theEntityType;
	}

	public long getEntityId() {
		return entityId;
	}

	public void setEntityId(long theEntityId) {
		this.entityId = theEntityId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long theParentId) {
		this.parentId = theParentId;
	}

    /**
     * Argument order differs from field order: entityId comes before entityType, and the
     * timestamps come last. Because id and entityId are both long, swapping them still compiles
     * without complaint.
     */
    public PropertyParameters (
            long id, String name, Long intValue, String strValue,
            long entityId, short entityType, Long parentId, 
            Timestamp startTime, Timestamp endTime) {
        super();
        this.id = id;
        this.name = name;
        this.intValue = intValue;
        // The constructor's strValue argument is stored in the stringValue field.
        this.stringValue = strValue;
        this.entityId = entityId;
        this.entityType = entityType;
        this.parentId = parentId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
  /**
   * override of java.lang.Object#toString method.
   * @return String
   */
  public String toString() {
  	// id and parentId are left out of this text, so two rows that differ only in those fields
  	// print the same.
  	StringBuffer b = new StringBuffer();
  	b.append("[PropertyParameters: ");
  	b.append("name=");
  	b.append(this.getName());
  	b.append(";entityId=");
  	b.append(this.getEntityId());
  	b.append(";entityType=");
  	b.append(this.getEntityType());
  	b.append(";intValue=");
  	b.append(this.getIntValue());
  	b.append(";stringValue=");
  	b.append(this.getStringValue());
  	b.append(";startTime=");
  	b.append(this.getStartTime());
  	b.append(";endTime=");
  	b.append(this.getEndTime());
  	b.append("]");
  	return b.toString();
  }

}
