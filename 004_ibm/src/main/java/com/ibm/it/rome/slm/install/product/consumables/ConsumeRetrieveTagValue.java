package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action RetrieveTagValueProductAction
 */

public class ConsumeRetrieveTagValue extends ProductItem implements Consumable
{
   public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   /**
    * A failure to load InstallMessage is recorded in exMsg rather than thrown, so the object is
    * always constructed.
    */
   public ConsumeRetrieveTagValue()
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

   /**
    * The description is the step text with neededTag appended directly, with no separator, so the
    * bundle text should end in a space or colon.
    */
   public ConsumeRetrieveTagValue(
      String neededTag,
      String searchKeyword,
      String fileName,
      String component,
      String defaultValue)
   {
      // Initialize the Resource Bundle
      this();

      /*
         *  Set the execution class for this Consumable
         */
      options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction.class.getName());


      /*
       *  Set default description... should give the real
       *  value in the description element in the Consumable
       *  definition.
       */
      String defaultDescription = getString("step_tagRetrieving") + neededTag;
      /*
       *  Set the description
       */
      options.setProperty("description", defaultDescription);


      // The five values are stored under keys that setActionProperties and getPreviewDetails read
      // back, so a key renamed here must be renamed in both places.
      options.put("neededTag", neededTag);
      options.put("searchKeyword", searchKeyword);
      options.put("file.name", fileName);
      options.put("component", component);
      options.put("defaultValue", defaultValue);

   }

   public void setActionProperties() throws Exception
   {
      // This cast is needed to prevent compile time access errors.
      RetrieveTagValueProductAction tmpExec = (RetrieveTagValueProductAction) exec;

      tmpExec.setNeededTag( options.getProperty("neededTag", "NONE") );
      tmpExec.setSearchKeyword( options.getProperty("searchKeyword", "NONE") );
      tmpExec.setComponent( options.getProperty("component", "NONE") );
      // The file name is stored under "file.name" but is handed to the action as its source file.
      tmpExec.setSourceFile( options.getProperty("file.name", "NONE") );
      tmpExec.setDefaultValue( options.getProperty("defaultValue", "NONE") );
   }

   /**
    *  @return String[]  the details to set for the preview.
    */
   public String[] getPreviewDetails()
   {
      String[] previewDetails;

      // The array size must match the number of entries filled below, or an index is left null or
      // overflows.
      previewDetails = new String[5];

      /* Add Preview elements for the Consumable */

      previewDetails[0] = getString("neededTag")        + " = " + options.getProperty("neededTag");
      previewDetails[1] = getString("searchKeyword")    + " = " + options.getProperty("searchKeyword");
      previewDetails[2] = getString("component")        + " = " + options.getProperty("component");
      previewDetails[3] = getString("file.name")        + " = " + options.getProperty("file.name");
      previewDetails[4] = getString("defaultValue")     + " = " + options.getProperty("defaultValue");


      return previewDetails;
   }

}
