/*
 * Keeps two static lookup tables: one maps index names to their descriptions, the other maps index
 * names to a disk name. getIndexDescription combines them, filling in a missing disk name from the
 * disk table, or building a placeholder when the index is unknown.
 */
package com.syrerio.cmismp.util;

import java.util.Hashtable;

public class DescriptionStore {
    
    public static final String COPYRIGHT = 
       "Licensed Materials - Property of Example Vendor\n" +
       "5724-C06\n" +
       "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
       "\n";

    private DescriptionStore ()
    {
    }
    
    /**
     * Maps an index name to the name of the first disk registered with it.
     */
    private static Hashtable diskdb = new Hashtable();
    private static Hashtable indexdb = new Hashtable();
    
    public static void addIndexDescription (IndexDescription id)
    {
        // Replaces any earlier description with the same index name, and a null index name makes
        // Hashtable.put throw.
        indexdb.put (id.getIndexName(), id);
    }
    
    public static void addDiskDescription (DiskDescription dd)
    {
        // getIndList returns null for a disk with no entries, so adding such a disk registers
        // nothing.
        String[] indList = dd.getIndList();
        for (int j=0;indList != null && j < indList.length ;j++ )
        {
            // The first disk to list an index wins, and later disks listing the same index are
            // ignored.
            if (diskdb.get (indList[j]) == null)
            {
                diskdb.put ( indList[j], dd.getDiskName());
            }
        }
    }
    
    public static IndexDescription getIndexDescription (String index)
    {
        IndexDescription id;
        id = (IndexDescription) indexdb.get ( index );
        // An unknown index gets a new description that uses its name as file name and product
        // description, with disk " ? ". It is not stored, so each call builds a fresh one.
        if ( id == null ) {
            id = new IndexDescription ( index );
            id.setFileName ( index );
            id.setProductDescription ( index );
            id.setDiskName ( " ? " );
        }
        else {
            // Fills the disk name into the stored object on lookup, so later calls see it. If no
            // disk listed the index, the name becomes null.
            if ( id.getDiskName() == null || id.getDiskName().length() == 0 )
            {
                id.setDiskName ( (String) diskdb.get (id.getIndexName()) );
            }
        }
        return id;
    }
}
