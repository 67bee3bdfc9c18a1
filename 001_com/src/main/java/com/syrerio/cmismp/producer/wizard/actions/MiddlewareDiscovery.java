package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.SPBProductVersion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This is a wizard action bean used to discover middleware products.
 */
public abstract class MiddlewareDiscovery extends WizardAction
{
   public static final String COPYRIGHT = 
              "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   

    /**
     * Executes the wizard bean to discover this middleware product.
     */
    public void execute(WizardBeanEvent wizardBeanEvent)
    {
        // Runs before any discovery step so that subclasses can set the keys, RPMs, UIDs and
        // signature file that the later steps read.
        initMwToDiscover();
        // Each step is tried only when the step before it returned false, so the first source that
        // succeeds sets version and installationPath.
        discovery();
    }

    /**
     * Discovers this middleware. This process includes executing the discovery methods in the appropriate order.
     * This is the product specific discovery, the ISMP VPD based discovery,
     * the system based discovery (Windows, Linux),
     * and finally the file system discovery.
     */
    private void discovery()
    {   
        /*
         * concrete method */
        if (! productSpecializedDiscovery()) 
        {
            /*
             * ismp-based */
            if (! ismpBasedDiscovery())
            {
               // windows and linux
               if (! systemBasedDiscovery())
               {
                  // in the none of the above, discover via files
                  fileSystemDiscovery();
               }
            }
        }
    } 
    
    /**
     * This method is the first method called when we execute a MW Discovery. 
     * It is needed to initialize the MW parameters (such as name, path, component dir, file...) 
     * of a MW Discovery. 
     * 
     */
    protected abstract void initMwToDiscover();

    /**
     * If discovery is product specific then the derived implemenation is responsible
     * for returning a boolean indicating if the product discovery was successful
     * or not.
     *
     * @return True if discovered, False otherwise.
     */
    protected abstract boolean productSpecializedDiscovery();

    /**
     * Discover and get an ISM Product version.  This discovery will be used,
     * if the placeholder uids have been set. 
     * 
     * @return True - if discovered, otherwise False.
     */
    protected boolean ismpBasedDiscovery()
    {   boolean retVal = false;
        // With no placeholder UIDs set, this step reports false and discovery falls through to the
        // system-based step.
        if(ismpUids != null)
        {
           try
           {
               RegistryService rService = (RegistryService)getService("registryService");
               for (int j = 0; j < ismpUids.length; j++)
               {
                   // Every UID is queried and every matching object is checked, so when several
                   // instances are registered the last one wins.
                   SoftwareObject[] gsw = rService.getSoftwareObjects(ismpUids[j]);
                   for (int i = 0; i < gsw.length; i++)
                   {
                       SoftwareObjectKey key = gsw[i].getKey();
                       // Objects whose key instance is zero are skipped and do not count as
                       // discovered.
                       if(key.getInstance() != 0)
                       {
                            // buildSpbVersion returns null when the version cannot be parsed;
                            // such an object is skipped and does not count as discovered.
                            SPBProductVersion spbVer = buildSpbVersion(key.getVersion());
                            if (spbVer == null)
                            {
                                continue;
                            }
                            this.version = spbVer;
                            this.installationPath = gsw[i].getInstallLocation();
                            logEvent(
                                        this,
                                        "dbg",
                                        "\n\nISMP VPD DISCOVERED WAS " + this.version.toString() +
                                    " installed in " + this.installationPath + "\n\n");
                            retVal = true;
                       }
                   }
               }
           }
           catch (ServiceException se)
           {
               logEvent(
                           this,
                           "err",
                           ExceptionHelper.convertStackTraceToString(se));
           }
           catch (Throwable e)
           {
               // any other failure keeps the current result
           }
        }
        // A failure part way through still returns true if an earlier object was recorded.
        return retVal;
    }

    /**
     * Discovery based on the system. <br>
     * If the system is Windows the method windowsBasedDiscovery is used. <br>
     * If the system is Linux the method linuxBasedDiscovery is used. <br>
     *
     * @return <code>true</code> if the MW has been discovered, <code>false</code> otherwise.
     */
    protected boolean systemBasedDiscovery()
    {   OSInfo os = OSInfo.getInstance(); 
        boolean retVal = false;
        // Only Windows and Linux are checked; every other platform gets false here and goes on to
        // the file search.
        if (os.isWindows())
        {
             retVal = windowsBasedDiscovery();
        }
        else
        {

           if (os.isLinux())
           {
               retVal = linuxBasedDiscovery();
           }
        }

        return retVal;
    }

