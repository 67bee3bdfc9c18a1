/*
 * Records a Jacl script run as string options and later passes them to a WASRunJaclAction. The
 * constructor stores the action class, a localized description, the script file, its options, a
 * connection type and a stop-on-error flag kept as text. setActionProperties copies these onto the
 * action held in exec, and getPreviewDetails names only the file.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.WASRunJaclAction;

public class ConsumeWASRunJacl extends ProductItem implements Consumable 
{
    public ConsumeWASRunJacl()
    {
        super();
    }

    public ConsumeWASRunJacl( String fileName,
                              String options,
                              String connection,
                              String stopOnError
                            )
    {
        this();
        // The constructor parameter named options hides the field, so this.options is needed
        // throughout the constructor; a bare options here would mean the String argument.
        this.options.setProperty("execclass", WASRunJaclAction.class.getName());
        // Reuses the Execute_TME_command message as the description, the same key the command
        // consumables use.
        this.options.setProperty("description", getString("Execute_TME_command"));
        this.options.put("jaclFile", fileName);
        this.options.put("jaclOpts", options);
        this.options.put("connType", connection);
        this.options.put("stopOnError", stopOnError);
    }

    public void setActionProperties()
        throws com.syrerio.cmismp.consumer.model.ConsumableException
    {
        try
        {
            // No parameter hides the field in this method, so a bare options again means the
            // field.
            WASRunJaclAction cAction = (WASRunJaclAction)exec;
            cAction.setFileName(options.getProperty("jaclFile", ""));
            cAction.setOptions(options.getProperty("jaclOpts", ""));
            // The file name and options default to empty, while the connection type defaults to
            // the whole text -conntype NONE, not just NONE.
            cAction.setConnectionType(options.getProperty("connType", "-conntype NONE"));
            // Only "true" in any letter case gives true; any other value, or a missing key, gives
            // false.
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
        // Only the script file is shown; the options and connection type are left out of the
        // preview.
        varList[0] = "Execute file " + options.getProperty("jaclFile");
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
