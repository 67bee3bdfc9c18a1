package com.syrerio.cmismp.util;

import com.installshield.util.Log;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class contains some utility functions.
 */


public class FileLocationUtils extends Thread {
    /* Log component */
    private Log log = null;
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n" + 
          "5724-C06\n" + 
          "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + 
          "US Government Users Restricted Rights - Use, duplication or\n" + 
          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * Convenience form with no search parameters set and case-insensitive matching; calling run()
     * on such an instance returns null because the start directory is null.
     */
    public FileLocationUtils(Log prLog){
        this(prLog, null, null, true, null, null, null);
    }
    
    /**
     * Stores the search parameters so that run() can perform fileFind on its own thread;
     * getThreadResult() then returns the directory found, or null.
     */
    public FileLocationUtils(Log prLog,
                             String prStartDirectory,
                             String prFileName,
                             boolean prIgnoreCase,
                             String prTextContained, 
                             String prOptionalFileName,
                             String prOptionalTextContained){
        this.log = prLog;
        lcStartDirectory = prStartDirectory;
        lcFileName = prFileName;
        lcIgnoreCase = prIgnoreCase;
        lcTextContained = prTextContained;
        lcOptionalFileName = prOptionalFileName;
        lcOptionalTextContained = prOptionalTextContained;
        // The flag is static and shared by every instance, so constructing a new search clears a
        // stop request made for any earlier search still running.
        stopThread = false;
    }
    /**
     * This function searches a file below a start directory, breadth first.
     *
     * @param prStartDirectory start directory
     * @param prFileName name of file
     * @return the directory containing the file, or null if not found
     */
    public String fileFind(String prStartDirectory,
                           String prFileName,
                           boolean prIgnoreCase,
                           String prTextContained, 
                           String prOptionalFileName,
                           String prOptionalTextContained) {
        
        if (prStartDirectory != null && prStartDirectory.length() >= 1) {
            try {
                String vlCompletePath = null;
                File  vlFile = null;
                List vlListDir = new Vector(0);
                String[] vlTmpListDir = null;
                
                // A bare drive such as "C:" becomes "C:\" so that File resolves the drive root and
                // not the current directory on that drive.
                if (OSInfo.getInstance().isWindows() && prStartDirectory.trim().endsWith(":")) {
                    prStartDirectory = prStartDirectory.trim() + File.separator;
                }
                vlFile = new File(prStartDirectory);
                if (!vlFile.exists())return null;
                
                // list() returns null when the path is a plain file or cannot be read; the loop
                // then throws, and the outer catch logs it and returns null.
                vlTmpListDir = vlFile.list();
                for(int i = 0; i < vlTmpListDir.length; i++) {
                    // The start directory itself is checked before any descendant, so a match
                    // there always wins over deeper matches.
                    vlCompletePath = prStartDirectory + File.separator + vlTmpListDir[i];
                    if(new File(vlCompletePath).isDirectory()) {
                        ((Vector) vlListDir).addElement(vlCompletePath);
                    }
                    else { // file
                        if (prIgnoreCase==true) {
                            if (vlTmpListDir[i].equalsIgnoreCase(prFileName)) {
                                if (checkFile(prStartDirectory,
                                              vlTmpListDir[i], 
                                              prIgnoreCase,
                                              prTextContained,
                                              prOptionalFileName,
                                              prOptionalTextContained) == true) {
                                    return prStartDirectory;
                                }
                            }
                        }
                        else {
                            if (vlTmpListDir[i].equals(prFileName)) {
                                if (checkFile(prStartDirectory,
                                              vlTmpListDir[i], 
                                              prIgnoreCase,
                                              prTextContained,
                                              prOptionalFileName,
                                              prOptionalTextContained) == true) {
                                    return prStartDirectory;
                                }
                            }
                        }
                    }
                }
                String vlDir = null;
                String vlElement = null;
                String vlPath = null;
                String[] vlTmpList = null;
                
                // Breadth-first search: each pass scans one depth level and gathers the
                // subdirectories for the next pass, so the shallowest matching directory is
                // returned. stopSearch() ends the search at the next check and the method returns
                // null.
                while (vlListDir.size() > 0 && !stopThread) {
                    vlDir = null;
                    List vlNewListDir = new Vector(0);
                    for (int i = 0; i < vlListDir.size() && !stopThread; i++) {
                        vlDir = (String)vlListDir.get(i);
                        // An entry may be deleted between passes, so its type is checked again
                        // before it is listed.
                        if (new File(vlDir).isDirectory()) {
                            vlElement = null;
                            vlPath = null;
                            vlTmpList = null;
                            try {
                                vlTmpList = new File(vlDir).list();
                            } catch (Exception e) {
                                // A directory that cannot be read is logged and skipped without
                                // ending the search.
                                log.logEvent(this, "dbg", "Failure reading files in " + vlDir
                                        + ExceptionHelper.convertStackTraceToString(e));
                            }
                            if (vlTmpList != null) {
                                for (int j = 0; j < vlTmpList.length && !stopThread; j++) {
                                    vlElement = vlTmpList[j];
                                    vlPath = vlDir + File.separator + vlElement;
                                    File vlCurrentFile = new File(vlPath);
                                    if (vlCurrentFile.isFile()) {
                                        if (((prIgnoreCase) && (vlElement.equalsIgnoreCase(prFileName))) ||
                                             ((!prIgnoreCase) && (vlElement.equals(prFileName)))) {
                                            // The name on disk is passed here, so the content
                                            // check opens the real file whatever the spelling of
                                            // the requested name.
                                            if (checkFile(vlDir, 
                                                          vlElement, 
                                                          prIgnoreCase,
                                                          prTextContained,
                                                          prOptionalFileName,
                                                          prOptionalTextContained) == true) {
                                                log.logEvent(this, "dbg", prFileName + " found.");
                                                return vlDir;
                                            }
                                        }
                                    } else if (vlCurrentFile.isDirectory()) {
                                        ((Vector) vlNewListDir).addElement(vlPath);
                                    }
                                }
                            }
                        }
                    }
                    vlListDir = vlNewListDir;
                }
                return null;
            }
            catch (Exception e) {
                // Any unexpected failure is logged and treated as not found.
                log.logEvent(this, "err",  ExceptionHelper.convertStackTraceToString (e));
                return null;
            }
        }
        return null;

    }

