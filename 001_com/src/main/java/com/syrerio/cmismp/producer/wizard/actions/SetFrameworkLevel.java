package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;

/**
 * This class represents a wizard action bean used to set the framework level
 * (e.g. 3.7, 4.1, 4.1.1) contained in the 'frameworkLevel' property into the
 * TMF install info.
 *      
 */
public class SetFrameworkLevel extends WizardAction 
{

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Perform the wizard action by setting the resolved framework level contained in
    * the 'frameworkLevel' property into the TMF install info.
    */
   public void execute(WizardBeanEvent event) 
   {
      logEvent(this, "dbg", "Enter Execute");

      TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
      // The level is resolved at execution time, so placeholders in it are expanded against the
      // current wizard state.
      instInfo.setFrameworkLevel(resolveString(getFrameworkLevel()));
      
      logEvent(this, "dbg", "Exit Execute");
   }

   /**
    * @param level new framework level setting (i.e. 4.1)
    */   
   public void setFrameworkLevel(String level) 
   {
      this.fworkLevel = level;
   }

   /**
    * @return the current framework level setting (i.e. 4.1)
    */
   public String getFrameworkLevel() 
   {  return this.fworkLevel;
   }

    /*
     * Delegates to the superclass build.
     */
   public void build(WizardBuilderSupport support) 
   {  super.build(support);
   }

   // variables
   private String fworkLevel = "4.1.1";
}
