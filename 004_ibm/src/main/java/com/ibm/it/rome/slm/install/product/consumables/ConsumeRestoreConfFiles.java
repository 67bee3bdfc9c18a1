package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action RestoreConfFilesProductAction
 * <p>
 */

public class ConsumeRestoreConfFiles extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   /**
    * The no-argument constructor only loads the InstallMessage bundle; if loading throws, the
    * message is kept in exMsg and construction still succeeds, so later getString lookups must
    * cope with a missing bundle.
    */
   public ConsumeRestoreConfFiles()
   {
      super();
	  // Initialize the Bundle
	    try
	    {
	      iBundle = ResourceBundle.getBundle("InstallMessage");
	    }
	    catch (java.lang.RuntimeException msgE)
	    {
	      exMsg = msgE.getMessage();
	    }
   }

   public ConsumeRestoreConfFiles(
         String  fromFiles,
         String  toFiles)
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RestoreConfFilesProductAction.class.getName());


      /*
       *  Set default description... should give the real
       *  value in the description element in the Consumable
       *  definition.
       */
      String defaultDescription = getString("step_restoreConf");
      /*
       *  Set the description
       */
      options.setProperty("description", defaultDescription);

      // Both lists are stored as given, so a null argument leaves the key unset and
      // setActionProperties then passes "NONE" instead.
      options.put("fromFilesList", fromFiles);
      options.put("toFilesList", toFiles);

   }


   /**
    * The cast assumes exec was built from the execclass set in the constructor; any other action
    * type fails here with a ClassCastException.
    */
   public void setActionProperties() throws Exception
   {
      // This cast is needed to prevent compile time access errors.
      RestoreConfFilesProductAction tmpExec = (RestoreConfFilesProductAction) exec;

      tmpExec.setFromFilesList(options.getProperty("fromFilesList","NONE"));
      tmpExec.setToFilesList(options.getProperty("toFilesList","NONE"));

   }


   /**
    *  @return String[]  the details to set for the preview.
    */
   public String[] getPreviewDetails()
   {
      String[] previewDetails;

      previewDetails = new String[2];

      // A key that was never set shows as "null" in the preview, not as "NONE".
      previewDetails[0] = getString("fromFilesList") + " = " + options.getProperty("fromFilesList");
      previewDetails[1] = getString("toFilesList") + " = " + options.getProperty("toFilesList");

      return previewDetails;
   }

}
