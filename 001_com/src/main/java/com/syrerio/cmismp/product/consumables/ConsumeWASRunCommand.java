/*
 * Records a command run as string options and later passes them to a WASRunCommandProdAction. The
 * constructor stores the action class, a localized description and five values: the command, the
 * Windows and Unix extensions, the standard input and a stop-on-error flag kept as text.
 * setActionProperties copies them onto the action held in exec and turns the flag into a boolean.
 * getPreviewDetails shows only the command.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.WASRunCommandProdAction;

public class ConsumeWASRunCommand extends ProductItem implements Consumable 
{
    public ConsumeWASRunCommand()
    {
        super();
    }

    public ConsumeWASRunCommand( String tmeCommand,
                                 String winExtension,
                                 String unixExtension,
                                 String standardInput,
                                 String stopOnError
                                 )
    {
        // Chains to the no-argument constructor so base-class setup runs before options is
        // written.
        this();
        options.setProperty("execclass", WASRunCommandProdAction.class.getName());
        options.setProperty("description", getString("Execute_TME_command"));
        options.put("tmeCommand", tmeCommand);
        options.put("winExtension", winExtension);
        options.put("unixExtension", unixExtension);
        options.put("standardInput", standardInput);
        options.put("stopOnError", stopOnError);
    }
    
    public void setActionProperties()
        throws com.syrerio.cmismp.consumer.model.ConsumableException
    {
        try
        {
            // A non-matching exec makes this cast fail, and any failure in this block is rethrown
            // wrapped in ConsumableException.
            WASRunCommandProdAction cAction = (WASRunCommandProdAction)exec;
            // If their keys are unset, the command and standard input default to NONE and both
            // extensions default to empty.
            cAction.setWasCommand(options.getProperty("tmeCommand", "NONE"));
            cAction.setWinExtension(options.getProperty("winExtension", ""));
            cAction.setUnixExtension(options.getProperty("unixExtension", ""));
            cAction.setStandardInput(options.getProperty("standardInput", "NONE"));
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes", "1" or a
            // missing key all give false and the action does not stop on errors.
            boolean stop = Boolean.valueOf(options.getProperty("stopOnError", "false")).booleanValue();
            cAction.setStopOnError( stop );
        }
        catch (Throwable th)
        {
            throw new com.syrerio.cmismp.consumer.model.ConsumableException(th);
        }
    }
    
    public String[] getPreviewDetails() 
    {
        String varList[] = new String[1];
        // The label is the message looked up under tmeCommand, followed by the stored command, as
        // in label = value.
        varList[0] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");
        return varList; 
    }
    
    /** the copyright string */
    public static final String CR = 
                                        "Licensed Materials - Property of Northwind Software\n"
    + "5724-C06\n"
    + "(C)Copyright Northwind Software 2001, 2003. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

} // class
