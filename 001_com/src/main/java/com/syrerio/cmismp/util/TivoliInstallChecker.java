/*
 * Moves a Tivoli installation log from a temporary source directory to a per-install name under a
 * target log directory, then classifies its lines to decide whether the install succeeded. The
 * constructor looks up the TMEService and fileService wizard services, works out both directories
 * from environment properties, and picks the file name from the calling action's class.
 * checkInstallLog must be called after construction: it copies the log, scans it in
 * checkInstalled, and then either returns the message left in errStr or throws it. getLogName
 * reports the path the log is copied to.
 */
package com.syrerio.cmismp.util;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.List;
import java.util.Vector;

/**
 * Copies a Tivoli install log and scans it for known failure messages.
 */

public class TivoliInstallChecker
{
    public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Fixed name of the raw log in the source directory, and the fallback target name when no
     * per-install name applies.
     */
    private static final String CINSTALLFILENAME = "tivoli.cinstall";
    private String logFileName = "";
    private String logSrcDir = "";
    private String logTrgDir = "";
    private GenericCustomService tmeService = null;
    private FileService fileService = null;
    private String callingClass = "";
    /**
     * Holds the outcome message; it keeps this text when the scan raises no failure and is
     * overwritten by whichever check decides the result.
     */
    private String errStr = "Installation succeeded.";
    /**
     * Patterns passed to Rex.matches against each log line; all but needTo start with .* so the
     * phrase may follow other text on the line.
     */
    private final String oservFailure = ".*A failure was detected by the oserv daemon";
    private final String tmfError = ".*FRWIC[0-9]*E";
    private final String tmfError2 = ".*FRWMG[0-9]*E";
    private final String smallDiskSpace = ".*not enough disk space";
    private final String problem = ".*problem .* encounter";
    private final String manPages = ".*valid Man Pages";
    private final String networkProblem = 
        ".*communications failure\\|dispatcher unavailable";
    /**
     * Anchored to the line start with optional leading spaces; a match cancels the nothing-to-do
     * outcome in checkInstalled.
     */
    private final String needTo = "^ *Need to ";
    private final String nothingToDo = ".*Nothing to do for this install";
    private final String noAccess = ".*access to .* denied";
    private final String badInterp = ".*not be classified as a supported arch";
    private final String disp = 
        ".*Object Dispatcher service could not be started";
    private final String soft = 
        ".*soft err\\|something went wrong\\|script failure";
    private final String encrypt = ".*could not encrypt/decrypt data";
    private final String depFailed = 
        ".*The following products or patches need to be installed before " +
        "you can continue with this portion of the installation";
    private final String useWpatch = 
        ".*The product being installed appears to really be a patch for the " +
        "product";
    private final String useWinstall = 
        ".*Patches must be for products, and no product dependency was " +
        "specified in the patch .IND file";
    private final String repTimeout = ".*repeater manager timeout";

    public TivoliInstallChecker(ProductAction action,
                                String indName,
                                String mnName)
    {
        // The string form of a class is "class " plus its full name, which setLogName matches by
        // suffix.
        this.callingClass = action.getClass().toString();
        WizardServices services = action.getServices();

        try
        {
            this.tmeService = (GenericCustomService) 
                services.getService("TMEService");

            // If either lookup throws, the remaining service stays null; the later methods catch
            // the resulting exceptions and fall back.
            this.fileService = (FileService) services.getService("fileService");
        }
        catch (ServiceException se)
        {
            action.logEvent(action, "dbg", 
                            ExceptionHelper.convertStackTraceToString(se));    
        }

        // Both calls only set fields; nothing is read or copied until checkInstallLog runs.
        setLogDirs();
        setLogName(indName, mnName);
    }

    public String checkInstallLog() throws ProductException
    {
        // The copy must come before the scan, because checkInstalled reads only the target path;
        // if the copy fails, the target file may be absent and the scan reports the log as
        // unreadable.
        nameLogFile();

        if (checkInstalled())
        {
           return errStr; 
        }
        else
        {
            // Code 601 carries the failure message that checkInstalled left in errStr.
            throw new ProductException(601, errStr);
        }
    }
    