    /**
     * Returns true only when the file holds prTextContained (if one is given) and the same
     * directory has a regular file named prOptionalFileName that holds prOptionalTextContained
     * (each check applies only when its value is non-empty).
     */
    private boolean checkFile(String prDirectory,
                              String prFileName,
                              boolean prIgnoreCase,
                              String prTextContained,
                              String prOptionalFileName,
                              String prOptionalTextContained) {
        
        String vlCompletePath = prDirectory + File.separator + prFileName;

        if (prTextContained != null && prTextContained.length() > 0) {
            if (!isTextContained(vlCompletePath, prTextContained))
                    return false;
        }
        
        if (prOptionalFileName != null && prOptionalFileName.length() > 0) {
            try {
                String vlCompletePathOptFile = null;
                File  vlFile = new File(prDirectory);
                String[] vlListDir = vlFile.list();

                // The first entry with a matching name that is a regular file is used; a matching
                // entry that is a directory is passed over.
                for(int i = 0; i < vlListDir.length; i++) {
                    if (((prIgnoreCase) && (vlListDir[i].equalsIgnoreCase(prOptionalFileName))) ||
                        ((!prIgnoreCase) && (vlListDir[i].equals(prOptionalFileName)))) {
                        vlCompletePathOptFile = prDirectory + File.separator + vlListDir[i];
                        vlFile = new File(vlCompletePathOptFile);
                        if (vlFile.isFile()) {
                            break;
                        }
                        else {
                            vlCompletePathOptFile = null;
                            vlFile = null;
                        }
                    }
                }
                
                if (vlCompletePathOptFile == null) {
                    return false;
                }
                else {
                    if (prOptionalTextContained != null && prOptionalTextContained.length() > 0) {
                        if (!isTextContained(vlCompletePathOptFile, 
                                             prOptionalTextContained )) {
                            return false;
                        }
                    }
                }
                
                return true;
            }
            catch (Exception e) {
                log.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
                return false;
            } 
        }
        
        return true;
    }
    
