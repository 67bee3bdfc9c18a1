package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * 
 * Class UnknownFileInfo
 * Is the bean container for all informations about a possible non regular Software File
 * 
 *
 */
public class UnknownFileInfo {

	/**
	 * Data holder for a file not matched to known software; the five-argument constructor leaves
	 * path, description, version, text1 and text2 null.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
    /** The file name. */
    private String name;
    
    /** The file size. */
    private long size;
    
    /** The file type. */
    private int type;
    
    /** The file checksum. */
    private long checksum;
    
    /** The file OS name foreign key. */
    private String osName;
    
    /** The file path. */
    private String path;
    
    /** The file description. */
    private String description;
    
    /** The file version */
    private String version;
    
    private String text1;
    
    private String text2;
    
	/**
	 * Instantiates a new unknown file info.
	 */
	public UnknownFileInfo() {
		super();
	}
	
	/**
	 * Instantiates a new unknown file info.
	 * 
	 * @param name The file name
	 * @param size The file size
	 * @param type The file type
	 * @param checksum The file checksum
	 * @param osName	The file OS name foreign key
	 */
	public UnknownFileInfo(String name, long size, int type, long checksum,
			String osName) {
		super();
		this.name = name;
		this.size = size;
		this.type = type;
		this.checksum = checksum;
		this.osName = osName;
	}

	/**
	 * Gets the file checksum.
	 * 
	 * @return The file checksum.
	 */
	long getChecksum() {
		// The getters are package-private, apart from getPath, so only classes in this package can
		// read these values, while all setters are public.
		return checksum;
	}

	/**
	 * Gets the file description.
	 * 
	 * @return The file description.
	 */
	String getDescription() {
		return description;
	}

	/**
	 * Gets the file name.
	 * 
	 * @return The file name.
	 */
	String getName() {
		return name;
	}

	/**
	 * Gets the file size.
	 * 
	 * @return The file size.
	 */
	long getSize() {
		return size;
	}

	/**
	 * Gets the file type.
	 * 
	 * @return The file type.
	 */
	int getType() {
		return type;
	}

	/**
	 * Gets the file OS name foreign key.
	 * 
	 * @return The file OS name foreign key.
	 */
	String getOsName() {
		return osName;
	}

	/**
	 * Gets the file path.
	 * 
	 * @return The file path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return Returns the text1.
	 */
	String getText1() {
		return text1;
	}

	/**
	 * @return Returns the text2.
	 */
	String getText2() {
		return text2;
	}

	/**
	 * @return Returns the version.
	 */
	String getVersion() {
		return version;
	}

	/**
	 * Sets the file checksum.
	 * 
	 * @param checksum The file checksum.
	 */
	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}

	/**
	 * Sets the file description.
	 * 
	 * @param description The file description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the file name.
	 * 
	 * @param name The file name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the file size.
	 * 
	 * @param size The file size.
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Sets the file type.
	 * 
	 * @param type The file type.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets The file OS name foreign key.
	 * 
	 * @param osName The file OS name foreign key.
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * Sets the file path.
	 * 
	 * @param path The file path.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * @param text1 The text1 to set.
	 */
	public void setText1(String text1) {
		this.text1 = text1;
	}
	
	/**
	 * @param text2 The text2 to set.
	 */
	public void setText2(String text2) {
		this.text2 = text2;
	}
	
	/**
	 * @param version The version to set.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String toString() {
		// Every field is printed, and null fields appear as "null", so this output is for tracing
		// only.
		return "UnknownFileInfo( " +
				"name=" + name +"; " +
				"size=" + size +"; " +
				"type=" + type +"; " +
				"checksum=" + checksum +"; " +
				"osName=" + osName +"; " +
				"path=" + path +"; " +
				"description=" + description +"; "+
				"version=" + version +"; "+
				"text1=" + text1 +"; "+
				"text2=" + text2 +" )";
	}

}
