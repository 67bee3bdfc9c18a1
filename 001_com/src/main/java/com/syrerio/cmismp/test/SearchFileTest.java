package com.syrerio.cmismp.test;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.FileFinder;

/**
 * Test class for FileFinder.
 */
public class SearchFileTest extends WizardAction {
    
    /**
     * Runs four find-and-check rounds against the configured names, then one negative check; any
     * failure clears testSuccessful, and nothing ever sets it back to true.
     */
    public void execute(WizardBeanEvent event) {
        FileFinder ff = new FileFinder(this);

        // Set the initial path to search from
        ff.setSearchPath(initialPath);
        String tempPath = null;

        // Find the file and then see if we have got the right thing
        tempPath = ff.findFilePath(indName);
        // A null path means the name was not found under initialPath, which counts as a failure;
        // the check below is skipped in that case.
        if (tempPath == null) {
            testSuccessful = false;
        } else {
            System.out.println(tempPath);
            // A found path still fails the test unless checkFilePath accepts it for the same name.
            if (ff.checkFilePath(tempPath, indName) == false) {
                testSuccessful = false;
            }
        }

        // Each round reuses tempPath, so only the latest lookup is ever printed or checked.
        tempPath = ff.findFilePath(indName2);
        if (tempPath == null) {
            testSuccessful = false;
        } else {
            System.out.println(tempPath);            
            if (ff.checkFilePath(tempPath, indName2) == false) {
                testSuccessful = false;
            }
        }

        tempPath = ff.findFilePath(indName3);
        if (tempPath == null) {
            testSuccessful = false;
        } else {
            System.out.println(tempPath);
            if (ff.checkFilePath(tempPath, indName3) == false) {
                testSuccessful = false;
            }
        }

        tempPath = ff.findFilePath(indName4);
        if (tempPath == null) {
            testSuccessful = false;
        } else {
            System.out.println(tempPath);            
            if (ff.checkFilePath(tempPath, indName4) == false) {
                testSuccessful = false;
            }
        }        

        // The third index file must not be accepted under C:/temp
        if (ff.checkFilePath("C:/temp", indName3) == true) {
            // Accepting the third name under this fixed directory counts as a failure even if
            // every earlier round passed.
            testSuccessful = false;
        }                
    }
    
    /**
     * Sets the first index file name.
     */
    public void setIndName(String value) {
        indName = value;
    }
    
    /**
     * Gets the first index file name.
     */
    public String getIndName() {
        return indName;
    }

    /**
     * Sets the second index file name.
     */
    public void setIndName2(String value) {
        indName2 = value;
    }
    
    /**
     * Gets the second index file name.
     */
    public String getIndName2() {
        return indName2;
    }

    /**
     * Sets the third index file name.
     */
    public void setIndName3(String value) {
        indName3 = value;
    }
    
    /**
     * Gets the third index file name.
     */
    public String getIndName3() {
        return indName3;
    }    

    /**
     * Sets the fourth index file name.
     */
    public void setIndName4(String value) {
        indName4 = value;
    }
    
    /**
     * Gets the fourth index file name.
     */
    public String getIndName4() {
        return indName4;
    }
    
    /**
     * Sets the initial directory to search from.
     */
    public void setInitialPath(String path) {
        initialPath = path;
    }
    
    /**
     * Gets the initial directory to search from.
     */
    public String getInitialPath() {
        return initialPath;
    }
    
    /**
     * Lets a caller reset the flag before execute runs again; otherwise a failure from an earlier
     * run persists.
     */
    public void setTestSuccessful(boolean successful) {
        testSuccessful = successful;
    }
    
    public boolean getTestSuccessful() {
        return testSuccessful;
    }
    
    // First index file name
    private String indName = null;
    // Second index file name
    private String indName2 = null;
    // Third index file name
    private String indName3 = null;
    // Fourth index file name
    private String indName4 = null;
    // The initial directory to search from
    private String initialPath = null;
    // true if test succeeded, otherwise false
    private boolean testSuccessful = true;
}
