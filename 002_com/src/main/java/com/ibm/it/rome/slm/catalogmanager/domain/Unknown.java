/*
 * Holds the columns of one unknown-object row in plain fields, each with its own getter and setter
 * that store any value as given, nulls included, with no checks or conversions. isDeleted is the
 * only method with logic, and it ignores every field.
 */
package com.ibm.it.rome.slm.catalogmanager.domain;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

/**
 * An unknown file or J2EE object found on an agent that no catalog signature matches: a row of
 * SWCAT.UNKNOWN. The type tells which kind it is.
 */
public class Unknown extends PersistentObject {


	private String name;
	private long size;
	/**
	 * Any int is accepted; nothing here limits the set of kind codes.
	 */
	private int type;
	/**
	 * A long, so a checksum wider than 32 bits is kept whole.
	 */
	private long checksum;
	/**
	 * Holds a Platform object, not a text name.
	 */
	private Platform osName;
	private String path;
	private String description;
	private String version;
	private String text1;
	private String text2;
	/**
	 * Java's default of false means a new object stays disabled until setEnabled(true) is called.
	 */
	private boolean enabled;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public long getChecksum() { return checksum; }
	public void setChecksum(long checksum) { this.checksum = checksum; }
	public Platform getOsName() { return osName; }
	public void setOsName(Platform osName) { this.osName = osName; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getText1() { return text1; }
	public void setText1(String text1) { this.text1 = text1; }
	public String getText2() { return text2; }
	public void setText2(String text2) { this.text2 = text2; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	/** An unknown object is removed, never marked deleted. */
	public boolean isDeleted() {
		// The result does not depend on enabled, so disabling an object never makes it count as
		// deleted.
		return false;
	}
}
