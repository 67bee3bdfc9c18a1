/*
 * Wraps the product XML update step as a consumable. The four-argument constructor stores the
 * action class, a localized description, the installation directory, new version, failure summary
 * message and integration flag in options. setActionProperties hands all four values to the
 * UpdateProdXmlProductAction in exec, and getPreviewDetails shows the first three.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.installshield.util.LocalizedStringResolver;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action UpdateProdXmlProductAction
 * <p>
 */

public class ConsumeUpdateProdXml extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   public ConsumeUpdateProdXml()
   {
      super();
	  // Initialize the Bundle
	    try
	    {
	      // ConsumeTLMNLSResources.STR names the InstallMessage bundle; a load failure is caught
	      // below and only its message is kept in exMsg.
	      iBundle = ResourceBundle.getBundle(ConsumeTLMNLSResources.STR);
	    }
	    catch (java.lang.RuntimeException msgE)
	    {
	      exMsg = msgE.getMessage();
	    }
   }

   
   /**
    * The description is resolved from InstallMessage with the key step_UpdateProdXml through
    * LocalizedStringResolver rather than getString, so it does not depend on iBundle having
    * loaded.
    */
   public ConsumeUpdateProdXml(String installationDirectory, String newProductVersion, String onFailSummaryMessage, String integrationEnabled)
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction.class.getName());


      /*
       *  Set description
       */
      options.setProperty("description", LocalizedStringResolver.resolve(ConsumeTLMNLSResources.STR, ConsumeTLMNLSResources.Step_UpdateProdXml));

      options.put("installationDirectory", installationDirectory);
      options.put("newProductVersion", newProductVersion);
      options.put("onFailSummaryMessage", onFailSummaryMessage);
      options.put("integrationEnabled", integrationEnabled);

   }


   public void setActionProperties() throws Exception
   {
      // This cast is needed to prevent compile time access errors.
      UpdateProdXmlProductAction tmpExec = (UpdateProdXmlProductAction) exec;

      tmpExec.setInstallationDirectory(options.getProperty("installationDirectory","NONE"));
      tmpExec.setNewProductVersion(options.getProperty("newProductVersion","NONE"));
      tmpExec.setOnFailSummaryMessage(options.getProperty("onFailSummaryMessage","NONE"));
      // Unlike the other three, this has no "NONE" default: if integrationEnabled was never
      // stored, the setter receives null.
      tmpExec.setIntegrationEnabled(options.getProperty("integrationEnabled"));

   }


   /**
    *  @return String[]  the details to set for the preview.
    */
   public String[] getPreviewDetails()
   {
      String[] previewDetails;

      // Three entries only; integrationEnabled is not shown in the preview.
      previewDetails = new String[3];

      previewDetails[0] = getString("installationDirectory") + " = " + options.getProperty("installationDirectory");
      previewDetails[1] = getString("newProductVersion") + " = " + options.getProperty("newProductVersion");
      previewDetails[2] = getString("onFailSummaryMessage") + " = " + options.getProperty("onFailSummaryMessage");

      return previewDetails;
   }

}
