/*
 * Maps a numeric user role code to its localized display name through the display-names bundle.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Locale;

public final class UserRoleDisplay
{
    // ----------------------------------------------------------------------
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    // -----------------------------------------------------------------------
    private UserRoleDisplay()
    {
    }
    // -----------------------------------------------------------------------
    public final static String getLocalizedUserRole(long role, Locale locale)
    {
        String key = null;
        // The long role is cast to int, so values outside the int range wrap: 4294967297 becomes 1
        // and maps to the super administrator key.
        switch ((int)role)
        {
            case 1 : key = "superAdministratorRole"; break;
            case 2 : key = "administratorRole"; break;
            // Any other code, including 0 and negative values, maps to the undefined role key.
            default : key = "undefinedRole"; break;
        }

        return DisplayNamesBundle.getStringFromBundle(locale, key);
    }
}
