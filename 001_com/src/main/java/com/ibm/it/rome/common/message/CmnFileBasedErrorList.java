package com.ibm.it.rome.common.message;

/**
 * Super class of every error list that is read from a file for its initialization only
 * (not for storage).
 */
public abstract class CmnFileBasedErrorList extends CmnErrorMessageTemplateList {

	/**
	 * The path name to the last directory above the packages.
	 */
	protected final String dirPathName;

	/**
	 * The name of the file which stores the error messages.
	 */
	protected final String fileName;

	/**
	 * Both names are kept as given; the file serves only to initialize the list and is not written
	 * back.
	 */
	protected CmnFileBasedErrorList(String dirPathName, String fileName) {
		this.dirPathName = dirPathName;
		this.fileName = fileName;
	}
}
