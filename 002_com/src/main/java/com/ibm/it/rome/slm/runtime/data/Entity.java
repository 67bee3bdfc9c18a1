package com.ibm.it.rome.slm.runtime.data;

import java.sql.Timestamp;

/**
 * Superclass of all the entities representing the tables of the database.
 */
public class Entity {

	protected long ID;
	protected Timestamp lastModified;
	protected static final String SEP = ", ";
	
	// Constructors.
	public Entity(long id) {
		this.ID = id;
	}
	
	// Accessor methods.
	public long getID() {
		return ID;
	}
	
	public void setID(long id) {
		this.ID = id;
	}

	public Timestamp getLastModified() {
		return lastModified;
	}

	public void setLastModified(Timestamp lastModified) {
		this.lastModified = lastModified;
	}
	
	// The hierarchy of objects is interpreted as a well defined relation based on the ID, the primary key
	// of a DB record. 
	public String toString() {
		return "ENTITY { ID=" + ID + " }";
	}
	
	final public boolean equals(Object e) {
		return (e instanceof Entity) && this.ID == ((Entity) e).ID;
	}
	
	/**
	 * Truncating to int keeps equal IDs on equal hashes.
	 */
	final public int hashCode() {
		return (int) ID;
	}

}
