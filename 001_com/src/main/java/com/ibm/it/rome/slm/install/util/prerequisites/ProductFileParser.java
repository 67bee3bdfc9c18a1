package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * ProductFileParser is a simple file parser. It is used
 * to read the version from a product file.
 *
 */
public class ProductFileParser extends WizardLog implements MessagesInterface {
    
    File file;
    private String version = "No";
    
    public ProductFileParser(String filepath) {
        logEvent(this, "msg2", "Start ProductFileParser()");
        logEvent(this, "msg1", "filepath: "+filepath);
        file = new File(filepath);
        // Parsing happens in the constructor, so getVersion is ready right away. If parsing fails,
        // it returns "No".
        parse();
        logEvent(this, "msg2", "Stop ProductFileParser()");
    }
    
    /**
     * Parse the file, find the xml-like tag <version>
     * and store the version number (the last occurrence wins)
     */
    public void parse() {
        logEvent(this, "msg2", "Start parse()");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String currentLine = null;
            //parse the file to find the <version> xml-like tag
            String keyTagStart = "<version>";
            String keyTagEnd = "</version>";
            while ((currentLine = reader.readLine()) != null) {
                // version tag found, the current line can be
                // something like: <version>5.1.1.7</version>
                if(currentLine.trim().startsWith(keyTagStart)) {
                    // Both tags must be on the same line. A missing end tag throws, which ends the
                    // parse and keeps any version already found.
                    version = currentLine.substring(currentLine.indexOf(keyTagStart)+keyTagStart.length(),
                            currentLine.indexOf(keyTagEnd));
                    logEvent(this, "msg1", "version: "+version);
                }
            }
        } catch (Exception e) {
            logEvent(this, "err", e);
        }
        logEvent(this, "msg2", "Stop parse()");
    }
    
    public String getVersion() {
        return version;
    }
}
