package com.ibm.it.rome.slm.runtime.data;

/**
 * A node is looked up by its tag; copy duplicates the three string fields by reference.
 */
public class Node extends Entity
{
	public Node(long objectID)
	{
		super(objectID);
	}

	private String	serialNumber;
	private String	platform;
	private String	tag;
	private String	name;
	
	/**
	 * Strings are immutable, so sharing them between the copy and the original is harmless.
	 */
	public Node copy()
	{
		Node copy = new Node(ID);
		
		copy.serialNumber = serialNumber;
		copy.platform = platform;
		copy.tag = tag;
		
		return copy;
	}

	/**
	 * Returns the platform.
	 * @return String
	 */
	public String getPlatform()
	{
		return platform;
	}

	/**
	 * Returns the serialNumber.
	 * @return String
	 */
	public String getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * Returns the tag.
	 * @return String
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Sets the platform.
	 * @param platform The platform to set
	 */
	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	/**
	 * Sets the serialNumber.
	 * @param serialNumber The serialNumber to set
	 */
	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}

	/**
	 * Sets the tag.
	 * @param tag The tag to set
	 */
	public void setTag(String tag)
	{
		this.tag = tag;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String res = "NODE { "
			+ "ID=" + ID + ", "
			+ "serialNumber=" + serialNumber + ", "
			+ "platform=" + platform + ", "
			+ "tag=" + tag + " }"
			;
			
		return res;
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
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
}
