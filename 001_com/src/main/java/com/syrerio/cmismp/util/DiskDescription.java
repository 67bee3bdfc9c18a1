/*
 * Holds a disk label and an ordered list of index names on that disk, handed out as an array so
 * DescriptionStore can register them.
 */
package com.syrerio.cmismp.util;

import java.util.List;
import java.util.Vector;

public class DiskDescription {
    
    /** Creates a new instance of DiskDescription */
    public DiskDescription ( String label ) {
        diskName = label;
        indList = new Vector(0);
    }
    
    public String getDiskName ()
    {
        return diskName;
    }
    
    public void setDiskName ( String dName )
    {
        diskName = dName;
    }
    
    public String[] getIndList ()
    {
        String indArray[];
        // Returns null instead of an empty array when no names were added, so callers must check
        // for null.
        if ( indList == null || indList.size() == 0 ) {
            indArray = null;
        }
        else {
            indArray = new String[indList.size()];
            for ( int i=0; i< indList.size(); i++ ) {
                indArray[i] = (String) indList.get(i);
            }
        }
        
        return indArray;
    }
    
    public void setIndList ( String[] iList )
    {
        // Appends instead of replacing. A null array throws, and unlike addIndElement this keeps
        // null or empty entries.
        for (int i=0; i<iList.length; i++ ) {
            indList.add ( iList[i] );
        }
    }
    
    public void addIndElement ( String elem )
    {
        // Null and empty names are silently skipped.
        if ( elem != null && elem.length() > 0 )
            indList.add ( elem );
    }
    
    private List indList = null;
    private String diskName;
}
