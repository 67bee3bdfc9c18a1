/*
 * Mutable holder for one file record. The five-argument constructor sets name, size, type,
 * checksum and OS name, and setters fill path, description, version and two text fields. Every
 * getter except getPath is package-private, so only classes in this package read the values, while
 * every setter is public; toString prints all ten fields.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class UnknownFileInfo
{
	static  final String COPYRIGHT            = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	
	private String name;
	private long size;
	private int  type;
	private long checksum;
	private String  osName;
	private String path;
	private String description;
	private String version;
	private String text1;
	private String text2;

	/**
	 * Leaves every string field null and every number zero until the setters are called.
	 */
	public UnknownFileInfo()
	{
	}

	/**
	 * Path, description, version, text1 and text2 stay null after this constructor.
	 */
	public UnknownFileInfo(String nameIn, long sizeIn,int typeIn, long checksumIn, String osNameIn)
	{
		name = nameIn;
		size = sizeIn;
		type = typeIn;
		checksum = checksumIn;
		osName = osNameIn;
	}	


	long getChecksum()
	{
		return checksum;
	}

	String getDescription()
	{
		return description;
	}

	String getName()
	{
		return name;
	}

	long getSize()
	{
		return size;
	}

	int getType()
	{
		return type;
	}

	String getOsName()
	{
		return osName;
	}

	public String getPath() {
		return path;
	}

	String getText1()
	{
		return text1;
	}

	String getText2()
	{
		return text2;
	}

	String getVersion()
	{
		return version;
	}


	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setSize(long size) {
		this.size = size;
	}


	public void setType(int type) {
		this.type = type;
	}


	public void setOsName(String osName) {
		this.osName = osName;
	}


	public void setPath(String path) {
		this.path = path;
	}


	public void setText1(String text1) {
		this.text1 = text1;
	}


	public void setText2(String text2) {
		this.text2 = text2;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	/**
	 * Produces one line such as "UnknownFileInfo( name=a; size=10; ...; text2=null )". Unset
	 * string fields print as null, and the last field has no trailing separator.
	 */
	public String toString()
	{
	StringBuffer s = new StringBuffer();
		s.append("UnknownFileInfo");
		s.append("( ");
		s.append("name=").append(name).append("; ");
		s.append("size=").append(size).append("; ");
		s.append("type=").append(type).append("; ");
		s.append("checksum=").append(checksum).append("; ");
		s.append("osName=").append(osName).append("; ");
		s.append("path=").append(path).append("; ");
		s.append("description=").append(description).append("; ");
		s.append("version=").append(version).append("; ");
		s.append("text1=").append(text1).append("; ");
		s.append("text2=").append(text2);
		s.append(" )");

		return s.toString();
	}

}
