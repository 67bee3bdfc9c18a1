/*
 * Maps a numeric security level to a localized label from the controlValues resource bundle: 0
 * gives the inherited label, 1 disabled, 4 enabled, and any other value the undefined label. The
 * class cannot be instantiated and offers only this static lookup. A missing bundle or key is
 * rethrown as SlmException CODIF6003E naming controlValues.properties.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.system.SecurityLevel;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class SecurityLevelDisplay implements SecurityLevel
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  private static final String BUNDLE_BASE_NAME = "controlValues";

  //private constructor - there is no need to instantiate this class
  private SecurityLevelDisplay()
  {
  }

  public final static String getLocalizedSecurityLevel(int slmSecurityLevel, Locale locale) throws SlmException 
  {
    ResourceBundle resourceBundle = null;

    try
    {
      resourceBundle = ResourceBundle.getBundle(BUNDLE_BASE_NAME,locale);

      if(slmSecurityLevel == 0)
        return resourceBundle.getString("securityLevelInherited");

      if(slmSecurityLevel == 1)
        return resourceBundle.getString("securityDisabled");

      if(slmSecurityLevel == 4)
        return resourceBundle.getString("securityEnabled");

      // Example: level 2 or 3 reaches this line and yields the undefined label.
      return resourceBundle.getString("undefined");
    }
    catch(MissingResourceException mre)
    {
      throw new SlmException("CODIF6003E", new Object[]{BUNDLE_BASE_NAME+".properties"}, new Object[]{BUNDLE_BASE_NAME+".properties"});
    }
  }
}
