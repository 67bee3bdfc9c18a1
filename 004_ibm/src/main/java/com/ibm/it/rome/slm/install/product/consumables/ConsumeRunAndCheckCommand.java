package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action RunAndCheckCommandProductAction
 */
public class ConsumeRunAndCheckCommand extends ProductItem implements Consumable
{
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  /**
   *  Default constructor sets attributes
   */
  public ConsumeRunAndCheckCommand()
  {
    super();
    // Initialize the Bundle
    try
    {
      // Unlike the InstallMessage-based consumables, this one reads its text from the
      // ConsumeNLSResources bundle.
      iBundle = ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
    }
    catch (java.lang.RuntimeException msgE)
    {
      exMsg = msgE.getMessage();
    }
  }

  /**
   *  Constructor.
   *  @param command command to run
   *  @param description descriptive text describing the command
   *  @param successString string expected in the command output on success
   */
  public ConsumeRunAndCheckCommand(
    String command,
    String description,
    String successString)
  {
    // Initialize the Resource Bundle
    this();
    /*
     *  Set the execution class for this Consumable
     */
    options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction.class.getName());
    /*
     *  Set the description; if null or empty use "Execute TME command".
     */
    if ( description == null || description.trim().length() == 0 )
    {
      // An empty or blank description falls back to the localized "Execute_TME_command" text; any
      // other description is trimmed.
      options.setProperty("description", getString("Execute_TME_command"));
    }
    else
    {
      options.setProperty("description", description.trim());
    }
    /*
     *  Add command/report to options
     */
    options.put("tmeCommand", command);
    // A null successString leaves the key unset, and the action then receives the literal "NONE"
    // as the expected output.
    options.put("successString", successString);
  }

  /**
   *  Sets the action specific properties.
   *  @throws java.lang.Exception if there's a problem
   */
  public void setActionProperties() throws Exception
  {
    // The catch only rethrows, so any failure, including a bad cast, reaches the caller unchanged.
    try
    {
      // This cast is needed to prevent compile time access errors.
      RunAndCheckCommandProductAction tmpExec = (RunAndCheckCommandProductAction) exec;

      tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
      tmpExec.setSuccessString( options.getProperty("successString", "NONE") );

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

    // Only the command is previewed; the success string is never shown.
    previewDetails = new String[1];

    /* Add Preview elements for the Consumable */

    previewDetails[0] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");

    return previewDetails;
  }

}
