package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.TMERunCommandProdAction;

/**
 * ConsumeTMERunCommand - consumable for run a simple tme command
 */

public class ConsumeTMERunCommand extends ProductItem implements Consumable {
    /**
     * Consumable that runs one TME command, with optional standard input.
     */
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * default constructor
     */
    public ConsumeTMERunCommand() {
    }

    /**
     * constructor with fields
     * 
     * @param cmdStr -
     *            the TME command string
     * @param stdIn -
     *            standard input
     * @param stopInstall -
     *            stop on error: true or false
     */
    public ConsumeTMERunCommand(String cmdStr, String stdIn, String stopInstall) {
        this();

        String execClassName = TMERunCommandProdAction.class.getName();
        options.setProperty("execclass", execClassName);

        options.setProperty("description", getString("Execute_TME_command"));
        options.put("tmeCommand", cmdStr);
        options.put("standardInput", (stdIn == null) ? "" : stdIn);
        // The stop flag is stored as a string and parsed only when the action is configured.
        options.put("stopOnError", stopInstall);

    }

    public void setActionProperties() throws Exception {
        try {

            TMERunCommandProdAction cmd = (TMERunCommandProdAction) exec;

            cmd.setTmeCommand(options.getProperty("tmeCommand", "NONE"));
            cmd.setStandardInput(options.getProperty("standardInput", "NONE"));

            // stop install on error
            boolean stop = new Boolean(options.getProperty("stopOnError", "false")).booleanValue();
            cmd.setStopOnError(stop);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the preview details showing the TME command
     * 
     * @return the interesting options of the Consumable
     */
    public String[] getPreviewDetails() {

        String varList[] = new String[1];

        // The preview shows only the command. A null command is displayed as "null".
        varList[0] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");

        return varList;
    }

}
