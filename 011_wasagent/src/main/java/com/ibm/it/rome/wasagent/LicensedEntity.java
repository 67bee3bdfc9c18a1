package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.xslm.ITLMApplicationLicense;

import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a licensed entity (appserver or application).
 *
 */
public class LicensedEntity {
	
	// Represents an appserver
	public static final int TYPE_SERVER = 0;
	// Represents an application
	public static final int TYPE_APP = 1;
	
	// The type of the entity
	protected int type = 0;
	// The name of the entity
	protected String name = null;
	// The set of handles requested
	protected Set handleg = new HashSet();
	
	/**
	 * A constructor
	 * @param name
	 * @param type
	 */
	public LicensedEntity(String name, int type) {
		this.type = type;
		this.name = name;
	}
	
	/**
	 * A constructor
	 * @param name
	 * @param type
	 * @param handle the basis handle
	 */
	public LicensedEntity(String name, int type, ITLMApplicationLicense handle) {
		this.type = type;
		this.name = name;
		handleg.add(handle);
	}
	
	/**
	 * A constructor
	 * @param name
	 * @param type
	 * @param handleg the handle group
	 */
	public LicensedEntity(String name, int type, Set handleg) {
		this.type = type;
		this.name = name;
		// Keeps the given set itself, not a copy, so later changes by the caller show up here.
		this.handleg = handleg;
	}
	
	/**
	 * This method returns the requested handles
	 * @return the set of handles
	 */
	public Set getHandle() {
		// Returns the live set, not a copy.
		return handleg;
	}
	
	/**
	 * This method returns the name of the entity
	 * @return the name of the entity
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * This method sets a new basic handle
	 * @param handle the handle to set
	 */
	public void setHandle(ITLMApplicationLicense handle) {
		// Adds to the existing handles instead of replacing them.
		this.handleg.add(handle);
	}
	
	/**
	 * This method sets a new group of handles for this entity
	 * @param handleg
	 */
	public void setHandleGroup(Set handleg) {
		this.handleg = handleg;
	}
	
	/**
	 * This method checks the equality of two entities
	 */

	public boolean equals(Object obj) {
		// Only the name is compared, so two entities with different types or handles are equal.
		// The name must not be null, because hashCode uses it.
		return ((obj instanceof LicensedEntity) && 
				((LicensedEntity)obj).getName().equals(this.name));
	}
	
	/**
	 * The hashcode method
	 */

	public int hashCode() {
		return this.name.hashCode();
	}
	
	/**
	 * This method returns the type of entity (server or app)
	 * @return the type. See constants of the class.
	 */
	public int getType() {
		return type;
	}
	
	
}
