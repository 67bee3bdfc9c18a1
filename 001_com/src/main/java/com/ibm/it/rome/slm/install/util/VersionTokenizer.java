package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

/**
 * The <CODE>VersionTokenizer</CODE> object is used to tokenize a version string and to compare 
 * if this version is lower of a given version.<br>
 * Examples of valid version are : "1", "1.1", "1.1.0" or "1.1.0.1"<br>
 * Versions with different structure like "1.1beta", "1..0" or "1.1.0.0.1" are wrong. 
 */

public class VersionTokenizer {

    /**
     * Parts missing from the string stay 0, so "1.2" compares as 1.2.0.0.
     */
    private int majorVersion = 0;
    private int minorVersion = 0;
    private int maintLevel = 0;
    private int updateVersion = 0;

    /**
     * Constructor.<br>
     * Gets a version string and tokenize it.
     * 
     * @param version                   the version to tokenize
     * 
     */
    public VersionTokenizer(String version) {
        
        // countTokens counts only the tokens that remain, so once a branch consumes them, the
        // later count checks no longer match.
        StringTokenizer st = new StringTokenizer(version, ".");
        
        if (st.countTokens() == 1) {
            while (st.hasMoreTokens()) {
                // Integer.valueOf throws NumberFormatException for a part that is not numeric,
                // such as "1beta".
                majorVersion = Integer.valueOf(st.nextToken());
            }
        } 
        
        if (st.countTokens() == 2) {
            while (st.hasMoreTokens()) {
                majorVersion = Integer.valueOf(st.nextToken());
                minorVersion = Integer.valueOf(st.nextToken());   
            }
        } 

        if (st.countTokens() == 3) {
            while (st.hasMoreTokens()) {
                majorVersion = Integer.valueOf(st.nextToken());
                minorVersion = Integer.valueOf(st.nextToken());
                maintLevel = Integer.valueOf(st.nextToken());
            }
        } 
        
        if (st.countTokens() == 4) {
            while (st.hasMoreTokens()) {
                majorVersion = Integer.valueOf(st.nextToken());
                minorVersion = Integer.valueOf(st.nextToken());
                maintLevel = Integer.valueOf(st.nextToken());
                updateVersion = Integer.valueOf(st.nextToken());
            }
        } else {
            return;
        }
    }
 
    /**
     * Checks whether this version is lower than the given one.
     * 
     * @param rightTokenizedVersion  the version to compare with
     * @return  true if this version is lower than the given version, false otherwise
     * 
     */
    public boolean isLowerThan(VersionTokenizer rightTokenizedVersion) { 
        
        // The parts are packed into one long with weights 10^9, 10^6 and 10^3. For example, 1.1.1
        // becomes 1001001000. The order holds only while minor, maint and update stay below 1000.
        long thisVersion = (this.majorVersion * 1000000000L) + (this.minorVersion * 1000000) + (this.maintLevel * 1000) + this.updateVersion;
        long rightVersion = (rightTokenizedVersion.getMajorVersion() * 1000000000L) + (rightTokenizedVersion.getMinorVersion() * 1000000) + (rightTokenizedVersion.getMaintLevel() * 1000) + rightTokenizedVersion.getUpdateVersion();
        
        if (thisVersion < rightVersion) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /** 
     * Gets the maintLevel of the current version.
     * 
     * @return  the int value of the maint level of the current version.
     */     
    public int getMaintLevel() {
        return maintLevel;
    }

    /** 
     * Gets the majorVersion of the current version.
     * 
     * @return  the int value of the major version of the current version.
     */     
    public int getMajorVersion() {
        return majorVersion;
    }

    /** 
     * Gets the minorVersion of the current version.
     * 
     * @return  the int value of the minor version of the current version.
     */     
    public int getMinorVersion() {
        return minorVersion;
    }
    
    
    /** 
     * Gets the updateVersion of the current version.
     * 
     * @return  the int value of the update version of the current version.
     */     
    public int getUpdateVersion() {
        return updateVersion;
    }

    /** 
     * Sets the maintLevel related to the current version.
     * 
     * @param   maintLevel   an int value representing the maint level of the current version.
     */     
    public void setMaintLevel(int maintLevel) {
        this.maintLevel = maintLevel;
    }

    /** 
     * Sets the majorVersion related to the current version.
     * 
     * @param   majorVersion   an int value representing the major version of the current version.
     */     
    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }


    /** 
     * Sets the minorVersion related to the current version.
     * 
     * @param   minorVersion   an int value representing the minor version of the current version.
     */     
    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    /** 
     * Sets the updateVersion related to the current version.
     * 
     * @param   updateVersion   an int value representing the update version of the current version.
     */     
    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

}
