/*
 * Holds one component's descriptive strings (id, version, suite id and version, resource bundle
 * name and location) and a table of the components it depends on. areDepsMatched checks that table
 * by looking up each dependency id through ISCInfoStore.getISCComponent and comparing the required
 * version with the version string of the component found. A dependency table has to be given
 * through setComponentDependencies before the check tests anything; until then the check returns
 * true. toString reports every string field but leaves out the dependencies.
 */
package com.syrerio.cmismp.util;

/**
 * This class is used to keep the info about an ISC component
 *  
 */

public class ISCComponentDescription {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n" + 
          "5724-C06\n" + 
          "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + 
          "US Government Users Restricted Rights - Use, duplication or\n" + 
          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /* Component Id */
    private String componentUid;
    
    /* Component version */
    private String componentVersion ="";
    
    /**
     * Suite id and version start as empty strings, so their getters and toString give "" rather
     * than null until a setter is called.
     */
    private String suiteId ="";
    private String suiteVersion ="";
    
    /**
     * The bundle name and location are only stored here and reported by toString; nothing in this
     * class reads them otherwise.
     */
    private String componentResourceBundle = "";
    private String componentResourceBundleLoc = "";
    
    /* Component dependencies: [0] ids, [1] versions */
    private String[][] componentDeps = null;
    
    /*****************************************************************
     * Constructor
     * 
     *
     *****************************************************************/
    public ISCComponentDescription(String isc) {
        // Only the id is set at construction; the other fields keep their defaults and the
        // dependency table stays null.
        componentUid = isc;
    }
    

    /********************************************************************
     * Returns the componentId
     * @return String
     ********************************************************************/
    public String getCompononentUid() {
        return (componentUid);
    }

    /********************************************************************
     * Sets the componentId
     * @param uid
     *******************************************************************/
    public void setComponentUid(String uid) {
        componentUid = uid;
    }
    
  
    /********************************************************************
     * Returns the componentVersion
     * @return String
     ********************************************************************/
    public String getCompononentVersion() {
        return (componentVersion);
    }

    /********************************************************************
     * Sets the componentVersion
     * @param cVers
     *******************************************************************/
    public void setComponentVersion(String cVers) {
        componentVersion = cVers;
    }
   
    
    /********************************************************************
     * Returns the suiteId
     * @return String
     ********************************************************************/
    public String getSuiteId() {
        return (suiteId);
    }

    /********************************************************************
     * Sets the suiteId
     * @param sid
     *******************************************************************/
    public void setSuiteId(String sid) {
        suiteId = sid;
    }
    
        
    /********************************************************************
     * Returns the suiteVersion
     * @return String
     ********************************************************************/
    public String getSuiteVersion() {
        return (suiteVersion);
    }

    /********************************************************************
     * Sets the suiteVersion
     * @param sVers
     *******************************************************************/
    public void setSuiteVersion(String sVers) {
        suiteVersion = sVers;
    }
    
  
    /********************************************************************
     * Returns the componentResourceBundle
     * @return String
     ********************************************************************/
    public String getComponentResourceBundle() {
        return (componentResourceBundle);
    }

    /********************************************************************
     * Sets the componentResourceBundle
     * @param resBun
     *******************************************************************/
    public void setComponentResourceBundle(String resBun) {
        componentResourceBundle = resBun;
    }

      
    /********************************************************************
     * Returns the componentResourceBundleLoc
     * @return String
     ********************************************************************/
    public String getComponentResourceBundleLoc() {
        return (componentResourceBundleLoc);
    }

    /********************************************************************
     * Sets the componentResourceBundleLoc
     * @param resBunLoc
     *******************************************************************/
    public void setComponentResourceBundleLoc(String resBunLoc) {
        componentResourceBundleLoc = resBunLoc;
    }

    
    /********************************************************************
     * Returns the ISC info
     * @return String
     *******************************************************************/
    public String toString() {
        // Any field set to null prints as "null", because string concatenation turns a null
        // reference into that text.
        String desc = 
        "componentUid=" + componentUid +
        "; componentVersion=" + componentVersion +
        "; suiteId=" + suiteId +
        "; suiteVersion=" + suiteVersion +
        "; resourceBundle=" + componentResourceBundle +
        "; resourceBundleLoc=" + componentResourceBundleLoc;
        return desc;
    }


    public void setComponentDependencies(String[][] deps) {
        
        // Only the array reference is stored, not a copy, so the caller's later changes to the
        // array are seen by areDepsMatched. Row 0 holds ids and row 1 holds the required versions
        // at the same index, so row 1 must be at least as long as row 0.
        this.componentDeps = deps ;
    
    }
    
    public boolean areDepsMatched() {
        // Starts true, so a null table or an empty id row yields true, meaning there is nothing to
        // match.
        boolean depsMatched = true;
        ISCComponentDescription iscComp = null;
        
        if (componentDeps != null) {
            if (componentDeps[0].length > 0) {
                for (int i = 0; i < componentDeps[0].length; i++) {
                    // Each dependency id is looked up by its string; a null result means no
                    // component with that id is known to the store.
                    iscComp = ISCInfoStore.getISCComponent(componentDeps[0][i]);
                    if (iscComp == null) {
                        // No comp in ISC to match a dep id
                        depsMatched = false;
                        // The first unmatched dependency ends the loop, so later entries are never
                        // looked up.
                        break;
                    }
                    else {
                        // Check the matching version
                        if (!componentDeps[1][i].equals(iscComp.getCompononentVersion())) {
                            // Versions must be equal as exact strings; "1.0" does not match
                            // "1.0.0". For example, with ids {"a","b"} and versions {"1.0","2.0"},
                            // if "a" is found at "1.0" but "b" is found at "2.1", the loop stops
                            // at index 1 and returns false.
                            depsMatched = false;
                            break;
                        }
                    }
                }
            }
        }
        
        return depsMatched;
    }

}
