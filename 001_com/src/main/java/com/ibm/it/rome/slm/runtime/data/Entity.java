package com.ibm.it.rome.slm.runtime.data;

/**
* Wraps an SQL tuple of the infrastructure state relation.
*
* Instances of this class represent usage models, measures, servers,
* divisions, etc. Entity fields are retrieved, updated and stored by
* invoking EntityHandler methods.
*
*/
public class Entity {
    protected long ID;
    protected java.sql.Timestamp lastModified;

    protected static final String SEP = ", ";

/**
 * Constructs a new, empty object of the relation infrastructure state.
 *
 * @param entityID the unique identifier of this entity*/

public Entity(long entityID) {
    ID = entityID;
}

/**
 * Two entities are equal iff they refer to the same state.
 *
 * @return boolean true iff this entity is equal to the other*/

public boolean equals(Object entity) {
    return (entity instanceof Entity) && ID == ((Entity) entity).ID;
}

/**
 * Returns the unique identifier of this entity.
 *
 * @return the unique identifier
 * @see EntityHandler*/

public long getID() {
    return ID;
}

/**
 * Returns the timestamp of this entity.
 *
 * @return java.sql.Timestamp
 * @see EntityHandler*/

public java.sql.Timestamp getLastModified() {
    return lastModified;
}

/**
 * Entities having the same ID have the same hashCode.
 *
 * @return an integer hash value for this entity*/

public int hashCode() {
    // Truncates the long ID to its low 32 bits; distinct IDs may share a hash, which equals still
    // separates.
    return (int) ID;
}

/**
 * Sets the unique identifier of this entity.
 *
 * @param entityID the unique identifier
 * @see EntityHandler*/

public void setID(long entityID) {
    ID = entityID;
}

/**
 * Sets the timestamp of this entity.
 *
 * @param time a java.sql.Timestamp
 * @see EntityHandler*/

public void setLastModified(java.sql.Timestamp time) {
    lastModified = time;
}

/**
 * Returns a string representation of this entity.
 *
 * @return the string representation
 * @see EntityHandler*/

public String toString() {
StringBuffer res = new StringBuffer();
res.append("ENTITY { ");
// Only the ID is shown; subclasses build their own representation.
res.append("ID=").append(ID);
res.append(" }");
return res.toString();}
}