    /**
     *  Discovery based on file system. <br>
     *  This discovery uses the recursiveSearch method to find the signature file in the directories to search.
     *
     * @return <code>true</code> if the MW has been discovered, <code>false</code> otherwise.
     */
    protected boolean fileSystemDiscovery()
    {
       boolean isDiscovered = false;

       // The Windows or Unix list is picked by platform; a null list makes the whole file search
       // return false.
       String[] directoriesToSearch = getDirectoriesToSearch();

       if (OSInfo.getInstance().isWindows())
       {
           // Entries without a drive letter are expanded once for each fixed NTFS partition, so
           // one entry can become several.
           directoriesToSearch = addDriveNames(directoriesToSearch);
       }

       //Get the directories to search on the system
       //Get the signatureFile to search
       if ((directoriesToSearch != null) && (signatureFile != null))
       {
          // The visited-directory map is reset on each run, which stops a canonical path from
          // being searched twice across all roots.
          dirList = new HashMap();
          // The empty string marks that nothing has been found yet; recursiveSearch sets a
          // directory path on success.
          installationPath = "";
          for (int i = 0; i < directoriesToSearch.length; ++i)
          {  //Resolve the string
             String dirToSearch = resolveString(directoriesToSearch[i]);
             // The signature file is resolved and normalized again on every pass; after the first
             // pass the call works on an already resolved name.
             signatureFile = FileUtils.normalizeFileName(resolveString(signatureFile));
             recursiveSearch(dirToSearch, signatureFile, 0);
          // check if discovered or not
             if (!"".equals(installationPath))
             {
                logEvent(
                            this,
                            "dbg",
                            "\n\nFILE SEARCH DISCOVERED WAS ?.?.? installed in " +
                        installationPath + "\n\n");
                isDiscovered = true;
                // The search stops at the first root that contains the signature file. The version
                // stays unknown on this path, as the "?.?.?" in the log shows.
                break;
             }
          }
       }

       return isDiscovered;
    }

    /**
     * This method is used to discover middleware based on Windows. <br>
     * The Middleware values are retrieved from the Windows Registry. 
     * 
     * @return True - if the MW has been discovered, otherwise False.
     */
    protected boolean windowsBasedDiscovery()
    {
        boolean retVal = false;

            // All five key names must be set. Otherwise false is returned without touching the
            // registry.
            if ((winDiscoveryKey == null) || (winVersionKey == null) ||
               (winVersionValue == null) || (winLocationKey == null) ||
               (winLocationValue == null))
            {
                return retVal;
            }
            else
            {
                try
                {
                   Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
                   // Existence of the discovery key decides success; a version or location
                   // read that fails afterwards sets retVal back to false.
                   retVal = regService.keyExists(winDiscoveryHKey, winDiscoveryKey);

                   if (retVal)
                   {
                       // A version string that cannot be parsed throws
                       // MalformedProductVersionException. That leaves installationPath unset, and
                       // the method returns false.
                       this.version = new SPBProductVersion(regService.getStringValue(
                                                winDiscoveryHKey,
                                                winVersionKey,
                                                winVersionValue,
                                                false));

                       this.installationPath = regService.getStringValue(
                              this.winDiscoveryHKey,
                              winLocationKey,
                              winLocationValue,
                              false);

                       logEvent(
                                   this,
                                   "dbg",
                                   "\n\nMW REGISTRY DISCOVERED WAS " +
                                      this.version.toString() + " installed in " +
                                      this.installationPath + "\n\n");

                   }
                }
                catch (ServiceException se)
                {
                   retVal = false;
                   logEvent(
                               this,
                               "err",
                               ExceptionHelper.convertStackTraceToString(se));
                }
                catch (MalformedProductVersionException mpve)
                {
                   retVal = false;
                   logEvent(
                               this,
                               "err",
                               ExceptionHelper.convertStackTraceToString(mpve));
                }
                catch (Throwable e)
                {
                   // any other failure keeps the current result
                }
            }
            return retVal;
        }

