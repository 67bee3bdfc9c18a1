/*
 * Gives a hive property descriptor an enumeration editor that lists the five registry hive names
 * with their numbers; each BeanInfo here calls it.
 */
package com.installshield.wizard.platform.win32.registry;

import java.beans.PropertyDescriptor;

public class Win32RegistryInfoUtils
{    
    public static void setHivePropertyEditor( PropertyDescriptor pd )
    {
        Class enumClass = null;
        
        try {
            // If the editor class cannot be found, the descriptor is left unchanged.
            enumClass = Class.forName( "com.installshield.beans.editors.EnumerationPropertyEditor" );
        }catch( ClassNotFoundException cnfe ){ }   
        
        if ( enumClass != null )
        {
            pd.setPropertyEditorClass( enumClass );
            // Entries are triples of label, Integer value and empty string. The value 4 is the
            // default hive in the condition classes.
            pd.setValue( "enumerationValues", new Object[] {    
                "HKEY_CLASSES_ROOT", new Integer( 1 ), "",
                "HKEY_CURRENT_CONFIG", new Integer( 2 ), "",
                "HKEY_CURRENT_USER", new Integer( 3 ), "",
                "HKEY_LOCAL_MACHINE", new Integer( 4 ), "",
                "HKEY_USERS", new Integer( 5 ), ""
                } 
            );
        }         
    }

}
