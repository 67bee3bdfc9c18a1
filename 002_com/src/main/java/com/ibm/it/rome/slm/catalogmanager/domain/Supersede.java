package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

/**
 * This class represents a Supersede.
 */
public class Supersede extends PersistentObject {
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
	private long oldID, newID;
	private String oldEXTID = null, newEXTID = null;
	private boolean deployed = false;

	/**
	 * @return Returns the newID.
	 */
	public long getNewID() {
		return newID;
	}
	/**
	 * @param newID The newID to set.
	 */
	public void setNewID(long newID) {
		this.newID = newID;
	}
	
	/**
	 * @return Returns the oldID.
	 */
	public long getOldID() {
		return oldID;
	}
	
	/**
	 * @return Returns the oldEXTiD.
	 */
	public String getEXTOldID() {
		return oldEXTID;
	}
	
	/**
	 * @return Returns the newEXTID.
	 */
	public String getEXTNewID() {
		return newEXTID;
	}
	
	/**
	 * @param oldID The oldID to set.
	 */
	public void setOldID(long oldID) {
		this.oldID = oldID;
	}
	
	/**
	 * @param deployed The deployed flag to set.
	 */
	public void setDeployed(boolean deployed) {
		this.deployed = deployed;
	}
	
	
	/**
	 * @param oldEXTID The old EXT OID to set.
	 */
	public void setEXTOldID(String oldEXTID) {
		this.oldEXTID = oldEXTID;
	}
	
	/**
	 * @param newEXTID The new EXT OID to set.
	 */
	public void setEXTNewID(String newEXTID) {
		this.newEXTID = newEXTID;
	}
	
	
	/**
	 * @return true if supersede is deployed
	 */
	public boolean deployed() {
		return deployed;
	}
	
	/**
	 * Equality uses only the two numeric IDs; external IDs, the deployed flag and OIDs are
	 * ignored.
	 */
	public boolean equals(Object object) {
	
		if (object == null) return false;
		if ( this == object ) return true;
		if ( !(object instanceof Supersede) ) return false;
		
		Supersede other = (Supersede)object;
	
		return
			EqualsUtil.areEqual(oldID, other.oldID) &&
			EqualsUtil.areEqual(newID, other.newID);
	}
	
	/**
	 * Returns the same value for every instance, which stays consistent with equals but puts all
	 * supersedes in one hash bucket.
	 */
	public int hashCode() {
		final int TypeID = 3048173;
		final int Constant = 23;
		return HashCodeUtil.hash(Constant, TypeID);
	}
	
	/**
	 * Output shows only the numeric IDs; note the opening quote before newID has no matching
	 * close.
	 */
	public String toString() {
	
		StringBuffer buffer = new StringBuffer();
	
		buffer
			.append(" Supersede[").append(" oldID=").append(
			oldID).append(" newID=\"").append(newID).append(" ]");
	
		return buffer.toString();
	}
	
	/**
	 * This method sets up/returns a "cloned" instance of this
	 * object. It is, in effect, a copy constructor.
	 */
	public Supersede cloneMe() {
		Supersede clone = new Supersede();
		
		clone.deployed = this.deployed;
		clone.externalOID = this.externalOID;
		clone.localOID = this.localOID;
		clone.newEXTID = this.newEXTID;
		clone.oldEXTID = this.oldEXTID;
		clone.oldID = this.oldID;
		clone.newID = this.newID;
		
		return clone;
	}
	
	/**
	 * A supersede is never reported as deleted.
	 */
	public boolean isDeleted() {
		return false;
	}
}