    /**
     * Queries the configured RPMs and takes the version and location from each installed one.
     *
     * @return True - if the MW has been discovered, otherwise False
     */
    protected boolean linuxBasedDiscovery()
    {
         boolean retVal = false;

         try{
                // Both arrays are needed, and linuxLocationSubStr is indexed in step with
                // linuxDiscoveryRpms, so it must be at least as long.
                if ((linuxDiscoveryRpms == null) || (linuxLocationSubStr == null))
                {
                   return retVal;
                }

                for (int i = 0; i < linuxDiscoveryRpms.length; ++i)
                {  //get the versions available rpms
                   // rpm -q RPM_NAME
                    CLIExecutor cli = new CLIExecutor();
                    StringBuffer stdOut = new StringBuffer();
                    StringBuffer stdErr = new StringBuffer();
                    // The whole command is passed as a single string element; the RPM name is
                    // concatenated in without quoting.
                    String[] cmd = {"rpm -q "+linuxDiscoveryRpms[i]};
                    int rc = cli.runCLI(cmd, stdOut, stdErr);
                    // A non-zero exit code or empty output (for example, the package is not
                    // installed) skips this RPM.
                    if ((rc == 0) && (stdOut.length() > 0))
                    {
                       // rpm -q may print several installed package names; each is split out on
                       // whitespace and processed in turn.
                       StringTokenizer instances = new StringTokenizer(stdOut.toString().trim());
                       while (instances.hasMoreTokens())
                       {
                           String dicoveredRpm = instances.nextToken();
                           //get the version
                           cmd[0] = new StringBuffer("rpm -q --queryformat '%{VERSION}' ").append(dicoveredRpm).toString();
                           stdOut.setLength(0);
                           stdErr.setLength(0);
                           cli.runCLI(cmd, stdOut, stdErr);

                           // Every matching package overwrites version and installationPath, so
                           // the last package listed wins.
                           this.version = new SPBProductVersion(stdOut.toString().trim());
                           this.installationPath = "";

                           //get the location
                           // rpm -ql RPM_NAME
                           cmd[0] = new StringBuffer("rpm -ql ").append(dicoveredRpm).toString();
                           stdOut.setLength(0);
                           stdErr.setLength(0);
                           cli.runCLI(cmd, stdOut, stdErr);
                           StringTokenizer st = new StringTokenizer(stdOut.toString().trim());
                           while(st.hasMoreTokens())
                           {   String file = st.nextToken();

                               // The first listed file ending with the configured suffix gives the
                               // path with that suffix removed. For example, "/opt/mq/bin/x" with
                               // suffix "/bin/x" gives "/opt/mq". If no file matches, the path
                               // stays "".
                               if ((file.endsWith(linuxLocationSubStr[i])) )
                               {
                                   this.installationPath = file.substring(0, file.length() - linuxLocationSubStr[i].length());
                                   break;
                               }
                           }

                           logEvent(
                                       this,
                                       "dbg",
                                       "\n\nMW RPM DISCOVERED WAS " +
                                       this.version.toString() + " installed in " +
                                       this.installationPath + "\n\n");

                           // Success is set even when no location matched and the path is empty.
                           retVal = true;
                       }
                    }
                }
            }
            catch(Exception e)
            {

                    logEvent(
                                 this,
                                 "err",
                                 ExceptionHelper.convertStackTraceToString(e));
            }
            catch(Throwable e)
            {
                // any other failure keeps the current result
            }

        return retVal;
    }


