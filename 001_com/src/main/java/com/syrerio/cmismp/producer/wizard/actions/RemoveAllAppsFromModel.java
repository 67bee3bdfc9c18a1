package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFProcessInfo;

/**
 * This is a wizard action bean that is used to remove all TMFApplication objects from
 * the TMF model.
 *
 */
public class RemoveAllAppsFromModel extends WizardAction {

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Execute by removing all TMFApplication objects from the TMF model.
    */
   public void execute(WizardBeanEvent event) 
   {
      logEvent(this, "dbg", "Enter Execute");

      TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
      // Every application in the shared process info is removed, so this affects every later
      // action that reads that list.
      procInfo.clearApplicationList();

      logEvent(this, "dbg", "Exit Execute");
   }

   /*
    * Delegates to the superclass build.
    */
   public void build(WizardBuilderSupport support) 
   {
      super.build(support);
   }

}