    /**
     * Works in two phases: a line-by-line pass that either stops at a fatal line or sets flags,
     * then a fixed-priority decision over those flags; true means success.
     */
    private boolean checkInstalled()
    {
        // An empty log gives a zero-length array, so no flag is set and the method returns true
        // with the default message.
        String[] contents = getLogContents();

        // A counter rather than a flag: each problem line adds one and each man-pages line
        // subtracts one, so two problem lines and one man-pages line leave 1 and fail, while one
        // of each leaves 0 and passes.
        int probError = 0;
        boolean nwError = false;
        boolean needAssert = false;
        boolean nothingError = false;
        boolean accessError = false;
        boolean interpError = false;
        boolean dispError = false;
        boolean softError = false;
        boolean encryptError = false;
        boolean depCheckFailed = false;
        boolean wpatchRequired = false;
        boolean winstallRequired = false;
        boolean timeoutError = false;

        try {
            // If getLogContents returned null because the log could not be read, contents.length
            // throws here and the catch below reports failure.
            for (int i = 0; i < contents.length; i++)
            {
                // The checks for oserv, FRW and disk-space lines stop at the first such line and
                // keep that line, or the disk-space text, as the message; later lines are not
                // read.
                if (Rex.matches(contents[i], oservFailure))
                {
                    errStr = contents[i];
                    return false;
                }
                else if (Rex.matches(contents[i], tmfError) ||
                         Rex.matches(contents[i], tmfError2))
                {
                    errStr = contents[i];
                    return false;
                }
                else if (Rex.matches(contents[i], smallDiskSpace))
                {
                    errStr = "Not enough disk space.";
                    return false;
                }
                else if (Rex.matches(contents[i], problem))
                {
                    // Because this is one else-if chain, a line matching several patterns counts
                    // only for the first of them in this order.
                    probError += 1;    
                }
                else if (Rex.matches(contents[i], manPages))
                {
                    probError -= 1;   
                }
                else if (Rex.matches(contents[i], networkProblem))
                {
                    nwError = true;
                }
                else if (Rex.matches(contents[i], needTo))
                {
                    needAssert = true;
                }
                else if (Rex.matches(contents[i], nothingToDo))
                {
                    nothingError = true;                
                }
                else if (Rex.matches(contents[i], noAccess))
                {
                    accessError = true;
                }
                else if (Rex.matches(contents[i], badInterp))
                {
                    interpError = true;
                }
                else if (Rex.matches(contents[i], disp))
                {
                    dispError = true;
                }
                else if (Rex.matches(contents[i], soft))
                {
                    softError = true;
                }
                else if (Rex.matches(contents[i], encrypt))
                {
                    encryptError = true;
                }
                else if (Rex.matches(contents[i], depFailed))
                {
                    depCheckFailed = true;
                }
                else if (Rex.matches(contents[i], useWpatch))
                {
                    wpatchRequired = true;
                }
                else if (Rex.matches(contents[i], useWinstall))
                {
                    winstallRequired = true;
                }  
                else if (Rex.matches(contents[i], repTimeout))
                {
                    timeoutError = true;
                }
            }
        } 
        catch (Exception e)
        {
            System.out.println(e.toString());
            // Any exception during the scan, including a missing log, is treated as a failed
            // install.
            errStr = "Unable to read the installation log.";
            return false;
        }
        
        // Flags gathered anywhere in the log are weighed here in fixed priority, and the first one
        // set decides the message and result; for example, an access error outranks a network
        // error in the same log.
        if (accessError)
        {
            errStr = "Not able to reach machine.";
            return false;
        }
        else if (nwError)
        {
            errStr = "Encountered a communication problem with installation.";
            return false;
        }
        else if (!needAssert && nothingError)
        {
            // Reported as success unless a "Need to" line was also seen; since it sits ahead of
            // the interp, problem and later checks, it masks them when it applies.
            errStr = "Nothing to do for this install.";
            return true;
        }
        else if (interpError)
        {
            errStr = "Interp type not recognized.";
            return false;
        }
        else if (probError > 0)
        {
            errStr = "Encountered a problem with installation.";
            return false;
        }
        else if (dispError)
        {
            errStr = "The managed node oserv would not start.";
            return false;
        }
        else if (softError)
        {
            // Soft errors set a message but still count as success.
            errStr = "Soft error encountered for this installation.";
            return true;
        }
        else if (encryptError)
        {
            errStr = "Bad encryption or bad install password.";
            return false;
        }
        else if (depCheckFailed)
        {
            errStr = "Dependency check failed on install.";
            return false;
        }
        else if (wpatchRequired)
        {
            errStr = "The product is really a patch: use wpatch.";
            return false;
        }
        else if (winstallRequired)
        {
            errStr = "You may be installing a product: try winstall.";
            return false;
        }
        else if (timeoutError)
        {
            errStr = "Repeater timeout: check network and try again.";
            return false;
        }

        // No flag was set, so errStr keeps its initial success text.
        return true;
    }

