package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class TMAUtils
{
  // Constants
  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Software\n5724-C06\n(C)Copyright Example Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";
  
  // Members
  private OSInfo os = null;
  private FileService fs;
  private String masterTMACfgDir = null;
  private String winOSPath;


  // METHODS


  public TMAUtils( FileService fservice, String osSysPath )
  {
    super();

    // need the file service for use in other methods
    fs = fservice;
    
    // need the Windows system path for use in getMasterTMACfgDir()
    winOSPath = osSysPath;
  }  // TMAUtils

  public String getMasterTMACfgDir()
  {
    // Computed once per instance and then cached.
    if (masterTMACfgDir == null)
    {
      String systemRoot;
      
      if (getOS().isWindows())
      {
        logEvent( this, "dbg", "WinOS" );
        // On Windows the path given to the constructor is used as the root.
        systemRoot = winOSPath;
      }
      else
      {
        logEvent( this, "dbg", "UnixOS" );
        // On Unix the master directory is /etc/Tivoli/lcf.
        systemRoot = File.separator + "etc";
      }
      
      logEvent( this, "dbg", "systemRoot:" + systemRoot);
      masterTMACfgDir = systemRoot + File.separator +
                        "Tivoli"   + File.separator +
                        "lcf";
    }
    logEvent(this, "dbg", "masterTMACfgDir = <" + masterTMACfgDir + '>');
    return masterTMACfgDir;
  }
  
  /**
   * Returns info for all TMA_Epoints found. Epoints are identified 
   * by the presence of a directory in the system's master
   * TMA epoint directory. If the master directory does not exist,
   * null is returned.
   * 
   * NOTE: This is a synchronous method, so the caller has 
   *       to be aware that it can take a long time to return.
   *
   * NOTE: This is a best-effort at determining what is an 
   *       endpoint and what isn't. Use it for 'suggestions'
   *       to the end-user but perform due diligence when
   *       using the resulting info for top-level tasks.
   * @return  TMAInfo[] containing  TMAInfo objects, one for each discovered EP.
   */

  public TMAInfo[] getAllTMAsInfo()
  {
    logEvent( this, "dbg", "Entering getAllTMAsInfo()");
    // Stays null when the master directory is missing or a service call fails, so callers must
    // check for null.
    TMAInfo[] result = (TMAInfo[])null;

    try
    {
      getMasterTMACfgDir();
      if ( fs.fileExists( masterTMACfgDir ) && 
           fs.isDirectory( masterTMACfgDir )) 
      {
        // Every subdirectory yields an entry, even when it holds no endpoint; check isSuccessful()
        // on each.
        String subdirs[] = fs.getDirectoryList(masterTMACfgDir, 1);
        logEvent( this, "dbg", subdirs.length
                            + " TMA subdirs found" );

        result = new TMAInfo[subdirs.length];
        for (int i=0; i < subdirs.length; i++ )
        {
          result[i]  = TMAInfo.getTMAInfo( (new File(masterTMACfgDir, subdirs[i])).toString(),
                                           fs );
        }
      } 
      else
      {
        logEvent( this, "dbg", "Master TMACfgDir does not exist");
      }
    }
    catch (ServiceException serviceException)
    {
      Throwable throwable = ExceptionHelper.unwrap(serviceException);
      logEvent( this, "err",
                ExceptionHelper.convertStackTraceToString( throwable ));
    }
    logEvent( this, "dbg", "Exiting getAllTMAsInfo()");
    return result;
  }  // getAllTMAsInfo
  
  


  /**
   * Gets the operating system type on which we are running.
   * @return An OSInfo object for the system we're on.
   */
  private OSInfo getOS()
  {
    if (os == null)
    {
      os = new OSInfo();
      logEvent( this, "dbg", "OS type: " + os);
    }
    return os;
  }  // getOS


  /**
   * Logging is disabled; events are discarded.
   */
  private void logEvent(Object o, String level, String msg)
  {
  }  // logEvent

}
