package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileReader;

/** 
 * The class represents a WizardAction.
 * The class searches for a certin tag and takes its value 
 */
public class RetrieveTagValue extends WizardAction {

    /**
     * Needed tag to retrieve. Default value is empty
     */
    public String neededTag = "";

    /**
     * Keyword to search to identify the tag. Default value is empty
     */
    public String searchKeyword = ""; 

    /**
     * Search path for the keyword
     */
    public String sourceFile = "$P(SLMRoot.installLocation)";

    /**
     * Value of the tag
     */
    public String tagValue = "";

    public RetrieveTagValue () {
        super () ;
    }

    /* (non-Javadoc)
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$ //$NON-NLS-2$
        super.execute(event);
        boolean tagFound = false;

        // sourceFile may list several comma-separated files. They are searched in order and the
        // first file containing the keyword wins.
        String[] searchPath = StringToArrayTokenizer.convert( resolveString( sourceFile ), ",");

        for ( int index = 0, length = searchPath.length; index < length; index++ ) {
            tagFound = searchTag( searchPath[index] );
            if ( tagFound ) {
                break;
            }
        }

        if ( !tagFound ) {
            logEvent( this, "err", "Tag Not Found in the search path" );
        }

        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Search the keyword in the file 'fileName'
     */
    private boolean searchTag( String fileName ) {
        try {
        	// The reader is never closed on any path, including the early return when the tag is
        	// found.
        	final BufferedReader in = new BufferedReader( new FileReader( fileName ) );
            String line = null;
            int keywordIndex = -1;
            while ((line = in.readLine()) != null) {
              // With the default empty searchKeyword, indexOf returns 0, so the first line of the
              // file always matches.
              keywordIndex = line.indexOf( searchKeyword );
              if ( keywordIndex != -1 ) {
                if ( neededTag.equals( "<TLM_WEBSPHERE_PATH>" ) ) {
                  // Skips the keyword and one separator character. For example, line
                  // "PATH=/opt/was" with keyword "PATH" gives "/opt/was".
                  tagValue = line.substring( keywordIndex + searchKeyword.length() + 1 );
                } else if ( neededTag.equals( "<TLM_DB_ADMIN_USER>" ) ) {
                  // Skips the keyword plus two characters and drops the last character of the
                  // line. For example, line `USER="db2"` with keyword "USER" gives "db2". A
                  // shorter line throws, and that exception is reported as an unreadable file.
                  tagValue = line.substring( keywordIndex + searchKeyword.length() + 2, line.length() - 1 );
                }
                logEvent( this, "dbg", "Tag Found, value " + tagValue );
                // Any other neededTag still returns true, but tagValue keeps its previous value.
                return true;
              }
            }
        } catch ( Exception e ) {
            logEvent( this, "msg1", "Cannot read source file " + fileName );
            return false;
        }

        return false;
    }

    /**
     * get the value of neededTag.
     * @return String
     */
    public String getNeededTag() {
        return neededTag;
    }

    /**
     * get the value of searchKeyword.
     * @return String
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * get the value of sourceFile.
     * @return String
     */
    public String getSourceFile() {
        return sourceFile;
    }

    /**
     * get the value of tagValue.
     * @return String
     */
    public String getTagValue() {
        return tagValue;
    }

    /**
     * set the value of neededTag.
     * @param neededTag new value.
     */
    public void setNeededTag(String neededTag) {
        this.neededTag = neededTag;
    }

    /**
     * set the value of searchKeyword.
     * @param searchKeyword new value.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * set the value of sourceFile.
     * @param sourceFile new value.
     */
    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }
}
