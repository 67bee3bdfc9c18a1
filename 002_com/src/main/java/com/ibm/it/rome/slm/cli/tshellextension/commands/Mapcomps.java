/*
 * Wraps MapcompsCMD for the shell. The constructor builds the command from the arguments and the
 * resource bundle name, and lets its EdiException reach the caller. run executes the command,
 * printing the generic success message and returning 0, or returning 1 when execution throws
 * EdiException.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.commands.MapcompsCMD;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;

public final class Mapcomps implements ITLMServerCLIDefs {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

    /** Execution class EDI Command */
    private MapcompsCMD command = null;

    /**
     * @param arguments command line arguments
     * @param resourceName name of the resource bundle
     */
    public Mapcomps(final String[] arguments, final String resourceName) throws EdiException {
        super();

        try {
            command = new MapcompsCMD(arguments, resourceName);
        } catch (EdiException e) {
            throw e;
        }
    }

    /**
     * Execute 'mapcomps' command
     */
    public int run() {
        // Return code
        int rc = 0;

        try {
            // Success is printed only if execute returns normally; exceptions other than
            // EdiException are not caught here.
            command.execute();
            CmdMessagePrinter.printMessage("generic.success", this, "execute");
        } catch (EdiException ediEx) {
            rc = 1;
        }

        return rc;
    }
}
