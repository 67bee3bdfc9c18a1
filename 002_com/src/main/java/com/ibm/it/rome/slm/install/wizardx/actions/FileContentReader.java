/*
 * Reads a whole text file into a string for later steps to fetch with getContent. execute resolves
 * filePathname through the wizard's string services, opens the file, and appends each line
 * followed by the system line separator. If the file cannot be opened, an error is logged and
 * content keeps whatever it held before, which is null unless setContent was called.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileContentReader extends WizardAction implements MessagesInterface {

    String filePathname = null;
    File file = null;
    FileReader fr = null; 
    BufferedReader br = null;
    String content = null;
       
    public FileContentReader() {}
     
    
    public void execute(WizardBeanEvent evt) {
        super.execute(evt);

        // Installer expressions in the configured path are resolved before the file is opened.
        String newFileName = getWizard().getServices().resolveString(filePathname);
        
        try{
            file = new File(newFileName);
            fr = new FileReader(file);
        } catch (FileNotFoundException e){
            logEvent(this, "err", "File " + newFileName + " not found.\n Exception: " + e);
            return;
        }
        br = new BufferedReader(fr);
        
        StringBuffer temp = new StringBuffer();
        String line;
        
        try {
            while( (line = br.readLine()) != null) {
                temp.append(line);
                // readLine strips line endings, so every line, including the last, gets one
                // separator: a file holding "a" and "b" yields "a" + sep + "b" + sep.
                temp.append(System.getProperty("line.separator"));
            }
            // content is set only after the whole file has been read; on an IOException it keeps
            // its earlier value.
            content = temp.toString();
        } catch (IOException e) {
            logEvent(this, "err","An I/O error occurred while reading from buffered file " + newFileName + ".\n Exception: " + e);
        } finally {
            try {
                if(fr!=null) fr.close();
            } catch (IOException e) {
                logEvent(this, "err","An I/O error occurred while closing file " + newFileName + ".\n Exception: " + e);
            }
        }
    }

    
    public String getFilePathname() {
        return filePathname;
    }
    public void setFilePathname(String filePathname) {
        this.filePathname = filePathname;
    }
    
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
