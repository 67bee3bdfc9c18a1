/*
 * Describes WizardExtractAction to JavaBeans introspection, which pairs a bean with the class
 * named after it plus the BeanInfo suffix. Each getter builds its descriptor on the first call,
 * caches it in a field and returns that same object afterwards. The two directory properties get
 * DirectoryNameEditor as their property editor.
 */
package com.syrerio.cmismp.wizard.actions;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import com.installshield.beans.editors.DirectoryNameEditor;

public class WizardExtractActionBeanInfo extends SimpleBeanInfo
{
	public final static String COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-C06\n" +
  "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

 
	/**
	 * Cached descriptors; null means not yet built, which lets the getters below fill them on
	 * first use.
	 */
	private PropertyDescriptor[] pds = null;
	private BeanDescriptor bd = null;


    private final static Class BEANCLASS = WizardExtractAction.class;

	/**
	* Gets an array of this bean's property descriptors.
	*/
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if ( pds == null )
		{
			pds = new PropertyDescriptor[4];

		 // Each PropertyDescriptor finds the bean's read and write accessors for the given name,
		 // with an is-prefixed getter allowed for a boolean; if either is missing it throws
		 // IntrospectionException, which is rethrown as an Error carrying only the message.
		 try
		 {
			pds[0] = new PropertyDescriptor("sourceDirectory",BEANCLASS);

			pds[0].setPropertyEditorClass( DirectoryNameEditor.class );
			pds[1] = new PropertyDescriptor("files",BEANCLASS);
			pds[2] = new PropertyDescriptor("targetDirectory",BEANCLASS);

			pds[2].setPropertyEditorClass( DirectoryNameEditor.class );
			pds[3] = new PropertyDescriptor("overwrite",BEANCLASS);
         }
		 catch ( IntrospectionException exc )
		 {
			throw new Error( exc.getMessage() );
		 }
		}
		return pds;
	}

	/**
	* Gets the bean's <code>BeanDescriptor</code>.
	*/
	public BeanDescriptor getBeanDescriptor()
	{
		if ( bd == null )
		{
			// SimpleBeanInfo returns null here, so the fallback below normally creates the
			// descriptor.
			bd = super.getBeanDescriptor();

			if ( bd == null )
				bd = new BeanDescriptor( BEANCLASS );

			bd.setValue("details","Adds ad Build Time and Extracts at Runtime");
		}
		return bd;
	}

}
