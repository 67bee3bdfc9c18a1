/*
 * Holds one module's id, name, size, OS name, value, scope, type and an array of component ids,
 * all set by the constructor and read through getters. Only the component id array can be replaced
 * afterwards, through a package-private setter. toString renders every field on one line.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.db.DbUtility;

/**
* Carries module information from and to a user.
*/

public class ModuleInfo
{
    static final private String COPYRIGHT = "(C) Copyright Acme Software 2001-2003.  All rights reserved.";

    private long moduleId;
    private String name;
    private long size;
    private String osName;
    /**
     * Stored and returned as the caller's array reference, so changes to its elements are shared
     * with whoever passed it in.
     */
    private long componentIds[];
    private String value;
    private int scope;
    private int type;

    public ModuleInfo(  long moduleId, 
                        String name, 
                        long size,
                        String osName,
                        String value,
                        int scope,
                        int type, 
                        long componentIds[] )
    {
        this.moduleId = moduleId;
        this.name = name;
        this.size = size;
        this.osName = osName;
        this.value = value;
        this.scope = scope;
        this.type = type;
        this.componentIds = componentIds;
    }

    public long[] getComponentIds()
    {
        return componentIds;
    }

    public long getModuleId()
    {
        return moduleId;
    }

    public String getName() 
    {
        return name;
    }
    
    public String getOsName()
    {
        return osName;
    }

    public long getSize() 
    {
        return size;
    }

    public String getValue()
    {
        return value;
    }

    public int getScope() 
    {
        return scope;
    }

    public int getType()
    {
        return type;
    }
                 
    /**
     * Returns 0 for every instance, since no field holds a checksum.
     */
    public long getChecksum() 
    {
        return 0;
    }

    void setComponentIds( long array[] )
    {
        this.componentIds = array;
    }
 
    /**
     * Lists the fields as name=value pairs joined by "; ". The component ids go through
     * DbUtility.arrayToString, and null strings print as the text null.
     */
    public String toString()
    {
        return "ModuleInfo( " + 
                "moduleId=" + moduleId + "; " + 
                "name=" + name + "; " +
                "size=" + size + "; " + 
                "Os name=" + osName + "; " + 
                "value=" + value + "; " +
                "scope=" + scope + "; " + 
                "type=" + type + "; " + 
                "componentIds=" + DbUtility.arrayToString( componentIds ) + " )";
    }       
 
}//ModuleInfo
