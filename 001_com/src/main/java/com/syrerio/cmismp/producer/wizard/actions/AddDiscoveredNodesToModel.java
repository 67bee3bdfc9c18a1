package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;
import com.syrerio.cmismp.producer.TMFProcessInfo;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.List;

/**
 * Wizard action that loads every discovered managed node into the process model, taking the first
 * one as the TMR server.
 */
public class AddDiscoveredNodesToModel extends WizardAction {
    public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


   public void execute( WizardBeanEvent event ) {
      try {
         // Assume the first entry is the TMR, use it with procInfo
         // then loop through the rest of list of managednodes
         // adding each MNodeInfo object to procInfo
         
         TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
         TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
         MNodeInfo tmr = null;
         // The list order matters: index 0 is always treated as the TMR server.
         List mnList = instInfo.getManagedNodes();
         
         // With no discovered nodes nothing is added and the framework level is not set.
         if (!mnList.isEmpty())
         {
             tmr = (MNodeInfo) mnList.get(0);
            
             procInfo.addTmrServer(tmr);
             
             String level = resolveString(getFrameworkLevel());            
             instInfo.setFrameworkLevel(level);
            
             // We don't add the tmr server again
             for (int i = 1; i < mnList.size(); i++)
             {
                 MNodeInfo node = (MNodeInfo) mnList.get(i);                
                 // Starts at index 1 so the TMR server is not also added as a managed node.
                 procInfo.addManagedNode(node);
             }
         }    
      } catch( Exception e1 ) {
          // Any failure is logged and swallowed; nodes added before it stay in the model.
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e1));
      }
   }
   
   /**
    * Maps a platform name to its interpreter name, for example " AIX " to "aix4-r1"; names matched
    * after trimming, unknown names returned unchanged and untrimmed. A null platform throws
    * NullPointerException.
    */
   public static String mapPlatform(String platform)
   {
       // Map some of the platform names to Tivoli interpreter names.
       
       String resPlatform = platform;
       
       if (platform.trim().equals("AIX"))
       {
           resPlatform = "aix4-r1";
       }
       else if (platform.trim().equals("HP-UX"))
       {
           resPlatform = "hpux10";
       }
       else if (platform.trim().equals("Linux"))
       {
           resPlatform = "linux-ix86";
       }
       else if (platform.trim().equals("OS/400"))
       {
           resPlatform = "os400";
       }
       else if (platform.trim().equals("Solaris"))
       {
           resPlatform = "solaris2";
       }     	
       else if (platform.trim().equals("SunOS"))
       {
           resPlatform = "solaris2";
       }             	
       else if (platform.trim().equals("Windows"))
       {
           resPlatform = "w32-ix86";
       }
       
       return resPlatform;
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
    * Prepares the action for execution, and builds the set of factories, resource descriptors,
    * beans, wizard parts, etc. required to encapsulate it.
    */
   public void build( WizardBuilderSupport support ) {
        super.build( support );
   }
   
   /** The Tivoli frameworklevel*/
   private String frameworkLevel = "4.1.1";
}
