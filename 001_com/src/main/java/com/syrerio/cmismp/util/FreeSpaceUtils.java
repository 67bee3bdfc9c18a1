package com.syrerio.cmismp.util;

import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

/**
 * This class implements the utilities relative to free space
 * checking 
 */

public class FreeSpaceUtils {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n" + 
          "5724-C06\n" + 
          "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + 
          "US Government Users Restricted Rights - Use, duplication or\n" + 
          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    private static final int KILOBYTES = 1024;    
    private FileService fileService = null;


    public FreeSpaceUtils(FileService prFileService){

        this.fileService = prFileService;
    }
    
    /**
     * The following utility determines how much space is available in a 
     * specific file system.
     *
     * @param   prPath Path of a directory
     * @return  Free space available
     */
    public long getFreeSpace(String prPath) {
        // -1 means unknown: null path, no existing ancestor, unsupported OS, or a failed query.
        long vlFreeSpace = -1;
        String vlPath = null;
        
        // Save parameter in local variable
        vlPath = prPath;
        
        // Check path
        if (vlPath==null) {
            return vlFreeSpace;
        }
        else {
            try {
                File vlFile = new File(vlPath);
                // A failure to canonicalize sets the path to null, which leads to -1.
                vlPath = vlFile.getCanonicalPath();
                
                // Use forward slashes as separator
                vlPath = vlPath.replace('\\', '/');

            } catch (Exception e) { 
                e.getMessage();
                vlPath = null;
            }
            
            // Build valid directory
            while (vlPath != null) {
                // Walks up toward the root until an existing directory is found, because the
                // target directory may not exist yet. Example: "/opt/a/b" becomes "/opt/a/", then
                // "/opt/a", then "/opt/", then "/opt", until one exists.
                File vlFile = new File(vlPath);
                if (vlFile.exists()) {
                    // Directory was found
                    break;
                }
                else {
                    // Wrong directory, take a step back
                    int vlIndex = vlPath.lastIndexOf('/');
                    // With no slash left, no ancestor can be tried.
                    if (vlIndex == -1) {
                        vlPath = null;
                        break;
                    }
                    else {
                        // check for end of string
                        if (vlPath.length() != (vlIndex + 1)) {
                            // there is still one and end character to take care of
                            vlPath = vlPath.substring(0,vlIndex + 1);
                        }
                        else {
                            // check for root path "/"
                            if (vlPath.length() == 1) {
                                // root path, not able to build a valid path
                                vlPath = null;
                                // The root "/" does not exist, so give up.
                                break;
                            }
                            else {
                                // get rid of ending character and then do substring code
                                vlPath = vlPath.substring(0,vlIndex);
                            }
                        }
                    }
                }
            }
            if (vlPath != null) { // We can check amount available
                try {
                    // Both branches report bytes: the Windows value comes from the file service
                    // and the Unix value is df kilobytes times 1024.
                    if (System.getProperty("os.name").indexOf("Windows") >= 0) {
                        vlFreeSpace = getWindowsFreeSpace(vlPath);
                    }
                    else {
                        vlFreeSpace = getUnixFreeSpace(vlPath);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return vlFreeSpace;
    }
    
    public long getWindowsFreeSpace(String prPath){
        long vlFreeSpace = -1;

        try{
            vlFreeSpace = fileService.getPartitionFreeSpace(prPath);
        }catch(Exception ex){
            ex.getMessage();    
        }catch(Throwable e){
        }
        return vlFreeSpace;
    }
    
    public static long getUnixFreeSpace(String prPath){
        long vlFreeSpace = -1;
        InputStream vlInputStream = null;
        InputStream vlErrorStream = null;

        try {
            int vlByte = 0;
            String vlOSName = null;
            String[] vlDFCommand = null;

            Runtime vlRuntime = null;
            Process vlProcess = null;
            int vlExitValue = 0;
            StringBuffer vlOutput = null;
            StringBuffer vlError = null;
            String vlRow = null;
            String vlString = null;

            StringTokenizer vlTokenizer = null;
            StringTokenizer vlTokenizerParser = null;
                                        
            vlFreeSpace = -1;
            vlOSName = System.getProperty("os.name");
            
            // "-P" asks df on these systems for POSIX output, one line per file system, with
            // available space in the fourth column.
            if (vlOSName.indexOf("AIX") >= 0 || 
                vlOSName.indexOf("HP-UX") >= 0 ||
                vlOSName.indexOf("Linux") >= 0) {
              vlDFCommand = new String[] { "df", "-P", "-k", prPath};
            } else if (vlOSName.indexOf("Solaris") >= 0 || 
                       vlOSName.indexOf("SunOS") >= 0) {
              vlDFCommand = new String[] { "df", "-k", prPath};
            } else {
              return vlFreeSpace; // Unsupported OS
            }
            vlRuntime = Runtime.getRuntime();
            vlProcess = vlRuntime.exec(vlDFCommand);
            
            vlInputStream = vlProcess.getInputStream();
            vlOutput = new StringBuffer();
            vlErrorStream = vlProcess.getErrorStream();
            vlError = new StringBuffer();
            
            
            // stderr is read on a separate thread while stdout is read, so df cannot block on a
            // full pipe.
            ProcessOutputReader vlErrorReader = new ProcessOutputReader(vlErrorStream, vlError);
            vlErrorReader.start();
            while ((vlByte = vlInputStream.read()) != -1) {
                vlOutput.append((char)vlByte);
            }
            vlErrorReader.join();
            
            vlProcess.waitFor();
            vlExitValue = vlProcess.exitValue();
            
            // Check if command was successful
            if (vlExitValue != 0) {
                // A non-zero exit from df returns -1.
                return vlFreeSpace;
            }
              
            // Parse stdout to get the free space
            vlTokenizer = new StringTokenizer(vlOutput.toString(),"\n");
            
            // Skip first token
            vlTokenizer.nextToken();
            
            // Get the next token
            // Sometimes, the line which specifies file system and free
            // space can be broken over two lines.  Must parse
            // tokens accordingly.
            while (vlTokenizer.hasMoreTokens()) {
                vlRow = vlTokenizer.nextToken();
                vlTokenizerParser = new StringTokenizer(vlRow);
                
                // Six fields means a single-line row: filesystem, total, used, available,
                // capacity, mount. The fourth field is taken, e.g. "/dev/sda1 100 40 60 40% /"
                // gives 60 KB, so 61440 bytes.
                if (vlTokenizerParser.countTokens() == 6) {
                    // the line is specified on the same line
                    // so retrieve the free space
                    vlTokenizerParser.nextToken();
                    vlTokenizerParser.nextToken();
                    vlTokenizerParser.nextToken();
                    vlString = vlTokenizerParser.nextToken();
                    break;
                } else if (vlTokenizerParser.countTokens() == 1) {
                     // Assume the row is broken over two lines and
                     // the values are on the next one
                    
                     vlRow = vlTokenizer.nextToken();
                    
                     vlTokenizerParser = new StringTokenizer(vlRow);
                    
                     vlTokenizerParser.nextToken();
                     vlTokenizerParser.nextToken();
                     vlString = vlTokenizerParser.nextToken();
                     break;
                }
            }
            
            // Get numeric value
            vlFreeSpace = Long.valueOf(vlString).longValue() * KILOBYTES;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Close input stream
            if (vlInputStream != null) {
                try {
                    vlInputStream.close();
                } catch (IOException e) {
                e.getMessage();
                }
            }
            
            // Close error stream
            if (vlErrorStream != null) {
                try {
                    vlErrorStream.close();
                } catch (IOException e) {
                e.getMessage();
                }
            }
        }
        return vlFreeSpace;
    }
    

}
