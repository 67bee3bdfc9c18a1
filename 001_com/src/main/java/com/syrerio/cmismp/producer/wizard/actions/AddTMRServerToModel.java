/*
 * Registers a TMR server in the shared process model and records the resolved framework level in
 * the install info. The server is the first discovered managed node when any were discovered.
 * Otherwise a node is built from the process model's host name, the local interpreter and the
 * resolved install location. On Windows that node also gets a desktop path, but only when the
 * registry names a tivoli.exe directory and the file exists there. A server without a gateway gets
 * a default gateway label and port and is marked to install one.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;
import com.syrerio.cmismp.producer.TMFProcessInfo;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.util.List;

public class AddTMRServerToModel extends WizardAction {
    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
      
   public void execute(WizardBeanEvent event) {
      MNodeInfo tmrServer = null;
      
      TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
      TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
      
      // Use the first discovered node as the TMR server; if none
      // was discovered, describe the local host instead.
      
      List nodeList = instInfo.getManagedNodes();
      
      // List order matters: the node at index 0 is taken as the server, the same choice
      // AddDiscoveredNodesToModel makes.
      if (!nodeList.isEmpty()) {
          tmrServer = (MNodeInfo)nodeList.get(0);
      } else {
          String tmrHost = procInfo.getHostName();

          logEvent(this, "dbg", "tmrHost: " + tmrHost);

          OSInfo osInfo = OSInfo.getInstance();
          String interp = osInfo.getInterp();

          // The empty strings fill the remaining constructor arguments. The install location
          // passes through resolveString, as the framework level does below.
          tmrServer = new MNodeInfo(tmrHost,
                                    "",
                                    "",
                                    interp,
                                    resolveString(getInstallLocation()),
                                    "");

          if (osInfo.isWindows()) {
              // Look for tivoli.exe here.
              // This determines whether dswin is installed
              String itsdesktoppath = readDswinPath();
              String itsdesktopfile = itsdesktoppath +
                  "\\tivoli.exe";
              // The desktop path is set only when the file service confirms the executable exists;
              // a failed lookup leaves it unset.
              if (desktopExe(itsdesktopfile)) {
                  tmrServer.setDesktop(itsdesktoppath);
              }
          }
      }

      // For a server named "tmr1" that has no gateway, this gives the label "tmr1-gw" on port
      // "9494".
      if (!tmrServer.getGatewayExists()) {
          tmrServer.setGwLabel(tmrServer.getName() + "-gw");
          tmrServer.setGwPort("9494");
          tmrServer.setInstallGateway(true);
      }

      procInfo.addTmrServer(tmrServer);

      // resolveString is applied when the action runs, not when the property is set.
      String level = resolveString(getFrameworkLevel());
      instInfo.setFrameworkLevel(level);
   }

   // Read the dswin path (location of tivoli.exe) from the registry.
   private String readDswinPath() {
      // Stays empty when the key or its Path value is missing, or when the lookup fails.
      String dswinPath = "";  // path of tivoli.exe file for dswin
      try {
         // The inner catch logs service failures. The outer catch discards anything else, such as
         // a service that is not a Win32RegistryService, and the empty path is still returned.
         try {
            String dsWinKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\tivoli.exe";
            Win32RegistryService regService = (Win32RegistryService) getService( "win32RegistryService" );
            logEvent( this, "dbg", "W32RegistryService initialized" );
            // registry root 4 is the local machine hive
            if ((regService.keyExists( 4,
                                     dsWinKey )) &&
               (regService.valueExists( 4,
                                       dsWinKey,
                                       "Path" ))) {
               dswinPath = regService.getStringValue( 4,
                                                     dsWinKey,
                                                     "Path",
                                                     false );
            }
         } catch( ServiceException se ) {
             logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
         }
      } catch( Throwable t ) {
      }
      return dswinPath;
   }

    /**
     * Returns true only if the file service reports that the file exists; a ServiceException is
     * logged and counts as not found.
     */
    private boolean desktopExe(String exefilepath) {
        boolean exethere = false;
        try {
            FileService fileService = (FileService) getService( "fileService" );
            if (fileService.fileExists(exefilepath)) {
                exethere = true;
            }

        } catch( ServiceException se ) {
            logEvent(this, "err", se);
        }
        logEvent(this, "dbg", "Look for tivoli.exe file " + exefilepath +
            " exists = " + exethere);
        return exethere;
    }

   /**
    * Get the Framework Level Property
    */
   public String getFrameworkLevel() {
      return frameworkLevel;
   }
   
   /**
    * Set the Framework Level Property
    */
   public void setFrameworkLevel( String level ) {
      frameworkLevel = level;
   }   
   
   /**
    * Get the Install Location Property
    */
   public String getInstallLocation() {
       return installLocation;
   }
   
   /**
    * Set the Install Location Property
    */
   public void setInstallLocation( String loc ) {
       installLocation = loc;
   }   
      
   /**
    * Prepares the action for execution, and builds the set of factories, resource descriptors,
    * beans, wizard parts, etc. required to encapsulate it.
    */
   public void build( WizardBuilderSupport support ) {
        super.build( support );
   }

   /** The Tivoli frameworklevel*/
   private String frameworkLevel = "4.1";
   
   /** The Tivoli install location */
   private String installLocation = "";
}
