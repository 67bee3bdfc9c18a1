/*
 * Wizard action that resolves installer variables in sourceFile, splits the result on commas and
 * reads each listed file in order, line by line, looking for searchKeyword. On the first line that
 * contains it, tagValue gets the trimmed text after the first '=' and the search stops. Unreadable
 * files are logged and skipped. If no file matches, an error event is logged and tagValue keeps
 * whatever value it held before. neededTag is only stored and returned.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Searches the comma separated source files for a line containing the search keyword
 * and stores the value found after the '=' character.
 */
public class RetrieveTagValue extends WizardAction {

    public String neededTag = "";
    public String searchKeyword = "";
    public String sourceFile = "$P(SLMRoot.installLocation)";
    public String tagValue = "";

    public void execute(WizardBeanEvent event) {


        logEvent(this, "msg2", "Start execute()");
        super.execute(event);


        boolean found = false;

        // Variables are expanded before splitting, so a property may hold several paths;
        // "a.ini,b.ini" yields two entries, tried left to right.
        String[] srcFile = StringToArrayTokenizer.convert(resolveString(sourceFile), ",");
        int length = srcFile.length;
        for (int i = 0; i < length; i++) {
            found = searchTag(srcFile[i]);
            if (found) {
                break;
            }
        }

        if (!found) {
            logEvent(this, "err", "Tag " + searchKeyword + " not found.");
        }

        logEvent(this, "msg2", "Stop execute()");

    }

    /**
     * Looks for the search keyword in the given file.
     * @param srcFile the file to read
     * @return true if the tag was found
     */
    private boolean searchTag(String srcFile) {

        try {

            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            fileReader = new FileReader(srcFile);
            bufferedReader = new BufferedReader(fileReader);

            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                if (line.indexOf(searchKeyword) != -1) {
                    // The keyword may appear anywhere in the line, so keyword "ver" also matches
                    // "server=x". With no '=' on the line, indexOf gives -1 and substring(0) keeps
                    // the whole line, trimmed. Example: "  version = 4.2 " gives "4.2".
                    tagValue = line.substring(line.indexOf("=") + 1).trim();
                    logEvent(this, "dbg", "Tag Found, value " + tagValue);
                    return true;
                }
            }

        } catch (Exception ex) {
            // Any exception, including a missing file, ends up here and returns false, so execute
            // moves on to the next file.
            logEvent(this, "msg1", "Cannot read source file " + srcFile);
        }

        return false;

    }

    public String getNeededTag() {
        return neededTag;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setNeededTag(java.lang.String newNeededTag) {
        neededTag = newNeededTag;
    }

    public void setSearchKeyword(java.lang.String newSearchKeyword) {
        searchKeyword = newSearchKeyword;
    }

    public void setSourceFile(java.lang.String newSourceFile) {
        sourceFile = newSourceFile;
    }
}
