/*
 * Holds one inventory entry: an id, a component id, a scope, a scope id and an miReason code.
 * Instances sort by component id, then by trimmed scope id.
 */
package com.ibm.it.rome.slm.admin.bl;

public class InventoryComponent implements java.lang.Comparable
{
	static final String COPYRIGHT =
	  "(C) Copyright IBM Corporation 2005. All rights reserved.";
  	
	private long id;
	private String scopeID;
	private long componentID;
	private String scope;
	private int miReason;

	public InventoryComponent(long _id, long _componentID, String _scope, String _scopeID, int _miReason)
	{
		super();
		id = _id;
		componentID = _componentID;
		scope = _scope;
		scopeID = _scopeID;
		miReason = _miReason;
	}

	/**
	 * Only componentID and scopeID decide the order, so two entries that differ only in id, scope
	 * or miReason compare as 0. A null scopeID sorts before a non-null one. For example, (5, " A")
	 * against (5, "B") compares "A" with "B" after trimming and returns a negative value. Casting
	 * a non-InventoryComponent argument throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		if (componentID == ((InventoryComponent) o).componentID)
		{
			if (scopeID == null && ((InventoryComponent) o).scopeID == null)
				return 0;
			else if (scopeID == null)
				return -1;
			else if (((InventoryComponent) o).scopeID == null)
				return 1;
			else
				return scopeID.trim().compareTo(((InventoryComponent) o).scopeID.trim());
		}
		else
			return (componentID < ((InventoryComponent) o).componentID) ? -1 : 1;
	}

	public long getComponentID()
	{
		return componentID;
	}
	public long getId()
	{
		return id;
	}
	public int getMiReason()
	{
		return miReason;
	}
	public String getScope()
	{
		return scope;
	}
	public String getScopeID()
	{
		return scopeID;
	}
	
	/**
	 * @param id long
	 */
	public void setId(long id)
	{
		this.id = id;
	}
	
	public String toString()
	{
		return new StringBuffer("InventoryComponent (").append(id)
		.append(", componentId = ").append(componentID).append(", scope = ")
		.append(scope).append(", scopeID = ").append(scopeID)
		.append(", miReason = ").append(miReason)
		.append(")").toString();
	}
}