    /**
     * Reads the target copy of the log line by line into an array; it returns null when the file
     * cannot be opened or read, because the exception is swallowed and contentString is never
     * assigned.
     */
    private String[] getLogContents()
    {
        List contents = new Vector(0);
        String[] contentString = (String[]) null;

        FileReader fileIn = null;
        LineNumberReader in = null;
        // Plain concatenation, so logTrgDir must end in a separator, as every value setLogDirs
        // assigns does.
        File logFile = new File(logTrgDir + logFileName);
                                
        try
        {
            try
            {
                fileIn = new FileReader(logFile);
                in = new LineNumberReader(fileIn);

                String line;
                while ((line = in.readLine()) != null)
                {
                    contents.add(line);   
                }

                contentString = new String[contents.size()];
                System.arraycopy(contents.toArray(), 
                                 0,
                                 contentString,
                                 0,
                                 contents.size());
            }
            catch (Exception e)

            {
                e.getMessage();
            }
        }
        finally 
        {
        
            // Closing happens in finally so the readers are released whether reading succeeded or
            // not.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ie)
                {
                    ie.getMessage();
                }
            }
            
            if (fileIn!=null)
            {
                try
                {
                    fileIn.close();
                }
                catch (IOException ie)
                {
                    ie.getMessage();
                }
            }
        }

        return contentString;
    }

    /**
     * Reads BINDIR, and on Windows also DBDIR, by calling getEnviromentProperty by name through
     * the TME service; any exception, including one from a null service, switches both directories
     * to fixed /tmp paths.
     */
    private void setLogDirs()
    {
        String dbDir = "DBDIR";
        String binDir = "BINDIR";

        try
        {
            // The target directory is relative to BINDIR: for example, a BINDIR of /a/b/c gives
            // /a/b/c/../../cmserver/install_logs/, which resolves to /a/cmserver/install_logs/.
            String binDirValue =
                (String) this.tmeService.invokeMethod(
                            "getEnviromentProperty",
                            new Class[]{binDir.getClass()},
                            new Object[]{binDir});
         
            // Path for the log is based on the OS        
            this.logTrgDir = binDirValue + "/../../cmserver/install_logs/";
            OSInfo os = OSInfo.getInstance();
        
            if (os.isWindows())
            {
                String dbDirValue =
                    (String) this.tmeService.invokeMethod(
                                                "getEnviromentProperty",
                                                new Class[]{dbDir.getClass()},
                                                new Object[]{dbDir});
                // On Windows the raw log is read from the tmp folder under DBDIR; on other systems
                // it is read from /tmp/.
                this.logSrcDir = dbDirValue + "\\tmp\\";
            }
            else
            {
                this.logSrcDir = "/tmp/";
            }
        }
        catch (Exception e)
        {
            // General location in case of error
            this.logSrcDir = "/tmp/";
            // Both fallbacks are set together so the copy and the scan still agree on one
            // directory.
            this.logTrgDir = "/tmp/cmserver/logs/";
    
            e.getMessage();
        }
    }

    /**
     * Creates the target directory when it is missing, copies the raw log to its per-install name,
     * then deletes the raw log; any exception ends the step silently.
     */
    private void nameLogFile()
    {
        try
        {   
            //Create target directory if it doesn't exist
            if (!fileService.isDirectory(this.logTrgDir))
            {
                this.fileService.createDirectory(this.logTrgDir);
            }
                
            this.fileService.copyFile(this.logSrcDir + CINSTALLFILENAME, 
                                      this.logTrgDir + this.logFileName, true);
                                      
            // Reached only after copyFile returns, so a failed copy leaves the source file in
            // place.
            this.fileService.deleteFile(this.logSrcDir + CINSTALLFILENAME);
        }
        catch (Exception se)
        {
            // File will just be "tivoli.cinstall"
            se.getMessage();
        }
    }

    /**
     * Chooses the target file name by matching the calling action's class name against three
     * suffixes.
     */
    private void setLogName(String indName, String mnName)
    {
        try
        {
            // Set the log name
            if (Rex.matches(
                    this.callingClass, ".*ExecuteManagedNodeInstall"))
            {
                // mnName is appended unchecked here; a null value becomes the text "null" through
                // string concatenation.
                this.logFileName = "MN_install." + mnName;
            }
            else if (Rex.matches(
                        this.callingClass, ".*TMEProductInstallAction"))
            {
                // For example, indName "abc" with mnName "node1" gives winstall_abc_node1, or
                // winstall_abc when mnName is null or empty.
                this.logFileName = "winstall_" + indName;
      
                if (mnName != null && mnName.length() > 0)
                {
                    this.logFileName += '_' + mnName;
                }    
            }
            else if (Rex.matches(
                        this.callingClass, ".*TMEProductUpdateAction"))
            {
                this.logFileName = "wpatch_" + indName;
                
                if (mnName != null &&  mnName.length() > 0)
                {
                    this.logFileName += '_' + mnName;
                }    
            }
            else
            {
                // Any other caller keeps the raw name, so the copy lands under the same file name
                // in the target directory.
                this.logFileName = CINSTALLFILENAME;
            }                
        }
        catch (Exception rese)
        {
            this.logFileName = CINSTALLFILENAME;
    
            // File will just be "tivoli.cinstall"
            rese.getMessage();
        }
    }

    /**
     * Full target path; the file exists there only after checkInstallLog has copied it.
     */
    public String getLogName()
    {
        return this.logTrgDir + this.logFileName;
    }
}
