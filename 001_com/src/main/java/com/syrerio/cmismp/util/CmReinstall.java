/*
 * Registers a "reinstall" command-line option with the installer wizard. Running the bean records
 * the request by setting the cmismp.reinstall system property to "true", where any code in the
 * same JVM can read it.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

/**
* ISMP CommandLineBean to set the reinstall key.
*/
public class CmReinstall extends CommandLineBean
{
     public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp"
                               		+ "\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved."
		                            + "\nUS Government Users Restricted Rights - Use, duplication or"
        		                    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
                		            + "\n\n";

    public CommandLineOption getOption( )
    {
      return new CommandLineOption( "reinstall" );
    }

    public boolean execute( Wizard wizard, String[] args ) 
    {
        // Returns true in every case; args is never inspected.
        System.setProperty("cmismp.reinstall","true");
        return true;
    }
}
