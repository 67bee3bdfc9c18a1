package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action StartTagResolverProductAction
 *
 */

public class ConsumeStartTagResolver extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   public ConsumeStartTagResolver()
   {
      super();
	  // Initialize the Bundle
	    try
	    {
	      // A bundle failure is kept in exMsg so construction never fails.
	      iBundle = ResourceBundle.getBundle("InstallMessage");
	    }
	    catch (java.lang.RuntimeException msgE)
	    {
	      exMsg = msgE.getMessage();
	    }
   }

   public ConsumeStartTagResolver(
      String fileName, String type)
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction.class.getName());

      /*
       *  Set default description... should give the real
       *  value in the description element in the Consumable
       *  definition.
       */

      String defaultDescription = getString("step_tagResolverRuntime");
      // Only the exact trimmed value "admin" selects the admin text; anything else selects the
      // runtime text, and a null type throws NullPointerException.
      if ("admin".equals(type.trim()))
      {
        defaultDescription = getString("step_tagResolverAdmin");
      }
      // Doubled single quotes in the bundle text are collapsed to one, so "can''t" becomes
      // "can't".
      defaultDescription = defaultDescription.replaceAll("''","'");

      /*
       *  Set the description
       */
      options.setProperty("description", defaultDescription);


      options.put("file.name", fileName);
   }

   public void setActionProperties() throws Exception
   {
      try
      {
        // This cast is needed to prevent compile time access errors.
        StartTagResolverProductAction tmpExec = (StartTagResolverProductAction) exec;

        tmpExec.setTagFileName( options.getProperty("file.name", "NONE") );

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

      previewDetails[0] = getString("file.name")         + " = " + options.getProperty("file.name");

      return previewDetails;
   }
}
