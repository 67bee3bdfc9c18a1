package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.wizard.panels.TMFServerNLSResources;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
<code>
<!DOCTYPE beandescription [<!ENTITY name "TmrServerGenericChecks">]>
<beandescription><name>&name;</name></beandescription>
</code>
<br>
This action does the following:<br>
<OL>
   <LI>Determine if TME software is placed on the system</LI>
   <LI>Determine if the minimum prereqs are met</LI>
   <LI>Determine if the machine is a TMR Server
   <LI>Determine if TMF 3.7 is on the TMR Server machine
   <LI>Determine if TMF 3.6.5 is on the TMR Server machine
</OL>
If TMF 3.7 or TMF 3.6.5 is discovered, the wizard is allowed to proceed.<br>
UI hints: N/A.<br>
Properties: N/A
*/
public class TmrServerGenericChecks extends WizardAction {


public static final String COPYRIGHT =
     "Licensed Materials - Property of Example Company\n5724-C06\n" +
     "(C)Copyright Example Company 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";



  /**
   * Flags reset in execute each run, except setupNoOserv, which is only ever set to true and so
   * stays set once checkOserv has seen the setup script without a running oserv.
   */
  private boolean     successful   = true;
  private String      errorMessage = "";
  private boolean     setupNoOserv = false;
  private boolean     doDiscovery  = false;

  //Cached Resource bundle
  private ResourceBundle resBundle = null;

  // The TME Service
  private GenericCustomService tmeService = null;

  // The Database directory, from checkBinDbDir
  private String databaseDir = "";


  /**
   * Wizard actions must implement this method to
   * perform their function.
   */
  public void execute(WizardBeanEvent event) {
    // Reset per run so a reused bean does not report the previous run's result.
    successful   = true;
    doDiscovery  = false;
    errorMessage = "";

    // obtain an instance of the ResourceBundle if needed
    if (resBundle == null) {
        resBundle = ResourceBundle.getBundle(ProducerTags.TME_NLS_RESOURCE_FILE);
    }

    // May leave tmeService null; the later calls then throw a NullPointerException, and some paths
    // swallow it in their Throwable catch, so they return their defaults.
    obtainTMEService();

    // do the tests
    checkTmrServer();
  }



  /*
   * Checks to make sure things are running on the TMR server machine.
   */
  private void checkTmrServer() {
    logEvent(this, "dbg", "Entering generic checks process.");
    // Runs before the setupNoOserv tests below because checkforTME, through checkOserv, is what
    // sets that flag.
    boolean tmeThere = checkforTME();

    // if TME is not there and setup does not exist
    //   we cannot check for other server prereqs; only the user is checked.

    if (!tmeThere && !setupNoOserv) {
      logEvent(this,"dbg", "TME is not present. No discovery to do.");
      doDiscovery = true;
    }
    else if (setupNoOserv) {
      // If the setup script was found but the oserv is not running,
      // we need to present a message about existing setup, with a warning
      //
      setCannotContinue("TMR_Server_no_Oserv");
      // after the message, force this to do discovery.
      doDiscovery = true;
    }

    // doDiscovery is true here only when TME is absent, or when its setup script exists without a
    // running oserv; otherwise the running-TME branch checks the server.
    if (doDiscovery) {
      // user errors cause a return  ; messages were already set
      if (!checkUser()) {
          // A user without admin rights stops the action, and isDiscoverable then reports false.
          successful = false;
          ResourceBundle tmfBundle =
             ResourceBundle.getBundle(TMFServerNLSResources.class.getName());
          errorMessage = tmfBundle.getString("User_Noadmin");
          logEvent(this,"dbg",errorMessage);

          doDiscovery  = false;
        return;
      }

      // User creds are OK; check the DB setup.
      // If its broken and has to be recreated,
      //   we will pop the message and return

      if ( setupNoOserv ) {
        // checkBinDbDir also stores databaseDir, which checkOrbNum reads, so this order must stay.
        boolean dbDirExists = checkBinDbDir();
        int orbNumber = 0;
        if (dbDirExists) {
          orbNumber = checkOrbNum();
        }
        // An ORB number of 0 means none was found or it could not be read, and 1 passes; only 2 or
        // more stops the action.
        if (orbNumber > 1) {
          // second ORB means we need to reset the database directory
          setCannotContinue("CMW2007E");
          doDiscovery  = false;
          return;
        }
      } // end if (setupNoOserv)

      // all checks passed
      // fall through to end
    }
    else {
      // TME is running, check for TMR server.
      String thisComputer = readHostName();
      String serverName   = readTMRServerName();

      // normalize the strings.
      String [] normHosts = normalizeHostNames(thisComputer, serverName);
      thisComputer = normHosts[0];
      serverName   = normHosts[1];

      // Compared ignoring case and surrounding blanks. If either lookup failed, its name is "", so
      // a mismatch here reports CMW2007E.
      if ( thisComputer.trim().toLowerCase().equals(serverName.trim().toLowerCase()) ) {
        logEvent(this,"dbg", new StringBuffer("Running on the TMR server machine. ")
                                 .append(thisComputer).toString());

        // on TMR server machine -- check the TMF level
        String tmfState = findTmfState();
        // Uses == on strings; this works only because every value findTmfState returns is a
        // literal, and literals are interned.
        if (tmfState == "OLD") {
          setCannotContinue("CMW2008E");
          return;
        }
        else {
          boolean useridOK = true;
          useridOK = checkAdminUser();
          if (!useridOK) {
            setCannotContinue("CMW2009E");
            return;
          }
          else {
            // fall through, continue with discovery
            doDiscovery = true;
          } // adminuser
        } // newtmf
      }
      else {
        // not on a TMR server machine.
        setCannotContinue("CMW2007E");
        return;
      }
    } // did the checks
  } // checkTmrServer



