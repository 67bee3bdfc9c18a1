package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * FileParseUtility is a simple file parser. It can find
 * the active service port for a database
 * and can read the application server version from
 * a product file.
 *
 */
public class FileParseUtility extends WizardLog implements MessagesInterface{
    
    private File fileToParse;
    
	private WizardBean logger = null;

    /**
     * The file is only opened later, by each lookup, so a missing file shows up there as a logged
     * exception.
     */
    public FileParseUtility(String filepath) {
		logger = ServiceProvider.getLogger();
		logger.logEvent(this, "msg2", "FileParseUtility created");
		logger.logEvent(this, "msg1", "fileToParse: "+filepath);
        fileToParse = new File(filepath);
    }
    
    /**
     * findServicePort looks for the service port number in the
     * services file
     * @param serviceName
     * @return the port number, or null if the service is not found
     */
    public String findServicePort(String serviceName) {
        
        String currentLine = null;
        
        logger.logEvent(this, "msg2", "Start findActiveService()");
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileToParse));
            
            while ((currentLine = reader.readLine()) != null) {
                
                String normLine = currentLine.trim();
                StringTokenizer st = new StringTokenizer(normLine, " \t/");
                
                boolean skipLine = false;
                
                while(st.hasMoreTokens() && (skipLine == false)) {
                    String s = st.nextToken();
                    // A "#" only counts when it stands as its own token. It skips the rest of the
                    // line, so a match must appear before it.
                    if(s.equals("#")) {
                    	// comment line
                        skipLine = true;
                        continue;
                    }
                    if(s.equals(serviceName)) {
                        logger.logEvent(this, "msg1", "Line is: "+normLine);
                        // return the next token, the port number
                        s = st.nextToken();
                        logger.logEvent(this, "msg1", serviceName+" port is: "+s);
                        return s;
                    }
                }
            }
            logger.logEvent(this, "msg2", "Stop findActiveService()");
        } catch (Exception e) {
            logger.logEvent(this, "err", "Exception in findActiveService(): "+e);
            currentLine = null;
        }
        logger.logEvent(this, "msg1",  "Service not found or not active");
        // When this is reached, currentLine is null in both cases, after the end of the file or
        // after an exception. That null is the "not found" result.
        return currentLine;
    }
    
    /**
     * Returns "No" when the file has no <version> line or cannot be read. If there are several
     * version lines, the last one wins.
     */
    public String parseWasProductFile() {
        String version = "No";
        
        logger.logEvent(this, "msg2", "Start parseWasProductFile()");
        
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileToParse));
            String currentLine = null;
            //parse the file to find the <version> xml-like tag (the last one wins)
            String keyTagStart = "<version>";
            String keyTagEnd = "</version>";
            while ((currentLine = reader.readLine()) != null) {
                // version tag found, the current line can be
                // something like: <version>5.1.1.7</version>
                if(currentLine.trim().startsWith(keyTagStart)) {
                    // Both tags must be on the same line. If </version> is missing, indexOf
                    // returns -1 and substring throws, so the version parsed from any earlier line
                    // is kept.
                    version = currentLine.substring(currentLine.indexOf(keyTagStart)+keyTagStart.length(),
                            currentLine.indexOf(keyTagEnd));
                    logger.logEvent(this, "msg1", "WAS version: "+version);
                }
            }
        } catch (Exception e) {
            logger.logEvent(this, "err", "Exception in parseWasProductFile(): "+e);
            return version;
        }
        
        logger.logEvent(this, "msg2", "Stop parseWasProductFile()");
        return version;
    }
}
