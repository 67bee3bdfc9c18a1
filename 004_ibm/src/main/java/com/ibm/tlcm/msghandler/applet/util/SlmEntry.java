package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

public class SlmEntry implements Cloneable {
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	
	private String uri;
	private boolean isExec = false;
	private String parameters;
	private String filename;
	private boolean isSigned;
	private String version;
	private String cmName;
	/**
	 * New entries count as always required until setAlwaysRequired(false) is called.
	 */
	private boolean alwaysRequired = true;

	/**
	 * 
	 * @param uri the package URI
	 * @param isExec true if the package has to be installed, false otherwise.
	 * @param parameters the parameters string
	 * @param filename the downloaded package name.
	 */

	public SlmEntry(String uri, boolean isExec, String parameters,
			String filename) {
		super();
		this.uri = uri;
		this.isExec = isExec;
		this.parameters = parameters;
		this.filename = filename;
		// Entries count as signed unless a constructor with isSigned says otherwise.
		this.isSigned = true;
	}
	
	
	/**
	 * 
	 * @param uri the package URI
	 * @param isExec true if the package has to be installed, false otherwise.
	 * @param parameters the parameters string
	 * @param filename the downloaded package name.
	 * @param isSigned true if the image is signed.
	 */
	public SlmEntry(String uri, boolean isExec, String parameters,
			String filename, boolean isSigned) {
		// The constructors chain, each adding one field on top of the shorter form, so defaults
		// set there also apply to the longer forms.
		this(uri, isExec, parameters, filename);
		this.isSigned = isSigned;
	}


	/**
	 * 
	 * @param uri the package URI
	 * @param isExec true if the package has to be installed, false otherwise.
	 * @param parameters the parameters string
	 * @param filename the downloaded package name.
	 * @param isSigned True if it is signed.
	 * @param version the version of the software entry.
	 */
	public SlmEntry(String uri, boolean isExec, String parameters,
			String filename, boolean isSigned, String version){

		this(uri, isExec, parameters, filename, isSigned);
		this.version = version;
	}
	
	/**
	 * 
	 * @param uri the package URI
	 * @param isExec true if the package has to be installed, false otherwise.
	 * @param parameters the parameters string
	 * @param filename the downloaded package name.
	 * @param isSigned True if it is signed.
	 * @param version the version of the software entry.
	 * @param cmName the name of the software entry.
	 */
	public SlmEntry(String uri, boolean isExec, String parameters,
			String filename, boolean isSigned, String version, String cmName){

		this(uri, isExec, parameters, filename, isSigned, version);
		this.cmName = cmName;
	}
	
	/**
	 * 
	 * @param isExec true if the package has to be installed, false otherwise.
	 */
	final void setIsExec(boolean isExec) {
		this.isExec = isExec;
	}

	/**
	 * 
	 * @param isSigned true if the package is signed.
	 */
	final void setIsSigned(boolean isSigned) {
		this.isSigned = isSigned;
	}
	/**
	 * 
	 * @return the package Uri.
	 */
	final String getUri() {
		return uri;
	}

	/**
	 * 
	 * @return true if the package has to be installed.
	 */
	final boolean isExec() {
		return isExec;
	}

	/**
	 * 
	 * @return the parameter string
	 */
	final String getParameters() {
		return parameters;
	}

	/**
	 * 
	 * @return true if the package is signed.
	 */
	final boolean isSigned() {
		return isSigned;
	}

	/**
	 * 
	 * @return the file name.
	 */
	final String getFileName() {
		return filename;
	}

	/**
	 * 
	 * @return the version of the software inside the package.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 
	 * @param version the version of the software inside the package.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 
	 * @return the component name.
	 */
	public String getCmName() {
		return cmName;
	}

	/**
	 * 
	 * @param packageName the name of this entry
	 */
	public void setCmName(String packageName) {
		this.cmName = packageName;
	}
	
	/**
	 * This method builds a compact string to represent
	 * the element's state
	 * 
	 * @return the SlmEntry object's state info.
	 */
	public String toCompactString() {
	       // Only name and version are shown; either prints "null" when unset.
	       return "SPB entry( spb name= " + cmName + ";    spb version= " + version + " )";
	}


	
	/**
	 * 
	 * @return true is the entry has to be always installed.
	 */
	public boolean isAlwaysRequired() {
		return alwaysRequired;
	}


	/**
	 * 
	 * @param isNeeded true if the entry has to be always installed
	 */
	public void setAlwaysRequired(boolean isNeeded) {
		this.alwaysRequired = isNeeded;
	}
	
	
	/**
	 * Creates and returns a copy of this object. 
	 * 
	 * @return  a clone of this instance.
	 * @exception  OutOfMemoryError
	 *             if there is not enough memory.
	 * @see        java.lang.Cloneable
	 */
	public Object clone() {
		try {			
			// A shallow copy is enough here, since all fields are primitives or immutable Strings.
			return super.clone();
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError(cnse.toString());
		}
	}

}