    /**
     * Given a SoftwareVersion object, this utilizes the SPBProductVersion class to recreate
     * a SPBProductVersion and returns the object.
     *
     * @see SoftwareVersion
     * @param ver - SoftwareVerion
     * @return SPBProductVersion
     */
    private SPBProductVersion buildSpbVersion(SoftwareVersion ver)
    {
        // Returns null if parsing fails or any other error occurs; callers must allow for this.
        SPBProductVersion spbVer = null;
        try{
            /*
             * if formatted version exists -> try to build SoftwareVersion using it*/
            String formatted = ver.getFormatted();

            // A non-blank formatted string takes precedence over the separate version parts.
            if(!StringUtils.isWhitespace(formatted))
            {
                spbVer = new SPBProductVersion(formatted);

            }
            else
            {
                   String major = ver.getMajor();
                   String minor = ver.getMinor();
                   String maintenance = ver.getMaintenance();
                   String update = ver.getUpdate();

                   StringBuffer versionBuf = new StringBuffer();
                   versionBuf.append(major);

                   // A part is appended only when every part before it is non-blank. For example,
                   // major "5", minor "1", maintenance "" and update "2" give "5.1", and the
                   // update is dropped.
                   if (!"".equals(minor.trim()))
                   {
                       versionBuf.append(new StringBuffer(".").append(minor).toString());

                       if (!"".equals(maintenance.trim()))
                       {
                           versionBuf.append(new StringBuffer(".").append(maintenance).toString());

                           if (!"".equals(update.trim()))
                           {
                               versionBuf.append(new StringBuffer(".").append(update).toString());
                           }
                       }
                   }
                   spbVer = new SPBProductVersion(versionBuf.toString());
            }

       }
       catch (MalformedProductVersionException mpve)
       {
          logEvent(
                      this,
                      "err",
                      ExceptionHelper.convertStackTraceToString(mpve));
       }
       catch (Throwable e)
       {
          // any other failure leaves the version unset
       }
        return spbVer;
    }

    /**
     * This is a recursion method with 3 parameters: <br>
     * - The absolute dir path to search
     * - The file to search
     * - The current depth of the search
     * <br>
     * This method sets the following property: <br>
     * - installationPath
     *
     * @param dir absolute dir path to search
     * @param file name of the file to search
     * @param counter current depth, the search stops below depth 2
     */
    private void recursiveSearch(String dir, String file, int counter)
    {
        // Depth runs from 0 at each root, so directories up to three levels deep (depths 0 to 2)
        // are examined.
        if(counter > 2)
           return;

        File tmp = new File(dir);

        try
        {
            // Canonicalizing first lets the visited map catch the same directory reached by
            // different paths, such as through links or "..".
            dir = tmp.getCanonicalPath().toString();
        }
        catch(java.io.IOException ioe)
        {
           logEvent(
                       this,
                       "err",
                       ExceptionHelper.convertStackTraceToString(ioe));
           return;
        }

        // Directories already visited are skipped, which also guards against cycles.
        if (!dirList.containsKey(dir))
        {
           dirList.put(dir, null);

           FileService fs;

           try
           {
                String fullPathFile;
                fs = (FileService)getService("fileService");
                fullPathFile = new StringBuffer(FileUtils.appendSeparator(dir)).append(
                                      file).toString();
                if (fs.fileExists(fullPathFile))
                {
                    this.installationPath = dir;
                    // A hit records only this directory. Sibling branches still run, and a later
                    // hit overwrites the path.
                    return;
                }
                else
                {
                    if (fs.isDirectory(dir))
                    {
                         // Each subdirectory is searched depth-first before the next sibling.
                         String[] dirs = fs.getDirectoryList(dir, 1);

                         for (int i = 0; i < dirs.length; ++i)
                         {
                             recursiveSearch(new StringBuffer(FileUtils.appendSeparator(dir)).append(
                                                     dirs[i]).toString(), file, (counter + 1));
                         }
                    }
                 }

              }
              catch(ServiceException se)
              {
        logEvent(
                    this,
                    "err",
                    ExceptionHelper.convertStackTraceToString(se));
              }
        }
    }

