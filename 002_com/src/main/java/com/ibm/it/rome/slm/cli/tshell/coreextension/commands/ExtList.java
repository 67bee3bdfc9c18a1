package com.ibm.it.rome.slm.cli.tshell.coreextension.commands;

import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshell.TShellDefs;
import com.ibm.it.rome.slm.cli.tshell.TShellExtensionsPlugger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * This class handles the extlist command
 * 
 */

public class ExtList implements TShellDefs {

    /**
     * Copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";

    // the extensions names
    List extensionsList;

    /**
     * 
     * The constructor: here we just check the System property which holds
     * the cli extensions classes, then an hashtable is built and parsed.
     * 
     * @exception Exception Is thrown any time the extension system property is missing
     */
    public ExtList() throws Exception {

        // The list comes from the system property, not from the extension loaded in this engine.
        final String extensionsClassesStr    = System.getProperty("tshell.extensions.classes");

        if (extensionsClassesStr == null) {
          CmdMessagePrinter.printMessage("tshell.badpropertykey", 
        		  this,
        		  "ExtList");
          // The caller turns this exception into a -1 return.
          throw new Exception();
        }

        Hashtable cliExtensions = TShellExtensionsPlugger.buildExtensionsTable(extensionsClassesStr);
        // The names are Hashtable keys, so duplicates collapse to one and their order is not the
        // order in the property.
        Enumeration currentCLIExtensionsTable = cliExtensions.keys();
          
        extensionsList = new ArrayList(cliExtensions.size());
        
        while (currentCLIExtensionsTable.hasMoreElements()) {
          extensionsList.add(currentCLIExtensionsTable.nextElement());
        }

      }

    /**
     * 
     * Outputs to user the currently plugged extensions (if any)
     * 
     * @return error code
     */
    public int run() {

      if (extensionsList.isEmpty())
    	  System.out.println(CmdMessagePrinter.getMessageString("tshell.noextensionsplugged"));
      else {
    	  System.out.println(CmdMessagePrinter.getMessageString("tshell.extensionsplugged"));

    	  for (int cliNum = 0; cliNum < extensionsList.size(); cliNum ++)
    		  System.out.println(Integer.toString(cliNum+1) +"> " + extensionsList.get(cliNum));

      }

      System.out.println();

      return 0;

    }

  }
