/*
 * Registers a "resume" command-line option that, when executed, sets the JVM-wide system property
 * cmismp.resume to "true".
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class CmResume extends CommandLineBean {
  
  public static final String COPYRIGHT = 
     "Licensed Materials - Property of Example Vendor\n" +
     "5724-C06\n" +
     "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
     "\n";
    
    public CommandLineOption getOption() {
        // The option name matched on the command line differs from the property key that execute
        // sets.
        return new CommandLineOption("resume");
    }

    public boolean execute( Wizard wizard, String[] args ) {  
        // The property is never cleared here, so it stays set for the rest of the process.
        System.setProperty("cmismp.resume", "true");
    
        return true;
    }
}
