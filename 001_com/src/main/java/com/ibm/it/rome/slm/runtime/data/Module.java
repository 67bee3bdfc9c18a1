package com.ibm.it.rome.slm.runtime.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds a module row together with the IDs of the components it is linked to, kept as a set of
 * Long.
 */
public class Module extends Entity
{
	public Module(long moduleID)
	{
		super(moduleID);
	}
	
	private String	name;
	private long	size;
	private int		type;
	private String	osName;
	
	private long	checksum;
	
	private boolean	runtime;
	private long	cacheTime;

	private String	value;
	private int		scope;
	private long	updateTime;

	/**
	 * A set, so linking the same component twice leaves one entry.
	 */
	private Set		components = new HashSet();
	
	public void clearAllComponents()
	{
		components.clear();
	}
	
	/**
	 * The component set is copied into a new HashSet, so linking or unlinking on the copy leaves
	 * this module's set unchanged.
	 */
	public Module copy()
	{
		Module copy = new Module(ID);
		
		copy.name = name;
		copy.size = size;
		copy.type = type;
		copy.osName = osName;
		
		copy.checksum = checksum;
		copy.runtime = runtime;
		copy.cacheTime = cacheTime;
		
		copy.value = value;
		copy.scope = scope;
		copy.updateTime = updateTime;
		
		copy.components = new HashSet(components);
		
		return copy;
	}

	/**
	 * Returns the cacheTime.
	 * @return long
	 */
	public long getCacheTime()
	{
		return cacheTime;
	}

	/**
	 * Returns the checksum.
	 * @return long
	 */
	public long getChecksum()
	{
		return checksum;
	}

	/**
	 * Returns the live set, not a copy; ModuleHandler fills it straight from the link table.
	 */
	public Set getComponentLinkSet()
	{
		return components;
	}

	/**
	 * The order of the returned IDs follows HashSet iteration and is not fixed.
	 */
	public long[] getLinkedComponents()
	{
		long[] ids = new long[components.size()];
		
		Object[] objs = components.toArray();
		for (int i = 0; i < objs.length; i++)
			ids[i] = ((Long) objs[i]).longValue();

		return ids;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the osName.
	 * @return String
	 */
	public String getOsName()
	{
		return osName;
	}

	/**
	 * Returns the size.
	 * @return long
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType()
	{
		return type;
	}

	public boolean hasLinkedComponent(long componentID)
	{
		// Lookups box the ID, which relies on Long equality by value.
		return components.contains(new Long(componentID));
	}

	/**
	 * Returns the runtime.
	 * @return boolean
	 */
	public boolean isRuntime()
	{
		return runtime;
	}

	public void linkAllComponents(long[] componentIDs)
	{
		for (int i = 0; i < componentIDs.length; i++)
			components.add(new Long(componentIDs[i]));
	}
	public void linkComponent(long componentID)
	{
		components.add(new Long(componentID));
	}
	/**
	 * Sets the cacheTime.
	 * @param cacheTime The cacheTime to set
	 */
	public void setCacheTime(long cacheTime)
	{
		this.cacheTime = cacheTime;
	}

	/**
	 * Sets the checksum.
	 * @param checksum The checksum to set
	 */
	public void setChecksum(long checksum)
	{
		this.checksum = checksum;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Sets the osName.
	 * @param osName The osName to set
	 */
	public void setOsName(String osName)
	{
		this.osName = osName;
	}

	/**
	 * Sets the runtime.
	 * @param runtime The runtime to set
	 */
	public void setRuntime(boolean runtime)
	{
		this.runtime = runtime;
	}

	/**
	 * Sets the size.
	 * @param size The size to set
	 */
	public void setSize(long size)
	{
		this.size = size;
	}

	/**
	 * Sets the type.
	 * @param type The type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String res = "MODULE { "
			+ "ID=" + ID + ", "
			+ "name=" + name + ", "
			+ "size=" + size + ", "
			+ "type=" + type + ", "
			+ "osName=" + osName + ", "
			+ "checksum=" + checksum + ", "
			+ "runtime=" + runtime + ", "
			+ "cacheTime=" + cacheTime + ", "
			+ "components=[ "
			;
		
		Iterator it = components.iterator();
		while(it.hasNext())
			res += (Long) it.next() + " ";
		
		res += "] }";

		return res;
	}

	public void unlinkComponent(long componentID)
	{
		components.remove(new Long(componentID));
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public int getScope()
	{
		return scope;
	}

	public void setScope(int scope)
	{
		this.scope = scope;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}
}
