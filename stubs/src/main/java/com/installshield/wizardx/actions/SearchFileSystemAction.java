// Stand-in for the installer engine (a host that cannot be had): a wizard action that looks for a file of that name in the directories given.
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import java.io.File;

public class SearchFileSystemAction extends WizardAction {
    private String[] searchDirectories = new String[0];
    private String searchName = "";
    private boolean recursiveSearch;
    private String absolutePath;

    public void setSearchDirectories(String[] searchDirectories) {
        this.searchDirectories = searchDirectories;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setRecursiveSearch(boolean recursiveSearch) {
        this.recursiveSearch = recursiveSearch;
    }

    /** The path of the file found, or null. */
    public String getAbsolutePath() {
        return absolutePath;
    }

    public void execute(WizardBeanEvent event) {
        absolutePath = null;
        for (int i = 0; absolutePath == null && i < searchDirectories.length; i++)
            absolutePath = find(new File(resolveString(searchDirectories[i])), resolveString(searchName));
    }

    private String find(File dir, String name) {
        File f = new File(dir, name);
        if (f.exists())
            return f.getAbsolutePath();
        File[] l = recursiveSearch ? dir.listFiles() : null;
        for (int i = 0; l != null && i < l.length; i++)
            if (l[i].isDirectory()) {
                String r = find(l[i], name);
                if (r != null)
                    return r;
            }
        return null;
    }
}
