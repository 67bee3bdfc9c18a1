package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * This bean reads the content from the file defined in the property <code>filePathname</code>. The read 
 * content will be finally stored in the variable <code>content</code>.  
 */
public class FileContentReader extends WizardAction implements MessagesInterface {
    
    /**
     * Holds the resolved path and the read text; content stays null if the file is missing or
     * reading fails.
     */
    String filePathname = null;
    File file = null;
    FileReader fr = null;
    BufferedReader br = null;
    String content = null;
    
    /**
     * Read the file and store the found content in the variable <code>content</code>.
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent beanEvent) { 
        super.execute(beanEvent);
        
        // The path may contain $P() variables, so it is resolved at execute time.
        String normalizedFilePathname = getWizard().getServices().resolveString(filePathname);
        
        try { 
            file = new File(normalizedFilePathname);  
            fr = new FileReader(file);          
        } catch (FileNotFoundException fnfe){
            logEvent(this, "err", "File " + normalizedFilePathname + " not found.\n Exception: " + fnfe);
            return;
        }
        
        br = new BufferedReader(fr);
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            } 
            content = sb.toString();
        } catch (IOException ioe) {
            logEvent(this, "err", "An I/O error occurred while reading from buffered file " + normalizedFilePathname + ".\n Exception: " + ioe);
        } finally {
            // Only the FileReader is closed; closing it also ends reading through the
            // BufferedReader that wraps it.
            try {
                if (fr != null) 
                    fr.close();
            } catch (IOException ioe) {
                logEvent(this, "err", "An I/O error occurred while closing file " + normalizedFilePathname + ".\n Exception: " + ioe);
            } 
        }        
        
    }

    
    /**
     * Return the filePathname of the file to read.
     * @return filePathname
     */
    public String getFilePathname() {
        return filePathname;
    }
 
    
    /**
     * Return the content of the read file.
     * @return content
     */
    public String getContent() {
        return content;
    }

	
	/**
	 * Set the filePathname of the file that will be read.
	 * @param string
	 */
	public void setFilePathname(String string) {
		filePathname = string;
	}
	

	/**
	 * Set the content in the variable content directly, without
	 * reading the file.
	 * @param string
	 */
	public void setContent(String string) {
		content = string;
	}


}
