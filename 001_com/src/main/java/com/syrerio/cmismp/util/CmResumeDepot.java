/*
 * Registers a "resumeDepot" command-line option that, when executed, sets the JVM-wide system
 * property cmresume.depoting to "true".
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class CmResumeDepot extends CommandLineBean {
  
  public static final String COPYRIGHT = 
     "Licensed Materials - Property of Example Vendor\n" +
     "5724-C06\n" +
     "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
     "\n";
    
    public CommandLineOption getOption() {
        // This property key uses a cmresume prefix, not the cmismp prefix of the remove and resume
        // options.
        return new CommandLineOption("resumeDepot");
    }

    public boolean execute( Wizard wizard, String[] args ) {  
        // The property is never cleared here, so it stays set for the rest of the process.
        System.setProperty("cmresume.depoting", "true");
    
        return true;
    }
}
