package com.ibm.license.mgmt.common.message;

/**
 * this class is a super class of every error list which is based on a file for initialization only (not for storage).
 *
 *
 */
public abstract class CmnFileBasedErrorList extends CmnErrorMessageTemplateList
{
    /**
     * The path name to the last directory above the packages.
     */
    protected final String dirPathName;

    /**
     * The name of the file which stores the core error messages
     */
    protected final String fileName;

    /**
     * Constructor.
     */
    protected CmnFileBasedErrorList(String dirPathName, String fileName)
    {
        // The file is read only to initialize the list; these fields hold its location and are
        // final after construction.
        this.dirPathName = dirPathName;
        this.fileName = fileName;
    }

}
