/*
 * Describes one file to fetch: its source uri, its local file name, whether it must be made
 * executable and with what parameters, and whether it is signed, plus an optional version and cm
 * name. SlmFileDownloader uses isSigned to pick the secure download class. The constructors chain,
 * each adding one field to the shorter form.
 */
package com.ibm.it.rome.slm.applet.util;

/**
 * A SlmEntry jar holder
 * */

public class SlmEntry implements Cloneable{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	private String uri;
	private boolean isExec = false;
	private String parameters;
	private String filename;
	private boolean isSigned;
	private String version;
	private String cmName;
	/**
	 * Defaults to true, and no constructor changes it; only setAlwaysRequired does.
	 */
	private boolean alwaysRequired = true;
	
	public SlmEntry(String uri, boolean isExec, String parameters, String filename) {
		super();
		this.uri = uri;
		this.isExec = isExec;
		this.parameters = parameters;
		this.filename = filename;
		// Default for the four-argument form; the longer constructors overwrite it after
		// delegating here.
		this.isSigned = true;
	}
	
	public SlmEntry(String uri, boolean isExec, String parameters, String filename, boolean isSigned) {
		this(uri, isExec, parameters, filename);
		this.isSigned = isSigned;
	}
	
	public SlmEntry(String uri, boolean isExec, String parameters, String filename, boolean isSigned, String version) {
		this(uri, isExec, parameters, filename,isSigned);
		this.version=version;
	}
	
	public SlmEntry(String uri, boolean isExec, String parameters, String filename, boolean isSigned, String version, String cmName) {
		this(uri, isExec, parameters, filename,isSigned,version);
		this.cmName=cmName;
	}
	
	/**
	 * These setters and accessors are package-private, so only classes in this package can read or
	 * change the exec, signed, uri, parameters and file name fields.
	 */
	final void setIsExec(boolean isExec){
		this.isExec = isExec;
	}
	
	final void setIsSigned(boolean isSigned){
		this.isSigned = isSigned;
	}
	
	final String getUri(){
		return uri;
	}
	
	final boolean isExec(){
		return isExec;
	}
	
	final String getParameters(){
		return parameters;
	}
	
	final boolean isSigned(){
		return isSigned;
	}
	
	final String getFileName(){
		return filename;
	}
	
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getCmName() {
        return cmName;
    }
    public void setCmName(String cmName) {
        this.cmName = cmName;
    }
    
    /**
     * Only cm name and version appear in the result, and null values print as null; for example
     * cmName a and version null give "SPB entry( spb name= a;    spb version= null )".
     */
    public String toCompactString() {
    	StringBuffer buffer = new StringBuffer();   	
		buffer.append("SPB entry( ")
		.append("spb name= ").append(cmName)
		.append(";    spb version= ").append(version)
		.append(" )");
		return buffer.toString();
    }
	/**
	 * @return Returns the alwaysRequired.
	 */
	public boolean isAlwaysRequired() {
		return alwaysRequired;
	}
	/**
	 * @param alwaysRequired The alwaysRequired to set.
	 */
	public void setAlwaysRequired(boolean alwaysRequired) {
		this.alwaysRequired = alwaysRequired;
	}
	
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		try {
			// Field-by-field copy; every field is a String or a primitive, so the clone can be
			// changed through its setters without affecting the original.
			SlmEntry other = (SlmEntry) super.clone();
			return other;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
    
}
