/*
 * Supplies introspection metadata for DeleteWin32RegistryKey. It provides descriptors for the key,
 * keyValueName and hive properties, restricts hive to a fixed list through an enumeration editor,
 * and adds a cached bean descriptor with a details text and a category.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.beans.editors.StringEnumerationPropertyEditor;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DeleteWin32RegistryKeyBeanInfo extends SimpleBeanInfo 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
  
	private PropertyDescriptor[] pds = null;
  
	private BeanDescriptor bd = null;
  
	private static final Class BEANCLASS;
  
	static
    {
    //Construct the type
	BEANCLASS = DeleteWin32RegistryKey.class;
  }
  
	/**
	 * Property: key
	 * Property: keyValueName
	 * Property: hive
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		// Built once per instance and cached; an IntrospectionException from a missing accessor
		// becomes an Error carrying only its message.
		if(this.pds == null)
    {
			this.pds = new PropertyDescriptor[3];
			try
      {
        this.pds[0] = new PropertyDescriptor ("key", BEANCLASS);
        this.pds[1] = new PropertyDescriptor ("keyValueName", BEANCLASS);
        this.pds[2] = new PropertyDescriptor ("hive", BEANCLASS);
        this.pds[2].setPropertyEditorClass(StringEnumerationPropertyEditor.class);
        // Entries come in threes: a label with spaces, the underscore name that execute compares
        // case-insensitively, and an empty string. Five hives give fifteen entries.
        this.pds[2].setValue("enumerationValues",
			     new Object[] {"HKEY CLASSES ROOT", "HKEY_CLASSES_ROOT", "", 
			     "HKEY CURRENT CONFIG", "HKEY_CURRENT_CONFIG", "", 
			     "HKEY CURRENT USER", "HKEY_CURRENT_USER", "", 
			     "HKEY LOCAL MACHINE", "HKEY_LOCAL_MACHINE", "", 
			     "HKEY USERS", "HKEY_USERS", ""
			     });
      }
			catch(IntrospectionException exc)
      {
				throw new Error(exc.getMessage());
      }
    }
		return(this.pds);
  }
  
	/**
	 * Bean descriptor information
	 */
	public BeanDescriptor getBeanDescriptor() 
	{
		if(this.bd == null)
    {
			// SimpleBeanInfo returns null, so the descriptor is built from the bean class before
			// the details and category are attached.
			this.bd = super.getBeanDescriptor();
			if(this.bd == null)
      {
				this.bd = new BeanDescriptor(BEANCLASS);
      }
			this.bd.setValue("details", "Replaces the value of a registry key for a given value name.");
			this.bd.setValue("categories", "'/Win32'");
    }
		return(this.bd);
  }
}
