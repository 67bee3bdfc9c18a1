/*
 * Checks the install directory typed into a wizard field. The value is canonized, and a leading
 * "$D(install)" placeholder is swapped for a fixed base folder chosen by OS. The result is then
 * passed to CMValidator.isValidPath. If that fails, an error message from the shared bundle is
 * shown over the wizard frame and false is returned.
 */
package com.syrerio.cmismp.wizard.panels.validators;

import com.installshield.util.FileUtils;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.awt.Frame;
import java.util.ResourceBundle;

public class LocationValidator
extends UserInputFieldValidator
{
public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";    
    /**
     * Length of the placeholder prefix, 11 characters, so substring keeps only the text after it.
     */
    private final static int DIRLENGTH = "$D(install)".length();

	public LocationValidator()
	{
	}

	public boolean validate()
	{
		ResourceBundle rb = ResourceBundle.getBundle(CommonNLSResources.class.getName());
		// The message is looked up on every call, even when the path turns out valid, so the
		// bundle key must exist or getString throws.
		String msgErr = rb.getString("MESSAGE_InvalidDirectory");
		String installDir = FileUtils.canonizePath(getField().getValue());
		
		// Replace the unresolved install placeholder with the platform's default location
		if ( installDir.startsWith("$D(install)") ) {
			String installDefault = "";
			// Any os.name containing "Windows" picks the Windows base; every other OS gets "/opt".
			if ( System.getProperty("os.name").indexOf("Windows") >= 0 )
				installDefault = "C:\\Program Files";
			else
				installDefault = "/opt";
				
			// Example: a canonized "$D(install)/app" on a non-Windows host becomes "/opt" + "/app"
			// = "/opt/app"; the prefix match is case-sensitive and only at the start.
			installDir = installDefault + installDir.substring(DIRLENGTH);
		}

		boolean rc = CMValidator.isValidPath(installDir);

		if(!rc) {
			// The dialog is parented to the AWT frame, so this branch needs the wizard to run with
			// an AWTWizardUI.
			Frame f = ((AWTWizardUI)getUserInterface()).getFrame();
			CMValidator.showMessageDialog(f, msgErr, 1);
		}
		return rc;
	}
}
