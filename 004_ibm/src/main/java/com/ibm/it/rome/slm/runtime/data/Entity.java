package com.ibm.it.rome.slm.runtime.data;

import java.sql.Timestamp;

/**
 * Base class for any entity handled by the SLM runtime system
 */
public class Entity {
	
	protected long ID;
	
	protected Timestamp lastModified;
	
	protected static final String SEP = ", ";
	
	public Entity(long id) {
		ID = id;
	}
	
	public long getID() {
		return ID;
	}
	
	public void setID(long id) {
	    ID = id;
	}
	
	
	public Timestamp getLastModified() {
		return lastModified;
	}
	
	public void setLastModified(Timestamp stamp) {
		lastModified = stamp;
	}
	
	public String toString() {
		return "ENTITY { ID=" + ID + " }";
	}
	
	/**
	 * Identity is the ID alone, so two entities with the same ID are equal whatever their other
	 * fields. A null or non-Entity argument is not equal.
	 */
	public final boolean equals(Object test) {
		return (test instanceof Entity) && (this.ID == ((Entity) test).ID);
	}
	
	public final int hashCode() {
		// Truncates to the low 32 bits. IDs that differ by a multiple of 2^32 share a hash code
		// but are still unequal.
		return (int) ID;
	}
}