    /**
     * Given an array of directories, this prepends the NTFS fixed drive names onto each
     * directory without a drive letter, for windows systems.
     *
     * @param dirs - an Array of directories
     * @return an array of full directory names
     */
    private String[] addDriveNames(String[] dirs)
    {
        String[] rc = dirs;

        List reworkedDirs = new ArrayList();
        List ntfsPartitions = new ArrayList();

        try
        {
            FileService fs = (FileService) getService("fileService");
            // service call
            String[] partitions = fs.getPartitionNames();

            for (int j = 0; j < partitions.length; j++)
            {
                // Does this partition have a format
                String format = "";

                try
                {
                    format = fs.getPartitionFormat(partitions[j]);
                }
                catch (ServiceException se)
                {
                    // A failed format query stores the exception message, so that partition simply
                    // fails the NTFS check below.
                    format = se.getMessage();
                }

                // Is it a fixed disk
                int type = fs.getPartitionType(partitions[j]);

                if (format.equals("NTFS"))
                {
                    // Type 1 is treated as a fixed disk, as noted below; other types are excluded.
                    if (type == 1)
                    {   // fixed
                        ntfsPartitions.add(partitions[j]);
                    }
                }
            }

            for (int i = 0; i < dirs.length; i++)
            {
                String directory = resolveString(dirs[i]);

                // Entries whose second character is a colon keep their drive letter. An entry
                // shorter than two characters throws, and the Throwable catch then returns the
                // list unchanged.
                if ((directory.charAt(1) == ':'))
                {
                    reworkedDirs.add(directory);
                }
                else
                {
                    // add each partition name
                    for(int k=0; k<ntfsPartitions.size(); k++)
                    {
                        // The partition name is prepended directly with no separator added, so the
                        // directory entry must supply its own leading separator.
                        reworkedDirs.add(new StringBuffer(String.valueOf((String)ntfsPartitions.get(k))).append(directory).toString());
                    }
                }
            }

            // The array is replaced only after all entries succeed; on any error the original
            // input is returned.
            rc = new String[reworkedDirs.size()];
            System.arraycopy(reworkedDirs.toArray(), 0, rc, 0, reworkedDirs.size());
        }
        catch (ServiceException se)
        {
           logEvent(
                       this,
                       "err",
                       ExceptionHelper.convertStackTraceToString(se));
        }
        catch (Throwable e)
        {
           // any other failure returns the directories unchanged
        }
        return rc;
    }

    /**
     * Sets the MW name.
     *
     * @param mwName - the MW name (e.g. "WAS")
     */
    public void setName(String mwName)
    {
        this.name = mwName;
    }

    /**
     * Returns the MW name of this Discovery Bean. i.e., "MQ".
     *
     * @return String that is the name of the MW.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the MW version.
     *
     * @param ver
     */
    public void setVersion(SPBProductVersion ver)
    {
        this.version = ver;
    }

    /**
     * Sets the MW version.
     *
     * @param ver
     */
    public void setVersion(String ver)
    {
        try
        {
            // A malformed string is ignored and the previous version is kept.
            this.version = new SPBProductVersion(ver);
        }
        catch (MalformedProductVersionException mpve)
        {
           //do nothing
           mpve.getMessage();
        }
    }

    /**
     * Return the MW version from this Discovery Bean.
     *
     * @return MW version String.
     */
    public String getVersion()
    {
        // Null until some discovery step or setter has stored a version.
        return (this.version != null ? this.version.toString() : null);
    }

    /**
     * Sets the MW installation path.
     *
     * @param path
     */
    public void setInstallationPath(String path)
    {
        this.installationPath = path;
    }

    /**
     * Returns the MW installation path of this Discovery Bean.
     *
     * @return String that is the name of the MW install location.
     */
    public String getInstallationPath()
    {
        return installationPath;
    }

    /**
     * Get the ISM Placeholder UIDs for looking in the Registry.
     *
     * @return String array containing the ISM Placeholder UID(s).
     */
    public String[] getIsmpUids()
    {
        return ismpUids;
    }

    /**
     * Sets the ISM Placeholder UID(s) for looking in the Registry.
     *
     * This method sets property ismpUids.
     *
     */
    public void setIsmpUids(String[] uids)
    {
        ismpUids = uids;
    }

    /**
     * Return the root Windows key for discovering this product (e.g. HKEY_LOCAL_MACHINE).
     *
     * @return The well know constant for the input, if none specified return a -1
     */
    public int getWinDiscoveryHKey()
    {
        return winDiscoveryHKey;
    }

    /**
     *
     * Set the Windows HKEY to discover this product.
     *
     * @param hkey
     */
    public void setWinDiscoveryHKey(int hkey)
    {
        winDiscoveryHKey = hkey;
        }

    /**
     * Returns the subkey under the winDiscoveryHKey that is used to discover this product.
     *
     * @return The subkey under the winDiscoveryHKey that is used to discover this product.
     */
    public String getWinDiscoveryKey()
    {
        return winDiscoveryKey;
    }

    /**
     * Sets the subkey under the winDiscoveryHKey that is used to discover this product.
     * @param key
     */
    public void setWinDiscoveryKey(String key)
       {
        winDiscoveryKey = key;
    }

