package com.ibm.it.rome.common.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Date;

/**
 * This is a little cmd line utility to get the current date into a string format.
 */
public class StringDate
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    
    /**
     * Prints the current date only when at least one argument is given, whatever that argument is.
     */
    public static void main(String[] args)
    {
        if (args.length > 0)
        {
            // The "current" test has no effect; the date is printed for any first argument.
            if (args[0].equals("current"))
            {
                ;
            }
            
            System.out.println(new Date().toString());
        }
    }
}