    /**
     * This method returns the list of all standard files in current 
     * directory.
     *
     * @param prDirectory current directory
     * @return files list
     */
    public static String[] getFileList(String prDirectory) {        
        List vlList = new Vector(0);

        // Null or empty input returns null, which callers must tell apart from an empty array for
        // a directory with no regular files.
        if ((prDirectory==null) || (prDirectory.length() == 0))
            return null;            
            
        try {
            // Backslashes are turned into forward slashes, which java.io.File accepts on Windows
            // as well.
            String vlDirectory = prDirectory.replace('\\', '/');
            File vlFile = new File(vlDirectory);
            // get the list of all files in current directory
            String[] vlListDir = vlFile.list();
            
            // create reduced list (without directory)
            for(int i = 0; i < vlListDir.length; i++) {
                vlFile = new File (vlDirectory + '/' + vlListDir[i]);
                if (vlFile.isFile())
                    ((Vector) vlList).addElement(vlListDir[i]);
            }
        }
        catch (Exception e) {
            // A missing or unreadable directory makes list() return null; the resulting exception
            // is caught and null is returned.
            e.getMessage();
            return null;
        }
       
        return (String[])vlList.toArray(new String[0]); 
    }
    
    
    /**
     * This method returns the list of all directories in current 
     * directory.
     *
     * @param prDirectory current directory
     * @return directories list
     */
    public static String[] getDirectoryList(String prDirectory) {        
        List vlList = new Vector(0);

        if ((prDirectory==null) || (prDirectory.length() == 0))
            return null;            
            
        try {
            String vlDirectory = prDirectory.replace('\\', '/');
            File vlFile = new File(vlDirectory);
            // get the list of all files in current directory
            String[] vlListDir = vlFile.list();
            
            // create reduced list (directories only)
            for(int i = 0; i < vlListDir.length; i++) {
                vlFile = new File (vlDirectory + '/' + vlListDir[i]);
                if (vlFile.isDirectory())
                    ((Vector) vlList).addElement(vlListDir[i]);
            }
        }
        catch (Exception e) {
            e.getMessage();
            return null;
        }
       
        return (String[])vlList.toArray(new String[0]); 
    }
    /**
     * Returns the raw names of both files and directories without converting separators; null for
     * empty input or an unreadable path.
     */
    public static String[] getFileDirectoryList(String prDirectory) {        

        if ((prDirectory==null) || (prDirectory.length() == 0))
            return null;            
            
        try {
           
            File vlFile = new File(prDirectory);
         
                return (vlFile.list());


        }
        catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * This method checks whether a file contains a specific string.
     *
     * @param prFilePath file path
     * @param prTextContained search string
     * @return true - if string is contained in file, false otherwise
     */
    private boolean isTextContained(String prFilePath, String prTextContained) {
        // An empty search text counts as found, matching the way checkFile skips empty criteria.
        if (prTextContained == null || prTextContained.length()<=0)
            return true;
        
        BufferedReader vlFileContent = null;
        
        try {
            String vlLine = null;
            File vlIndFile = new File(prFilePath);
            vlFileContent = new BufferedReader(new FileReader(vlIndFile));
                
            while ((vlLine = vlFileContent.readLine()) != null) {
                // Matching is done line by line, so text that spans a line break is never found.
                // The comparison is case-sensitive whatever the search's ignore-case setting, and
                // the file is read in the platform default encoding.
                if (vlLine.indexOf(prTextContained) >= 0)
                    return true;
            }
        }
        catch (Exception e) {
            // An unreadable file counts as not containing the text.
            e.getMessage();
            return false;
        }
        finally {
            if (vlFileContent != null) {
                try {
                    vlFileContent.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        
        return false;
    }
    
    /**
     * Builds the translated instruction text shown to the user when a
     * file has to be located.
     *
     * @param   fileName        file name
     * @param   prDescription   component description
     * @param   vlCDLabel       CD label, null or "?" if the file is on hard disk
     * @param   firstSearch     first or second attempt to find something
     * @return  Get the instruction for the specified input parameters.
     */
    public String makeFileFindString(String fileName,
                                       String prDescription,
                                       String vlCDLabel,
                                       boolean firstSearch) {

        // search resource bundle to bring back properties
        String vlInstruction = "";
        
        String parm[] = {fileName};
        String parm2[] = {prDescription};
        String parm3[] = {vlCDLabel};
        
        // retrieve information from resource bundle for building string
    
        // Resolved for the default locale through the standard ResourceBundle lookup.
        ResourceBundle vlBundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());   

        // On a repeat attempt the error message goes first, followed by a blank line.
        if (firstSearch == false) {
            // the LOCATOR_Instruction_error_1 property has a parameter in the form of a
            // '{0}'.  Need to format this parm with fileName
            vlInstruction = getString(vlBundle, "LOCATOR_Instruction_error_1", parm) + "\n\n";
        }
        
        // the LOCATOR_Instruction_1 property has a parameter in the form of a
        // '{0}'.  Need to format this parm with description
        vlInstruction += getString(vlBundle, "LOCATOR_Instruction_1", parm2);
    
        // vlCDLabel indicates the file is on CDROM or hard disk
        if (vlCDLabel == null ||
            "?".equals(vlCDLabel.trim()) == true) {
            // the LOCATOR_Instruction_6 property has a parameter in the form of a '{0}'.
            // Need to format this parm with fileName
            vlInstruction += getString(vlBundle, "LOCATOR_Instruction_6", parm);
        }
        else {
            // the LOCATOR_Instruction_3 property has a parameter in the form of a '{0}'.
            // Need to format this parm with vlCDLabel
            vlInstruction += getString(vlBundle, "LOCATOR_Instruction_3", parm3);
            
            // the LOCATOR_Instruction_5 property has a parameter in the form of a '{0}'.
            // Need to format this parm with fileName
            vlInstruction += getString(vlBundle, "LOCATOR_Instruction_5", parm);
        }
        
        // done
        return vlInstruction;      
    }


    /**
    The following method changes a flag so that threaded searching will
    stop. The flag is shared by all searches.
   */
    // stop file find search from progressing
    public static void stopSearch() {
        // Static, so this stops every running search at once, not only one instance. The flag is
        // not volatile, so other threads may see the change late.
        stopThread = true;
    }
    
    public void run() {
        // The result is stored for getThreadResult(); read it only after join(), since it stays
        // null until the search finishes.
        threadResult = fileFind(lcStartDirectory, lcFileName, lcIgnoreCase,
                                lcTextContained,lcOptionalFileName,lcOptionalTextContained);  
    }

    public String getThreadResult() {
        return threadResult;
    }
    
 
    private String lcStartDirectory;
    private String lcFileName; 
    private boolean lcIgnoreCase;
    private String lcTextContained;
    private String lcOptionalFileName; 
    private String lcOptionalTextContained;
    private static boolean stopThread = false;
    private String threadResult = null;
    
    public static String getString(ResourceBundle bundle,
                            String key,
                            Object[] args) {

    // MessageFormat gives special meaning to single quotes in bundle patterns; a literal
    // apostrophe has to be written as two.
    MessageFormat formatter = new MessageFormat("");
    formatter.applyPattern(bundle.getString(key));
    return formatter.format(args);
    }  
}
