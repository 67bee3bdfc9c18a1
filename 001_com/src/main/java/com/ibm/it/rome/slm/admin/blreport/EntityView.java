package com.ibm.it.rome.slm.admin.blreport;

/**
 * The Entity's View data structure: it provides the view to UI of an Entity element,
 * which is a generic class of entities like Agents, Components, Licenses, etc.
 */
public class EntityView {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";

    /**
     * The database identifier.
     */
    public long entityViewOid;
    
    /** 
     * Creates an instance.
     * @param entityViewOid the database identifier of this EntityView.
     */
    public EntityView(long entityViewOid) {
  
        // For value views such as HwmView or AverageView this holds the encoded value rather than
        // a database key.
        this.entityViewOid = entityViewOid;
    }
    
    /**
     * A brief description of this entity.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("ENTITY_VIEW { entityOid : "); 
        buffer.append(entityViewOid);
        buffer.append(" }");
        return buffer.toString();
    }
}
