/*
 * Converts a string to upper case one character at a time, so the result keeps the same length as
 * the input and the German sharp s is left unchanged. The Locale overload delegates to the same
 * logic and ignores its locale argument.
 */
package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;

/******************************************************************************
 * <strong>Utility per la gestione delle stringhe</strong>.<br>
 * Contiene metodi per la conversione delle stringhe in maiuscolo.
 *  
 *****************************************************************************/

public class StringUtility
{
    private static final String COPYRIGHT =
            "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(StringUtility.class);


	public static String toUpperCase(String str)
{
    trace.debug("toUpperCase-entry"+str);

    int len = str.length();
    char s[] = new char[len];
    str.getChars(0, len, s, 0);

    int i;
    // Finds the first character that changes when uppercased; if none does, the original instance
    // is returned without copying. From that index on, every character in the copied array is
    // converted.
    for (i = 0; i < len; i++)
    {
        char c = s[i];
        if (c != Character.toUpperCase(c))
        {
            int x;
            for (x = i + 0; x < len; x++)
            {
                char c1 = s[x];
                // la s tedesca (\u00DF) resta invariata
                if (c1 == '\u00DF')
                    s[x] = c1;
                else
                    s[x] =  Character.toUpperCase(c1);
            }

            String result = new String(s);
            trace.debug("toUpperCase-exit - string converted"+result);
            return result;
        }
    }

    trace.debug("toUpperCase-exit - string doesn't need conversion");

    return str;
}
	public static String toUpperCase(String str, Locale local)
{
  return toUpperCase(str);
}

}
