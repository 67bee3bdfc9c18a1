package com.syrerio.cmismp.util;

import java.util.Arrays;
import java.util.Comparator;

/**
  *  UnixPartitionComparator defined for sorting the partitions on a Unix system.
  *  Partitions defined like /, /usr, and /usr/tmp have the fewest number of
  *  file separators so sorting on the number of file separators gives a
  *  starting baseline of mount points. 
  */
public class UnixPartitionComparator implements Comparator
{
    public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-C06\n" +
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final char FORWSLASHCHAR = '/';
    
    /** Compare and then sort the mount points.  A design assumption
     *  has been made in that the mount points (Strings in this case) do
     *  not end with a "/". This is assumed to facilitate the file.separator
     *  count in the next step. 
     */
    public int compare(Object first, Object second)
    {
        //Count the number of "/" characters in both Strings
        int num1 = countFileSeparators((String)first);
        int num2 = countFileSeparators((String)second);
        // This sorts in descending order, so deeper paths come first. For example, "/usr/tmp" (3)
        // sorts before "/usr" (2), which sorts before "/" (1).
        return num2-num1;
    }
    
    private int countFileSeparators (String path)
    {   
        //Count the number of "/" characters in path
        char[] carr = path.toCharArray();
        int separators = 0;
        
        for (int i = 0; i < carr.length; i++)
        {
            if (carr[i] == FORWSLASHCHAR)
            {
                ++separators;
            }
            else if ( i == (carr.length -1))
            {
                ++separators;
            }
        }
        return separators;
    }

    public static void main( String[] args )
    {
        if ( args.length > 0 )
        {
            // The sort is stable, so paths with equal counts keep their input order.
            Arrays.sort( args, new UnixPartitionComparator() );
            for (int i = 0; i < args.length; i++)
            {
                System.out.print( "After Sort: " + args[i] + " " );
            }
        }
    }
}