    /**
     * Returns the subkey under the winDiscoveryHKey that is used to get the version.
     *
     * @return The subkey under the winDiscoveryHKey that is used to get the version.
     */
    public String getWinVersionKey()
    {
        return winVersionKey;
    }

    /**
     * Sets the subkey under the winDiscoveryHKey that is used to get the version.
     * @param key
     */
    public void setWinVersionKey(String key)
    {
        winVersionKey = key;
    }

    /**
     * Returns the value name under the winVersionKey subkey that holds the version.
     *
     * @return String value that is under the winVersionKey subkey that is used to get the version.
     */
    public String getWinVersionValue()
    {
        return winVersionValue;
    }

    /**
     * Sets the value name under the winVersionKey subkey that holds the version.
     * @param value
     */
    public void setWinVersionValue(String value)
    {
        winVersionValue = value;
    }

    /**
     * Returns the subkey under the winDiscoveryHKey that is used to get the location.
     *
     * @return The subkey under the winDiscoveryHKey that is used to get the install location.
     */
    public String getWinLocationKey()
    {
        return winLocationKey;
    }

    /**
     * Sets the subkey under the winDiscoveryHKey that is used to get the location.
     * @param key
     */
    public void setWinLocationKey(String key)
    {
        winLocationKey = key;
    }

    public String getWinLocationValue()
    {
        return winLocationValue;
    }

    public void setWinLocationValue(String value)
    {
        winLocationValue = value;
    }

    /**
     * Returns the RPMs to search for when discovering this product.
     *
     * @return  String array containing the list of discovery rpms.
     */
    public String[] getLinuxDiscoveryRpms()
    {
        return linuxDiscoveryRpms;
    }

    /**
     * Sets the RPMs to search for when discovering this product.
     *
     * @param discoveryRpms
     */
    public void setLinuxDiscoveryRpms(String[] discoveryRpms)
    {
        linuxDiscoveryRpms = discoveryRpms;
    }

    public String[] getLinuxLocationSubStrings()
    {
        return linuxLocationSubStr;
    }

    public void setLinuxLocationSubStrings(String[] locationSubString)
    {
        linuxLocationSubStr = locationSubString;
    }

    public String[] getUnixDirectoriesToSearch()
    {
        return unixDirectoriesToSearch;
    }

    public void setUnixDirectoriesToSearch(String[] dirs)
    {
        unixDirectoriesToSearch = dirs;
    }

    public String[] getWinDirectoriesToSearch()
    {
        return winDirectoriesToSearch;
    }

    public void setWinDirectoriesToSearch(String[] dirs)
    {
        winDirectoriesToSearch = dirs;
    }

    public String[] getDirectoriesToSearch()
    {
    // The platform decides which list is returned; the other list is ignored.
    return (OSInfo.getInstance().isWindows() ? winDirectoriesToSearch : unixDirectoriesToSearch);
    }



    /**
     * Returns the file to search for when discovering this product.
     * @return The file name to search for when discovering this product
     */
    public String getSignatureFile()
    {
        return signatureFile;
    }

    /**
     * Sets the file name to search for when discovering this product.
     * @param file
     */
    public void setSignatureFile(String file)
    {
        signatureFile = file;
    }

    /**
    * Overrides builder support of superclass
    **/
    public void build(WizardBuilderSupport support)
    {
        super.build(support);
    }

    private String name                  = null; // the mw short name
    private SPBProductVersion version    = null;
    private String installationPath      = null;
    private String[] ismpUids            = null;
    /**
     * A value of -1 means no root key has been set.
     */
    private int winDiscoveryHKey         = -1;
    private String winDiscoveryKey       = null;
    private String winVersionKey         = null;
    private String winVersionValue       = null;
    private String winLocationKey        = null;
    private String winLocationValue      = null;
    private String[] linuxDiscoveryRpms  = null;
    private String[] linuxLocationSubStr = null;
    private String[] unixDirectoriesToSearch   = null;
    private String[] winDirectoriesToSearch    = null;
    private String signatureFile         = null;

    // Needed for File discovery
    private Map    dirList;
    /**
     * These constants are not read; recursiveSearch compares against a literal depth of 2.
     */
    private static final char COLONCHARACTER = ':';
    private static final int MAXDEPTH        = 2;
}
