package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.HashMap;

public class TMAInfo
{
  // Constants
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Software\n5724-C06\n(C)Copyright Example Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";

  public static final String TMA_LCFROOT  = "LCFROOT";
  public static final String TMA_LCFDAT   = "LCF_DATDIR";  
  public static final String TMA_LCFMODE  = "login_mode";
  public static final String TMA_LCFDVER  = "lcfd_version";
  public static final String TMA_LCFNAME  = "lcs.machine_name";
  public static final String TMA_LCFGWP   = "gateway_port";
  public static final String TMA_LCFEPP   = "lcfd_port";


  /**
   * Returns a TMAInfo instance for TMA that is installed
   * at the directory specified by the 1st parameter.
   * For "valid" TMAs, the TMAInfo returned with have
   * its "successful" flag set to true.
   * @param tmaEnvDirectory   The directory containing TMA onfiguration files
   *                                                    (where the lcf_env.cmd/sh file is)
   * @param fservice          A FileService instance
   */
  public static TMAInfo getTMAInfo(String tmaEnvDirectory, FileService fservice)
  {
    // The FileService is static, so each call replaces it for all TMAInfo instances.
    fs = fservice;     // the FileService is cached for later use
    
    TMAInfo tmaInfo = new TMAInfo(tmaEnvDirectory);
    try
    {
      // Service failures are swallowed; the caller sees them only as isSuccessful() returning
      // false.
      tmaInfo.scanInfo();
    }
    catch (ServiceException serviceException)
    {
      Throwable throwable = ExceptionHelper.unwrap(serviceException);
      logEvent(null, "err", ExceptionHelper.convertStackTraceToString(throwable));
    }
    return tmaInfo;
  }  // getTMAInfo

  
  /**
   * Private constructor.
   */
  private TMAInfo(String tmaEnvDirectory)
  {
    tmaEnvDir = tmaEnvDirectory;
    list = new HashMap();
    successful = false;
  } // TMAInfo
  
  
  /**
   * Private. Scans TMA-related configuration files to get the data.
   */
  private void scanInfo()
    throws ServiceException
  {
     logEvent(this, "dbg", "Entering scanInfo() for EPDir: " + tmaEnvDir);

    // Get the LCFROOT and LCF_DATDIR
    String envScript = new File(tmaEnvDir, getTMAEnvScriptName()).toString();

    logEvent(this, "dbg", "envScript to parse is " + envScript);

    // A missing environment script leaves successful false and the roots at their empty defaults.
    if (!fs.fileExists(envScript) )
    {
      logEvent(this, "dbg", "envScript does not exist");
      return;
    }

    parseTMAProperties( envScript, list );

    // If the script lacks LCF_DATDIR this is null and the last.cfg path below begins with "null".
    tmaRootDir = (String)list.get( TMAInfo.TMA_LCFROOT );
    tmaDatDir = (String)list.get( TMAInfo.TMA_LCFDAT );

    logEvent(this, "dbg", "LCFROOT   : " + tmaRootDir);
    logEvent(this, "dbg", "LCF_DATDIR: " + tmaDatDir);

    // Get the contents of last.cfg file (if present)
    String lastCfgFile = tmaDatDir + File.separator + "last.cfg";

    if (!fs.fileExists(lastCfgFile) )
    {
      logEvent(this, "dbg", "last.cfg file does not exist: " + lastCfgFile);
      return;
    }
 
    // last.cfg entries go into the same map, so a key found in both files keeps the last.cfg
    // value.
    parseTMAProperties( lastCfgFile, list );

    logEvent(this, "dbg", "lcfd_version: " + (String)list.get(TMA_LCFDVER));
    logEvent(this, "dbg", "lcs.machine_name: " + (String)list.get(TMA_LCFNAME));

    // Success requires both the environment script and last.cfg to exist.
    successful = true;
    logEvent(this, "dbg", "Exiting scanInfo()");
    return;
  }  // scanInfo
  
  
  /**
   * Private. Gets the TMA environment script name for the platform
   * @return String, the environment script name for the platform
   */ 
  private String getTMAEnvScriptName()
  {
    return getOS().isWindows() ? "lcf_env.cmd" : "lcf_env.sh";
  } // getTMAEnvScriptName 

  /**
   * Parses TMA properties setting file (e.g. lcf_env.cmd),
   * and stores key-value pairs to the HashMap provided.
   * @param  filePath  String. The path to the TMA properties setting file to scan.
   * @param propsList HashMap.  A HashMap that will store 'key=value' pairs  found in the given file.
   */
  private void  parseTMAProperties(String filePath,  HashMap propsList )
  {
    try
    {
      String[] lines = fs.readAsciiFile(filePath);
      logEvent(this, "dbg", "#lines read is: " + lines.length);

      for (int i = 0; i < lines.length; i++)
      {
        String line = lines[i];
        logEvent(this, "dbg", "TMA cfg line contents: " + line);
        // Lines with no "=" or starting with "=" are ignored.
        int index = line.indexOf("=");

        if (index > 0)
        { 
          String key = line.substring(0, index).trim();
          // Quotes become spaces and are trimmed, e.g. "C:\lcf" gives C:\lcf; inner quotes leave
          // spaces.
          String value = line.substring(index+1).replace('\"',' ');
          value = value.trim();

          // Drop a leading keyword such as "set" or "export"
          index = key.indexOf(" ");

          // Only the text after the first space is kept, e.g. "set LCFROOT" gives LCFROOT.
          if (index > 0)
          {
            key = key.substring(index + 1).trim();
          }

          if (key.length() > 0)
          {
            propsList.put( key, value );
          }
        }
      }
    }
    catch (ServiceException serviceException)
    {
      Throwable throwable = ExceptionHelper.unwrap(serviceException);
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString( throwable ));
    }
  } // parseTMAProperties

  /**
   * Private. Gets the operating system type on which we are running.
   * @return OSInfo, Operating system on which we are running.
   */
  private OSInfo getOS()
  {
    // The OSInfo is shared by all instances and created on first use.
    if (os == null)
    {
      os = new OSInfo();
      logEvent(this, "dbg", "OS type: " + os);
    } 
    return os;
  } // end getOS

  public String getTmaRootDir() { return tmaRootDir; }
  public String getTmaDatDir()  { return tmaDatDir ; }
  public boolean isSuccessful() { return successful; }
  
  /**
   * Returns the value for the given TMA parm, as read 
   * from lcf_env.(sh|cmd) and other known configuration 
   * files.
   */
  public String getTmaParm( String key )
  {
    String parms = null;
    if ( list==null )
    {
      logEvent(this, "err.internal", "getting TMAkey but list==null !");
    } 
    else
    {
      parms = (String)list.get( key );
    }
    return parms;
  } // getTmaParm

  /**
   * Logging is disabled; events are discarded.
   */
  private static void logEvent(Object o, String level, String msg)
  {
  } // logEvent
  
  // ATTRIBUTES
  private static FileService fs = null;
  private static OSInfo os = null;
  
  private HashMap list = null;

  private String    tmaEnvDir;       // directory containing the TMA environment script
  private boolean   successful = false;
  private String    tmaRootDir = "";   // e.g. "c:\Program Files\Tivoli\lcf";
  private String    tmaDatDir  = "";   // e.g. "c:\WINNT\Tivoli\lcf\dat\1"
}
