package com.syrerio.cmismp.util;

import java.util.Hashtable;

/**
 * This class represents a sofware package commonly used by
 * TMF XML files.
 */
public class SWDSoftwarePackage {


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


    /**
     * This constructor creates a new instance.
     *
     */
    public SWDSoftwarePackage(String agName,
                              String agVersion,
                              String agState) throws MalformedProductVersionException {

        name = agName;
        // create the version.
        version = new SPBProductVersion(agVersion);
        // create the state.
        state = new SPBProductState(agState);
        // create the patchId
        patchId = new StringBuffer(String.valueOf(name)).append('.').append(version).toString();
        // Create the SPB filename.
        spbFileName = "";
        variables = new Hashtable();

    } // end of constructor.


    /**
     * This constructor creates a new instance.
     *
     */
    public SWDSoftwarePackage(String agName,
                              String agVersion,
                              String agState,
                              Hashtable agVars) throws MalformedProductVersionException {

        name = agName;
        // create the version.
        version = new SPBProductVersion(agVersion);
        // create the state.
        state = new SPBProductState(agState);
        // create the patchId
        patchId = new StringBuffer(String.valueOf(name)).append('.').append(version).toString();
        // Create the SPB filename.
        spbFileName = "";
        // The table is copied, so later changes to the caller's Hashtable do not affect this
        // package; a null table makes this constructor throw.
        variables = new Hashtable(agVars);

    } // end of constructor.


    /**
     * This constructor creates a new instance.
     *
     */
    public SWDSoftwarePackage(String agProductId)
                                        throws MalformedProductVersionException {

        // The name ends at the first dot and everything after it is the version; an id with no dot
        // makes indexOf return -1 and substring throw.
        int versionInd = agProductId.indexOf(".");
        name = agProductId.substring(0, versionInd);
        version = new SPBProductVersion(agProductId.substring(versionInd+1,
                                                              agProductId.length()));
        // create an undefined state.
        state = new SPBProductState("*****");
        // create the patchId
        patchId = agProductId;
        // Create the SPB filename.
        spbFileName = "";
        variables = new Hashtable();

    } // end of constructor.


    /**
     * Returns the String representation of this software package.
     */
    public String toString() {

        // Done: //
        return new StringBuffer(String.valueOf(getName())).append('.').append(getVersion()).toString();

    } // end of toString.


    /**
     * Returns whether two objects are equal.
     */
    public boolean equals(Object agObj) {

        // Equality and the hash code use only the name.version text; state, file name and
        // variables do not count.
        boolean areEqual = true;
        // check arg.
        if (agObj != null &&
            agObj instanceof SWDSoftwarePackage) {
            SWDSoftwarePackage  otherObj = (SWDSoftwarePackage)agObj;
            // now compare the 2 objects.
            areEqual = (toString()).equals(otherObj.toString());
        } else {
            areEqual = false;
        }

        // Done: //
        return areEqual;

    } // end of equals.


    /**
     * Returns the hash code for this object.
     */
    public int hashCode() {

        // Done: //
        return toString().hashCode();

    } // end of hashCode.


    /**
     * This method returns the name.
     */
    public String getName() {

        // Done: //
        return name;

    } // end of getName.


    /**
     * This method returns the version.
     */
    public String getVersion() {

        // Create return var: //
        String ver = "";

        if (version != null) {
            ver = version.toString();
        }

        // Done: //
        return ver;

    } // end of getVersion.


    /**
     * This method returns the state formatted like:
     *  IC**-
     */
    public String getState() {

        // Done: //
        return state.toString();

    } // end of getState.


    /**
     * This method returns the patchId formatted like:
     *  name.version
     */
    public String getPatchId() {

        // Done: //
        return patchId;

    } // end of getPatchId.


    /**
     * This method sets the spb filename.
     */
    public void setSpbFileName(String agFileName) {

        // Set property: //
        spbFileName = agFileName;

    } // end of setSpbFileName.


    /**
     * This method returns the spb filename.
     */
    public String getSpbFileName() {

        // Done: //
        return spbFileName;

    } // end of getSpbFileName.


    /**
     * This method returns the var list.
     */
    public Hashtable getVariables() {

        // Done: //
        return new Hashtable(variables);

    } // end of getVariables.


    /**
     * This method returns true if the product is in the installed state.
     */
    public boolean isInstalled() {

        // Return var: //
        boolean installed = false;

        try {
            // Installed means operation I, package C and no error flag; the backup and optional
            // slots are wildcards.
            String installedState = "IC**-";
            installed = state.equals(installedState);
        } catch (StringIndexOutOfBoundsException e) {
            e.getMessage();
        }

        // Done: //
        return installed;

    } // end of isInstalled.


    /**
     * This method returns true if the product is in undoable state.
     */
    public boolean isUndoable() {
        // Like the installed pattern, but the backup slot must be U.
        String undoableState = "ICU*-";
        return state.equals(undoableState);
    } // end of isUndoable.


    /**
     * Builds a productElement with installType "spb", the patch id, the name as description and
     * the SPB file name.
     */
    public XmlObj swdPackageToXml() {

        // XmlObject to build: //
        XmlObj swdPackageObj = new XmlObj();

        swdPackageObj.tagName = "productElement";

        XmlObj instType = new XmlObj("installType", "spb");
        swdPackageObj.add(instType);

        XmlObj prodId = new XmlObj("productId", patchId);
        swdPackageObj.add(prodId);

        XmlObj description = new XmlObj("description", name);
        swdPackageObj.add(description);

        XmlObj fileName = new XmlObj("indFile", spbFileName);
        swdPackageObj.add(fileName);

        return swdPackageObj;

    }


    // The name.
    private String name;

    // The software product version.
    private SPBProductVersion version;

    // The software product state.
    private SPBProductState state;

    // The patchId (name.version)
    private String patchId;

    // The spb file name.
    private String spbFileName;

    // Dynamic variables
    private Hashtable variables = null;


} // end of SWDSoftwarePackage.
