package com.ibm.it.rome.slm.admin.blservices;

/**
 * Simple data structure holding unknown file information.
 * 
 */
public class UnknownFileInfo {
	
	/**
	 * Neither this field nor the one in ServersWakeUp is read anywhere shown.
	 */
	static private final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003.  All rights reserved.";

	private String name;
	private long size;
	/**
	 * An uninterpreted integer code; this class puts no range on it.
	 */
	private int type;
	private long checksum;
	private String osName;
	private String path;
	private String description;
	private String version;
	private String text1;
	private String text2;
	
	/**
	 * Constructs an instance of this class.
	 */
	public UnknownFileInfo() {
		super();
	}
	
	/**
	 * Constructs an instance of this class.
	 */
	public UnknownFileInfo(String n, long s, int t, long c, String o) {
		super();

		name = n;
		size = s;
		type = t;
		checksum = c;
		osName = o;
	}
	
	/**
	 * @return the checksum characterizing the unknown file.
	 */
	long getChecksum() { return checksum; }
	
	/**
	 * @return A short description of the unknown file.
	 */
	String getDescription() { return description; }
	
	/**
	 * @return The unknown file name.
	 */
	String getName() { return name; }

	/**
	 * @return The size of the unknown file.
	 */
	long getSize() { return size; }

	/**
	 * @return The type of the unknown file.
	 */
	int getType() { return type; }
	
	/**
	 * @return The OS (Operating System) where the unknown file resides.
	 */
	String getOsName() { return osName; }

	/**
	 * @return The path where the unknown file resides.
	 */
	String getPath() { return path; }
	
	/**
	 * @return Some text information about the unknown file.
	 */
	String getText1() { return text1; }

	/**
	 * @return Some text information about the unknown file.
	 */
	String getText2() { return text2; }
	
	/**
	 * @return The unknown file version.
	 */
	String getVersion() { return version; }
	
	/**
	 * Sets the unknown file checksum.
	 * @param c The unknown file checksum.
	 */
	public void setChecksum(long c) { checksum = c; }
	
	/**
	 * Sets the unknown file description.
	 * @param s The unknown file description.
	 */
	public void setDescription(String s) {
		description = s;
	}
	
	/**
	 * Sets the unknown file name.
	 * @param s The unknown file name.
	 */
	public void setName(String s) {
		name = s;
	}
	
	/**
	 * Sets the unknown file size.
	 * @param s The unknown file size.
	 */
	public void setSize(long s) {
		size = s;
	}
	
	/**
	 * Sets the unknown file type.
	 * @param t The unknown file type.
	 */
	public void setType(int t) {
		type = t;
	}
	
	/**
	 * Sets the unknown file OS.
	 * @param s The unknown file OS.
	 */
	public void setOsName(String s) {
		osName = s;
	}
	
	/**
	 * Sets the unknown file path.
	 * @param s The unknown file path.
	 */
	public void setPath(String s) {
		path = s;
	}
	
	/**
	 * Sets the unknown file text1.
	 * @param s The unknown file text1.
	 */
	public void setText1(String s) {
		text1 = s;
	}
	
	/**
	 * Sets the unknown file text2.
	 * @param s The unknown file text2.
	 */
	public void setText2(String s) {
		text2 = s;
	}
	
	/**
	 * Sets the unknown file version.
	 * @param s The unknown file version.
	 */
	public void setVersion(String s) {
		version = s;
	}
	
	/**
	 * String concatenation and String.valueOf print unset fields as "null", so the output is never
	 * empty, e.g. "UnknownFileInfo( name=a; size=3; ...".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UnknownFileInfo"+"( "+"name="+name+"; "); 
		sb.append("size="+String.valueOf(size)+"; "); 
		sb.append("type="+String.valueOf(type)+"; "); 
		sb.append("checksum="+String.valueOf(checksum)+"; "); 
		sb.append("osName="+String.valueOf(osName)+"; "); 
		sb.append("path="+String.valueOf(path)+"; "); 
		sb.append("description="+String.valueOf(description)+"; "); 
		sb.append("version="+String.valueOf(version)+"; "); 
		sb.append("text1="+String.valueOf(text1)+"; "); 
		sb.append("text2="+String.valueOf(text2)+" )"); 

		return sb.toString();
	}	
}