  /*
   * checkforTME
   *
   * Checks for TME by looking for file that is placed on the system by the TME install
   * See if the TME setup script is present.  If it is, check for OSERV.
   * Will return if the setup script is not present; it is then assumed
   * that TME is not installed.
   */
  private boolean checkforTME() {
    // Returns true only when the setup script exists and the oserv is running; any exception
    // leaves it false.
    boolean exists  = false;
    String  file    = "";

    if (tmeService == null) {
     obtainTMEService();
    }

    try {

      try {
        // name of the TME setup script
       file   = (String) tmeService.invokeMethod("getSetupEnvFileName", null, null);

       FileService fileService = (FileService) getService("fileService");

       if (fileService.fileExists(file)) {
         logEvent(this, "dbg",
                  new StringBuffer("Look for TME:  file ")
                         .append(file).append(" exists = true").toString());
         exists = checkOserv();
       }
     }
     catch(ServiceException se){
       logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
     }

    } catch (Throwable t) { }

    logEvent(this, "dbg", new StringBuffer("Check for TME:  Oserv running: ").append(exists).toString());
    return exists;
  }

  private boolean checkOserv() {
    boolean oservOK  = false;

    if (tmeService == null) {
     obtainTMEService();
    }

    try {

      try {
        Boolean running = (Boolean) tmeService.invokeMethod("isOservRunning", null, null);
        oservOK = running.booleanValue();
        if (!oservOK) {
          // if oserv is not running but the scripts are there, set existing Tivoli
          logEvent(this, "wrn", "Setup script is present, but OSERV is not running.");
          // This flag makes checkTmrServer warn and then go on to discovery even though TME was
          // reported absent.
          setupNoOserv = true;
        }
       }
       catch(ServiceException se){
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
         // if we cannot check, set the same state.
         setupNoOserv = true;
      }
    } catch (Throwable t) {}
    logEvent(this, "dbg", new  StringBuffer("checkOserv:  TME running: ").append(oservOK).toString());
    return oservOK;
  }


