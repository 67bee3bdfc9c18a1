package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action SetPropertyProductAction
 *
 */

public class ConsumeSetProperty extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   public ConsumeSetProperty()
   {
      super();
	  // Initialize the Bundle
	    try
	    {
	      // A bundle load failure is stored in exMsg, not thrown.
	      iBundle = ResourceBundle.getBundle("InstallMessage");
	    }
	    catch (java.lang.RuntimeException msgE)
	    {
	      exMsg = msgE.getMessage();
	    }
   }

   public ConsumeSetProperty(
      String key,
      String fileName,
      String value)
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction.class.getName());


      /*
       *  Set default description... should give the real
       *  value in the description element in the Consumable
       *  definition.
       */
      String defaultDescription = getString("step_setProperty");
      /*
       *  Set the description
       */
      options.setProperty("description", defaultDescription);

      // A null key, file name or value leaves its entry unset, so the action later receives
      // "NONE".
      options.put("key", key);
      options.put("file.name", fileName);
      options.put("value", value);

   }

   public void setActionProperties() throws Exception
   {
      // This cast is needed to prevent compile time access errors.
      SetPropertyProductAction tmpExec = (SetPropertyProductAction) exec;

      tmpExec.setKey ( options.getProperty("key", "NONE") );
      tmpExec.setPropertiesFile ( options.getProperty("file.name", "NONE") );
      tmpExec.setValue ( options.getProperty("value", "NONE") );

   }

   /**
    *  @return String[]  the details to set for the preview.
    */
   public String[] getPreviewDetails()
   {
      String[] previewDetails;

      previewDetails = new String[3];

      previewDetails[0] = getString("key")      + " = " + options.getProperty("key");
      previewDetails[1] = getString("file.name") + " = " + options.getProperty("file.name");
      previewDetails[2] = getString("value")    + " = " + options.getProperty("value");

      return previewDetails;
   }

}
