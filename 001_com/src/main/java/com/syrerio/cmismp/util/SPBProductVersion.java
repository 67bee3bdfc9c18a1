package com.syrerio.cmismp.util;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class represents a sofware product version commonly used by
 * a Software Package Block (SPB).
 *
 */
public class SPBProductVersion {


    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";


    // Separator for version //
    public static final String SEPARATOR = ".";

    /**
     * This constructor creates a new instance for the specified string
     * representing a product version.
     *
     */
    public SPBProductVersion(String ver) throws MalformedProductVersionException {

        // First check if the String passed is not void.
        if (ver == null) {
            throw new MalformedProductVersionException();
        }

        // Create a StringTokenizer which will be used to
        // find the next '.'
        StringTokenizer st = new StringTokenizer(ver, SEPARATOR);

        // Only the major part is required; a version with one to four dot-separated parts is
        // accepted, and the parts that are missing stay as empty strings.
        boolean valid = false;
        try {
            // StringTokenizer skips empty tokens, so "1..2" is read as major 1, minor 2; an empty
            // or all-dot string has no token and is rejected.
            major = st.nextToken();
            valid = true;
            minor = st.nextToken();
            maintenance = st.nextToken();
            fixpack = st.nextToken();
            // Tokens after the fifth are ignored, so "1.2.3.4.5.6" keeps only five parts.
            patch = st.nextToken();
        } catch (NoSuchElementException nseEx) {
            if (!valid) {
                throw new MalformedProductVersionException();
            }
        }
    }


    /**
     * Returns the String representation of this product version.
     */
    public String toString() {

        // Return var: //
        StringBuffer ver = new StringBuffer();

        // add the elements.
        ver.append(major);
        // Output stops at the first empty part, so "1.2" prints as "1.2" and not "1.2...".
        if (!"".equals(minor.trim())) {
            ver.append(new StringBuffer(SEPARATOR).append(minor));
            if (!"".equals(maintenance.trim())) {
                ver.append(new StringBuffer(SEPARATOR).append(maintenance));
                if (!"".equals(fixpack.trim())) {
                    ver.append(new StringBuffer(SEPARATOR).append(fixpack));
                    if (!"".equals(patch.trim())) {
                        ver.append(new StringBuffer(SEPARATOR).append(patch));
                    }
                }
            }
        }

        // Done: //
        return ver.toString();

    } // end of toString.


    /**
     * This method returns the major version of this product version.
     */
    public String getMajorVersion() {

        // Done: //
        return major;

    } // end of getMajorVersion.


    /**
     * This method returns the minor version of this product version.
     */
    public String getMinorVersion() {

        // Done: //
        return minor;

    } // end of getMinorVersion.


    /**
     * This method returns the maintenance version of this product version.
     */
    public String getMaintenanceVersion() {

        // Done: //
        return maintenance;

    } // end of getMaintenanceVersion.


    /**
     * This method returns the fixpack version of this product version.
     */
    public String getFixpackVersion() {

        // Done: //
        return fixpack;

    } // end of getFixpackVersion.


    /**
     * This method returns the patch version of this product version.
     */
    public String getPatchVersion() {

        // Done: //
        return patch;

    } // end of getPatchVersion.


    /**
     * This method allows to compare this product version with
     * an other product version passed in as input.
     */
    public int compareTo(SPBProductVersion ver)
                                     throws MalformedProductVersionException {
        // Return var: //
        int compare = 0;

        // First check if the SPBProductVersion passed is not void.
        if (ver == null) {
            // A null version is reported as malformed, the same as a null string passed to the
            // constructor.
            throw new MalformedProductVersionException();
        }

        // Compare the various elements of version:
        if (major != ver.getMajorVersion()) {
            // Parts are compared as text, not as numbers, so "10" sorts before "9". Case is
            // ignored.
            compare = major.compareToIgnoreCase(ver.getMajorVersion());
        }
        if (compare == 0 &&
            minor != ver.getMinorVersion()) {
            compare = minor.compareToIgnoreCase(ver.getMinorVersion());
        }
        if (compare == 0 &&
            maintenance != ver.getMaintenanceVersion()) {
            compare = maintenance.compareToIgnoreCase(ver.getMaintenanceVersion());
        }
        if (compare == 0 &&
            fixpack != ver.getFixpackVersion()) {
            compare = fixpack.compareToIgnoreCase(ver.getFixpackVersion());
        }
        if (compare == 0 &&
            patch != ver.getPatchVersion()) {
            // A part that is missing is the empty string, which sorts before any other text, so
            // "1.2" is less than "1.2.0".
            compare = patch.compareToIgnoreCase(ver.getPatchVersion());
        }

        // Done: //
        return compare;

    } // end of compareTo.


    /**
     * This method allows to compare this product version with
     * an other product version passed in as input.
     */
    public int compareTo(String verStr)
                                     throws MalformedProductVersionException {

        // Instantiate a SPBProductVersion: //
        SPBProductVersion ver = new SPBProductVersion(verStr);

        // Done: //
        return compareTo(ver);

    } // end of compareTo.


    /**
     * This static method allows to compare two product versions passed in
     * input.
     */
    public static int compareVersion
                        (String version1, String version2)
                                    throws MalformedProductVersionException {

        // Instantiate a SPBProductVersion: //
        SPBProductVersion ver = new SPBProductVersion(version1);

        // Done: //
        return ver.compareTo(version2);

    } // end of compareVersion.


    // The major version.
    private String major = "";

    // The minor version.
    private String minor = "";

    // The maintenance version.
    private String maintenance = "";

    // The fixpack version.
    private String fixpack = "";

    // The patch version.
    private String patch = "";


} // end of SPBProductVersion.