  /*
   * readHostName
   *
   * reads the name of this machine by running the hostname command.
   *
   */
  private String readHostName() {
    // the command to run.
    String hostCmd   = "hostname";
    String hostName  = "";
    StringBuffer stdOutBuff = new StringBuffer();
    StringBuffer stdErrBuff = new StringBuffer();

    // ensure proper state
    if (tmeService == null) {
      obtainTMEService();
    }

    try  {
      // run the command into a stringbuffer
      tmeService.invokeMethod( "runCommand",
                    new Class[] {hostCmd.getClass(),
                              stdOutBuff.getClass(),
                                 stdErrBuff.getClass()},
                    new Object[] { hostCmd,
                                   stdOutBuff, stdErrBuff
                    });
      // The whole trimmed stdout is kept, so output on more than one line would not compare equal
      // to the server name.
      hostName = stdOutBuff.toString().trim();
    }  catch(ServiceException se) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
    }
    return hostName;
  }

  /*
   * readTMRServerName
   *
   * reads the TMR server name as shown in the Tivoli object space.
   *
   */
  private String readTMRServerName() {
    String serverName        = "";

    // ensure proper state
    if (tmeService == null) {
      obtainTMEService();
    }

    try {
      try  {
        serverName = (String) tmeService.invokeMethod( "getTMRServerName", null, null);
      }   catch(ServiceException se) {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
    } catch(Throwable t) {  }
    return serverName;
  }

  /**
   * normalizeHostNames
   *   Will standardize on the host name without
   *   domain qualifier. If only one of the names is fully qualified
   *   [ie. machine.domain.com], its domain is stripped for simple comparison.
   *
   * NOTE: Only the first token is kept, i.e. system.domain.com becomes
   *   system without the domain
   *
   * not visible outside of this class
   * @return  array holding the two normalized host names
   */
  private String [] normalizeHostNames(String h1, String h2) {
    // will standardize on NO domain --i.e. host name only, no dots

    String [] hosts = {h1, h2};
    // Either argument being null throws a NullPointerException here.
    int    h1Dot  = h1.indexOf('.');
    int    h2Dot  = h2.indexOf('.');

    // Only shorten if one has the dot but the other doesn't.
    // One of the above will be -1 if the other found a dot
    //   but the outer test must have a dot.
    if ((h1Dot != -1) && (h2Dot == -1)) {
      h1 = h1.substring(0, h1Dot);
    }
    if ( (h2Dot != -1) && (h1Dot == -1)) {
      h2 = h2.substring(0, h2Dot);
    }
    hosts[0] = h1;
    hosts[1] = h2;
    return hosts;
  }

  /**
   * Returns "37", "365" or "OLD". "OLD" stands for the lookup finding neither release and
   * PatchInfo not showing the 3.6.5 patch.
   */
  private String findTmfState() {
    String foundTMFState = "OLD";
    String cmdStringx  = "";


    // get the oid of the NameRegistry
    cmdStringx  = "wlookup NameRegistry";
    // runCommand returns null when the service call fails, and an empty array when there is no
    // output; both end the check with the default state.
    String[] lookupNS = runCommand(cmdStringx);
    if (lookupNS == null || lookupNS.length == 0) {
      logEvent(this, "err", "NameRegistry lookup returned no output.");
      return foundTMFState;
    }
    String instOid  = lookupNS[0].trim();
    logEvent(this, "dbg", new StringBuffer("NameRegistry OID is ").append(instOid).toString());


    // invoke lookup on the NameRegistry
    //   We will check 3.7 first, then 3.6.5

    OSInfo osInfo = OSInfo.getInstance();
    // Windows requires double backslashes
    cmdStringx  = osInfo.isWindows() ?
       new StringBuffer("idlcall -v ").append(instOid)
                        .append(" lookup \\\\\"distinguished\\\\\" \\\\\"Installation\\\\\"").toString() :
       new StringBuffer("idlcall -v ").append(instOid)
                        .append(" lookup \\\"distinguished\\\" \\\"Installation\\\"").toString()
       ;
    String[] swareArray = runCommand(cmdStringx);

    // parse the output looking for TMF; break when found.
    for (int i = 0 ; i < swareArray.length ; i++ ) {
      logEvent(this, "dbg", new StringBuffer("line from lookup is: ").append(swareArray[i]).toString());
      // Calling equals(null) on an element never returns true, so this branch never breaks the
      // loop.
      if (swareArray[i].equals(null)) {
          break;
      }
      else if (swareArray[i].indexOf("TMF_3.7") >= 0) {
          foundTMFState = "37";
          break;
      }
      else if(swareArray[i].indexOf("TMF_3.6.5") >= 0) {
          foundTMFState = "365";
          break;
      }

    }


    // neither 3.7 nor 3.6.5 was found by the lookup
    if (foundTMFState == "OLD") {
      /**
       *  Check PatchInfo for the 3.6.5 patch; if it is not there,
       *  the state stays "OLD".
       */
       cmdStringx  = "wlookup -ar PatchInfo";
       // The same null return from runCommand would make patchInfoList.length throw here.
       String[] patchInfoList = runCommand(cmdStringx);

       // spin through the array and check for the 365 patch
       for ( int i = 0; i < patchInfoList.length; i++) {
          if (patchInfoList[i].indexOf("TMF_3.6.5") >= 0) {
              foundTMFState = "365";
              break;
          }
       }
    }

    return foundTMFState;
  }

  /**
   * True only when all four roles appear as separate tokens. A role name that is only part of a
   * longer token does not count.
   */
  private boolean checkAdminUser() {
    boolean adminUseridOK = false;

    // User should have all 4 of the following roles
    boolean foundAdmin   = false;
    boolean foundSuper   = false;
    boolean foundInstallClient   = false;
    boolean foundInstallProduct   = false;

    // run wgetadmin and parse output, looking for:
    //  admin, super, install_client, install_product

    String cmd = "wgetadmin";
    String[] stdOut = runCommand(cmd);
    StringBuffer tmpOut = new StringBuffer();

    // runCommand splits the output into lines; put it back together.
    for ( int i = 0; i < stdOut.length; i++) {
        tmpOut.append(stdOut[i]).append("\n");
    }
    String outStr = tmpOut.toString();
    StringTokenizer stok = new StringTokenizer(outStr, " ,\n\r\t");
    // Stops as soon as all four roles are found, so the rest of the tokens are not parsed or
    // logged.
    while ( stok.hasMoreTokens() && (!adminUseridOK) ) {
      String role = stok.nextToken();
      logEvent(this, "dbg", new StringBuffer("Parsing role:  ").append(role).toString());

      if ( "admin".equals(role) ) {
          foundAdmin = true;
      }
      else if ("super".equals(role)) {
          foundSuper = true;
      }
      else if ("install_client".equals(role)) {
          foundInstallClient = true;
      }
      else if ("install_product".equals(role)) {
          foundInstallProduct = true;
      }
      // if the flags are all set, we found the correct roles; exit walk
      // we will NOT continue with any remaining items
      if ( foundAdmin && foundSuper && foundInstallClient && foundInstallProduct ) {
        adminUseridOK = true;
      }
    }  // whitespace tokenizer
    return adminUseridOK;
  }

  /**
     * Checks if the user logged in has admin privileges.
     */
  private boolean checkUser() {

    boolean isAdmin = false;

    // Any service error or exception leaves isAdmin false, which the caller treats as a non-admin
    // user.
    try {

      try {
        SecurityService secService = (SecurityService)getService("securityService");


        if( secService.isCurrentUserAdmin() ){
          logEvent(this, "dbg", "User has Admin Privileges");
          isAdmin = true;
        }

      }catch(ServiceException se){
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
    } catch (Throwable t) { }
    return isAdmin;
  }


  /**
   * checkBinDbDir is used to see if the database directory is there,
   * to see if we need to recreate it.
   *
   *  Get the DBDIR and BINDIR values
   *  Check to see if those dirs exist.  If so, then return true,
   *    otherwise return false.  Only returns true if both DBDIR and BINDIR
   *    are present.
   *
   * @return true if both DBDIR and BINDIR are present
   */
  private boolean checkBinDbDir() {
    boolean exist    = false;
    String  dbDir    = "DBDIR";
    String  binDir   = "BINDIR";
    String  dbDirValue    = "";
    String  binDirValue   = "";

    // ensure tme loaded
    if (tmeService == null) {
      obtainTMEService();
    }

    try {

      try  {

        // get the database and bin dirs
         dbDirValue    = (String) tmeService.invokeMethod( "getEnviromentProperty",
                                                     new Class[] { dbDir.getClass() },
                                                     new Object[] { dbDir });

         // get the BINDIR
         binDirValue    = (String) tmeService.invokeMethod( "getEnviromentProperty",
                                                     new Class[] { binDir.getClass() },
                                                     new Object[] { binDir });


        // databaseDir is set whenever both values are non-null, even when the directories are
        // missing.
        if ( (dbDirValue != null) && (binDirValue != null) ) {
          File db   = new File(dbDirValue);
          File bin  = new File(binDirValue);

          // if both dirs exist, we can continue
          if ( db.exists() && bin.exists() ) {
            exist = true;
          }
          // will need database dir later on
          databaseDir = dbDirValue;
        }
      } catch(ServiceException se) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
    } catch(Throwable t) {   }

    return exist;
  }


  /**
   * checkOrbNum
   * <p>
   *   I. open the file oservlog in the database directory <p>
   *   II. read all lines <p>
   * <p>
   *   We just want to get the ORB number; the first non-zero one found
   *   is returned.
   *
   * @return int  the first non-zero orb number found. If none or error, this will be a 0
   */
  private int checkOrbNum() {
    int    orbNum  = 0;
    // If checkBinDbDir did not set databaseDir, this is built from "" and the log is looked for
    // relative to it.
    String dbDir = FileUtils.canonizePath(databaseDir );
    String oservLog    =
       FileUtils.normalizeFileName(
          new StringBuffer(String.valueOf(dbDir)).append("/oservlog").toString());

    try {

      try {
       FileService fileService = (FileService)getService("fileService");


         if (fileService.fileExists(oservLog)) {
           String [] logContents =  fileService.readAsciiFile(oservLog);
           for (int i = 0; i < logContents.length ; i++ ) {
             int idx = logContents[i].indexOf("ORB");
             if  ( idx != -1 ) {
               // The number is taken from between "ORB" and the next dot; e.g. "ORB 2." gives 2.
               int dotIdx = logContents[i].indexOf(".", idx);

               // if dotIdx is -1, we have not found the delimiter
               if (dotIdx != -1) {
                 String orb = logContents[i].substring(idx+3,dotIdx).trim();
                 try {
                   // Text that is not a number is logged and skipped, and the search moves on to
                   // the next line.
                   orbNum = Integer.valueOf(orb).intValue();
                   // we have stripped out a value, return it
                   if (orbNum !=0) {
                     // Returns the first non-zero value; the caller only acts on values above 1.
                     return orbNum;
                   }
                 }
                 catch (Exception e) {
                   logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
                 }

               }
             } // idx -1
           }  //loop
         } // filexist
       }
       catch(ServiceException se){
         logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
       }


    } catch (Throwable t) {  }
    return orbNum;
    }




  /**
  * setCannotContinue marks the action as not successful and
  * sets the error message from the given resource key.
  */
  private void setCannotContinue( String errorMsgKey) {
    successful   = false;
    // resBundle is set in execute before any call here, so this must not be called before execute.
    errorMessage = ProducerTags.getString(resBundle, errorMsgKey);
}






   /**
   * obtainTMEService will check to see if the member var tmeService has
   *    been set; it will initialize it if necessary.

    Upon exitting, tmeService can still be null if the service could not be obtained.
  *
  */
  private void obtainTMEService() {
    if (tmeService == null) {
      try {
          tmeService = (GenericCustomService)getService("TMEService");
      }
      catch(ServiceException se){
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
      }
    }

  }


  /**
   * runCommand
   *
   * returns a string array of the result of invoking runCommand
   *
  */
   private String[] runCommand(String  cmdtorun) {
     // Stays null only when the service call throws ServiceException; with no output the result is
     // an empty array.
     String[] returnData = (String[])null;
     List vectorData = new Vector(0);
     StringBuffer stdOutBuff = new StringBuffer();
     StringBuffer stdErrBuff = new StringBuffer();

     // ensure tme loaded
     if (tmeService == null) {
       obtainTMEService();
     }

     try   {

         tmeService.invokeMethod( "runCommand",
                                  new Class[] {cmdtorun.getClass(),
                                               stdOutBuff.getClass(),
                                               stdErrBuff.getClass()},
                                  new Object[] {cmdtorun,
                                                stdOutBuff, stdErrBuff});

         // Splitting on "\n" alone keeps any "\r" on Windows lines, and StringTokenizer drops
         // blank lines.
         StringTokenizer st = new StringTokenizer( stdOutBuff.toString().trim(), "\n" );
         while ( st.hasMoreTokens() ) {
           vectorData.add(st.nextToken());
         }

         returnData    = new String[vectorData.size()];
         System.arraycopy(vectorData.toArray(), 0, returnData, 0, vectorData.size());
         return returnData;
     } catch(ServiceException se) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
     }
    return returnData;
  } //runCommand()




  /**
  * Used to determine if the action was successful. If the action
  * was not successful (i.e. should be treated as an error) then
  * this method must return false; otherwise it should return true.
  *
  * @return true if the action is successful
  */
  public boolean isSuccessful() {
    return  successful;
  }

  /**
  * Used to set the error message in the install log.
  * This message only gets added to the log if the action
  * was not successful.
  *
  * @return the error message.
  */
  public String getErrorMessage() {
    return  errorMessage;
  }


  /**
   * Valid only after execute, and it resets to false at the start of each run.
   */
  public boolean isDiscoverable() {
    return doDiscovery;
  }

  /**
  * Updates the wizard builder support instance with information
  * needed by this object in the wizard.
  */
  public void build(WizardBuilderSupport support) {
      super.build(support);
  }

} // TmrServerGenericChecks
