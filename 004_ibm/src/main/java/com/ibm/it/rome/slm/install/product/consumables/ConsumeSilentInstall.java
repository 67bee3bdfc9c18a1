/*
 * Wraps a silent installation step as a consumable. The four-argument constructor records the
 * description, installer directory, response file and target name in options, plus an OS-specific
 * index key. setActionProperties later copies three of those options into the
 * SilentInstallProductAction held in exec, and getPreviewDetails reports only the response file.
 * If the object was built with the no-argument constructor alone, each setter receives the "NONE"
 * default.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;
import com.syrerio.cmismp.util.OSInfo;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action SilentInstallProductAction
 *
 */

public class ConsumeSilentInstall extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   public ConsumeSilentInstall()
   {
      super();
	  // Initialize the Bundle
	    try
	    {
	      // If the bundle cannot be loaded, the RuntimeException is caught and its message is kept
	      // in exMsg, so construction still succeeds without a bundle.
	      iBundle = ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
	    }
	    catch (java.lang.RuntimeException msgE)
	    {
	      exMsg = msgE.getMessage();
	    }
   }

   /**
    * description and what2install are trimmed below, so neither may be null.
    */
   public ConsumeSilentInstall( String description,
                                String responseFileName,
                                String what2install,
                                String indexPath )
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction.class.getName());

      /*
       *  Set the description
       */
      options.setProperty("description", description.trim());

      options.put("indexpath", indexPath);
      // The suffix picks a per-platform key: what2install " base " gives "base-UNIX", or
      // "base-WIND" when OSInfo reports Windows.
      String whatInstall = what2install.trim() + "-UNIX";
      if( OSInfo.getInstance().isWindows() ) {
         whatInstall = what2install.trim() + "-WIND";
      }
      options.put("indexkey", whatInstall );
      options.put("responseFileName", responseFileName);
      // Stored untrimmed, unlike the value used to build indexkey.
      options.put("what2install", what2install);

   }

   public void setActionProperties() throws Exception
   {
      // The cast fails with ClassCastException unless exec is a SilentInstallProductAction; that
      // and any setter exception are rethrown unchanged.
      try
      {
        // This cast is needed to prevent compile time access errors.
        SilentInstallProductAction tmpExec = (SilentInstallProductAction) exec;

        tmpExec.setInstallerDir( options.getProperty("indexpath", "NONE" ) );
        tmpExec.setWhat2Install( options.getProperty("what2install", "NONE" ) );
        tmpExec.setResponseFile( options.getProperty("responseFileName", "NONE" ) );
      }
      catch (Exception generalException)
      {
        throw generalException;
      }
   }

   /**
    *  @return String[]  the details to set for the preview.
    */
   public String[] getPreviewDetails()
   {
      String[] previewDetails;

      previewDetails = new String[1];

      previewDetails[0] = getString("responseFileName")         + " = " + options.getProperty("responseFileName");

      return previewDetails;
   }
}
